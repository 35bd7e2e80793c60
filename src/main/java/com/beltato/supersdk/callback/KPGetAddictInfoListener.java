package com.beltato.supersdk.callback;

public interface KPGetAddictInfoListener {
    /** The user's age, -1 when unknown. */
    void onGetAddictInfo(int age);
}
