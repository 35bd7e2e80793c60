package com.lorvatix.mobile.sipedit;

/**
 * SipEditText的回调委托, 宿主可借此为安全键盘让出空间.
 */
public interface SipEditTextDelegator {
    /**
     * 安全键盘显示前
     *
     * @param sipEditText 输入控件
     * @param keyboardHeight 键盘高度
     */
    void beforeKeyboardShow(SipEditText sipEditText, int keyboardHeight);

    /**
     * 安全键盘隐藏后
     *
     * @param sipEditText 输入控件
     * @param keyboardHeight 键盘高度
     */
    void afterKeyboardHidden(SipEditText sipEditText, int keyboardHeight);
}
