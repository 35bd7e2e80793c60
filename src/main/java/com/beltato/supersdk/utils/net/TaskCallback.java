package com.beltato.supersdk.utils.net;

import com.beltato.supersdk.utils.net.model.HttpRequestModel;

/** Runs a request through a frame, off the UI thread, and reports to the callback. */
public interface TaskCallback {
    /**
     * The frame does the I/O; the implementation picks the thread and reports to callback.
     */
    void doTask(HttpRequestModel model, NetFrameCallback frame, NetUtil.HttpCallback callback);
}
