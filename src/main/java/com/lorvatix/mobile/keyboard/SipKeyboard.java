/*
 * Builds a secure on-screen keyboard and routes each key press. Character keys go to the listener
 * first and enter the native cryptor only when the listener accepts them. The delete key mirrors a
 * listener-side removal into the cryptor, and any other function key notifies the listener.
 * inputLength moves in step with successful cryptor calls. The cryptor's native handle also holds
 * a server random and a match regex, and every native result passes through SipCryptor.check,
 * which can throw CodeException.
 */
package com.lorvatix.mobile.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipcryptor.CodeException;
import com.lorvatix.mobile.sipcryptor.SipCryptor;
import com.lorvatix.mobile.sipcryptor.SipCryptorJni;
import com.lorvatix.mobile.widget.SipKeyboardView;

/**
 * 安全键盘: 由SipEditText加到窗口底部显示. 输入的字符只存入加密器, 并通过listener通知输入控件.
 * 键盘类型 type 决定首先显示的布局: 0 字母, 1 数字, 2 符号.
 */
public class SipKeyboard implements View.OnClickListener, View.OnTouchListener {
    /**
     * Function keys carry these negative Integer tags; character keys carry their character as a
     * String tag.
     */
    public static final int KEY_DELETE = -5;
    public static final int KEY_DONE = -4;

    public boolean keyAnimation = false;
    /**
     * 每个输入字符须匹配的正则, 由输入控件在onInsertCharacters中检查
     */
    public String inputRegex = null;
    public SipCryptor sipCryptor;
    /**
     * This changes only after a cryptor insert or delete succeeds, so it tracks how many
     * characters the cryptor holds.
     */
    public int inputLength = 0;

    public View contentView;
    public Context context;
    public SipKeyboardListener listener;
    public SipKeyboardView keyboardView;
    /**
     * 简易、金融样式的键盘视图: 本键盘的三种布局都在keyboardView中, 二者为null
     */
    public View simpleKeyboardView;
    public View financeKeyboardView;
    public int height;
    /**
     * Set by the code that adds contentView to the window. dismiss removes the view and reports
     * the hide only while this is true.
     */
    public boolean showing = false;

    private boolean watchOutside = false;

    public SipKeyboard(Activity activity, SipKeyboardListener listener, int type) throws CodeException {
        this.context = activity;
        this.listener = listener;
        this.sipCryptor = new SipCryptor();
        this.keyboardView = new SipKeyboardView(activity, this, type);

        FrameLayout root = new FrameLayout(activity);
        // The colour is looked up by name in the host app's resources, so the app must ship a
        // colour named sip_keyboard_background.
        root.setBackgroundColor(activity.getResources().getColor(activity.getResources()
                .getIdentifier("sip_keyboard_background", "color", activity.getPackageName()), null));
        root.addView(keyboardView);
        // ACTION_OUTSIDE only reaches onTouch when the window holding this root watches outside
        // touches.
        root.setOnTouchListener(this);
        this.contentView = root;

        // Measuring at full screen width with unbounded height gives the keyboard's natural height
        // before it is shown, so the caller can place it.
        root.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.height = root.getMeasuredHeight();
    }

    public void setIsBlankSpace(boolean blankSpace) {
        keyboardView.blankSpace = blankSpace;
        keyboardView.shouldRefresh = true;
    }

    public void setSymbolKeyboardDisplay(boolean symbolKeyboardDisplay) {
        keyboardView.symbolKeyboardDisplay = symbolKeyboardDisplay;
        keyboardView.shouldRefresh = true;
    }

    /**
     * @param watchOutside 点击键盘外部时是否隐藏键盘
     */
    public void setWatchOutside(boolean watchOutside) {
        this.watchOutside = watchOutside;
    }

    public void setServerRandom(String serverRandom) throws CodeException {
        // A rejected native call surfaces to the caller as CodeException carrying this label.
        SipCryptor.check(SipCryptorJni.SetServerRandom(sipCryptor.handle, serverRandom), "SipCryptor SetServerRandom");
    }

    public void setMatchRegex(String matchRegex) throws CodeException {
        SipCryptor.check(SipCryptorJni.SetMatchRegex(sipCryptor.handle, matchRegex), "SipCryptor SetMatchRegex");
    }

    public boolean isInputMatchedRegex() throws CodeException {
        // Asks the cryptor whether the characters it holds match the regex given to setMatchRegex.
        return SipCryptor.check(SipCryptorJni.CheckMatchRegex(sipCryptor.handle), "SipCryptor CheckMatchRegex")
                .getBoolResult();
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        // The flag is cleared first, so a second call, even one made from onHideKeyboard, does
        // nothing.
        if (showing) {
            showing = false;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(contentView);
            listener.onHideKeyboard();
        }
    }

    /**
     * 字符键、删除键和完成键
     */
    @Override
    public void onClick(View key) {
        if (keyAnimation) {
            // Scales the key to 120% around its centre over 100 ms, then reverses once back to
            // normal size, 200 ms in all.
            ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(100);
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            key.startAnimation(animation);
        }
        Object code = key.getTag();
        try {
            // Each key view must carry a String or an Integer tag; any tag that is not a String is
            // cast to Integer.
            if (code instanceof String) {
                insertCharacter((String) code);
            } else if ((Integer) code == KEY_DELETE) {
                // 输入控件删除了密文字符时, 同步删除加密器中的字符
                if (listener.onDeleteCharacters()) {
                    SipCryptor.check(SipCryptorJni.DeleteCharacter(sipCryptor.handle), "SipCryptor DeleteCharacter");
                    // Reached only after the native delete succeeded, because check throws before
                    // this line otherwise.
                    inputLength--;
                }
            } else {
                // Any other Integer tag, KEY_DONE included, lands here.
                listener.onClickDown();
            }
        } catch (CodeException e) {
            // Native failures are logged and swallowed, so the tap is dropped and inputLength
            // stays unchanged.
            MLog.traceError("[SipKeyboard:onClick]CodeException: " + e.code);
        }
    }

    private void insertCharacter(String character) throws CodeException {
        // 输入控件按inputRegex和最大长度接受了密文字符时, 字符存入加密器
        if (listener.onInsertCharacters(character)) {
            SipCryptor.check(SipCryptorJni.InsertCharacter(sipCryptor.handle, character), "SipCryptor InsertCharacter");
            // Like the delete path, this is reached only after the native insert succeeded.
            inputLength++;
        }
    }

    /**
     * 打开watchOutside后, 点击键盘外部时隐藏键盘
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the outside touch; every other touch passes on with false.
        if (watchOutside && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return false;
    }
}
