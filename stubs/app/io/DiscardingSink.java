// Stands in for Okio's blackhole sink (internal).
package app.io;

public class DiscardingSink {
}
