package com.beltato.supersdk.callback;

/** The game's listener for the role upload. */
public interface KPUserGameRoleCallBack {
}
