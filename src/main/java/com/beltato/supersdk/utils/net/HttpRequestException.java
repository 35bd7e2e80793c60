package com.beltato.supersdk.utils.net;

/**
 * A failed request, with the HTTP status (or -1 when there was none).
 */
public class HttpRequestException extends Exception {
    /**
     * Set once in a constructor; -1 when there was no HTTP status.
     */
    private final int code;

    public HttpRequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpRequestException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
