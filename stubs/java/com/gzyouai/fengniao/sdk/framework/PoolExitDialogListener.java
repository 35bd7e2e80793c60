// Stand-in for the aggregator SDK (com.gzyouai.fengniao.sdk.framework), which cannot be had.
package com.gzyouai.fengniao.sdk.framework;

public interface PoolExitDialogListener {
    /** resultCode 1: the player chose to exit. */
    void onDialogResult(int resultCode, String data);
}
