/*
 * Keeps the pay-ways dialog's radio buttons mutually exclusive once one becomes checked, and
 * records the matching pay way code on the dialog.
 */
package com.beltato.supersdk.pay;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.beltato.supersdk.utils.CLog;

final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private PayWaysDialog payDialog;
    RadioCheckedListener(PayWaysDialog dialog)
    {
    	payDialog = dialog;
    }
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        CLog.d("superPay","RB点击:"+buttonView.getId()+";"+isChecked);
        // An uncheck event does nothing here, so buttons switched off by the loop below cause no
        // further work in this method.
        if (isChecked)
        {
            for (RadioButton rb : payDialog.radioButtons)
            {
                rb.setChecked(rb == buttonView);
                // This runs once per button but always writes the same value; a button other than
                // these two, or an empty list, leaves selectedPayWay unchanged.
                if (buttonView == payDialog.alipayRadio) {
                    payDialog.selectedPayWay = "1";
                } else if (buttonView == payDialog.bankRadio) {
                    payDialog.selectedPayWay = "6";
                }
            }
        }
    }
}
