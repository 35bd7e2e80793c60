/*
 * Sends role reports to MISDK, which keeps them in a Bundle attached to later payments; the
 * string-argument overload does nothing.
 */
package com.telmerio.misdksdk;

import android.content.Context;

import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.model.UpLoadData;

public class MIGetInfo implements IGetInfo {

    @Override
    public void setUserGameRole(Context context, UpLoadData upLoadData, int type) {
        MISDK.getInstance().setUserGameRole(context, upLoadData, type);
    }

    @Override
    public void setUserGameRole(Context context, String roleId, String gameRoleName, String gameRoleLevel, int type) {

    }
}
