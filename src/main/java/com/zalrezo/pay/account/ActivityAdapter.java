/*
 * Fills one list row per ActivityInfo, inflating kp_activity_item by resource name only when no
 * view is recycled, then setting every field so a reused row keeps no stale text. The picture goes
 * through ImageLoader with the shared activity options.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.model.kpresponse.ActivityInfo;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 活动列表: one row an activity, with its picture, title, period and the VIP level it asks for.
 */
public final class ActivityAdapter extends BaseRecordAdapter<ActivityInfo> {

    public ActivityAdapter(ArrayList<ActivityInfo> activities, Context context) {
        super(context, activities);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ReflectResource res = ReflectResource.getInstance(mContext);
        if (itemView == null) {
            itemView = res.getLayoutView("kp_activity_item");
        }
        ActivityInfo info = dataList.get(position);
        ((TextView) res.getWidgetView(itemView, "kp_activity_title_tv")).setText(info.getTitle());
        ((TextView) res.getWidgetView(itemView, "kp_activity_time_tv")).setText(info.getBeginTime() + " - " + info.getEndTime());
        TextView vipText = (TextView) res.getWidgetView(itemView, "kp_activity_vip_tv");
        // The VIP badge shows only for a non-empty grade other than "0"; e.g. grade 3 shows VIP3,
        // while an empty or "0" grade sets empty text so a recycled row loses its old badge.
        boolean forVip = !TextUtils.isEmpty(info.getVIPGrade()) && !"0".equals(info.getVIPGrade());
        vipText.setText(forVip ? "VIP" + info.getVIPGrade() : "");
        ImageLoader.getInstance().displayImage(info.getSDKImageStr(),
                (ImageView) res.getWidgetView(itemView, "kp_activity_img"), ImageLoaderOptions.getActOptions(mContext));
        return itemView;
    }
}
