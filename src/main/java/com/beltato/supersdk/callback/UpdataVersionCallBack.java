package com.beltato.supersdk.callback;

/** The end of the forced-update dialogs. */
public interface UpdataVersionCallBack {
    /**
     * There is no success call; neither method reports a finished update.
     */
    void onFailure();

    void onCancel();
}
