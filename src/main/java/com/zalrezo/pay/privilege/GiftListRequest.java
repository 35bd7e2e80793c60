/*
 * Registers itself with GiftPackageManager, then sends key 91 with type, game type, keyword, page
 * size and page index. On reply it stamps each gift with the caller's dataType and passes the list
 * to the callback; on failure it runs super, then onRequestFailure.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.manager.GiftPackageManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.kpresponse.GiftPageInfo;

import java.util.ArrayList;

/**
 * Fetches a page of gifts (key 91; type "-2" all, "-1" VIP, "0" common, with an optional
 * keyword); each gift is stamped with the caller's list type and the page goes to its listener.
 */
public final class GiftListRequest extends BaseTask {
    private KPGetGiftsListCallBack callBack;
    private int dataType;

    public GiftListRequest(Context context) {
        super(context);
    }

    /**
     * Page size and page index are passed through as strings with no range check.
     */
    public void getGiftsList(String type, String gameType, String keyword, String pageSize, String page, int dataType,
                             KPGetGiftsListCallBack callBack) {
        this.callBack = callBack;
        // Kept in fields so that onData, which runs on the reply, can reach them.
        this.dataType = dataType;
        GiftPackageManager.getInstance().add(this);
        send("91", "Type", type, "GameType", gameType, "KeyWord", keyword, "PageSize", pageSize, "PageIndex", page);
    }

    @Override
    protected void onData(JsonElement data) {
        GiftPageInfo page = fromJson(data, GiftPageInfo.class);
        // A null page or null rows yields an empty list, so the callback always gets a list. For
        // example, with three rows and dataType 2, each gift's getDataType() returns 2.
        ArrayList<GiftInfo> gifts = page == null || page.getRows() == null ? new ArrayList<GiftInfo>() : page.getRows();
        for (GiftInfo gift : gifts) {
            gift.setDataType(dataType);
        }
        callBack.onRequestSuccess(gifts);
    }

    @Override
    public void onfailure(Object result) {
        // super runs before the callback is told of the failure.
        super.onfailure(result);
        callBack.onRequestFailure();
    }
}
