/*
 * Writes debug lines to the Android log under one tag, only while the constant switch is true.
 */
package com.beltato.supersdk.utils.net;

import android.util.Log;

public class NLog {
    public static final String TAG = "beltato_net";
    public static final boolean SWITCH_NET_LOG = false;
    public static void d(String msg){
        if(SWITCH_NET_LOG){
            Log.d(TAG, msg);
        }
    }
}
