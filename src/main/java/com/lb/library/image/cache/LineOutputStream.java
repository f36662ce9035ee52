/*
 * Collects the bytes of a line too long for LineReader's buffer and decodes them with that
 * reader's charset. Before decoding it drops one trailing carriage return.
 */
package com.lb.library.image.cache;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

final class LineOutputStream extends ByteArrayOutputStream {
    final LineReader reader;

    LineOutputStream(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public String toString() {
        // A "\r\n" split across two buffers leaves the '\r' as the last byte here; e.g. bytes
        // "ab\r" with count 3 decode as "ab".
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // Since we control the charset
                                         // this
                                         // will never happen.
        }
    }
}
