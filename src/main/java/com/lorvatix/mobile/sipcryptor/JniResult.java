/*
 * Holds what one native call returned: an error code set by the constructor, plus result fields
 * with no setters here, so only code in this package can fill them.
 */
package com.lorvatix.mobile.sipcryptor;

/**
 * 原生加密器一次调用的结果: 错误码(0为成功)及返回值.
 */
public class JniResult {
    /**
     * Zero means success; SipCryptor.check throws a CodeException for any other value.
     */
    int errorCode;
    long longResult;
    int[] intArrayResult;
    String stringResult;
    boolean boolResult;

    public JniResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getLongResult() {
        return longResult;
    }

    public int[] getIntArrayResult() {
        return intArrayResult;
    }

    public String getStringResult() {
        return stringResult;
    }

    public boolean getBoolResult() {
        return boolResult;
    }
}
