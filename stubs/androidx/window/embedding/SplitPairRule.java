// Stand-in for androidx.window:window's SplitPairRule (artifact not served).
package androidx.window.embedding;

public class SplitPairRule {
}
