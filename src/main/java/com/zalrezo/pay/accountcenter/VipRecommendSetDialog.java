/*
 * Switches VIP game recommendations on or off. isOpen starts from the result's game-recommend
 * state, and the action button names the opposite action. Each tap sends the flipped value through
 * the privilege's bind task, then flips the local state and relabels the button. The dialog stays
 * open, so it can be toggled again.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;

import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP 专属推荐 设置: game recommendations sent to the bound phone, switched on and off through the
 * privilege's bind task.
 */
public final class VipRecommendSetDialog extends VipTipsDialog {

    private final PrivilegeSetResult privilegeSetResult;

    /** 1 开启 0 关闭 */
    private int isOpen;

    public VipRecommendSetDialog(Context context, PrivilegeSetResult result) {
        super(context, "kp_vip_recommend_title", "kp_vip_recommend_tips", "kp_vip_recommend_open");
        this.privilegeSetResult = result;
        // Read once at construction; afterwards it changes only through onAction.
        this.isOpen = result.getGameRecommend().getIsOpen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        valueView.setText(privilegeSetResult.getPrivilegeInfo().getMobile());
        showState();
    }

    private void showState() {
        // The label is the action to take: 1 shows the close text, and any other value shows the
        // open text.
        actionButton.setText(ReflectResource.getInstance(mContext)
                .getString(isOpen == 1 ? "kp_vip_recommend_close" : "kp_vip_recommend_open"));
    }

    @Override
    void onAction() {
        try {
            JSONObject params = new JSONObject();
            // Sends the opposite of the current state; for example, isOpen 1 sends 0 and isOpen 0
            // sends 1.
            params.put("IsOpen", 1 - isOpen);
            PayFlowManager.getInstance().startBindTask(mContext,
                    privilegeSetResult.getPrivilegeInfo().getID() + "", params.toString());
            // The local state flips as soon as the task starts, without waiting for the server's
            // reply.
            isOpen = 1 - isOpen;
            showState();
        } catch (JSONException e) {
        }
    }
}
