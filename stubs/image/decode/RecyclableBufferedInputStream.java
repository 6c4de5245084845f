// Stands in for Glide's RecyclableBufferedInputStream (load.resource.bitmap), whose reset() declares
// IOException and whose buffer and mark limit are private; the copied Glide code reads them as a/c.
package image.decode;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream whose buffer comes from, and goes back to, an ArrayPool. The buffer grows up to
 * the mark limit so that reset() can rewind to the mark.
 */
public class RecyclableBufferedInputStream extends FilterInputStream {
    /** The buffer, from the pool; null after release(). */
    public byte[] a;
    /** The mark limit: how many bytes past the mark reset() must still reach. */
    public int c;
    private final ArrayPool pool;
    private int count;
    private int pos;
    private int markPos = -1;

    public RecyclableBufferedInputStream(InputStream in, ArrayPool pool) {
        super(in);
        this.pool = pool;
        this.a = pool.get(65536, byte[].class);
    }

    // Reads more bytes after count; keeps the marked bytes while the mark is still valid.
    private int fill() throws IOException {
        if (markPos < 0 || pos - markPos >= c) {
            markPos = -1;
            pos = count = 0;
        } else if (markPos > 0) {
            System.arraycopy(a, markPos, a, 0, count - markPos);
            pos -= markPos;
            count -= markPos;
            markPos = 0;
        } else if (count == a.length) {
            byte[] bigger = pool.get(Math.min(a.length * 2, c), byte[].class);
            System.arraycopy(a, 0, bigger, 0, count);
            pool.put(a);
            a = bigger;
        }
        int n = in.read(a, count, a.length - count);
        if (n > 0) {
            count += n;
        }
        return n;
    }

    @Override
    public synchronized int read() throws IOException {
        // After release() this throws NullPointerException; Glide throws IOException for a closed
        // stream.
        if (pos >= count && fill() <= 0) {
            return -1;
        }
        return a[pos++] & 0xff;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (pos >= count && fill() <= 0) {
            return -1;
        }
        int n = Math.min(len, count - pos);
        System.arraycopy(a, pos, b, off, n);
        pos += n;
        return n;
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        if (n <= 0 || (pos >= count && fill() <= 0)) {
            return 0;
        }
        int k = (int) Math.min(n, count - pos);
        pos += k;
        return k;
    }

    @Override
    public synchronized int available() throws IOException {
        return count - pos + in.available();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        c = readLimit;
        markPos = pos;
    }

    /** Rewinds to the mark; throws IllegalStateException once more than the limit was read past it. */
    @Override
    public synchronized void reset() {
        // Glide throws its InvalidMarkException, an IOException, at this point, so IOException
        // handlers do not catch this one.
        if (markPos < 0) {
            throw new IllegalStateException("Mark has been invalidated, pos: " + pos + " markLimit: " + c);
        }
        pos = markPos;
    }

    /** Returns the buffer to the pool. */
    public synchronized void release() {
        if (a != null) {
            pool.put(a);
            a = null;
        }
    }
}
