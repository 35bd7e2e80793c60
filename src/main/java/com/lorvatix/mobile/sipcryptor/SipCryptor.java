/*
 * Wraps a handle to one input held in the native cryptor: the constructor creates it and release
 * frees it. Both calls pass through check, which turns any non-zero native error code into a
 * CodeException carrying the given message.
 */
package com.lorvatix.mobile.sipcryptor;

import java.io.Serializable;

/**
 * 加密器: 持有原生加密器中一次输入的句柄, 输入的字符只存在原生加密器中.
 */
public class SipCryptor implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Set only from a successful CreateHandle; release passes it back to the native side without
     * clearing it here.
     */
    public long handle;

    public SipCryptor() throws CodeException {
        this.handle = check(SipCryptorJni.CreateHandle(), "SipCryptor CreateHandle").getLongResult();
    }

    /**
     * 释放原生加密器中的句柄及其字符
     */
    public void release() throws CodeException {
        check(SipCryptorJni.ReleaseHandle(handle), "SipCryptor ReleaseHandle");
    }

    /**
     * 错误码不为0时抛出CodeException
     */
    public static JniResult check(JniResult jniResult, String msg) throws CodeException {
        if (jniResult.getErrorCode() != 0) {
            throw new CodeException(jniResult.getErrorCode() + "", msg);
        }
        return jniResult;
    }
}
