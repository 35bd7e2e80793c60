/*
 * Click handler for the pay-way row layouts: it maps the clicked row to its radio button and
 * checks only that button among the dialog's radioButtons.
 */
package com.beltato.supersdk.pay;

import android.view.View;
import android.widget.RadioButton;

import com.beltato.supersdk.utils.CLog;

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
        RadioButton radio = null;
        if (v == payDialog.alipayLayout)
        {
            radio = payDialog.alipayRadio;
        }
        else if (v == payDialog.bankLayout)
        {
            radio = payDialog.bankRadio;
        }
        // A click on any view other than the two known rows leaves every button as it was.
        if (null != radio)
        {
            for (RadioButton rb : payDialog.radioButtons)
            {
                rb.setChecked(rb == radio);
            }
        }
	}
}
