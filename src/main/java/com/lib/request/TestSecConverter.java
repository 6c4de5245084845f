package com.lib.request;

/**
 * Decryption hook for store text bodies. No body is decoded here: it answers null, which the
 * interceptor reads as "not encrypted" and passes the bytes on unchanged.
 */
public final class TestSecConverter {
    /**
     * The body is never read; every input, null included, gives null.
     */
    public static byte[] decrypt(byte[] body) {
        return null;
    }
}
