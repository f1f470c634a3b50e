/*
 * Checks byte arrays for the 24-byte HTTP/2 connection preface using a byte-by-byte substring
 * search. startsWithPreface hands the work to indexOf, which reports whether the preface appears
 * anywhere in the data rather than only at offset 0. Null, empty or failing input gives false.
 */
package com.welvilio.http2;

import com.welvilio.logging.LoggerFactory;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class Http2Preface {
    private static final byte[] PREFACE = "PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n".getBytes();

    public static boolean startsWithPreface(byte[] data) {
        // The whole preface must lie inside this one array, so data shorter than 24 bytes never
        // matches, and neither half of a preface split over two reads matches.
        return indexOf(data, PREFACE);
    }

    // true if target occurs anywhere in source
    private static boolean indexOf(byte[] source, byte[] target) {
        if (source != null && source.length != 0 && target != null && target.length != 0) {
            int index;
            try {
                int sourceLength = source.length;
                int targetLength = target.length;
                index = -1;
                if (sourceLength <= 0) {
                    if (targetLength == 0) {
                        index = sourceLength;
                    }
                } else if (targetLength == 0) {
                    index = 0;
                } else {
                    byte first = target[0];
                    // Last start position at which the whole target still fits: a 30-byte source
                    // and the 24-byte preface give 6, so starts 0 to 6 are tried; a negative value
                    // skips the loop and the result is false.
                    int max = sourceLength - targetLength;
                    for (int pos = 0; pos <= max; pos++) {
                        if (source[pos] != first) {
                            // Skips ahead to the next byte equal to the target's first byte; if
                            // none remains, pos passes max and the match test below is skipped.
                            while (++pos <= max && source[pos] != first) {}
                        }
                        if (pos <= max) {
                            int j = pos + 1;
                            int end = j + targetLength - 1;
                            int k = 1;
                            // Compares target[1..] with the bytes after pos; j reaches end only
                            // when every byte matched, for example end = pos + 24 for the preface.
                            for (; j < end && source[j] == target[k]; j++, k++) {}
                            if (j == end) {
                                index = pos;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any runtime failure during the search is logged and reported as no match rather
                // than thrown.
                ThrowableExtension.printStackTrace(e);
                LoggerFactory.getLogger().error("get target array index in source array exception", e);
                return false;
            }
            return index >= 0;
        }
        return false;
    }

    static {
        String[] frameTypeNames = {"DATA", "HEADERS", "PRIORITY", "RST_STREAM", "SETTINGS", "PUSH_PROMISE", "PING", "GOAWAY",
                "WINDOW_UPDATE", "CONTINUATION"};
        byte[] prefix = new byte[]{80, 82, 73, 32, 42, 32, 72, 84, 84, 80, 47, 50, 46, 48, 13, 10, 13, 10};
    }
}
