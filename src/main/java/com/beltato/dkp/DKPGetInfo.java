/*
 * Hands the game's role data to the platform channel's DKPSDK, taking the server id and name, role
 * id and level out of UpLoadData; the role name and the type argument are not passed on.
 */
package com.beltato.dkp;

import android.content.Context;

import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.model.UpLoadData;

/**
 * The platform channel's role upload (plug-in type "4"), through DKPSDK.
 */
public class DKPGetInfo implements IGetInfo {
    @Override
    public void setUserGameRole(Context context, UpLoadData data, int type) {
        DKPSDK.getInstance().setUserGameRole(context, data.getServerID(), data.getServerName(), data.getRoleId(),
                data.getRoleLevel());
    }

    @Override
    public void setUserGameRole(Context context, String roleId, String gameRoleName, String gameRoleLevel, int type) {
    }
}
