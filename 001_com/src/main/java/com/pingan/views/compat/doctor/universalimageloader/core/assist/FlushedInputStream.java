package com.pingan.views.compat.doctor.universalimageloader.core.assist;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A helper class to flush down the {@link InputStream#skip(long)} method.
 * <p>
 * This FilterInputStream provides the support for InputStreams which are
 * unreliable on inputStream.skip(long).
 */

public class FlushedInputStream extends FilterInputStream {

	public FlushedInputStream(InputStream inputStream) {
		super(inputStream);
	}

	/**
	 * Overriding the default implementation to work around the bug. If the
	 * wrapped stream's skip returns 0, a single byte is read instead; skipping
	 * stops at end of file.
	 *
	 * @param n the number of bytes to be skipped.
	 * @return the actual number of bytes skipped, which is less than
	 *     <code>n</code> if the end of the file has been reached
	 */
	@Override
	public long skip(long n) throws IOException {
		long totalBytesSkipped = 0L;
		// When n is zero or negative the loop never runs and 0 is returned.
		while (totalBytesSkipped < n) {
			long bytesSkipped = in.skip(n - totalBytesSkipped);
			// Some streams return 0 from skip before reaching end of stream. Reading a single byte
			// tells a stall apart from EOF and always makes progress, so the loop cannot spin
			// forever.
			if (bytesSkipped == 0L) {
				int b = read();
				if (b < 0) {
					break; // we reached EOF
				} else {
					bytesSkipped = 1; // we read one byte
				}
			}
			totalBytesSkipped += bytesSkipped;
		}
		return totalBytesSkipped;
	}
}
