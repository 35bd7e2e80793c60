package com.prinetro.fire233.sdk.plugin.core;

/** A plugin's answer to the game page: its status and data, handed to the page as JSON. */
public class GamePluginResult {

    public static final int RESULT_CODE_SUCCESS = 0;

    public enum Status {
        SUCCESS
    }

    /**
     * Gson serializes these private fields, so the page receives {"status":"SUCCESS","data":...},
     * with the enum written by its name.
     */
    private final Status status;
    private final Object data;

    public GamePluginResult(Status status, Object data) {
        this.status = status;
        this.data = data;
    }
}
