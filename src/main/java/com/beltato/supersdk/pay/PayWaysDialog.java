/*
 * Full-screen payment-method picker shown before the web payment page. onCreateView fills the
 * price labels from PayParams, shows only the methods listed in payWays, and checks the first
 * recognised one, storing its code in selectedPayWay. The pay button passes that code, the
 * PayParams, deepattach and the callback to a new PayWebDialog, closing this picker first. Back,
 * whether the button or the key, opens a single ExitDialog whose exit is routed to this dialog
 * through PayExitListener.
 */
package com.beltato.supersdk.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltato.supersdk.base.BaseDialog;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.Utils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class PayWaysDialog extends BaseDialog implements DialogInterface.OnKeyListener, View.OnClickListener {

    private View rootView, backButton, payButton;
    private TextView countText, realCountText, payNameText;
    private String[] payWays;
    private String deepAttach = "";

    public PayWaysDialog(Context context, String[] payWays, PayParams payParams, String deepattach, KPPayCallBack payCallBack) {
        super(context);
        this.payWays = payWays;
        this.payParams = payParams;
        this.payCallBack = payCallBack;
        // A null deepattach becomes "", so the web request never gets a null value for it.
        this.deepAttach = deepattach == null ? "" : deepattach;
    }

    RadioButton alipayRadio, bankRadio;
    View alipayLayout;
    View bankLayout;

    private View.OnClickListener wayClickListener = new RadioLayoutClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new RadioCheckedListener(this);
    private List<View> payLayouts = new ArrayList<>();
    List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * selectedPayWay stays "" when payWays holds no code this dialog recognises, and that empty
     * code is what the pay button passes on.
     */
    String selectedPayWay = "";//选择的支付类型

    ExitDialog exitDialog;
    private PayParams payParams = null;
    KPPayCallBack payCallBack = null;

    private void quit() {
        CLog.d("superexit", "支付界面quit" + (exitDialog != null && exitDialog.isCustomShowing()));
        // A new ExitDialog is created only when none is showing, so repeated Back presses do not
        // stack confirmations.
        if (exitDialog == null || !exitDialog.isCustomShowing()) {
            exitDialog = new ExitDialog(mContext);
            exitDialog.exitListener = new PayExitListener(this);
            exitDialog.customShow();
        }
    }

    @Override
    public final void initListener() {
        super.initListener();
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.equals(backButton)) {
            quit();
        } else if (v.equals(payButton)) {//点击支付
            CLog.d("superpay", "开始支付:" + selectedPayWay);
            PayWebDialog webDialog = new PayWebDialog(mContext, selectedPayWay, payParams, deepAttach, payCallBack);
            // This picker is dismissed before the web dialog is shown, so only one payment screen
            // is open at a time.
            this.dismiss();
            webDialog.customShow();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ReflectResource.getInstance(mContext).getLayoutView("supersdk_pay_ways");

        payNameText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_pay_name");
        backButton = ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_btn_back");
        realCountText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_tv_real_count");
        countText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_tv_count");
        payButton = ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_btn_pay");

        // The list is cleared because onCreateView can run again for the same dialog; otherwise
        // both layouts would be added twice.
        payLayouts.clear();

        alipayLayout = ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_ll_alipay");
        payLayouts.add(alipayLayout);

        bankLayout = ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_ll_bank");
        payLayouts.add(bankLayout);

        if (payParams.isCustomPrice()) {
            // Appending "" makes a null customText display as the text "null".
            payNameText.setText(payParams.getCustomText() + "");
        } else {
            // Both BigDecimals are built from the doubles' short decimal text. For example,
            // proportion 10 and amount 6.0 become "10.0" × "6.0" = 60.00, which is 60.0 before
            // Utils.double2int.
            double currencyAmount = new BigDecimal(payParams.getProportion() + "").multiply(new BigDecimal(payParams
                    .getAmount() + "")).doubleValue();
            String realText = Utils.double2int(currencyAmount) + payParams.getCurrencyname();
            payNameText.setText(realText);
        }
        // Both amount labels show the same value with two decimals (6.0 shows as "6.00"),
        // formatted in the default locale.
        realCountText.setText(String.format("%.2f", payParams.getAmount()));
        countText.setText(String.format("%.2f", payParams.getAmount()));

        // Every layout is hidden first; only those matching a code in payWays are shown again
        // below.
        for (View view : payLayouts) {
            view.setOnClickListener(wayClickListener);
            view.setVisibility(View.GONE);
        }

        alipayRadio = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_rb_alipay");
        radioButtons.add(alipayRadio);
        bankRadio = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_rb_bank");
        radioButtons.add(bankRadio);

        RadioButton radioButton = null;
        // The first recognised code decides the checked radio and selectedPayWay, while every
        // recognised code shows its layout. For example, payWays {"6", "1"} checks the bank radio,
        // sets "6" and shows both rows. Unknown codes are skipped.
        for (final String payWay : payWays) {
            switch (payWay) {
                case "1":
                    if (radioButton == null) {
                        radioButton = alipayRadio;
                        selectedPayWay = payWay;
                    }
                    alipayLayout.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    if (radioButton == null) {
                        radioButton = bankRadio;
                        selectedPayWay = payWay;
                    }
                    bankLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // Exactly the chosen radio is checked, or none when no code matched. The change listener
        // is attached only after setChecked, so this initial state does not trigger it.
        for (RadioButton button : radioButtons) {
            if (button == radioButton) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            button.setOnCheckedChangeListener(checkedChangeListener);
        }

        return rootView;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back, on key release, asks for exit confirmation instead of closing the picker directly.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    quit();
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        //大小全屏
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog's window exists by onStart, so the full-screen size is applied here.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void removeListener() {
        getDialog().setOnKeyListener(null);
        super.removeListener();
    }
}
