package com.beltato.supersdk.pay;

import android.view.View;
import android.widget.RadioButton;

import com.beltato.supersdk.utils.CLog;

/**
 * Click handler for a pay-way row; maps the tapped row to its radio button and checks only that
 * button.
 */
final class RadioLayoutClickListener implements View.OnClickListener
{
    private PayWaysDialog payDialog;
    RadioLayoutClickListener(PayWaysDialog dialog)
    {
    	payDialog = dialog;
    }
	@Override
	public final void onClick(View v)
	{
        CLog.d("superPay","LL点击:"+v.getId());
        RadioButton temp = null;
        if (v == payDialog.alipayLayout)
        {
            temp = payDialog.alipayRadio;
        }
        else if (v == payDialog.bankLayout)
        {
            temp = payDialog.bankRadio;
        }
        // Views other than the alipay and bank rows leave every button unchanged.
        if (null != temp)
        {
            for (RadioButton tmpRB : payDialog.radioButtons)
            {
                tmpRB.setChecked(tmpRB == temp);
            }
        }
	}
}
