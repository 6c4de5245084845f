/*
 * Counts the bytes read from an OkHttp response body. Body wraps the real body so its source()
 * passes reads through a ProgressBody; each read adds to bytesRead and then runs ActionRunnable
 * kind 10 on the reading thread, which can read targetUrl from Body.
 */
package app.progress;

import app.background.ActionRunnable;
import okhttp3.*;
import okio.*;

/** Counts the bytes read from a response and reports them after each read. */
public final class ProgressBody extends ForwardingSource {
	public final Body source;
	public long bytesRead;

	public ProgressBody(Body source, Source delegate) {
		super(delegate);
		this.source = source;
	}

	@Override
	public long read(Buffer sink, long byteCount) throws java.io.IOException {
		long n = super.read(sink, byteCount);
		// -1 marks the end of the stream and is not counted, though a report still runs.
		if (n != -1) bytesRead += n;
		// Runs synchronously, once per read, on whatever thread is consuming the body.
		new ActionRunnable(this, 10).run();
		return n;
	}

	/** The response body whose source counts progress for targetUrl. */
	public static final class Body extends ResponseBody {
		public final ResponseBody body;
		public final String targetUrl;
		private final BufferedSource buffered;

		public Body(ResponseBody body, String targetUrl) {
			this.body = body;
			this.targetUrl = targetUrl;
			// Built once in the constructor, so every caller of source() shares one counting
			// stream and one byte total.
			buffered = Okio.buffer(new ProgressBody(this, body.source()));
		}

		@Override
		public MediaType contentType() {
			return body.contentType();
		}

		@Override
		public long contentLength() {
			return body.contentLength();
		}

		@Override
		public BufferedSource source() {
			return buffered;
		}
	}
}
