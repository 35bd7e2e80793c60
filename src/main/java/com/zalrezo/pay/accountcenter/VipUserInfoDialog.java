/*
 * Shows and edits the VIP user's profile: real name, ID card number, sex, birthday and address.
 * onCreate binds the views, installs a watcher that derives birthday and sex from a valid ID
 * number, and registers a ManagerHub callback. It then starts a sync through PayFlowManager; the
 * callback fills the form and stores the result in UserUtil. Save builds a UCUserInfoResult from
 * the form, validates the ID number and submits it. The sex field holds "1" for male and "0" for
 * female, and both the ID watcher and the sex picker write it.
 */
package com.zalrezo.pay.accountcenter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ImageLoadManager;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.IDCardCheckUtils;
import com.zalrezo.pay.util.IdcardUtils;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.StringUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CircleImageView;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.text.ParseException;

/**
 * VIP用户信息
 */
public final class VipUserInfoDialog extends BaseDialog implements View.OnClickListener {

	/** 内容View */
	private View contentView;

	/** 标题 */
	private TextView titleText;

	/** 标题栏返回 */
	private View returnView;

	/** 保存 */
	private TextView saveButton;

	/** 返回 */
	private TextView backButton;

	/** 头像 */
	private CircleImageView avatarView;

	/** 用户名称 */
	private TextView userNameText;

	/** 等级 */
	private TextView vipLevelInfoText;

	/** 姓名 */
	CustomText realNameInput;

	/** 身份证 */
	CustomText idCardInput;

	/** 性别 */
	TextView sexText;

	/** 生日 */
	TextView birthdayText;

	/** 收货地址 */
	CustomText addressInput;

	/**
	 * Built on the first tap on the sex field and reused on every later tap.
	 */
	private Dialog sexDialog;

	/** 传递性别 */
	String sex = "1";

	/**
	 * Written only by the date listener created in the constructor.
	 */
	int year, day, month;

	public VipUserInfoDialog(Context context) {
		super(context);
		// 日期选择监听，创建后未被使用
		new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				VipUserInfoDialog.this.year = year;
				VipUserInfoDialog.this.month = monthOfYear;
				VipUserInfoDialog.this.day = dayOfMonth;
				// DatePicker months are zero-based, so 1 is added to show a calendar month; for
				// example, monthOfYear 0 is displayed as 1.
				birthdayText.setText(VipUserInfoDialog.this.year + "-" + (VipUserInfoDialog.this.month + 1) + "-"
						+ VipUserInfoDialog.this.day);
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_vip_userinfo");
		setContentView(contentView);
		userNameText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_username_tv");
		realNameInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"username_input_et");
		sexText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_sex_tv");
		birthdayText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_user_brith");
		idCardInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_idcard_et");
		addressInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_user_addres_et");
		saveButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_link_pay_save_tv");
		backButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_userinfo_back");
		vipLevelInfoText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_level_info_tv");
		titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_title");
		returnView = ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_return");
		avatarView = (CircleImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_img");
		avatarView.setBorderWidth(0);
		avatarView.setBorderColor(0xFFFFFF);
		idCardInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable str) {
				String textStr = str.toString();
				if (TextUtils.isEmpty(textStr)) {
					birthdayText.setText("");
				}
				if (!StringUtil.isIDCard(textStr)) {

				} else {
					// 根据身份证号填写生日
					try {
						String birthday = IdcardUtils.getBirthday(textStr);
						birthdayText.setText(birthday);
						String gender = IdcardUtils.getGenderByIdCard(textStr);
						// Any gender code other than "M" is treated as female.
						if (gender.equals("M")) {
							sex = "1";
							sexText.setText("男");
						} else {
							sex = "0";
							sexText.setText("女");
						}
					} catch (ParseException e) {
						// A birthday that cannot be parsed is logged, and the earlier field values
						// are kept.
						LogUtil.e(e.getMessage());
					}

				}
			}
		});
		ImageLoadManager imageLoadManager = new ImageLoadManager();
		imageLoadManager.loadImage(avatarView, UserUtil.getLoginResult().getImg(), ReflectResource.getInstance(mContext)
				.getDrawable("default_user"), false);
		returnView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		sexText.setOnClickListener(this);
		ManagerHub.getInstance().setUcGetUserInfoCallBack(new UCGetUserInfoCallBack() {
            @Override
            public void onRequestSuccess(UCUserInfoResult ucUserInfoResult) {
                // The result is cached in UserUtil first, so other screens can read the synced
                // profile.
                UserUtil.setUcUserInfoResult(ucUserInfoResult);
                realNameInput.setEnabled(true);
                // When both a name and an ID number are on file, the name, ID and birthday fields
                // are locked against editing.
                if (!TextUtils.isEmpty(ucUserInfoResult.getCNName()) && !TextUtils
                        .isEmpty(ucUserInfoResult.getIDCard())) {
                    realNameInput.setText(ucUserInfoResult.getCNName());
                    idCardInput.setText(ucUserInfoResult.getIDCard());
                    realNameInput.setEnabled(false);
                    idCardInput.setEnabled(false);
                    birthdayText.setEnabled(false);
                }
                sexText.setText(ucUserInfoResult.getSex());
                birthdayText.setText(ucUserInfoResult.getBirthday());
                // Setting the ID text again runs the watcher above; for a valid ID number, that
                // watcher replaces the birthday and sex just set from the server with values
                // derived from the number.
                idCardInput.setText(ucUserInfoResult.getIDCard());
                addressInput.setText(ucUserInfoResult.getAddress());
                onLoadSuccess();
            }

            @Override
            public void onRequestFailure() {
                // Failure still calls onLoadSuccess, so the load started before the sync is always
                // ended.
                onLoadSuccess();
            }
        });

		titleText.setText(ReflectResource.getInstance(mContext).getString("pc_link_realname"));
		userNameText.setText(UserUtil.getLoginResult().getUcusername());
		// The VIP level is shown only if a cached UC result with VIP info already exists when the
		// dialog is created; the sync callback does not update it.
		if (UserUtil.getUcUserInfoResult() != null && UserUtil.getUcUserInfoResult().getVipInfo() != null) {
			vipLevelInfoText.setText("V" + UserUtil.getUcUserInfoResult().getVipInfo().getVIP());
		}

		// onLoadStart is paired with onLoadSuccess, which is called in both branches of the
		// callback registered above.
		onLoadStart();
		PayFlowManager.getInstance().startSync(mContext);
	}

	@Override
	public View getContentView() {

		return contentView;
	}

	@Override
	public void onClick(View v) {
		final int vId = v.getId();
		if (vId == saveButton.getId()) {
			// The saved record is built from the current form text, plus the sex code, which holds
			// the last choice made by the watcher or the picker.
			UCUserInfoResult ucUserInfoResult = new UCUserInfoResult();
			ucUserInfoResult.setCNName(realNameInput.getText().toString());
			ucUserInfoResult.setSex(sex);
			ucUserInfoResult.setBirthday(birthdayText.getText().toString());
			ucUserInfoResult.setIDCard(idCardInput.getText().toString());
			ucUserInfoResult.setAddress(addressInput.getText().toString());

			try {
				// A non-empty message means the ID is invalid: it is shown as a toast and nothing
				// is submitted. A ParseException is only logged, and the save then goes ahead.
				String errMsg = IDCardCheckUtils.IDCardValidate(ucUserInfoResult.getIDCard());
				if (!TextUtils.isEmpty(errMsg)) {
					ToastUtil.showToast(errMsg, mContext);
					return;
				}
			} catch (ParseException e) {
				LogUtil.e(e.getMessage());
			}

			PayFlowManager.getInstance().startUserInfo(mContext, ucUserInfoResult);
		} else if (vId == backButton.getId() || vId == returnView.getId()) {
			// 返回
			DialogManager.getInstance().closeVipUserInfoRecordDialog();
		} else if (vId == birthdayText.getId()) {

		} else if (vId == sexText.getId()) {
			// Picks the initially checked item: index 1 when the field shows 女, otherwise index 0
			// (男). This is applied only when the dialog is first built.
			int sexInt = 0;
			String sexStr = sexText.getText().toString().trim();
			if (sexStr.equals("女")) {
				sexInt = 1;
			}
			if (sexDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("性别选择");

				String[] items = new String[] { "男", "女" };
				builder.setSingleChoiceItems(items, sexInt, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Maps the list index to both the stored code and the shown text: 0 gives
						// "1"/男 and 1 gives "0"/女.
						if (which == 0) {
							sex = "1";
							sexText.setText("男");
						} else if (which == 1) {
							sex = "0";
							sexText.setText("女");
						}

					}
				});
				sexDialog = builder.create();
			}
			sexDialog.show();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads the avatar each time the dialog starts, with default_user as the fallback
		// drawable.
		ImageLoadManager imageLoadManager = new ImageLoadManager();
		imageLoadManager.loadImage(avatarView, UserUtil.getLoginResult().getImg(), ReflectResource.getInstance(mContext)
				.getDrawable("default_user"), false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Also tells DialogManager to close this dialog after the default back handling, matching
		// what the back buttons do.
		DialogManager.getInstance().closeVipUserInfoRecordDialog();
	}
}
