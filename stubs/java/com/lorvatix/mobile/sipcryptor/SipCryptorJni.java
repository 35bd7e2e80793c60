/*
 * Stand-in for the native cryptor library behind SipEditText (the JNI library is not available).
 * Plain Java: it keeps the typed characters of each handle in memory, answers the password level,
 * the match of two inputs and of the match regex, and clears them. The encrypted value is the
 * server random followed by the characters (UTF-8), encrypted with the RSA public key it was given
 * (Base64 of X.509, RSA/ECB/PKCS1Padding from the JDK) and given as Base64. The key's signature is
 * kept but not verified: this stand-in holds no key to verify it with.
 */
package com.lorvatix.mobile.sipcryptor;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Cipher;

public final class SipCryptorJni {
    public static final int ERROR_HANDLE = 1001;
    public static final int ERROR_PUBLIC_KEY = 1002;
    public static final int ERROR_REGEX = 1003;
    public static final int ERROR_CIPHER = 1004;

    private static final class Input {
        final StringBuilder chars = new StringBuilder();
        String serverRandom = "";
        Pattern matchRegex;
        PublicKey publicKey;
        String signature;
    }

    private static final Map<Long, Input> INPUTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private SipCryptorJni() {
    }

    public static JniResult CreateHandle() {
        JniResult result = new JniResult(0);
        result.longResult = NEXT_HANDLE.getAndIncrement();
        INPUTS.put(result.longResult, new Input());
        return result;
    }

    public static JniResult ReleaseHandle(long handle) {
        return new JniResult(INPUTS.remove(handle) == null ? ERROR_HANDLE : 0);
    }

    public static JniResult InsertCharacter(long handle, String character) {
        Input input = INPUTS.get(handle);
        if (input != null) {
            input.chars.append(character);
        }
        return new JniResult(input == null ? ERROR_HANDLE : 0);
    }

    public static JniResult DeleteCharacter(long handle) {
        Input input = INPUTS.get(handle);
        if (input != null && input.chars.length() > 0) {
            input.chars.setLength(input.chars.length() - 1);
        }
        return new JniResult(input == null ? ERROR_HANDLE : 0);
    }

    public static JniResult ClearAllCharacters(long handle) {
        Input input = INPUTS.get(handle);
        if (input != null) {
            input.chars.setLength(0);
        }
        return new JniResult(input == null ? ERROR_HANDLE : 0);
    }

    public static JniResult SetServerRandom(long handle, String serverRandom) {
        Input input = INPUTS.get(handle);
        if (input != null) {
            input.serverRandom = serverRandom;
        }
        return new JniResult(input == null ? ERROR_HANDLE : 0);
    }

    public static JniResult SetMatchRegex(long handle, String regex) {
        Input input = INPUTS.get(handle);
        if (input == null) {
            return new JniResult(ERROR_HANDLE);
        }
        try {
            input.matchRegex = regex == null ? null : Pattern.compile(regex);
            return new JniResult(0);
        } catch (PatternSyntaxException e) {
            return new JniResult(ERROR_REGEX);
        }
    }

    /** No match regex lets any input pass, as SipEditText does in plain mode. */
    public static JniResult CheckMatchRegex(long handle) {
        Input input = INPUTS.get(handle);
        JniResult result = new JniResult(input == null ? ERROR_HANDLE : 0);
        result.boolResult = input != null
                && (input.matchRegex == null || input.matchRegex.matcher(input.chars).matches());
        return result;
    }

    public static JniResult SetPublicKey(long handle, int index, String key, String sign) {
        Input input = INPUTS.get(handle);
        if (input == null) {
            return new JniResult(ERROR_HANDLE);
        }
        try {
            input.publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
            input.signature = sign;
            return new JniResult(0);
        } catch (Exception e) {
            return new JniResult(ERROR_PUBLIC_KEY);
        }
    }

    public static JniResult GetEncryptedValue(long handle) {
        Input input = INPUTS.get(handle);
        if (input == null || input.publicKey == null) {
            return new JniResult(input == null ? ERROR_HANDLE : ERROR_PUBLIC_KEY);
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, input.publicKey);
            JniResult result = new JniResult(0);
            result.stringResult = Base64.getEncoder().encodeToString(
                    cipher.doFinal((input.serverRandom + input.chars).getBytes(StandardCharsets.UTF_8)));
            return result;
        } catch (Exception e) {
            return new JniResult(ERROR_CIPHER);
        }
    }

    /**
     * {level, notRecommended}: level counts the kinds of characters among the first len (digits,
     * ASCII letters, others); a password shorter than 6, of one repeated character, or rising or
     * falling by one at every step is not recommended (1).
     */
    public static JniResult GetPasswordLevel(long handle, int len) {
        Input input = INPUTS.get(handle);
        if (input == null) {
            return new JniResult(ERROR_HANDLE);
        }
        String pass = input.chars.substring(0, Math.min(len, input.chars.length()));
        boolean digit = false, letter = false, other = false;
        for (char c : pass.toCharArray()) {
            boolean isLetter = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
            digit |= Character.isDigit(c);
            letter |= isLetter;
            other |= !isLetter && !Character.isDigit(c);
        }
        boolean weak = pass.length() < 6 || pass.chars().distinct().count() == 1;
        if (!weak) {
            int step = pass.charAt(1) - pass.charAt(0);
            weak = step == 1 || step == -1;
            for (int i = 2; weak && i < pass.length(); i++) {
                weak = pass.charAt(i) - pass.charAt(i - 1) == step;
            }
        }
        JniResult result = new JniResult(0);
        result.intArrayResult = new int[]{(digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0), weak ? 1 : 0};
        return result;
    }

    public static JniResult CheckInputValueMatch(long handle, long another) {
        Input input = INPUTS.get(handle);
        Input other = INPUTS.get(another);
        JniResult result = new JniResult(input == null || other == null ? ERROR_HANDLE : 0);
        result.boolResult = input != null && other != null
                && input.chars.toString().equals(other.chars.toString());
        return result;
    }
}
