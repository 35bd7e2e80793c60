package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.utils.UploadCacheUtils;

/**
 * 角色数据组件 (plug-in type "4"): hands the role to the channel, and reports it to the server when
 * it changed since the last upload.
 */
public final class GameRoleManager {

	private static GameRoleManager instance;

	private IGetInfo getInfo;

	public static GameRoleManager getInstance() {
		if (instance == null) {
			instance = new GameRoleManager();
		}
		return instance;
	}

	public final void init() {
		getInfo = (IGetInfo) ComponentFactory.getInstance().createComponent(KPSuperConstants.TYPE_GET_INFO);
	}

	public final void setUserGameRole(Context context, UpLoadData data, int dataType) {
		// The channel gets every call; the server report below does not depend on the plug-in.
		if (getInfo != null) {
			getInfo.setUserGameRole(context, data, dataType);
		}
		// isUpdata is true when this role was already uploaded unchanged, and then the report is
		// skipped; dataType goes only to the channel.
		if (!UploadCacheUtils.getInstance(context).isUpdata(data)) {
			SuperApiClient.reportUserRole(context, data);
		}
	}
}
