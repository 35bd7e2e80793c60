/*
 * Sends one of two requests and routes the reply by the activityCallBack field. When the field is
 * set, the reply is an activity page for that caller; when it is null, the reply is a privilege
 * list for ManagerHub's listener. Each request method sets the field before sending.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.callback.KPGetActivityDataCallBack;
import com.zalrezo.pay.callback.VipPrivilegeCallBack;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.model.kpresponse.ActivityPageInfo;
import com.zalrezo.pay.model.response.PrivilegeResult;
import com.zalrezo.pay.model.response.VipPrivilegeListResult;

import java.util.ArrayList;

/**
 * The VIP requests: a page of activities (key 90; type "-2" all, "-1" VIP, "0" common) for the
 * given listener, or the user's privileges (key 83) for ManagerHub's privilege listener.
 */
public final class PrivilegeRequest extends BaseTask {
    /**
     * Non-null only after requestActivityList; it marks the pending reply as an activity page.
     */
    private KPGetActivityDataCallBack activityCallBack;

    public PrivilegeRequest(Context context) {
        super(context);
    }

    public void requestActivityList(int page, int pageSize, String type, KPGetActivityDataCallBack callBack) {
        activityCallBack = callBack;
        send("90", "PageIndex", String.valueOf(page), "PageSize", String.valueOf(pageSize), "Type", type);
    }

    public void requestVipPrivileges(String pageSize, String pageIndex) {
        // Cleared so that a privilege reply is not taken for an activity page from an earlier call
        // on this task.
        activityCallBack = null;
        send("83", "PageSize", pageSize, "PageIndex", pageIndex);
    }

    @Override
    protected void onData(JsonElement data) {
        if (activityCallBack != null) {
            activityCallBack.onRequestSuccess(fromJson(data, ActivityPageInfo.class));
        } else if (ManagerHub.getInstance().getVipPrivilegeCallBack() != null) {
            VipPrivilegeListResult list = fromJson(data, VipPrivilegeListResult.class);
            // A missing reply or list becomes an empty list and a present list is copied, so the
            // listener always gets a non-null list of its own.
            ManagerHub.getInstance().getVipPrivilegeCallBack().onMyVipPrivilegeSuccess(list == null
                    || list.getPrivilegeList() == null ? new ArrayList<PrivilegeResult>()
                    : new ArrayList<PrivilegeResult>(list.getPrivilegeList()));
        }
    }

    @Override
    public void onfailure(Object result) {
        super.onfailure(result);
        VipPrivilegeCallBack privilegeCallBack = ManagerHub.getInstance().getVipPrivilegeCallBack();
        if (activityCallBack != null) {
            activityCallBack.onRequestFailure();
        } else if (privilegeCallBack != null) {
            // A non-String failure result is passed on as an empty message.
            privilegeCallBack.onMyVipPrivilegeFailure(result instanceof String ? (String) result : "");
        }
    }
}
