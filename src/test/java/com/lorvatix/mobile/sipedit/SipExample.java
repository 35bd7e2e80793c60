/*
 * Runs the SipEditText example as a test and holds the helpers that SipEditTextTest imports. The
 * example makes an RSA pair for the server and hands the activity its public key, the key's
 * signature and a random in an intent. It types the same password into both fields, then prints
 * what each field reports and what the private key decrypts. type opens a field's keyboard with a
 * tap and clicks keys found by label in the keyboard's current view.
 */
package com.lorvatix.mobile.sipedit;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatix.mobile.keyboard.SipKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Runs the README's SipEditText example in Robolectric: types on the secure keyboard and prints
 * what the fields give. Run with {@code mvn -q test -Dtest=SipExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class SipExample {

    @Test
    public void run() throws Exception {
        // The server's key pair; the app gets only its public key, signed, and a random.
        KeyPair server = serverKeys();
        SipExampleActivity activity = Robolectric.buildActivity(SipExampleActivity.class, intent(server, "r4nd0m"))
                .setup().get();
        type(activity.password, "Shift", "P", "Shift", "a", "s", "s", "123", "2", "0", "2", "6", "Done");
        // The same keys go into both fields, so the confirmation compares equal.
        type(activity.confirm, "Shift", "P", "Shift", "a", "s", "s", "123", "2", "0", "2", "6", "Done");
        System.out.println("password shows: " + activity.password.getText());
        System.out.println("length: " + activity.password.getInputLength());
        System.out.println("level {kinds, not recommended}: " + Arrays.toString(activity.password.getPassLevel()));
        System.out.println("matches the rule: " + activity.password.checkMatch());
        System.out.println("confirmation equal: " + activity.password.inputEqualsWith(activity.confirm));
        String encrypted = activity.password.getEncryptData();
        System.out.println("encrypted value: " + encrypted);
        System.out.println("decrypted by the server: " + decrypt(server, encrypted));
    }

    static KeyPair serverKeys() throws Exception {
        // A 2048-bit RSA pair: only its public half reaches the fields, and the private half
        // decrypts their values.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    static Intent intent(KeyPair server, String serverRandom) throws Exception {
        // The public key's encoded bytes are signed with SHA256withRSA by the private key; key and
        // signature both travel Base64-encoded.
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(server.getPrivate());
        signer.update(server.getPublic().getEncoded());
        return new Intent().putExtra("serverRandom", serverRandom)
                .putExtra("publicKey", Base64.getEncoder().encodeToString(server.getPublic().getEncoded()))
                .putExtra("signature", Base64.getEncoder().encodeToString(signer.sign()));
    }

    static String decrypt(KeyPair server, String encrypted) throws Exception {
        // Reverses the fields' encryption with RSA/ECB/PKCS1Padding and the private key after
        // Base64 decoding, and reads the bytes as UTF-8.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, server.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    /** Touches the field, which opens its secure keyboard, and presses the keys with these labels. */
    static void type(SipEditText field, String... keys) {
        // A down and an up at (1, 1) make the tap that opens the keyboard.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        for (String label : keys) {
            // Each label is looked up again in the current view, since switch keys such as 123
            // change the layout; an unknown label fails the test.
            View key = key(keyboard(field).contentView, label);
            if (key == null) throw new AssertionError("no key " + label);
            key.performClick();
        }
    }

    static SipKeyboard keyboard(SipEditText field) {
        // Reads the field's private keyBoard by reflection.
        return ReflectionHelpers.getField(field, "keyBoard");
    }

    /** The key with this label on the keyboard, or null. */
    static View key(View view, String label) {
        // Depth-first search in child order; the first TextView whose text equals the label wins.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View key = key(((ViewGroup) view).getChildAt(i), label);
            if (key != null) {
                return key;
            }
        }
        return null;
    }
}
