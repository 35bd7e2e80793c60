/*
 * Shows a floating tip that previews the user's vouchers as ticket cards. onCreate inflates the
 * frame and binds the close and "my vouchers" controls. showVouchers then fills the container with
 * one TicketItemHolder per voucher, up to a limit set by screen orientation. Tapping a card or the
 * link records a stats action, opens the my-vouchers dialog and closes this tip; the close button
 * only closes it.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.UserStatsParams;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 代金券弹出框
 */
public final class VouchersTipsDialog extends BaseNothingDialog implements View.OnClickListener {
    /** 代金券列表 */
    private List<VouchersResult> vouchers = new ArrayList<VouchersResult>();
    /** 内容View */
    private View contentView;
    /** 查看我的代金券 */
    private TextView goToMyTicketView;
    /** 关闭 */
    private View closeButton;
    /** 代金券容器 */
    private LinearLayout ticketContainer;

    public VouchersTipsDialog(Context context) {
        super(context);

    }

    /**
     * Must be called after onCreate, because ticketContainer is created there. Each call replaces
     * the tickets shown before.
     */
    public void showVouchers(List<VouchersResult> vouchers) {
        this.vouchers = vouchers;
        ticketContainer.removeAllViews();
        // Landscape shows at most 2 tickets and any other screen type at most 3. The loop
        // decrements this count after each card and stops when it reaches 0.
        int maxTicketCount = PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND ? 2 : 3;
        for (VouchersResult voucher : this.vouchers) {
            TicketItemHolder holder = new TicketItemHolder();

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct
                            .MYVOUCHER_SHOW_FROM_VOUCHERTIP);
                    DialogManager.getInstance().showMyVouchersDialog(mContext);
                    DialogManager.getInstance().closeVouchersTipsDialog();
                }
            });
            // Type 1 vouchers get the blue background. Other types get yellow when allowcount is
            // positive and orange otherwise.
            if (voucher.getVouchertype() == 1) {
                holder.itemView.setBackground(ReflectResource.getInstance(mContext).getDrawable
                        ("kp_bg_ticket_blue"));
            } else {
                if (voucher.getAllowcount() > 0) {
                    holder.itemView.setBackground(ReflectResource.getInstance(mContext).getDrawable
                            ("kp_bg_ticket_yellow"));
                } else {
                    holder.itemView.setBackground(ReflectResource.getInstance(mContext).getDrawable
                            ("kp_bg_ticket_orange"));
                }
            }
            // Only the exact string "0.00" hides the minimum-spend line. A null or empty value
            // keeps the line visible but blank, and for example "50.00" shows 满50.00元可用.
            if ("0.00".equals(voucher.getSinglepurchase())) {
                holder.amountDesText.setVisibility(View.GONE);
            } else {
                holder.amountDesText.setVisibility(View.VISIBLE);
                holder.amountDesText.setText(voucher.getSinglepurchase() != null && !"".equals(voucher
                        .getSinglepurchase()) ? String.format("满%s元可用", voucher.getSinglepurchase()) : "");
            }
            holder.timeText.setText("有效期至: " + voucher.getTimeout());
            if (voucher.getGamenames() != null) {
                // Names of 20 or more characters are replaced by a generic label. When the names
                // are null, the title keeps the layout's default text.
                if (voucher.getGamenames().length() >= 20) {
                    holder.tvTitle.setText("部分游戏可用");
                } else {
                    holder.tvTitle.setText(voucher.getGamenames() + " 可用");
                }
            }

            // Type 1 prices are fractions shown as 折 after multiplying by 10. For example, "0.85"
            // becomes 8.5 and shows 8.5, and "0.8" becomes 8.0, which formatPrice trims to 8.
            if (voucher.getVouchertype() == 1) {
                holder.unitText.setText("折");
                BigDecimal price = new BigDecimal(voucher.getPrice());
                String amount = formatPrice(String.valueOf(price.multiply(new BigDecimal("10")).doubleValue()));
                holder.amountText.setText(amount);
            } else {
                holder.unitText.setText("元");
                String amount = formatPrice(voucher.getPrice());
                holder.amountText.setText(amount);
            }
            ticketContainer.addView(holder.itemView);
            maxTicketCount--;
            if (maxTicketCount <= 0) {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_float_ticket");
        setContentView(contentView);
        closeButton = ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_close");
        goToMyTicketView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "go_to_my_ticket");
        ticketContainer = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_ll_tickets");
        closeButton.setOnClickListener(this);
        goToMyTicketView.setOnClickListener(this);
    }

    /**
     * 去掉小数点后面的无效0
     */
    private static String formatPrice(String amount) {
        // Trailing zeros are stripped only when a dot appears after the first character, so "100"
        // stays "100". For example, "12.500" becomes "12.5", and "8.0" becomes "8." and then "8".
        if (amount.indexOf(".") > 0) {
            amount = amount.replaceAll("0+?$", "");//去掉后面无用的零
            amount = amount.replaceAll("[.]$", "");
        }
        return amount;
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        // The card clicks and the link both go through DialogManager, which opens the my-vouchers
        // dialog before closing this tip.
        if (vId == closeButton.getId()) {
            DialogManager.getInstance().closeVouchersTipsDialog();
        } else if (vId == goToMyTicketView.getId()) {
            UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.MYVOUCHER_SHOW_FROM_VOUCHERTIP);
            DialogManager.getInstance().showMyVouchersDialog(mContext);
            DialogManager.getInstance().closeVouchersTipsDialog();
        }

    }

    /**
     * An inner class, so it can use the dialog's mContext. Each instance inflates a fresh item
     * layout and binds its text views by resource name.
     */
    final class TicketItemHolder {
        public View itemView;

        public TextView amountText;

        public TextView amountDesText;//代金劵使用范围

        public TextView unitText;
        public TextView tvTitle;//劵标题

        public TextView timeText;

        public TicketItemHolder() {
            itemView = ReflectResource.getInstance(mContext).getLayoutView("kp_float_ticket_item");
            amountText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_tv_amount");
            amountDesText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_tv_amountdes");
            unitText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_tv_unit");
            tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_tv_title");

            timeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_tv_time");
        }
    }
}
