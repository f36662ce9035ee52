/*
 * Splits an input stream into text lines through an 8192-byte buffer. readLine scans the buffered
 * bytes for '\n' and returns what comes before it, without a trailing '\r'. A line running past
 * the buffer is copied chunk by chunk into a LineOutputStream until a '\n' arrives. End of input
 * comes out as EOFException from fillBuffer. readLine and close both lock on the stream, and close
 * nulls the buffer so later reads fail.
 */
package com.lb.library.image.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

final class LineReader implements Closeable {
    private final InputStream inputStream;
    private byte[] buffer;

    /** Buffered data is stored in {@code buffer[pos .. end]} */
    private int end, pos;
    /** Charset used to decode the lines */
    final Charset charset;

    public LineReader(InputStream inputStream, Charset charset) {
        if (inputStream == null || charset == null)
            throw new NullPointerException();
        // Any other charset is rejected, even one the platform supports.
        if (!charset.equals(CacheUtil.SUPPORTED_CHARSET))
            throw new IllegalArgumentException("Unsupported encoding");
        this.inputStream = inputStream;
        this.charset = charset;
        buffer = new byte[8192];
    }

    /**
     * Refills from the start of the buffer and overwrites anything left in it, so callers must
     * copy unread bytes first; -1 from read turns into EOFException.
     */
    private void fillBuffer() throws IOException {
        int len = inputStream.read(buffer, 0, buffer.length);
        if (len == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = len;
    }

    public final String readLine() throws IOException {
        synchronized (inputStream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                // Read more data.
                fillBuffer();
            }
            // Try to find LF in the buffer.
            for (int i = pos; i != end; i++) {
                if (buffer[i] == '\n') {
                    // Only a '\r' inside the current line counts; e.g. pos=0 with "abc\r\n" finds
                    // the LF at i=4, gives lineEnd 3, returns "abc" and moves pos to 5.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those
            // already read.
            ByteArrayOutputStream out = new LineOutputStream(this, (end - pos) + 80);
            while (true) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException.
                end = -1;
                fillBuffer();
                // Try to find LF in the buffer.
                for (int i = pos; i != end; i++) {
                    if (buffer[i] == '\n') {
                        // When the LF is the new buffer's first byte nothing more is copied; a
                        // '\r' that ended the previous chunk is stripped by
                        // LineOutputStream.toString.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public final boolean reachedEnd() {
        return end == -1;
    }

    @Override
    public final void close() throws IOException {
        synchronized (inputStream) {
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }
}
