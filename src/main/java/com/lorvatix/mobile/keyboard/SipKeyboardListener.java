package com.lorvatix.mobile.keyboard;

/**
 * 安全键盘通知输入控件的回调.
 */
public interface SipKeyboardListener {
    /**
     * 输入一个字符
     *
     * @return 密文状态下插入成功返回true, 键盘随后把字符存入加密器
     */
    boolean onInsertCharacters(String character);

    /**
     * 删除一个字符
     *
     * @return 密文状态下删除成功返回true, 键盘随后从加密器删除字符
     */
    boolean onDeleteCharacters();

    /**
     * 点击了收起键盘的按键
     */
    void onClickDown();

    /**
     * 键盘显示前
     */
    void onShowKeyboard();

    /**
     * 键盘隐藏后
     */
    void onHideKeyboard();
}
