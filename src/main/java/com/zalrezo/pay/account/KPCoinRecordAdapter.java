/*
 * Binds a list of KPCoinBean top-up records to list rows. Each row shows the recharge time, the
 * amount as a two-decimal number, and the payment method as an icon plus a label. Row layouts and
 * widgets are looked up by resource name through ReflectResource and are reused through a view
 * holder stored as the row's tag. updateData swaps in a new list, using an empty one when given
 * null, and asks the list to redraw.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.KPCoinPayType;
import com.zalrezo.pay.model.response.KPCoinBean;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class KPCoinRecordAdapter extends BaseRecordAdapter<KPCoinBean>
{
    /**
     * Caches the three TextViews found by name, so a reused row skips the name lookups in getView.
     */
    public final class KPCoinViewHolder
    {
        TextView timeText;
        TextView amountText;
        TextView payMethodText;
    }

    public KPCoinRecordAdapter(Context context, List<KPCoinBean> datas)
    {
        super(context, datas);
        // dataList is also assigned here, so getView reads exactly the list passed in.
        this.dataList = datas;
    }

    @Override
    public final void updateData(final List<KPCoinBean> datas) {
        // Null becomes an empty list, so dataList.get in getView never runs on null after an
        // update.
        this.dataList = datas != null ? datas : new ArrayList<KPCoinBean>();
        this.notifyDataSetChanged();
    }

    @Override
    public final View getView(final int position, View itemView, ViewGroup parent)
    {
        KPCoinViewHolder holder = null;

        // A null itemView means there is no row to recycle: one is inflated and its holder is
        // attached with setTag. Otherwise the holder is read back from the tag.
        if (itemView == null)
        {
            itemView = ReflectResource.getInstance(this.mContext).getLayoutView("pay_recard_item_layout");
            holder = new KPCoinViewHolder();

            holder.timeText = (TextView) ReflectResource.getInstance(this.mContext).getWidgetView(itemView, "beltato_time_tv");
            holder.amountText = (TextView) ReflectResource.getInstance(this.mContext).getWidgetView(itemView, "beltato_amount_tv");
            holder.payMethodText = (TextView) ReflectResource.getInstance(this.mContext).getWidgetView(itemView, "beltato_pay_method_tv");

            itemView.setTag(holder);
        }
        else
        {
            holder = (KPCoinViewHolder) itemView.getTag();
        }
        KPCoinBean bean = dataList.get(position);
        holder.timeText.setText(bean.getRechargeTime());
        // Amount is stored in cents; shown in yuan, truncated to two decimals
        BigDecimal amount = (new BigDecimal(bean.getAmount())).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN);
        // amount + "" uses BigDecimal's toString at scale 2, so an amount of 12345 shows as 123.45
        // and 7 shows as 0.07.
        holder.amountText.setText(amount + "");

        // The charge type and the KPCoinPayType string constants are both turned into ints before
        // comparing, and the two Alipay codes share one branch.
        if ((Integer.valueOf(bean.getChargeType()) == Integer.parseInt(KPCoinPayType.TYPE_ALIPAY)) || (Integer.valueOf(bean.getChargeType()) == Integer.parseInt(KPCoinPayType.TYPE_ALIPAY_CODE)))
        {
            final Drawable drawable = ReflectResource.getInstance(this.mContext).getDrawable("pay_ico_alipay");
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("支付宝");
        }
        else if (Integer.valueOf(bean.getChargeType()) == Integer.parseInt(KPCoinPayType.TYPE_BANK_CARD))
        {
            final Drawable drawable = ReflectResource.getInstance(this.mContext).getDrawable("pay_ico_cardpay");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("银行卡");
        }
        else if ((Integer.valueOf(bean.getChargeType()) == Integer.parseInt(KPCoinPayType.TYPE_WEIXIN)) || (Integer.valueOf(bean.getChargeType()) == Integer.parseInt(KPCoinPayType.TYPE_WEIXIN_CODE)))
        {
            final Drawable drawable = ReflectResource.getInstance(this.mContext).getDrawable("pay_ico_wx");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("微信支付");
        }
        else if (Integer.valueOf(bean.getChargeType()).intValue() == Integer.parseInt(KPCoinPayType.TYPE_ALIPAY2)) {
            final Drawable drawable = ReflectResource.getInstance(mContext).getDrawable("pay_ico_alipay");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.payMethodText.setCompoundDrawables(drawable, null, null, null);
            holder.payMethodText.setText("支付宝");
        } else {
            // Unknown types clear both icon and text, so a recycled row does not keep the previous
            // record's payment method.
            holder.payMethodText.setCompoundDrawables(null, null, null, null);
            holder.payMethodText.setText("");
        }
        return itemView;
    }
}
