package com.beltato.supersdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The DES of the server protocol, of stored passwords and of assets/beltato_game_config.json:
 * DES/CBC/PKCS5Padding over UTF-8 text, with the key as IV, Base64 text out. One fixed key.
 */
public class DesUtil {
    private static final String KEY = "fr233kp8";

    public static String encode(String text) throws Exception {
        // NO_WRAP gives one line with no newlines; decode reads DEFAULT, which also accepts
        // wrapped text. Both ways use UTF-8, which the peer must match.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decode(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    /** The pay (user centre) requests use the same cipher and key. */
    public static String encodeUC(String text) throws Exception {
        // Any change to encode changes the pay requests too.
        return encode(text);
    }

    private static Cipher cipher(int mode) throws Exception {
        // The same key bytes serve as DES key and IV, so decoding needs nothing but the key.
        byte[] key = KEY.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        return cipher;
    }
}
