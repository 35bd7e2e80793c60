package com.zalrezo.pay.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.response.VouchersResult;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 代金券列表: one ticket a row. A ticket shows its value (a discount ticket in 折, others in 元),
 * its minimum spend, the games it serves and its expiry; one that can't be used is dimmed.
 */
public final class VoucherAdapter extends BaseRecordAdapter<VouchersResult> {

    public VoucherAdapter(Context context, ArrayList<VouchersResult> vouchers) {
        super(context, vouchers);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        return bindTicket(mContext, itemView, dataList.get(position));
    }

    /** Fills a kp_float_ticket_item view (a new one for null) with the voucher. */
    static View bindTicket(Context context, View ticket, VouchersResult voucher) {
        ReflectResource res = ReflectResource.getInstance(context);
        if (ticket == null) {
            ticket = res.getLayoutView("kp_float_ticket_item");
        }
        // Type 1 is a discount ticket, and its price is scaled by ten into 折: 0.85 shows as 8.5折.
        // Every other type shows the price in 元.
        boolean discount = voucher.getVouchertype() == 1;
        // Parsing the text as BigDecimal keeps decimals exact. stripTrailingZeros and
        // toPlainString turn 8.50 into 8.5 and 10.00 into 10, never into 1E+1.
        BigDecimal value = new BigDecimal(voucher.getPrice());
        if (discount) {
            value = value.multiply(BigDecimal.TEN);
        }
        ((TextView) res.getWidgetView(ticket, "kp_tv_amount")).setText(value.stripTrailingZeros().toPlainString());
        ((TextView) res.getWidgetView(ticket, "kp_tv_unit")).setText(discount ? "折" : "元");
        String singlePurchase = voucher.getSinglepurchase();
        // Null, empty or the exact text "0.00" shows 无门槛. Any other text, for example "100", shows
        // 满100元可用.
        boolean noMinimum = singlePurchase == null || singlePurchase.length() == 0 || "0.00".equals(singlePurchase);
        ((TextView) res.getWidgetView(ticket, "kp_tv_amountdes")).setText(noMinimum ? "无门槛" : "满" + singlePurchase + "元可用");
        ((TextView) res.getWidgetView(ticket, "kp_tv_title")).setText(voucher.getGamenames());
        ((TextView) res.getWidgetView(ticket, "kp_tv_time")).setText("有效期至: " + voucher.getTimeout());
        ticket.setBackground(res.getDrawable(discount ? "kp_bg_ticket_blue" : "kp_bg_ticket_yellow"));
        // A ticket that can't be used is drawn at 40% opacity. Alpha is set every time, so a
        // reused view is reset.
        ticket.setAlpha(voucher.isCanuse() ? 1f : 0.4f);
        return ticket;
    }
}
