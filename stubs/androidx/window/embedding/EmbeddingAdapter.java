// Stand-in for androidx.window:window's EmbeddingAdapter (artifact not served): with no activity
// embedding here, no pair of activities matches a split rule.
package androidx.window.embedding;

import android.util.Pair;

public final class EmbeddingAdapter {
    public static boolean a(SplitPairRule rule, Pair pair) {
        return false;
    }
}
