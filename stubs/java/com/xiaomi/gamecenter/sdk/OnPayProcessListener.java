package com.xiaomi.gamecenter.sdk;

/** Stand-in (Xiaomi game centre SDK): the pay result, code 0 when paid. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
