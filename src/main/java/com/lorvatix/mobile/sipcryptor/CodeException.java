/*
 * Exception for a native cryptor failure, keeping the error code in code and also prefixing it to
 * the message as "code: msg".
 */
package com.lorvatix.mobile.sipcryptor;

/**
 * 加密器返回的错误码及说明.
 */
public class CodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public String code;

    public CodeException(String code, String msg) {
        super(code + ": " + msg);
        this.code = code;
    }
}
