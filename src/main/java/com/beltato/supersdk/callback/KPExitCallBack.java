/*
 * The game's exit callback; only success is reported.
 */
package com.beltato.supersdk.callback;

public interface KPExitCallBack {
    void exitSuccess();
}
