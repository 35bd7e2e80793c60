package com.zalrezo.cjsdkencrypt;

import java.security.MessageDigest;

/**
 * Stand-in for the native signing library (cjsdkencrypt, a JNI .so that can't be had), in Java:
 * crypt type 0 is the MD5 of the source, any other type the MD5 of the source followed by the key
 * of the index (a key table of our own). The stand-in server signs and checks with this class.
 */
public class SDKEncryptJni {
    private static final SDKEncryptJni INSTANCE = new SDKEncryptJni();

    public static SDKEncryptJni getInstance() {
        return INSTANCE;
    }

    /** The signature as lower-case hex; the second argument is unused. */
    public String Encrypt(SDKCJEncrypt encrypt, Object unused) {
        String text = encrypt.getCryptType() == 0 ? encrypt.getSource() : encrypt.getSource() + key(encrypt.getIndex());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(int index) {
        return "cjsdk-standin-key-" + index;
    }
}
