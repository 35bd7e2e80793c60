/*
 * Shows how VIP growth is earned: onCreate builds the view, hides the more button and starts a
 * growth request whose reply DialogManager passes back into bindData, which fills the text and
 * image and shows the more button only when a url came back. The more button opens that url in
 * DialogManager's web dialog under the growth title.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.VipUserGrowthResult;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 成长详情: how the VIP growth value is earned (picture, text, and a page with more).
 */
public final class GrowthDetailsDialog extends BaseDialog implements View.OnClickListener {

    private TextView backButton;
    private ImageView growthImage;
    private TextView contentText;
    private TextView moreButton;
    private String url;

    public GrowthDetailsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("kp_vip_growth");
        setContentView(contentView);
        backButton = (TextView) res.getWidgetView(contentView, "kp_vip_growth_back_tv");
        growthImage = (ImageView) res.getWidgetView(contentView, "kp_vip_growth_iv");
        contentText = (TextView) res.getWidgetView(contentView, "kp_vip_growth_content_tv");
        moreButton = (TextView) res.getWidgetView(contentView, "kp_vip_growth_more_tv");
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // The reply reaches this dialog through DialogManager, which drops it once the dialog is closed.
        new BaseTask(mContext) {
            {
                // The request starts in the anonymous task's initializer, so it is sent as soon as
                // the task object is built during onCreate; a null reply is dropped.
                send(NetAddressUriSetting.GET_USERGROWTH_KEY);
            }

            @Override
            protected void onData(JsonElement data) {
                if (data != null) {
                    DialogManager.getInstance().onRefershGrowthDetailsDialog(fromJson(data, VipUserGrowthResult.class));
                }
            }
        };
    }

    public void bindData(VipUserGrowthResult result) {
        // Needs the views found in onCreate, so it must not run before the dialog is created.
        contentText.setText(result.getContent());
        ImageLoader.getInstance().displayImage(result.getImgPath(), growthImage);
        url = result.getUrl();
        // Example: an empty or null url keeps the more button hidden, so onClick never opens a web
        // page without one.
        moreButton.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id here rather than by reference.
        if (v.getId() == backButton.getId()) {
            dismiss();
        } else if (v.getId() == moreButton.getId()) {
            DialogManager.getInstance().showAdvertWebDialog(mContext, url,
                    ReflectResource.getInstance(mContext).getString("kp_vip_growth_title"));
        }
    }

    @Override
    public View getContentView() {
        // Gives BaseDialog no content view, unlike PayRecordDialog, which returns its list.
        return null;
    }
}
