/*
 * Shows a QQ number passed in by the caller inside the VIP tips layout, and its action button puts
 * that number on the clipboard and confirms with a toast; the three string names given to the
 * parent pick the title, tip and button text.
 */
package com.zalrezo.pay.accountcenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * VIP 找游戏代练: shows the leveller's QQ (VipPrivilegeSetDialog hands in GameLeveling's QQ) and
 * copies it.
 */
public final class FindGameLevelerDialog extends VipTipsDialog {

    private final String qq;

    public FindGameLevelerDialog(Context context, String qq) {
        super(context, "kp_vip_leveler_title", "kp_vip_leveler_tips", "kp_vip_leveler_copy");
        this.qq = qq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        valueView.setText(qq);
    }

    @Override
    void onAction() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the label QQ and the plain number as its text, replacing whatever was
        // on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("QQ", qq));
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("kp_vip_leveler_copied"), mContext);
    }
}
