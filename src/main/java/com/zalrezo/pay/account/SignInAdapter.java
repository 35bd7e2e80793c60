/*
 * Lists daily sign-in entries (UserSignInfo) with a day label, points, completion icons and
 * alternating row tints. The row found by findCurrentSignIndex is highlighted as the current day.
 * The adapter extends BaseAdapter directly, keeps its own list and context, and getCount and
 * getItem treat a null list as empty.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.model.response.UserSignInfo;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.List;

public final class SignInAdapter extends BaseAdapter
{
    private List<UserSignInfo> signInList;
    private Context mContext;

    final class SignInViewHolder
    {
        public TextView dateText;
        public ImageView signInIcon;
        public TextView creditText;
        public ImageView bagIcon;
        public LinearLayout itemLayout;
    }

    public SignInAdapter(Context context, List<UserSignInfo> datas)
    {
        mContext = context;
        signInList = datas;
    }

    public final int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position.
        return signInList != null ? signInList.size() : 0;
    }

    public final Object getItem(int position)
    {
        return signInList != null ? signInList.get(position) : null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, View itemView, ViewGroup parent) {
        SignInViewHolder holder = null;

        if (itemView == null)
        {
            itemView = ReflectResource.getInstance(mContext).getLayoutView("sign_in_item_layout");

            holder = new SignInViewHolder();
            holder.dateText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_sign_date_tv");
            holder.signInIcon = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_sign_in_iv");
            holder.creditText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_sign_credit_tv");

            holder.bagIcon = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_sign_iv");
            holder.itemLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_sign_item_ly");

            itemView.setTag(holder);
        }
        else
        {
            holder = (SignInViewHolder) itemView.getTag();
        }

        UserSignInfo info = signInList.get(position);
        // The label uses completeDay + 1; the last row adds "+" after the number. For example,
        // completeDay 6 gives "第7天", or "第7+天" on the last row.
        if (position + 1 == signInList.size())
            holder.dateText.setText("第" + (info.getCompleteDay() + 1) + "+天");
        else
        {
            holder.dateText.setText("第" + (info.getCompleteDay() + 1) + "天");
        }

        holder.creditText.setText("+" + info.getIntegral() + "积分");
        // The whole list is rescanned on every bind, so each row costs time linear in the list
        // size.
        int signIndex = findCurrentSignIndex();
        // getComplete is unboxed, so a null value throws NullPointerException; 1 shows the check
        // icon and the grey bag.
        if (info.getComplete().intValue() == 1)
        {
            holder.signInIcon.setVisibility(View.VISIBLE);
            holder.bagIcon.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_sign_icon_bag_grey"));
        }
        else
        {
            holder.signInIcon.setVisibility(View.GONE);
            holder.bagIcon.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_sign_icon_bag_yellow"));
        }

        // Odd rows are tinted; even rows are reset, so a recycled row keeps no earlier tint.
        if (position % 2 != 0) {
            holder.itemLayout.setBackgroundColor(-1839885);
        } else {
            holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // The current row overrides the tint and bag chosen above. Every other row clears the
        // signInIcon background, so a recycled view does not keep the today mark.
        if (position == signIndex) {
            holder.itemLayout.setBackgroundColor(-5251098);
            holder.bagIcon.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_sign_icon_bag_yellow"));
            holder.signInIcon.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_sign_text_today_icon"));
        } else {
            holder.signInIcon.setBackground(null);
        }
        return itemView;
    }

    // Index of the last completed day that is followed by an uncompleted one, or -1
    private int findCurrentSignIndex()
    {
        // Example flags [1,1,0,0] return 1; [0,1,0] also returns 1; [1,1,1] and any list with
        // fewer than two entries return -1.
        if (signInList.size() > 1) {
            for (int i = 0; i < signInList.size() - 1; ++i) {
                if ((signInList.get(i).getComplete().intValue() == 1) && (signInList.get(i + 1).getComplete().intValue() == 0))
                {
                    return i;
                }

            }

        }

        return -1;
    }
}
