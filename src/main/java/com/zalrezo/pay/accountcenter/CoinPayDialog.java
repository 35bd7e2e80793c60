/*
 * Recharge dialog where the user picks 20, 50 or 100 with radio buttons or types an amount, and
 * the confirm button sends a valid amount to the pay center. The radio group listener writes
 * selectedAmount and the shown "￥" text, and the text watcher clears the group and copies typed
 * input into that text. onClick then reads the shown text back, not the input field, as the amount
 * to check. onCreate must run first, because it looks up every widget and wires the listeners that
 * the other methods and helper classes read.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrezo.pay.activity.PayCenterActivity;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ManagerHub;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class CoinPayDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private TextView returnButton;
    /**
     * 获取到的contentView
     */
    private View contentView;
    /**
     * Clearing this group from the text watcher fires the checked-change listener with no checked
     * id.
     */
    private RadioGroup payOptionGroup;
    /**
     * 输入的充值金额
     */
    private CustomText amountInput;
    /**
     * 显示的充值金额
     */
    TextView amountText;
    /**
     * 20块的充值选项
     */
    RadioButton option20Button;
    /**
     * 50块的充值选项
     */
    RadioButton option50Button;
    /**
     * 100块的充值选项
     */
    RadioButton option100Button;
    /**
     * 继续下一步的支付按钮
     */
    private Button payWaysButton;
    /**
     * 选中的充值金额
     */
    String selectedAmount = "0";

    @Override
    public final View getContentView() {
        return null;
    }

    public CoinPayDialog(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View v) {
        int clickId = v.getId();
        if (clickId == returnButton.getId()) {
            DialogManager.getInstance().closeBeltatoCoinPayDialog();
        } else if (payWaysButton.getId() == clickId) {
            // 查看充值输入的金额字符串，如果金额过大，提示过大
            // 如果金额无效，提示无效
            try {
                // The amount comes from the displayed text, so it is whichever source last wrote
                // it, a radio option or the typed input; e.g. "￥50" gives "50".
                String moneyStr = amountText.getText().toString().replace("￥", "");
                // Five characters at most keeps parseInt inside int range; "10001" passes this
                // check but is rejected below, while a six-digit entry goes to the else branch.
                if (moneyStr.length() <= 5) {
                    // An empty or non-numeric string throws NumberFormatException, which the catch
                    // block handles by resetting the amount.
                    int money = Integer.parseInt(moneyStr);
                    if (money > 10000) {
                        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("input_err_msg"), mContext);
                        selectedAmount = "0";
                        // Clearing the input fires the watcher, which clears the radio group and,
                        // with the input now empty, shows "￥0" from the reset value.
                        amountInput.setText("");
                    } else if (money == 0) {
                        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("inpit_null_err_tips"), this.mContext);
                    } else {
                        // 输入的金额数正常情况下，进行跳转到充值中心
                        DialogManager.getInstance().closeBeltatoCoinPayDialog();
                        // The recharge and account center dialogs are closed, then all other
                        // dialogs, before the pay center is opened.
                        DialogManager.getInstance().closeAccountCenterDialog();
                        DialogManager.getInstance().closeAllDialog();
                        Intent intent = new Intent(mContext, PayCenterActivity.class);
                        // mContext is only typed as a Context, and starting an activity from a
                        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Sent as an int extra, e.g. 50 for the 50 option.
                        intent.putExtra("kp_coin_data", money);
                        mContext.startActivity(intent);
                    }
                } else {// 如果输入的字符串长度大于5,则提示过长
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("input_err_msg"), this.mContext);
                    selectedAmount = "0";
                    amountInput.setText("");
                }
            } catch (Exception e) {
                LogUtil.e("充值输入异常：" + e.getMessage());
                ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("input_null_ex_msg"), this.mContext);
                selectedAmount = "0";
                amountInput.setText("");
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_beltato_coin");
        setContentView(contentView);
        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_return");
        payOptionGroup = (RadioGroup) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_coin_select_rg");
        amountInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_input_pay_number_et");
        option20Button = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(contentView, "pay_20_rb");
        option50Button = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(contentView, "pay_50_rb");
        option100Button = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(contentView, "pay_100_rb");
        amountText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_num_tv");
        payWaysButton = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "pay_ways_bt");
        // A view that is focusable in touch mode can take focus on its first tap instead of
        // clicking, so each option also gets a touch listener that checks it directly.
        option20Button.setFocusable(true);
        option20Button.setFocusableInTouchMode(true);
        option50Button.setFocusable(true);
        option50Button.setFocusableInTouchMode(true);
        option100Button.setFocusable(true);
        option100Button.setFocusableInTouchMode(true);
        returnButton.setOnClickListener(this);
        payWaysButton.setOnClickListener(this);
        amountInput.addTextChangedListener(new CoinPayTextWatcher());
        payOptionGroup.setOnCheckedChangeListener(new CoinPayCheckedListener(this));
        option20Button.setOnTouchListener(new CoinPay20TouchListener(this));
        option50Button.setOnTouchListener(new CoinPay50TouchListener(this));
        option100Button.setOnTouchListener(new CoinPay100TouchListener(this));
        ManagerHub.getInstance().setPayCallBack(null);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Besides the default dismissal, asks the dialog manager to close this dialog, as the
        // return button does.
        DialogManager.getInstance().closeBeltatoCoinPayDialog();
    }

    /**
     * Keeps the radio options and the typed amount exclusive: any edit unchecks the options and
     * shows the typed text as the amount.
     */
    final class CoinPayTextWatcher implements TextWatcher {

        /**
         * 充值Dialog
         */
        private CoinPayDialog dialog;

        public CoinPayTextWatcher() {
            super();
            dialog = CoinPayDialog.this;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before,
                                        int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Clearing first fires the checked-change listener, which writes "￥" plus
            // selectedAmount; the branch below then overwrites that text when there is input.
            dialog.payOptionGroup.clearCheck();
            if (dialog.amountInput.getText().length() > 0) {
                dialog.payOptionGroup.setEnabled(false);
                // E.g. typing "30" shows "￥30", which onClick later parses as 30.
                dialog.amountText.setText("￥" + dialog.amountInput.getText());
            } else {
                // With empty input the shown amount falls back to selectedAmount, which still
                // holds the last option picked or the "0" reset.
                dialog.amountText.setText("￥" + dialog.selectedAmount);
            }
        }

    }

}
