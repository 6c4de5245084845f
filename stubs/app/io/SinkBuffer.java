// Stands in for Okio's RealBufferedSink (internal).
package app.io;

public class SinkBuffer {
    /**
     * The sink is ignored; Okio's buffered sink writes to it.
     */
    public SinkBuffer(DiscardingSink sink) {
    }
}
