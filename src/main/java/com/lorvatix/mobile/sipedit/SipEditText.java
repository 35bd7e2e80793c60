/*
 * An EditText that takes input only from an in-app SipKeyboard shown in its own window at the
 * bottom of the screen, keeps the system input method hidden, and marks the host Activity window
 * FLAG_SECURE. Touch, focus and D-pad events lead to openSecurityKeyBoard, which builds the
 * keyboard on first use from the settings stored in this view's fields and then adds its window.
 * The keyboard calls back through SipKeyboardListener to insert or delete characters and to report
 * show and hide. In encrypt state the field shows bullets, and regex match, strength, equality and
 * the encrypted value come from the native SipCryptor through the keyboard's handle; in plain
 * state they are computed from the visible text. Text edits go through Activity.runOnUiThread, and
 * the settings and cryptor object are carried across recreation in a Bundle.
 */
package com.lorvatix.mobile.sipedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvatix.mobile.keyboard.SipKeyboard;
import com.lorvatix.mobile.keyboard.SipKeyboardListener;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipcryptor.CodeException;
import com.lorvatix.mobile.sipcryptor.JniResult;
import com.lorvatix.mobile.sipcryptor.SipCryptor;
import com.lorvatix.mobile.sipcryptor.SipCryptorJni;
import com.lorvatix.mobile.widget.SipKeyboardView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * SipEditText是一个继承于标准EditText的自定义View.
 * 通过安全键盘进行输入，不使用系统输入法.
 */
@SuppressLint("ClickableViewAccessibility")
public class SipEditText extends EditText implements SipKeyboardListener {
    /**
     * 测试用的Log保存的文件名.可以在程序目录中看到.
     */
    private static final String LOG_FILE_NAME = "/cfcalog.log";
    /**
     * 测试用的log保存的文件最大值.
     */
    private static final int LOG_MAX_SIZE = 100 * 1024;
    /**
     * 1 show Cursor
     */
    private static final int MSG_SHOW_CURSOR = 1;
    /**
     * 密文为“•”
     */
    private static final String BULLET_CHAR = "•";
    /**
     * 绑定的Activity
     */
    private Activity activity;
    /**
     * sip密码控件回调 委托.
     */
    private SipEditTextDelegator delegator;
    /**
     * 安全输入键盘
     */
    private SipKeyboard keyBoard; // sip input keyboard

    /**
     * 输入控件行为控制变量
     */
    private boolean encryptState = true; //  加密输出状态 true 密文 false 明文, 默认true;
    /**
     * Kept here and copied to keyBoard.keyAnimation both by the setter and by
     * initSecurityKeyBoard, so a value set before the keyboard exists still reaches it.
     */
    private boolean keyAnimation = false; //  是否显示按键动画
    /**
     * Read only by appendCharacter in encrypt state: when true the typed character is shown in
     * clear and masked 500 ms later, when false a bullet is inserted directly.
     */
    private boolean inputDisplayAnimation = false; // 是否显示输入字符动画(true 显示 , false 密文);
    /**
     * Forwarded to the keyboard by setWatchOutside; initSecurityKeyBoard forwards it only when it
     * is true.
     */
    private boolean watchOutside = false; // 是否监听键盘外部的触摸

    /**
     * Applied to the keyboard on init but not written to the saved-state Bundle, so after
     * recreation it holds the new instance's default.
     */
    private boolean blankSpace = true; // 是否有空格
    /**
     * Unlike blankSpace, this flag is saved to and restored from the Bundle.
     */
    private boolean symbolKeyboardDisplay = true; // 是否显示符号键盘按钮

    /**
     * 随机因子
     */
    private String serverRandom = null;

    /**
     * Stored only; SetPublicKey receives it, with publicKeyIndex and signature, inside
     * initSecurityKeyBoard and only when both publicKey and signature are non-null.
     */
    private String publicKey = null;
    private String signature = null;

    /**
     * Matched by onInsertCharacters against each single typed character, not against the whole
     * input.
     */
    private String inputRegex = null;
    /**
     * Matched against the whole input: by checkMatch on the visible text in plain state, and by
     * the keyboard in encrypt state.
     */
    private String matchRegex = null;

    /**
     * Passed to the SipKeyboard constructor; setSIPKeyBoardType ignores changes once the keyboard
     * exists.
     */
    private int sipKeyBoardType = 0;
    /**
     * Enforced in two places: by the LengthFilter installed in setMaxLength and by the length
     * checks in onInsertCharacters and appendCharacter.
     */
    private int maxLength = 100; // 最大长度, 默认100
    private int publicKeyIndex = 0;

    //设置光标是否可见
    private CursorHandler handler = new CursorHandler(this);

    /**
     * 协助Handler处理SipEditText中各种事件（例如显示光标）
     */
    final static class CursorHandler extends Handler {
        /**
         * Weak so that a delayed MSG_SHOW_CURSOR still in the queue does not keep a detached view
         * alive; a cleared reference turns the message into a no-op.
         */
        private WeakReference<SipEditText> textRef;

        public CursorHandler(SipEditText textRef) {
            this.textRef = new WeakReference<>(textRef);
        }

        @Override
        public final void handleMessage(Message msg) {
            SipEditText text = textRef.get();
            if (text != null) {
                // Only MSG_SHOW_CURSOR, sent 500 ms after openSecurityKeyBoard hides the cursor,
                // is acted on; other codes are ignored.
                switch (msg.what) {
                    case MSG_SHOW_CURSOR:
                        text.setCursorVisible(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posted with a 500 ms delay by appendCharacter and removed before each new character, so only
     * the newest clear character is ever waiting to be masked.
     */
    private Runnable maskLastCharRunnable = new Runnable() {
        @Override
        public final void run() {
            maskLastCharacter();
        }
    };

    /**
     * 构造函数
     *
     * @param activity 绑定的Activity
     */
    public SipEditText(Activity activity) {
        // The superclass gets the application context, while the Activity is kept separately for
        // its window flag, runOnUiThread and the input method service.
        super(activity.getApplicationContext());

        this.activity = activity;
        //禁止对Activity截取屏幕图像
        setSecureFlag();

        //设置输入类型为普通文本
        setInputType(InputType.TYPE_CLASS_TEXT);

        // 设置点击事件
        setOnTouchListener(new TouchListener());

        // 设置焦点变化的监听事件
        setOnFocusChangeListener(new FocusListener());
        setLongClickable(false);
        setClickable(false);

        // 初始化Log
        MLog.init(activity.getFilesDir().getAbsolutePath() + LOG_FILE_NAME, LOG_MAX_SIZE);
        // Runs after MLog.init, which points the log at the app files directory plus LOG_FILE_NAME
        // with a LOG_MAX_SIZE limit of 102400 bytes.
        MLog.setMLogClose(true);
    }

    /**
     * 构造函数
     *
     * @param context 绑定的Activity
     * @param attrs   xml文件中设置的属性
     */
    public SipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only an Activity context gets the secure flag, the text input type and the touch and
        // focus listeners; with any other context activity stays null and none of those hooks are
        // installed.
        if (context instanceof Activity) {
            this.activity = (Activity) context;

            //禁止对Activity截取屏幕图像
            setSecureFlag();

            //设置输入类型为普通文本
            setInputType(InputType.TYPE_CLASS_TEXT);
            // 设置点击事件
            setOnTouchListener(new TouchListener());
            // 设置焦点变化的监听事件
            setOnFocusChangeListener(new FocusListener());
        }
        // Applied whatever the context type, matching the Activity constructor.
        setLongClickable(false);
        setClickable(false);

        // 初始化Log
        MLog.init(context.getFilesDir().getAbsolutePath() + LOG_FILE_NAME, LOG_MAX_SIZE);
        MLog.setMLogClose(true);
    }

    /**
     * SipEditText获得焦点的监听事件
     */
    final class FocusListener implements OnFocusChangeListener {
        private FocusListener() {
        }

        /*
         * (non-Javadoc)
         * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
         */
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Losing focus closes the keyboard window and gaining focus opens it, so each field
            // shows its own keyboard only while focused.
            if (!hasFocus) {
                hideSecurityKeyBoard();
            } else {
                openSecurityKeyBoard();
            }
        }
    }

    /**
     * SipEditText点击的触摸监听事件.
     */
    final class TouchListener implements OnTouchListener {
        private TouchListener() {
        }

        /*
         * (non-Javadoc)
         * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
         */
        @Override
        public final boolean onTouch(View v, MotionEvent event) {

            //暂时屏蔽系统输入法
            setInputType(InputType.TYPE_NULL);

            //打开安全键盘
            openSecurityKeyBoard();

            // Forwarded while the input type is TYPE_NULL, so the default EditText touch handling
            // runs without bringing up the system input method; the type is restored right after.
            onTouchEvent(event);

            // 打开安全键盘后恢复为普通文本类型
            setInputType(InputType.TYPE_CLASS_TEXT);

            // 调整光标的位置
            setSelection(getText().length());

            // Consumes the event, because onTouchEvent has already processed it once above.
            return true;
        }
    }

    /**
     * 9. 设置Activity不允许截屏或录像
     */
    private void setSecureFlag() {
        // FLAG_SECURE is added only on API 11 and above, and it covers the whole Activity window,
        // not just this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 1.加密状态(密文true / 明文 false)
     *
     * @param encryptState （密文true / 明文 false ） 默认true
     */
    public void setEncryptState(boolean encryptState) {
        this.encryptState = encryptState;
        // Changing the state discards any input already typed, the native buffer included, through
        // clear().
        if (this.getInputLength() > 0) {
            this.clear();
        }
    }

    /**
     * 获得加密状态(密文true / 明文false)
     *
     * @return 返回加密状态
     */
    public boolean getEncryptState() {
        return this.encryptState;
    }

    /**
     * 9. 是否显示按键动画
     *
     * @param keyAnimation 显示true，不显示false
     */
    public void setKeyAnimation(boolean keyAnimation) {
        // Pushed to an existing keyboard at once; otherwise the stored field is applied when
        // initSecurityKeyBoard runs.
        if (this.keyBoard != null) {
            this.keyBoard.keyAnimation = keyAnimation;
        }
        this.keyAnimation = keyAnimation;
    }

    public boolean getKeyAnimation() {
        return this.keyAnimation;
    }

    /**
     * 1.是否显示空格
     *
     * @param blankSpace 是否显示空格，true是true，false：否 ,默认true
     */
    public void setIsBlankSpace(boolean blankSpace) {
        // Same pattern: a live keyboard is updated now, and the stored value is used at init.
        if (this.keyBoard != null) this.keyBoard.setIsBlankSpace(blankSpace);
        this.blankSpace = blankSpace;
    }

    public boolean getIsBlankSpace() {
        return this.blankSpace;
    }

    /**
     * 1.是否显示特殊按钮
     *
     * @param symbolKeyboardDisplay 是否显示特殊按钮，true是true，false：否 ,默认true
     */
    public void setSymbolKeyboardDisplay(boolean symbolKeyboardDisplay) {
        if (this.keyBoard != null) this.keyBoard.setSymbolKeyboardDisplay(symbolKeyboardDisplay);
        this.symbolKeyboardDisplay = symbolKeyboardDisplay;
    }

    /**
     * 1.是否显示特殊按钮
     *
     * @return 是否显示特殊按钮，true是true，false：否 ,默认true
     */
    public boolean isSymbolKeyboardDisplay() {
        return this.symbolKeyboardDisplay;
    }

    /**
     * 2.是否显示输入动画
     *
     * @param inputDisplayAnimation 明文true / 密文false
     */
    public void setInputDisplayAnimation(boolean inputDisplayAnimation) {
        // Takes effect from the next appended character; characters already displayed are neither
        // re-masked nor revealed.
        this.inputDisplayAnimation = inputDisplayAnimation;
    }

    public void setWatchOutside(boolean watchOutside) {
        if (this.keyBoard != null) {
            this.keyBoard.setWatchOutside(watchOutside);
        }

        this.watchOutside = watchOutside;
    }

    /**
     * 5.设置服务器下发的随机因子
     *
     * @param serverRandom 服务器下发的随机因子
     */
    public void setServerRandom(String serverRandom) {
        // Stored first so a later initSecurityKeyBoard reapplies it; an error from the live
        // keyboard is only logged and the stored value stays.
        this.serverRandom = serverRandom;
        if (this.keyBoard != null) {
            try {
                this.keyBoard.setServerRandom(serverRandom);
            } catch (CodeException e) {
                MLog.traceError("setServerRandom exception: " + e);
            }
        }
    }

    /**
     * 1.设置正则表达式
     * 键盘输入时候校验正则表达式
     *
     * @param regexstr 正则表达式
     */
    public void setInputRegex(String regexstr) {
        // Written straight into the keyboard's field as well as here. It is not validated, so a
        // bad pattern shows up only when onInsertCharacters refuses every character.
        if (this.keyBoard != null) this.keyBoard.inputRegex = regexstr;
        this.inputRegex = regexstr;

        MLog.traceInfo("[SipEditText:setInputRegex]end");
    }

    /**
     * 1.设置正则表达式
     * 输入完成后校验正则表达式，注意不是输入时时校验
     *
     * @param regexstr 正则表达式
     */
    public void setMatchRegex(String regexstr) {
        if (this.keyBoard != null) {
            try {
                // A CodeException from the keyboard is logged and the value is still stored, so
                // the plain-state checkMatch uses it regardless.
                this.keyBoard.setMatchRegex(regexstr);
            } catch (CodeException e) {
                MLog.traceError("[SipEditText:setMatchRegex] CodeException: " + e.code);
            }
        }
        this.matchRegex = regexstr;
    }

    /**
     * 6.设置服务器公钥和合法性签名
     *
     * @param publicKeyIndex 公钥的索引
     * @param publicKey      服务器公钥
     * @param sign           服务器公钥的签名
     */
    public void setPublicKeyAndSignature(int publicKeyIndex, String publicKey, String sign) {
        // Only stored. An already built keyboard does not receive a new key until
        // initSecurityKeyBoard runs again, since openSecurityKeyBoard builds the keyboard only
        // once.
        this.publicKeyIndex = publicKeyIndex;
        this.publicKey = publicKey;
        this.signature = sign;
    }

    /**
     * 1.设置最大长度
     *
     * @param maxLength 最大长度, 默认100
     */
    public void setMaxLength(int maxLength) {
        //如果已输入的字符数大于设置的最大值，则自动清空.
        if (this.getInputLength() > maxLength) {
            // The clear happens before the positive check, so even a rejected value of zero or
            // less can clear input longer than it.
            this.clear();
        }
        if (maxLength > 0) {
            this.maxLength = maxLength;
            // Replaces every filter on the view with a single LengthFilter. Example:
            // setMaxLength(6) with 8 characters typed clears them, then caps new text at 6.
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setSIPKeyBoardType(int sipKeyBoardType) {
        // Ignored once the keyboard exists, because the type is read only by the SipKeyboard
        // constructor; call it before the first open or after destroyKeyBoard.
        if (this.keyBoard == null) {
            this.sipKeyBoardType = sipKeyBoardType;
        }
    }

    /**
     * 1. 设置输入控件的回调事件委托
     *
     * @param delegator 回调事件委托
     */
    public void setSipDelegator(SipEditTextDelegator delegator) {
        this.delegator = delegator;
    }

    public SipEditTextDelegator getSipDelegator() {
        return delegator;
    }

    /**
     * 1.获得密码的强度
     * <p>
     * 返回的int[]元素，一个表示密码的强度，取值范围0-3.
     * 另一个表示是否不推荐使用该密码（明文状态下）：<p>
     * 1: 不推荐<p>
     * 0: 推荐<p>
     *
     * @return int[]
     */
    public int[] getPassLevel() {
        // These defaults give {0, 1}, which is also the result in encrypt state when no keyboard
        // exists or the native call fails.
        int level = 0;
        int suggest = 1;
        // Plain state: level counts the character classes present, and suggest flags weak
        // passwords using the visible text.
        if (!this.encryptState) {
            String pass = this.getText().toString();
            if (pass == null) {
                level = 0;
            } else {
                boolean isDigit = false;
                boolean isSpecial = false;
                boolean isLetter = false;
                for (int i = 0; i < pass.length(); i++) {
                    if (Character.isDigit(pass.charAt(i))) {
                        isDigit = true;
                    } else {
                        char c = pass.charAt(i);
                        // Only ASCII A–Z (65–90) and a–z (97–122) count as letters, while
                        // Character.isDigit accepts any Unicode digit; everything else, including
                        // spaces, counts as special. Example: "abc123" gives level 2 and "Ab1!"
                        // gives 3.
                        if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {
                            isLetter = true;
                        } else {
                            isSpecial = true;
                        }
                    }
                }
                level = (isDigit ? 1 : 0) + (isSpecial ? 1 : 0) + (isLetter ? 1 : 0);
            }

            // 建议[只算明文密码的情况]，过短、全部重复或整体连续的密码不推荐
            suggest = 1;
            // Passwords shorter than MIN_PASS_LENGTH (6) keep suggest 1; longer ones are flagged
            // when they are all one character or a single unbroken ascending or descending
            // sequence.
            if (pass.length() >= MIN_PASS_LENGTH) {
                if (isPasswordRepeated(pass)) { // 全是重复的密码比如 xxxx 1111
                    suggest = 1;
                } else {
                    int count = pass.length(); // 整个密码连续递增或递减
                    // Passing the full length as the run limit means the whole password must be
                    // one sequence: "123456" and "fedcba" are flagged, while "123457" gets suggest
                    // 0.
                    if (hasMonotonicRun(pass, count)) {
                        suggest = 1;
                    } else {
                        suggest = 0;
                    }
                }
            }
        } else {
            try {
                if (keyBoard != null) {
                    // Encrypt state asks the native cryptor, passing the keyboard's own
                    // inputLength, and returns its array unchanged; a non-zero error code becomes
                    // a CodeException, which is logged before the defaults are returned.
                    JniResult jniResult = SipCryptorJni.GetPasswordLevel(getKeyBoard().sipCryptor.handle,
                            getKeyBoard().inputLength);
                    if (jniResult.getErrorCode() != 0) {
                        throw new CodeException(jniResult.getErrorCode() + "", "SipCryptor GetPassLevel");
                    }

                    return jniResult.getIntArrayResult();
                }
            } catch (CodeException e) {
                MLog.traceError("getPassLevel CodeException: " + e.code);
            }
        }

        return new int[]{level, suggest};
    }

    /**
     * 1.判断输入是否符合匹配正则表达式
     *
     * @return boolean
     */
    public boolean checkMatch() {
        boolean flag = false;
        // Plain state matches the whole visible text; a null matchRegex accepts anything, and an
        // invalid one yields false after logging.
        if (!this.encryptState) {
            String pass = this.getText().toString();
            try {
                if (this.matchRegex == null) {
                    flag = true;
                } else {
                    flag = Pattern.matches(this.matchRegex, pass);
                }
            } catch (PatternSyntaxException e) {
                MLog.traceError("[SipEditText:checkMatch]PatternSyntaxException: " + e.getMessage());
            }
        } else {
            try {
                if (keyBoard != null) {
                    // Encrypt state delegates to the keyboard; with no keyboard, or on
                    // CodeException, the result is false.
                    flag = this.keyBoard.isInputMatchedRegex();
                }
            } catch (CodeException e) {
                MLog.traceError("checkMatch CodeException: " + e.code);
            }
        }
        return flag;
    }

    /**
     * 初始化安全键盘
     * 本方法将初始化安全键盘及其属性
     */
    public void initSecurityKeyBoard() {
        try {
            MLog.traceInfo("[SipEditText:initSecurityKeyBoard]start");
            // 设置输入最大长度
            this.setMaxLength(this.maxLength);

            MLog.traceInfo("[SipEditText:initSecurityKeyBoard]" + (keyBoard == null ? "keyBoard == null" : "keyBoard != null"));
            // An existing keyboard is reused, so calling this again only reapplies the stored
            // settings to the same keyboard and cryptor.
            if (keyBoard == null) {
                keyBoard = new SipKeyboard(activity, this, sipKeyBoardType);
            }

            keyBoard.keyAnimation = this.keyAnimation;
            keyBoard.setIsBlankSpace(this.blankSpace);
            keyBoard.setSymbolKeyboardDisplay(this.symbolKeyboardDisplay);

            if (this.inputRegex != null) {
                keyBoard.inputRegex = this.inputRegex;
            }

            if (this.matchRegex != null) {
                // Applied after inputRegex and before the random factor and the key.
                keyBoard.setMatchRegex(this.matchRegex);
            }
            // 设置服务器下发的随机因子
            if (this.serverRandom != null) {
                keyBoard.setServerRandom(serverRandom);
            }

            // 设置服务器下发的公钥和签名
            if (this.publicKey != null && this.signature != null) {
                // The key and signature go to the native cryptor through the keyboard's handle; a
                // non-zero code becomes a CodeException.
                JniResult jniResult = SipCryptorJni.SetPublicKey(getKeyBoard().sipCryptor.handle,
                        publicKeyIndex, publicKey, signature);

                if (jniResult.getErrorCode() != 0) {
                    throw new CodeException(jniResult.getErrorCode() + "", "SipCryptor setPublicKey");
                }
            }

            // Only a true value is forwarded, so an existing keyboard keeps its own setting when
            // this field is false.
            if (watchOutside) {
                keyBoard.setWatchOutside(watchOutside);
            }

            MLog.traceInfo("[SipEditText:initSecurityKeyBoard]end");
        } catch (CodeException e) {
            // Any CodeException ends the method here, so the steps after the failing one (random
            // factor, key, watchOutside) are not applied on that call.
            MLog.traceError("[SipEditText:initSecurityKeyBoard]CodeException: " + e.code);
        }
    }

    /**
     * 1.销毁安全键盘
     *
     * @throws Throwable Throwable
     */
    public void destroyKeyBoard() throws Throwable {
        // Dismisses the window, releases the native cryptor and drops the keyboard, so the next
        // open builds a fresh one from the stored fields.
        if (keyBoard != null) {
            if (keyBoard.isShowing()) {
                keyBoard.dismiss();
            }

            // 释放加密控件
            keyBoard.sipCryptor.release();
            keyBoard = null;
        }
    }

    /**
     * 1.是否显示安全键盘
     *
     * @return true:  显示安全键盘 , false: 不显示安全键盘.
     */
    public boolean isKeyBoardShowing() {
        return keyBoard != null ? keyBoard.isShowing() : false;
    }

    /**
     * 1.隐藏安全键盘
     * 在输入控件中输入完毕，进行了其他操作的时候，要根据需要决定是否需要隐藏安全键盘。
     * <p>
     * 例如如果用户的一个 注册控件（由多个SipEditText和其他控件组成）失去焦点的时候，
     * 父控件检测到用户确认操作了，则需要将安全键盘隐藏。
     */
    public void hideSecurityKeyBoard() {
        // 关闭安全键盘
        if (keyBoard != null && keyBoard.isShowing()) {
            // Does nothing when no keyboard exists or it is already hidden.
            keyBoard.dismiss();
        }
    }

    /**
     * 打开安全键盘
     * <p>
     * 本方法将安全键盘添加到窗口底部显示
     */
    public void showSecurityKeyBoard() {
        if (null != keyBoard && !keyBoard.isShowing()) {

            SipKeyboard aKeyBoard = keyBoard;

            // Without a content view or context the method returns before notifying the listener
            // or marking the keyboard as showing.
            if (aKeyBoard.contentView == null) return;
            if (aKeyBoard.context == null) return;

            if (aKeyBoard.listener != null) {
                // The listener is told before the window is added, so onShowKeyboard here reaches
                // the delegator while the keyboard is not yet on screen.
                aKeyBoard.listener.onShowKeyboard();
            }

            if (aKeyBoard.keyboardView != null) {
                // When keyboardView exists it is made visible and refreshed if flagged, and the
                // simple and finance views are hidden.
                aKeyBoard.keyboardView.setVisibility(View.VISIBLE);

                SipKeyboardView keyView = aKeyBoard.keyboardView;
                if (keyView.shouldRefresh) {
                    keyView.refresh();
                }

                if (aKeyBoard.simpleKeyboardView != null) {
                    aKeyBoard.simpleKeyboardView.setVisibility(View.GONE);
                }
                if (aKeyBoard.financeKeyboardView != null) {
                    aKeyBoard.financeKeyboardView.setVisibility(View.GONE);
                }
            }

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = aKeyBoard.height;
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Watch-outside lets the keyboard window see touches outside it, not-focusable keeps
            // input focus and key events with the Activity window holding this field, and
            // not-touch-modal passes outside touches to the windows behind.
            lp.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            lp.format = PixelFormat.RGBA_8888;

            aKeyBoard.showing = true;

            WindowManager windowManager = (WindowManager) aKeyBoard.context.getSystemService(Context.WINDOW_SERVICE);
            // The keyboard is a separate application window at the bottom of the screen, full
            // width and keyboard.height tall, added through the keyboard context's WindowManager.
            windowManager.addView(aKeyBoard.contentView, lp);
        }
    }

    /**
     * 1.清空EditText中的字符
     * <p>
     * 同时清空Edittext和安全键盘缓冲区
     */
    public void clear() {
        if (null != keyBoard) {
            try {
                // The native buffer is cleared first and inputLength is reset only if that
                // succeeds; on failure the error is logged and the visible text is still deleted.
                JniResult jniResult = SipCryptorJni.ClearAllCharacters(keyBoard.sipCryptor.handle);
                if (jniResult.getErrorCode() != 0) {
                    throw new CodeException(jniResult.getErrorCode() + "", "SipCryptor ClearAllCharacters");
                }
                keyBoard.inputLength = 0;
            } catch (CodeException e) {
                MLog.traceError("clear CodeException: " + e.code);
            }
        }
        final Editable editable = this.getText();
        int len = editable.length();
        if (len > 0) {
            // The deletion goes through the Activity's UI thread, which runs it at once when
            // already on that thread and posts it otherwise.
            this.activity.runOnUiThread(new Runnable() {
                public final void run() {
                    editable.delete(0, editable.toString().length());
                }
            });
        }
    }

    /**
     * 1.获得输入字符的长度
     *
     * @return 输入字符的长度
     */
    public int getInputLength() {
        if (null != keyBoard) {
            // A mismatch between the visible length and the keyboard's count is only logged; the
            // visible length is what gets returned.
            if (getText().length() != keyBoard.inputLength) {
                MLog.traceError("Input length of keyboard and edittext inconsistent");
            }
        }

        return this.getText().length();
    }

    /**
     * 1.获取服务器下发的公钥加密后的数据
     *
     * @return 获取服务器下发的公钥加密后的字符串 ,明文状态返回明文，密文状态下键盘未初始化时返回null
     */
    public String getEncryptData() throws CodeException {
        String value = null;
        // Plain state returns the raw visible text; encrypt state returns the native encrypted
        // value, or null when no keyboard exists, and throws CodeException on a non-zero error
        // code.
        if (!this.encryptState) {
            value = this.getText().toString();
        } else {
            if (null != this.keyBoard) {
                JniResult jniResult = SipCryptorJni.GetEncryptedValue(keyBoard.sipCryptor.handle);
                if (jniResult.getErrorCode() != 0) {
                    throw new CodeException(jniResult.getErrorCode() + "", "SipCryptor getEncryptedValue");
                }
                value = jniResult.getStringResult();
            }
        }
        return value;
    }

    /**
     * 1.检查输入字符是否合法
     *
     * @return boolean true 合法，false 非法
     */
    public boolean isInputMatchedRegex() throws CodeException {
        // Returns false without a keyboard; otherwise any CodeException from the keyboard reaches
        // the caller.
        return keyBoard != null ? keyBoard.isInputMatchedRegex() : false;
    }


    /**
     * 1.判断两次输入是否一致
     *
     * @param another 另一个输入控件
     * @return boolean true 一致,false 不一致
     */
    public boolean inputEqualsWith(SipEditText another) throws CodeException {
        boolean isEqual = false;
        // Both fields need a keyboard, and the native call compares the two cryptor buffers by
        // handle, so no text is read from either view. A missing keyboard on either side gives
        // false.
        if (another != null && keyBoard != null && another.keyBoard != null) {
            JniResult jniResult = SipCryptorJni.CheckInputValueMatch(
                    this.keyBoard.sipCryptor.handle,
                    another.keyBoard.sipCryptor.handle);

            if (jniResult.getErrorCode() != 0) {
                throw new CodeException(jniResult.getErrorCode() + "", "SipCryptor CheckInputValueMatch");
            }

            isEqual = jniResult.getBoolResult();
        }
        return isEqual;
    }


    /**
     * 1.获得键盘高度
     *
     * @return 键盘高度
     */
    public int getKeyBoardHeight() {
        return null != keyBoard ? keyBoard.height : 0;
    }

    // 将状态写入Bundle中 -- 下次Activity恢复的时候能够再起利用 -- begin
    /*
    * (non-Javadoc)
    * @see android.view.View#onDetachedFromWindow()
    */
    @Override
    protected void onDetachedFromWindow() {
        // 关闭键盘
        this.hideSecurityKeyBoard();
        // The keyboard window is not a child of this view, so it is hidden before detaching rather
        // than removed along with the view.
        super.onDetachedFromWindow();

    }

    /**
     * 能够读出输入的状态
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle written by onSaveInstanceState is unpacked; any other state goes straight
        // to EditText.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.restoreStateFromBundle(bundle);
            String input = bundle.getString("input");
            // The visible text (bullets in encrypt state) is put back and the cursor is placed
            // after it.
            this.setText(input);
            this.setInputType(InputType.TYPE_CLASS_TEXT);
            //设置光标位置
            this.setSelection(input.length());

            // The keyboard must exist before its cryptor and inputLength are overwritten; this
            // builds it if needed from the settings just restored.
            initSecurityKeyBoard();

            if (bundle.getSerializable("keyBoard") != null) {
                // inputLength is set to the restored text length so getInputLength's consistency
                // check holds, and then the saved cryptor replaces the keyboard's own.
                keyBoard.inputLength = input.length();

                keyBoard.sipCryptor = (SipCryptor) bundle.getSerializable("keyBoard");
            }

            // The EditText's own state was nested under instanceState and is restored last.
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * 保存当前所有的状态（包括密码本身）
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // 将状态写入Bundle中
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        // The visible text and the SipCryptor object, stored as a Serializable, are both written,
        // so the Bundle carries the entered content.
        bundle.putString("input", this.getText().toString());

        saveStateToBundle(bundle);
        if (keyBoard != null && keyBoard.sipCryptor != null) {
            bundle.putSerializable("keyBoard", keyBoard.sipCryptor);
        }

        return bundle;
    }

    /**
     * 保存所有设置选项
     *
     * @param bundle bundle
     */
    private void saveStateToBundle(Bundle bundle) {
        // Server random, public key, signature, the blank-space flag and the keyboard type are not
        // written here; a restored view has whatever those fields hold in the new instance.
        bundle.putBoolean("isEncryptState", encryptState);
        bundle.putBoolean("isWithKeyAnimation", keyAnimation);
        bundle.putBoolean("isLastCharacterShown", inputDisplayAnimation);
        bundle.putBoolean("isOutSideDisappear", watchOutside);
        bundle.putBoolean("isWithSymbolKeyboard", symbolKeyboardDisplay);

        bundle.putInt("maxLength", maxLength);

        bundle.putString("inputRegex", inputRegex);

        bundle.putString("matchRegex", matchRegex);

    }

    /**
     * 该对象的所有设置选项
     *
     * @param bundle bundle
     */
    private void restoreStateFromBundle(Bundle bundle) {
        // Keys match saveStateToBundle; a missing key reads as false, 0 or null.
        encryptState = bundle.getBoolean("isEncryptState");
        keyAnimation = bundle.getBoolean("isWithKeyAnimation");
        inputDisplayAnimation = bundle.getBoolean("isLastCharacterShown");
        watchOutside = bundle.getBoolean("isOutSideDisappear");
        symbolKeyboardDisplay = bundle.getBoolean("isWithSymbolKeyboard");

        maxLength = bundle.getInt("maxLength");

        inputRegex = bundle.getString("inputRegex");
        matchRegex = bundle.getString("matchRegex");
    }

    // 将状态写入Bundle中 -- 下次Activity恢复的时候能够再起利用 -- end

    /*
     * (non-Javadoc)
     * @see com.lorvatix.mobile.keyboard.SipKeyboardListener#onClickDown()
     */
    @Override
    public void onClickDown() {
        // Whatever the keyboard reports through onClickDown closes its window.
        hideSecurityKeyBoard();
    }

    /**
     * 键盘显示前给予的回调事件
     *
     * @注意 本回调事件目前只有在安全键盘启动的时候触发.
     */
    @Override
    public void onShowKeyboard() {
        if (delegator != null) {
            // Reads keyBoard.height, so it depends on the keyboard existing, as it does when
            // showSecurityKeyBoard triggers this.
            delegator.beforeKeyboardShow(this, keyBoard.height);
        }
    }

    /**
     * 键盘隐藏后给予的回调事件
     *
     * @注意 本回调事件目前只有在安全键盘关闭的时候触发
     */
    @Override
    public void onHideKeyboard() {
        if (delegator != null) {
            // Also reads keyBoard.height, so it depends on a keyboard being present when the hide
            // is reported.
            delegator.afterKeyboardHidden(this, keyBoard.height);
        }
    }

    /**
     * 安全键盘输入字符时的回调事件
     *
     * @return 密文状态下插入成功返回true
     */
    @Override
    public boolean onInsertCharacters(final String character) {
        // True when a masked character was added.
        boolean masked = false;

        final Editable editable = this.getText();

        try {
            if (this.inputRegex != null) {
                // Pattern.matches needs the whole string to match, so a pattern like [0-9] accepts
                // "5" and rejects "a" or "55"; an invalid pattern refuses the character.
                if (!Pattern.matches(this.inputRegex, character)) {
                    MLog.traceInfo("[SipEditText:onInsertCharacters]character doesnot match inputRegex");
                    return masked;
                }
            }

        } catch (PatternSyntaxException e) {
            MLog.traceError("[SipEditText:onInsertCharacters]PatternSyntaxException: " + e.getMessage());
            return masked;
        }

        // 如果输入内容已经达到最大长度，则直接返回
        if (editable.length() >= this.maxLength) {
            return masked;
        } else {
            // An empty field also resets the native buffer through clear(), dropping leftovers
            // from earlier input before the first new character.
            if (editable.length() == 0) {
                // 输入框为空时同步清空安全键盘缓冲区
                this.clear();
            }
            if (this.encryptState) {
                // Encrypt state shows a bullet (or the character briefly) and returns true; plain
                // state inserts the real character at the cursor and returns false.
                this.appendCharacter(character);

                masked = true;
            } else {
                // The cursor position is read now, before the insertion runs on the UI thread.
                final int start = getSelectionStart();
                this.activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        editable.insert(start, character);
                    }
                });

                masked = false;
            }
        }

        return masked;
    }

    /**
     * 当点击回退按钮的回调事件
     *
     * @注意 如果EditText中没有字符 则不删除
     */
    @Override
    public boolean onDeleteCharacters() {

        boolean masked = false;
        final Editable editable = this.getText();

        final int len = editable.length();
        // Deletes from the end of the visible text whatever the cursor position. The result is
        // true in encrypt state and false in plain state, and an empty field also returns false.
        if (len > 0) {
            this.activity.runOnUiThread(new Runnable() {
                public final void run() {
                    editable.delete(len - 1, len);
                }
            });

            if (this.encryptState) {
                masked = true;
            } else {

                masked = false;
            }
        }
        return masked;
    }

    /**
     * 附加一个字符到输入控件
     *
     * @param character character
     */
    private void appendCharacter(String character) {
        // 如果输入内容已经达到最大长度，则直接返回
        if (this.getText().length() >= this.maxLength) {
            return;
        }

        // Without display animation a bullet goes in directly. With it, the previous clear
        // character is masked first, so at most one is visible at a time; then the new one is
        // shown and masked after 500 ms.
        if (!this.inputDisplayAnimation) {
            this.insertTextAtCursor(SipEditText.BULLET_CHAR);
        } else {
            // Cancels the pending mask so it cannot fire against the character about to be
            // inserted; maskLastCharacter then masks the old one immediately.
            handler.removeCallbacks(maskLastCharRunnable);
            // 先将上一个明文字符显示成密文
            this.maskLastCharacter();
            // 将新点击的按键值以明文显示
            this.insertTextAtCursor(character);
            // 0.5秒后将明文显示变成密文展示
            handler.postDelayed(maskLastCharRunnable, 500);
        }
    }

    /**
     * 将光标前的字符显示成密文
     */
    private void maskLastCharacter() {
        final Editable editable = this.getText();
        int len = editable.length();

        if (len > 0) {
            this.activity.runOnUiThread(new Runnable() {
                public final void run() {
                    // Replaces the character just before the cursor, so it relies on the cursor
                    // sitting right after the clear character; then it moves the cursor to the
                    // end.
                    int start = getSelectionStart();
                    editable.replace(start - 1, start, SipEditText.BULLET_CHAR);
                    setSelection(getText().length());
                }
            });
        }
    }

    /**
     * 在光标位置处插入一个字符.
     *
     * @param character character
     */
    private void insertTextAtCursor(final String character) {
        this.activity.runOnUiThread(new Runnable() {
            public final void run() {
                // The selection is read inside the runnable, at the moment the insert actually
                // runs.
                getText().insert(getSelectionStart(), character);
            }
        });
    }

    /**
     * 键盘按键按下的的触摸监听事件
     * 主要处理返回键和确认键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Center key: the input type is set to TYPE_NULL before default handling so no system
            // input method opens; onKeyUp then opens the secure keyboard.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // 暂时屏蔽系统输入法
                this.setInputType(InputType.TYPE_NULL);
                // 设置光标在最后
                this.setSelection(getText().length());

                return super.onKeyDown(keyCode, event);
            // Back closes the keyboard and is consumed when the keyboard is showing; otherwise it
            // goes to the default handling.
            case KeyEvent.KEYCODE_BACK:
                MLog.traceInfo("[SipEditText:onKeyDown]KEYCODE_BACK");
                // 1) 如果当前就显示安全键盘
                if (keyBoard != null && keyBoard.isShowing()) {
                    MLog.traceInfo("[SipEditText:onKeyDown]keyboard is showing");
                    this.hideSecurityKeyBoard();
                } else {
                    return super.onKeyDown(keyCode, event);
                }

                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 键盘按键松开的的触摸监听事件
     * 确认键松开时打开安全键盘
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The input type becomes text password after the keyboard opens, unlike TouchListener,
            // which restores plain text.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // 打开安全键盘
                this.openSecurityKeyBoard();
                // 打开安全键盘后将输入类型设置为密码
                this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                // 调整光标的位置
                this.setSelection(getText().length());
                return super.onKeyUp(keyCode, event);
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    private void openSecurityKeyBoard() {
        // Does nothing when the keyboard is already showing.
        if (keyBoard == null || !keyBoard.isShowing()) {
            // 键盘未显示时，弹出安全键盘并处理光标
            // 设置获取焦点
            this.requestFocus();
            // 设置为真光标
            this.setCursorVisible(true);

            // 关闭系统软键盘
            this.hideSystemInputMethod();

            // 首次使用时初始化安全键盘
            if (keyBoard == null) {
                // Builds the keyboard only on first use or after destroyKeyBoard; later settings
                // changes reach an existing keyboard through the setters.
                this.initSecurityKeyBoard();
            }

            // 打开安全键盘
            this.showSecurityKeyBoard();

            // 在安全键盘完成后，设置为假光标
            this.setCursorVisible(false);

            // The cursor is hidden while the window appears and made visible again 500 ms later by
            // CursorHandler through MSG_SHOW_CURSOR.
            Message msg = new Message();
            msg.what = MSG_SHOW_CURSOR;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    /**
     * 隐藏系统基本输入法
     */
    private void hideSystemInputMethod() {
        // Needs the Activity; a view built with a non-Activity context skips this step.
        if (this.activity != null) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    /**
     * 创建输入连接时隐藏系统输入法
     *
     * @return 输入连接
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ret = super.onCreateInputConnection(outAttrs);
        // Runs each time the framework creates an input connection, hiding any system input method
        // that may have been triggered.
        this.hideSystemInputMethod();
        return ret;
    }

    private SipKeyboard getKeyBoard() {
        return keyBoard;
    }

    // 密码强度建议所需的最短长度
    private static final int MIN_PASS_LENGTH = 6;

    /**
     * 计算密码里包含的字符种类数（数字、字母、其他字符）
     *
     * @param passWord passWord
     * @return int
     */
    private int countCharacterTypes(String passWord) {
        // Same classification as getPassLevel: digits by Character.isDigit, ASCII letters, and
        // everything else special. A null string gives 0 and "a1" gives 2.
        int count = 0;
        if (passWord != null) {
            boolean isDigit = false;
            boolean isSpecial = false;
            boolean isLetter = false;
            for (int i = 0; i < passWord.length(); i++) {
                if (Character.isDigit(passWord.charAt(i))) {
                    isDigit = true;
                } else {
                    char c = passWord.charAt(i);
                    if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {
                        isLetter = true;
                    } else {
                        isSpecial = true;
                    }
                }
            }

            count = (isDigit ? 1 : 0) + (isSpecial ? 1 : 0) + (isLetter ? 1 : 0);
        }
        return count;
    }


    /**
     * 字符是否允许使用（对任意字符都返回true）
     *
     * @param c 字符
     * @return 是否允许
     */
    private static boolean isAllowedChar(char c) {
        boolean isDigitOrLetter = false;
        if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {
            isDigitOrLetter = true;
        } else {
            isDigitOrLetter = true;
        }

        return isDigitOrLetter;
    }

    /**
     * 密码是否全部由同一字符组成
     *
     * @param passWord passWord
     * @return boolean
     */
    private static boolean isPasswordRepeated(String passWord) {
        // Starts true, so null, empty and single-character strings count as repeated; "1111" is
        // true, while "1112" turns false at the first differing character.
        boolean isRepeated = true;

        if (passWord != null && passWord.length() != 0 && passWord.length() != 1) {
            char c = passWord.charAt(0);
            for (int i = 1; i < passWord.length(); i++) {
                if (c != passWord.charAt(i)) {
                    isRepeated = false;
                    break;
                }
            }
        }
        return isRepeated;
    }

    // 密码中是否存在至少maxRunLength位连续递增或递减的字符（如1234、4321，不支持13 24等中间有间隔的情况）
    private static boolean hasMonotonicRun(String password, int maxRunLength) {
        // Null strings and strings of length one return true without entering the loop.
        boolean isOrder = true;
        if (password != null && password.length() > 1) {
            char c = password.charAt(0);
            // 0 not init， 1 1次递增，-1一次递减
            int monotoneStatus = 0;
            int monotonicRun = 1;
            for (int i = 1; i < password.length(); i++) {
                char d = password.charAt(i);
                // Each step compares neighbours: one less continues or starts a descending run,
                // one more does the same for an ascending run, and anything else resets to 1. A
                // change of direction restarts at 2; for example "1232" reaches 3 ascending, then
                // 2 descending.
                if (c - 1 == d) {
                    if (monotoneStatus == -1) {
                        monotonicRun++;
                    } else {
                        monotoneStatus = -1;
                        monotonicRun = 2;
                    }
                } else if (c + 1 == d) {
                    if (monotoneStatus == 1) {
                        monotonicRun++;
                    } else {
                        monotoneStatus = 1;
                        monotonicRun = 2;
                    }
                } else {
                    monotoneStatus = 0;
                    monotonicRun = 1;
                }

                // Returns true as soon as a run reaches maxRunLength. For example, "3456" with
                // limit 4 reaches 4 at its last character; finishing the loop without that gives
                // false.
                if (maxRunLength <= monotonicRun) {
                    return isOrder;
                }

                c = d;
            }

            isOrder = false;
        }
        return isOrder;
    }
}
