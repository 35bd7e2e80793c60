/*
 * Hashes text with MD5 and renders the digest as hex.
 */
package com.beltato.log;

import java.security.MessageDigest;

public class MD5Util {

    /** The MD5 of the text's UTF-8 bytes, as lower-case hex. */
    public static String MD5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff makes negative bytes print as two digits, e.g. -1 gives ff, and
            // %02x pads 10 to 0a.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
