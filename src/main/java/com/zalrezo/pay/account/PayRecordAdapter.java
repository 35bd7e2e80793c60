/*
 * Binds payment records (PayRecardResult) to rows showing the time, an underlined amount and the
 * payment method as an icon plus a label. Rows are reused through a holder stored as the row's
 * tag. Tapping the amount builds a new PopupWindow under the row that lists up to two
 * payment-method parts from the record's getPay list. typePopup keeps only the most recently built
 * popup.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.model.response.PayRecardResult;
import com.zalrezo.pay.model.response.PayTypeResult;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

public final class PayRecordAdapter extends BaseRecordAdapter<PayRecardResult>
{
    /**
     * Caches the row's time, amount and method TextViews so a reused row skips the lookups by
     * name.
     */
    public final class PayRecordViewHolder
    {
        TextView timeText;
        TextView amountText;
        TextView payMethodText;
    }

    /**
     * Reassigned on every amount tap; earlier popups are not referenced after that.
     */
    private PopupWindow typePopup;

    // Shows the breakdown of the payment methods used for one record, anchored below the given view
    @SuppressWarnings("deprecation")
    private void showPayTypePopup(final View parent, final ArrayList<PayTypeResult> array)
    {
        final View contentView = ReflectResource.getInstance(this.mContext).getLayoutView("pay_type_info");
        // The popup is 250dp wide and 35dp tall and is focusable; the same 250dp width is used
        // below to work out the horizontal offset.
        this.typePopup = new PopupWindow(contentView, ScreenUtils.dip2px(this.mContext, 250.0f), ScreenUtils.dip2px(this.mContext, 35.0f), true);
        this.typePopup.setOutsideTouchable(true);
        // A transparent background is set together with outside-touchable and focusable, so a
        // touch outside the popup can close it.
        this.typePopup.setBackgroundDrawable(ReflectResource.getInstance(this.mContext).getDrawable("kp_bg_transparent"));
        this.typePopup.setFocusable(true);

        final LinearLayout content_layout = (LinearLayout) ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "pay_layout_content");
        LinearLayout left_layout = (LinearLayout) ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "pay_layout_left");
        LinearLayout right_layout = (LinearLayout) ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "pay_layout_right");

        TextView type_tv_left = (TextView) ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "pay_type_name_left");
        TextView value_tv_left = (TextView) ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "pay_type_value_left");

        TextView type_tv_right = (TextView) ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "pay_type_name_right");
        TextView value_tv_right = (TextView) ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "pay_type_value_right");

        // location[1] is the row's top edge on screen. If that edge plus 50dp passes the screen
        // height, the "bt" tip background is used, otherwise the "top" one. Example at density 3:
        // 50dp is 150px, and a row top of 1800 on a 1920px screen gives 1950 > 1920, so
        // kp_icon_tips_bt is chosen.
        final int[] location = new int[2];
        parent.getLocationOnScreen(location);
        if (location[1] + ScreenUtils.dip2px(this.mContext, 50.0f) > ScreenUtils.getScreenHeight(this.mContext))
        {
            content_layout.setBackgroundDrawable(ReflectResource.getInstance(this.mContext).getDrawable("kp_icon_tips_bt"));
        }
        else
        {
            content_layout.setBackgroundDrawable(ReflectResource.getInstance(this.mContext).getDrawable("kp_icon_tips_top"));
        }

        // The first entry is read unconditionally, so the list needs at least one item: an empty
        // list throws IndexOutOfBoundsException. A full-width colon follows the name.
        type_tv_left.setText(array.get(0).getPayname() + "：");
        value_tv_left.setText(array.get(0).getPayprice());

        // One entry shows only the left pair; two or more show both pairs, and entries after the
        // second are not displayed.
        if (array.size() < 2)
        {
            left_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.GONE);
        }
        else
        {
            left_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.VISIBLE);

            type_tv_right.setText(array.get(1).getPayname() + "：");
            value_tv_right.setText(array.get(1).getPayprice());
        }

        // xPos is half the screen width minus half the popup width; at 1080px wide and density 3
        // that is 540 - 375 = 165. showAsDropDown adds it to the anchor's left edge, and the y
        // offset of -10 lifts the popup 10px over the row.
        final int xPos = ScreenUtils.getScreenWidth(this.mContext) / 2 - ScreenUtils.dip2px(this.mContext, 250.0f) / 2;
        this.typePopup.showAsDropDown(parent, xPos, -10);
    }

    public PayRecordAdapter(Context context, List<PayRecardResult> datas)
    {
        // Only the context goes to super; dataList is assigned directly to the list passed in.
        super(context);
        this.dataList = datas;
    }

    @Override
    public final View getView(final int position, View itemView, ViewGroup parent) {
        PayRecordViewHolder holder = null;
        if (itemView == null)
        {
            itemView = ReflectResource.getInstance(mContext).getLayoutView("pay_recard_item_layout");
            holder = new PayRecordViewHolder();

            holder.timeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_time_tv");
            holder.amountText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_amount_tv");
            holder.payMethodText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_pay_method_tv");

            itemView.setTag(holder);
        }
        else
        {
            holder = (PayRecordViewHolder) itemView.getTag();
        }

        final PayRecardResult record = dataList.get(position);
        holder.timeText.setText(record.getRtime());
        // Underline is added to the paint's other flags.
        holder.amountText.getPaint().setFlags(holder.amountText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The amount is shown exactly as the record holds it, with no unit conversion.
        holder.amountText.setText(record.getAmount() + "");

        // rtype is compared to the PayType string constants parsed as ints. There is no final
        // else, so an rtype that matches none keeps whatever icon and text the reused view already
        // had.
        if ((record.getRtype() == Integer.parseInt(PayType.TYPE_ALIPAY)) || (record.getRtype() == Integer.parseInt(PayType.TYPE_ALIPAY_CODE))) {
            final Drawable drawable = ReflectResource.getInstance(mContext).getDrawable("pay_ico_alipay");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("支付宝");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_BANK_CARD)) {
            final Drawable drawable = ReflectResource.getInstance(mContext).getDrawable("pay_ico_cardpay");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("银行卡");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_VOUCHERS)) {
            final Drawable drawable = ReflectResource.getInstance(mContext).getDrawable("pay_ico_djq");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("代金券");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_KP_COIN)) {
            final Drawable drawable = ReflectResource.getInstance(mContext).getDrawable("pay_ico_kpb");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("靠谱币");
        } else if ((record.getRtype() == Integer.parseInt(PayType.TYPE_WEIXIN)) || (record.getRtype() == Integer.parseInt(PayType.TYPE_WEIXIN_CODE))) {
            final Drawable drawable = ReflectResource.getInstance(mContext).getDrawable("pay_ico_wx");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("微信支付");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_GROUP)) {
            final Drawable drawable = ReflectResource.getInstance(this.mContext).getDrawable("pay_ico_zh");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("组合支付");
        }

        // Final copy for the listener; the popup is anchored under the whole row, not under the
        // amount text.
        final View rowView = itemView;
        holder.amountText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The cast requires getPay to return an ArrayList at run time; any other List type
                // throws ClassCastException.
                showPayTypePopup(rowView, (ArrayList<PayTypeResult>) record.getPay());
            }
        });
        return itemView;
    }
}
