/*
 * Wraps an HttpEntity so that writing it reports progress. writeTo routes the body through
 * CountingOutputStream, which adds each write's byte count to a running total and calls the
 * listener after every write. The running total starts at startOffset, so the count can begin past
 * zero.
 */
package com.h.a.a.progress;

import com.h.a.a.listener.ProgressListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public final class ProgressHttpEntity extends HttpEntityWrapper {
	private final ProgressListener listener;
	private final long startOffset, totalBytes;

	public ProgressHttpEntity(HttpEntity wrapped, ProgressListener listener, long startOffset, long totalBytes) {
		super(wrapped);
		this.listener = listener;
		this.startOffset = startOffset;
		this.totalBytes = totalBytes;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		// A stream that already counts is used as is, so nested wrappers do not count the same
		// bytes twice.
		wrappedEntity.writeTo(out instanceof CountingOutputStream ? out : new CountingOutputStream(out, listener, startOffset, totalBytes));
	}

	static final class CountingOutputStream extends FilterOutputStream {
		private final ProgressListener listener;
		private long totalBytes;
		private long bytesWritten;

		CountingOutputStream(final OutputStream out, final ProgressListener listener, final long startOffset, final long totalBytes) {
			super(out);
			this.listener = listener;
			this.bytesWritten = startOffset;
			this.totalBytes = totalBytes;
		}

		// 超过总量时回退到总量减1000（不小于0）
		private static long clampProgress(final long progress, final long total) {
			// Only counts above total are changed: with total 5000, 5200 becomes 4000; with total
			// 500, 600 becomes 0; a count equal to total passes through unchanged.
			return progress > total ? total - 1000L >= 0 ? total - 1000L : 0 : progress;
		}

		@Override
		public final void write(int oneByte) throws IOException {
			// The listener must be non-null, since it is called after every write; this overload
			// makes one call per byte.
			out.write(oneByte);
			bytesWritten = clampProgress(++bytesWritten, totalBytes);
			listener.onProgress(bytesWritten, totalBytes);
		}

		@Override
		public final void write(byte[] buffer, int offset, int length) throws IOException {
			out.write(buffer, offset, length);
			bytesWritten = clampProgress(bytesWritten + length, totalBytes);
			listener.onProgress(bytesWritten, totalBytes);
		}
	}
}
