package com.lb.library.image.cache;

import java.nio.charset.Charset;

final class CacheUtil {

    /** The journal is plain ASCII; LineReader accepts no other charset. */
    static final Charset SUPPORTED_CHARSET = Charset.forName("US-ASCII");

    /**
     * No instances; the class only holds the shared charset.
     */
    private CacheUtil() {
    }
}
