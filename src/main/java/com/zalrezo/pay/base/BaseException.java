package com.zalrezo.pay.base;

/**
 * A request that could not be sent or answered: its message is shown to the user.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Exception cause) {
        // The message is the cause's and may be null, in which case the failure shows no toast.
        super(cause.getMessage(), cause);
    }
}
