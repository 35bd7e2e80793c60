/*
 * Receives a single notice that the exit finished, with no data passed.
 */
package com.zalrezo.pay.callback;

public interface ExitCallBack {

    void onExitSueecss();
}
