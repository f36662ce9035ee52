package com.lb.library;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes the stream if there is one, ignoring any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; a runtime exception from close still reaches the
                // caller.
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
