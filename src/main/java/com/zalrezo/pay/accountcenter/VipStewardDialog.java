/*
 * Shows the VIP steward's morning-call settings. bindData fills the alarm switch, call time,
 * repeat weekdays and phone number from a PrivilegeSetResult. Toggling the switch sends the
 * current time, the weekdays and the new on/off state through PayFlowManager.startBindTask.
 * bindData uses views found in onCreate, so it must run after onCreate; the switch and time
 * handlers read privilegeSetResult, so bindData must run before they fire.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Switch;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.WeekUtils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONException;
import org.json.JSONObject;

public final class VipStewardDialog extends BaseDialog implements OnClickListener
{
	private View contentView;
	private TextView backButton;
	Switch alarmSwitch;
	TextView callTimeView;
	private TextView weekDayView;
	private TextView alterTextView;
	private TextView phoneView;
	public VipStewardDialog(Context context) {
		super(context);
	}
	
	PrivilegeSetResult privilegeSetResult ;
	public void bindData(PrivilegeSetResult result){
		this.privilegeSetResult = result;
		alarmSwitch.setChecked(false);
		// An IsOpen of 1 checks the switch; any other value leaves it unchecked.
		if(this.privilegeSetResult.getMorningCall().getIsOpen() == 1){
			alarmSwitch.setChecked(true);
		}else {
			alarmSwitch.setChecked(false);
		}
		callTimeView.setText(this.privilegeSetResult.getMorningCall().getCallTime());
		phoneView.setText(this.privilegeSetResult.getPrivilegeInfo().getMobile());
		
		
		// WeekUtils turns the stored weekday value into a display name; an empty name clears the
		// repeat label instead of showing the prefix on its own.
		WeekUtils weeks = new WeekUtils();
		weeks.saveAll(this.privilegeSetResult.getMorningCall().getWeekDay());
		String weekDayName = weeks.getWeekDayName();
		if(TextUtils.isEmpty(weekDayName))
		{
			weekDayView.setText("");

		}else
		{
			weekDayView.setText("重复 " + weekDayName);

		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_vip_steward_setime");
		setContentView(contentView);
		backButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_back");
		alterTextView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_alter_tv");
		callTimeView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_time_tv");
		weekDayView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "week_select_result_tv");
		alarmSwitch = (Switch) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_alarm_switch");
		phoneView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_phone_tv");
		backButton.setOnClickListener(this);
		callTimeView.setOnClickListener(this);
		alterTextView.setOnClickListener(this);
		// The Switch toggles before its click listener runs, so isChecked is already the new
		// state. It is sent as IsOpen 1 or 0, together with the displayed call time and the bound
		// WeekDay, keyed by the privilege ID.
		alarmSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					LogUtil.i("kp_alarm_switch:"+alarmSwitch.isChecked());
					JSONObject params = new JSONObject();
					params.put("CallTime", callTimeView.getText().toString());
					params.put("WeekDay", privilegeSetResult.getMorningCall().getWeekDay());
					if(alarmSwitch.isChecked()){
						params.put("IsOpen", 1);
					}else
					{
						params.put("IsOpen", 0);
					}
					// If building the JSON throws, nothing is sent.
					PayFlowManager.getInstance().startBindTask(mContext,privilegeSetResult.getPrivilegeInfo().getID()+"", params.toString()); 
				} catch (JSONException e) {
				}
			}
		});
	}
	@Override
	public View getContentView() {
		return null;
	}
	@Override
	public void onClick(View v) {
		 int id = v.getId();
		if(id == backButton.getId()){
			DialogManager.getInstance().closeVipButlerDialog();
		}else if(id == callTimeView.getId()){
			// The time picker gets the bound result, so bindData must have run before this view is
			// clicked.
			DialogManager.getInstance().showTimePickupDialog(mContext, privilegeSetResult);
		}else if(id == alterTextView.getId()){
			DialogManager.getInstance().showAccountSafeDialog(mContext);
		}
	}
}
