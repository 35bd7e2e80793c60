/*
 * One overload takes a whole UpLoadData, the other only the role id, name and level; both also
 * take an int type.
 */
package com.beltato.supersdk.face;

import android.content.Context;

import com.beltato.supersdk.model.UpLoadData;

/** A channel's role upload (plug-in type "4"). */
public interface IGetInfo {
    void setUserGameRole(Context context, UpLoadData upLoadData, int type);

    void setUserGameRole(Context context, String roleId, String gameRoleName, String gameRoleLevel, int type);
}
