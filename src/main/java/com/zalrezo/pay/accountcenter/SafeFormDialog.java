package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.RegexUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.JsonElement;

/**
 * The form the account-safety steps share (layout kp_centre_safe_form): a title, a tip, up to two
 * inputs, a send-code button and a confirm button. Each step shows the parts it uses; the return
 * button closes the step.
 */
abstract class SafeFormDialog extends BaseNothingDialog implements View.OnClickListener {
    /**
     * Text class with the password variation, so typed characters are masked.
     */
    static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private TextView returnButton;
    TextView titleText;
    TextView tipText;
    EditText firstInput;
    EditText secondInput;
    TextView codeButton;
    Button okButton;

    SafeFormDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_centre_safe_form");
        setContentView(contentView);
        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_return");
        titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_title");
        tipText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_tip");
        firstInput = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_first_et");
        secondInput = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_second_et");
        codeButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_code_bt");
        okButton = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_ok_bt");
        returnButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Runs last, because steps write to the views found above.
        initForm();
    }

    @Override
    public void onClick(View v) {
        if (v == returnButton) {
            dismiss();
        } else if (v == codeButton) {
            onSendCode();
        } else if (v == okButton) {
            onConfirm();
        }
    }

    /** Sets the title and shows the parts of the form this step uses. */
    abstract void initForm();

    abstract void onConfirm();

    /**
     * Does nothing by default. A step that shows codeButton overrides it.
     */
    void onSendCode() {
    }

    /** Shows an input with the hint of the given string name. */
    final void showInput(EditText input, String hintName) {
        input.setHint(string(hintName));
        input.setVisibility(View.VISIBLE);
    }

    /** Shows the new password and its confirmation, both hidden as typed. */
    final void showPasswordInputs() {
        showInput(firstInput, "kp_centre_new_pwd_hint");
        showInput(secondInput, "kp_centre_confirm_pwd_hint");
        // The input type is set after showInput, so both password fields mask their text.
        firstInput.setInputType(PASSWORD);
        secondInput.setInputType(PASSWORD);
    }

    /** On success the flow ends on the finish screen. */
    final UCRequest.Listener finishListener() {
        // A new listener on each call. A failure falls to the default onFailed, which does
        // nothing.
        return new UCRequest.Listener() {
            @Override
            public void onSucceed(JsonElement data) {
                DialogManager.getInstance().showCheckEmaillFinishDialog(mContext);
                dismiss();
            }
        };
    }

    final String string(String name) {
        return ReflectResource.getInstance(mContext).getString(name);
    }

    final void toast(String name) {
        ToastUtil.showToast(string(name), mContext);
    }

    static String text(EditText input) {
        // Trimmed, so input of spaces alone counts as empty, and the result is never null.
        return input.getText().toString().trim();
    }

    /** A typed code may go to the server only when it is not empty. */
    final boolean checkCode(String code) {
        // A code of spaces only is empty here, since text() trims it.
        if (TextUtils.isEmpty(code)) {
            toast("kp_centre_code_empty");
            return false;
        }
        return true;
    }

    /** A new password follows the password rule and equals its confirmation. */
    final boolean checkNewPassword(String password, String confirm) {
        // A rule failure returns false without a toast from this method. Only the mismatch has its
        // own toast.
        if (!RegexUtil.matchesPwd(mContext, password)) {
            return false;
        }
        // The comparison is exact and case-sensitive. Both values come trimmed from text().
        if (!password.equals(confirm)) {
            toast("kp_centre_pwd_differ");
            return false;
        }
        return true;
    }
}
