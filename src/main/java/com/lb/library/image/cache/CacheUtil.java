package com.lb.library.image.cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class CacheUtil {

    /** The journal is plain ASCII; LineReader accepts no other charset. */
    static final Charset SUPPORTED_CHARSET = Charset.forName("US-ASCII");

    private CacheUtil() {
    }

    /**
     * The MD5 of a cache key as 32 lowercase hex digits, usable as a file name and as one word of
     * a journal line (cache keys hold paths, spaces and any characters).
     */
    static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : digest) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e); // every platform has MD5 and UTF-8
        }
    }
}
