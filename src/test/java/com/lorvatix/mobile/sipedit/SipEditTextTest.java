/*
 * Checks SipEditText through the two-field SipExampleActivity: opening and closing the secure
 * keyboard, encrypted and plain values, length, level and regex rules, keyboard options,
 * recreation and delegator calls. Each test gets a fresh activity built from an intent that
 * carries the server's signed public key and the random r. Typing is done by touching a field and
 * clicking keys by their labels through SipExample. The encrypted value decrypts to the random
 * followed by the typed text: a, b, Del, c, 123, 1 reads back as rac1.
 */
package com.lorvatix.mobile.sipedit;

import static com.lorvatix.mobile.sipedit.SipExample.key;
import static com.lorvatix.mobile.sipedit.SipExample.keyboard;
import static com.lorvatix.mobile.sipedit.SipExample.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lorvatix.mobile.sipcryptor.CodeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.KeyPair;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SipEditTextTest {
    /**
     * One RSA pair shared by all tests, generated on first use only.
     */
    private static KeyPair server;
    private ActivityController<SipExampleActivity> controller;
    private SipEditText password;
    private SipEditText confirm;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = SipExample.serverKeys();
        // Each test starts from a freshly set-up activity whose fields carry the key, its
        // signature and the random r.
        controller = Robolectric.buildActivity(SipExampleActivity.class, SipExample.intent(server, "r")).setup();
        password = controller.get().password;
        confirm = controller.get().confirm;
    }

    @Test
    public void e1OpensSecureKeyboardOnTouchFocusAndDpadCentre() {
        assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // a field inflated under a theme wrapper, not the Activity itself, is built too
        assertFalse(new SipEditText(new ContextThemeWrapper(controller.get(), 0), null).isKeyBoardShowing());
        // Touching with no keys only opens the keyboard.
        type(password);
        assertTrue(password.isKeyBoardShowing() && keyboard(password).contentView.isAttachedToWindow());
        assertTrue(password.getKeyBoardHeight() > 0);
        // Moving focus moves the keyboard: the field that loses focus hides its own.
        confirm.requestFocus();
        assertTrue(confirm.isKeyBoardShowing());
        assertFalse(password.isKeyBoardShowing());
        // A DPAD_CENTER press, down then up, opens it again on the password.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(password.isKeyBoardShowing());
        assertFalse(confirm.isKeyBoardShowing());
        // BACK alone closes it and detaches its view.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(password.isKeyBoardShowing() || keyboard(password).contentView.isAttachedToWindow());
    }

    @Test
    public void e2CipherModeGivesServerReadableValueAndPlainModeTheText() throws Exception {
        // Del removes b and 123 switches to the digit keys, so the text is ac1 and the server
        // reads r before it.
        type(password, "a", "b", "Del", "c", "123", "1");
        assertEquals("rac1", SipExample.decrypt(server, password.getEncryptData()));
        // Turning encryption off empties the field.
        password.setEncryptState(false);
        assertEquals(0, password.getInputLength());
        type(password, "ABC", "a", "123", "1");
        assertEquals("a1", password.getText().toString());
        // In plain mode the value returned is the typed text itself.
        assertEquals("a1", password.getEncryptData());
    }

    @Test(expected = CodeException.class)
    public void e2NoPublicKeyNoEncryptedValue() throws Throwable {
        // With no public key set, reading the encrypted value throws CodeException.
        password.setPublicKeyAndSignature(0, null, null);
        password.destroyKeyBoard();
        type(password, "a");
        password.getEncryptData();
    }

    @Test
    public void e3LengthLevelMatchEqualityAndClear() throws Exception {
        // abc123 against abc124: six characters of two kinds each.
        type(password, "a", "b", "c", "123", "1", "2", "3");
        type(confirm, "a", "b", "c", "123", "1", "2", "4");
        assertEquals(6, password.getInputLength());
        // Level {2, 0}: letters and digits, and no not-recommended flag.
        assertArrayEquals(new int[]{2, 0}, password.getPassLevel());
        // Six characters miss the 8 to 16 rule, and the fields differ in their last character.
        assertFalse(password.checkMatch());
        assertFalse(password.inputEqualsWith(confirm));
        // Both fields become abc12345, eight characters, so the rule holds and they compare equal.
        type(confirm, "Del", "3", "4", "5");
        type(password, "4", "5");
        assertTrue(password.checkMatch() && password.inputEqualsWith(confirm));
        password.clear();
        assertEquals(0, password.getInputLength());
        // After clear, the encrypted value holds only the random r.
        assertEquals("r", SipExample.decrypt(server, password.getEncryptData()));
    }

    @Test
    public void e4KeyboardOptions() {
        // No space key, no symbol switch, animated keys, close on an outside touch, and each typed
        // character shown briefly before it is masked.
        password.setIsBlankSpace(false);
        password.setSymbolKeyboardDisplay(false);
        password.setKeyAnimation(true);
        password.setWatchOutside(true);
        password.setInputDisplayAnimation(true);
        password.hideSecurityKeyBoard();
        type(password, "a");
        assertNull(key(keyboard(password).contentView, "Space"));
        assertNull(key(keyboard(password).contentView, "#+="));
        assertNotNull(key(keyboard(password).contentView, "a").getAnimation());
        // Right after typing, the character shows in clear.
        assertEquals("a", password.getText().toString());
        // After 500 ms of looper time it is masked with a bullet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("\u2022", password.getText().toString());
        // With watchOutside on, a touch outside the keyboard closes it.
        keyboard(password).contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(password.isKeyBoardShowing());

        // Keyboard type 1 has digit keys but no letter keys such as q.
        confirm.setSIPKeyBoardType(1);
        type(confirm);
        assertNull(key(keyboard(confirm).contentView, "q"));
        assertNotNull(key(keyboard(confirm).contentView, "0"));
    }

    @Test
    public void e5SettingsTextAndCryptorSurviveRecreation() throws Exception {
        // Max length 5 and key animation are set before typing ab1, and the activity is then
        // recreated.
        password.setMaxLength(5);
        password.setKeyAnimation(true);
        type(password, "a", "b", "123", "1");
        controller.recreate();
        password = controller.get().password;
        // The field comes back with its three masked characters and the animation option.
        assertEquals("\u2022\u2022\u2022", password.getText().toString());
        assertTrue(keyboard(password).keyAnimation);
        // Typing stops at five characters: the 6 is refused, so the server reads rab145.
        type(password, "123", "4", "5", "6");
        assertEquals(5, password.getInputLength());
        assertEquals("rab145", SipExample.decrypt(server, password.getEncryptData()));
    }

    @Test
    public void e6KeyboardCallsMaskDeleteHideAndNotifyTheHost() {
        List<String> calls = new ArrayList<>();
        // The delegator should see the next show and hide, each with this field and a positive
        // keyboard height.
        password.hideSecurityKeyBoard();
        password.setSipDelegator(new SipEditTextDelegator() {
            public void beforeKeyboardShow(SipEditText field, int height) {
                calls.add("show " + (field == password && height > 0));
            }

            public void afterKeyboardHidden(SipEditText field, int height) {
                calls.add("hidden " + (field == password && height > 0));
            }
        });
        type(password, "a", "b", "c");
        assertEquals("\u2022\u2022\u2022", password.getText().toString());
        // Del removes one masked character, and Done hides the keyboard and fires the hidden
        // callback.
        type(password, "Del", "Done");
        assertEquals("\u2022\u2022", password.getText().toString());
        assertFalse(password.isKeyBoardShowing());
        assertEquals(List.of("show true", "hidden true"), calls);
    }

    @Test
    public void keyRegexAndMaxLengthRefuseCharacters() throws Exception {
        password.setMaxLength(3);
        // & is outside the input regex and is refused, ! is accepted, and 3 fits the regex but
        // exceeds max length 3, which leaves !12.
        type(password, "#+=", "&", "!", "123", "1", "2", "3");
        assertEquals(3, password.getInputLength());
        assertEquals("r!12", SipExample.decrypt(server, password.getEncryptData()));
    }

    @Test
    public void plainModeLevelCountsKindsAndRejectsShortRepeatedOrRunningPasswords() {
        // In plain mode setText feeds each candidate straight to the level check.
        password.setEncryptState(false);
        String[] passes = {"ab1!", "aaaaaa", "654321", "123459", "abc123"};
        // The first value counts kinds of character; the second is 1 for the short ab1!, the
        // repeated aaaaaa and the running 654321, and 0 for 123459 and abc123.
        int[][] levels = {{3, 1}, {1, 1}, {1, 1}, {1, 0}, {2, 0}};
        for (int i = 0; i < passes.length; i++) {
            password.setText(passes[i]);
            assertArrayEquals(passes[i], levels[i], password.getPassLevel());
        }
        // The last text, abc123, has six characters, under the rule's minimum of 8.
        assertFalse(password.checkMatch());
        password.setText("abcd1234");
        assertTrue(password.checkMatch());
    }
}
