package com.beltato.supersdk.callback;

/** The game's listener for a plug-in task (share ...), handed to the plug-in that does it. */
public interface KPPluginTaskListener {
}
