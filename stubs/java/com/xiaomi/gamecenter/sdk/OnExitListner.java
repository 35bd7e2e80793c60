package com.xiaomi.gamecenter.sdk;

/** Stand-in (Xiaomi game centre SDK): the exit dialog's answer, 10001 to exit. */
public interface OnExitListner {
    void onExit(int code);
}
