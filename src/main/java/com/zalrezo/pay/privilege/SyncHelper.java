/*
 * Sends the key-102 request and reads the coin balance and VIP info from the reply object. It
 * copies the VIP info onto the login result when both exist. It always ends by calling the refresh
 * listener, with nulls on failure.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.model.response.VipInfoResult;
import com.zalrezo.pay.util.UserUtil;

/**
 * Fetches the account page data (PayFlowManager.startLoad), key 102: the coin balance ("Coin")
 * and the VIP info ("VipInfo"), which also becomes the logged-in user's; ManagerHub's refresh
 * listener shows them.
 */
public final class SyncHelper extends BaseTask {

    public SyncHelper(Context context) {
        super(context);
    }

    public void request() {
        send("102");
    }

    @Override
    protected void onData(JsonElement data) {
        // A missing or non-object reply is treated as an empty object, so both values come out
        // null and the listener is still called.
        JsonObject page = data == null || !data.isJsonObject() ? new JsonObject() : data.getAsJsonObject();
        String coin = page.has("Coin") ? page.get("Coin").getAsString() : null;
        VipInfoResult vip = page.has("VipInfo") ? fromJson(page.get("VipInfo"), VipInfoResult.class) : null;
        // Without a login result the VIP info is only shown, not stored.
        if (vip != null && UserUtil.getLoginResult() != null) {
            UserUtil.getLoginResult().setVipinfo(vip);
        }
        refresh(coin, vip);
    }

    @Override
    public void onfailure(Object result) {
        super.onfailure(result);
        refresh(null, null);
    }

    private void refresh(String coin, VipInfoResult vip) {
        if (ManagerHub.getInstance().getRefreshListener() != null) {
            ManagerHub.getInstance().getRefreshListener().onRefresh(coin, vip);
        }
    }
}
