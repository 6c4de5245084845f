// Stands in for OkHttp's DiskLruCache state that its cleanup task reads (private in OkHttp).
package app.cache;

import app.io.SinkBuffer;

import java.io.IOException;

public abstract class DiskJournal {
    public boolean initialized;
    public boolean closed;
    public boolean trimFailed;
    public boolean rebuildFailed;
    public int redundantOpCount;
    public SinkBuffer journalWriter;

    public abstract void trimToSize() throws IOException;

    public abstract boolean journalRebuildRequired();

    public abstract void rebuildJournal() throws IOException;
}
