package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * VIP 时段提醒: picks the morning-call time and the weekdays it repeats on, and saves them, switched
 * on, through the same bind task as VipStewardDialog. The time is "HH:mm"; the weekdays are the day
 * numbers 1 (Monday) to 7 (Sunday) joined by commas, as WeekUtils reads them.
 */
public final class TimePickupDialog extends BaseDialog implements View.OnClickListener {

    private TextView backButton;
    private TextView saveButton;
    TimePicker timePicker;
    final CheckBox[] weekBoxes = new CheckBox[7];
    private PrivilegeSetResult privilegeSetResult;

    public TimePickupDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("kp_vip_time_pickup");
        setContentView(contentView);
        backButton = (TextView) res.getWidgetView(contentView, "kp_vip_time_back_tv");
        saveButton = (TextView) res.getWidgetView(contentView, "kp_vip_time_save_tv");
        timePicker = (TimePicker) res.getWidgetView(contentView, "kp_vip_time_picker");
        // 24-hour view, so getHour gives 0 to 23, as "HH:mm" needs.
        timePicker.setIs24HourView(true);
        for (int i = 0; i < weekBoxes.length; i++) {
            // Box i has id kp_vip_week_(i+1), so box 0 is Monday (1) and box 6 is Sunday (7).
            weekBoxes[i] = (CheckBox) res.getWidgetView(contentView, "kp_vip_week_" + (i + 1));
        }
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Must be called after onCreate: shows the saved time and weekdays.
     */
    public void bindData(PrivilegeSetResult result) {
        this.privilegeSetResult = result;
        String callTime = result.getMorningCall().getCallTime();
        // Only "H:mm" or "HH:mm" is read, e.g. "7:30" or "07:30". Any other value, or null, leaves
        // the picker's current time.
        if (callTime != null && callTime.matches("\\d{1,2}:\\d{2}")) {
            timePicker.setHour(Integer.parseInt(callTime.split(":")[0]));
            timePicker.setMinute(Integer.parseInt(callTime.split(":")[1]));
        }
        // Commas on both ends make each day match whole. "1,3,5" becomes ",1,3,5,", and box 3
        // looks for ",3,". A null weekday becomes ",null," and checks no box.
        String weekDay = "," + result.getMorningCall().getWeekDay() + ",";
        for (int i = 0; i < weekBoxes.length; i++) {
            weekBoxes[i].setChecked(weekDay.contains("," + (i + 1) + ","));
        }
    }

    /** 选择的时间 "HH:mm" */
    String getCallTime() {
        // Locale.US keeps ASCII digits. E.g. 7:05 gives "07:05".
        return String.format(Locale.US, "%02d:%02d", timePicker.getHour(), timePicker.getMinute());
    }

    /** 选择的星期, e.g. "1,3,5"; "" when none is chosen */
    String getWeekDay() {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < weekBoxes.length; i++) {
            if (weekBoxes[i].isChecked()) {
                // A comma goes only between numbers. Boxes 1, 3 and 5 give "1,3,5".
                days.append(days.length() > 0 ? "," : "").append(i + 1);
            }
        }
        return days.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            dismiss();
        } else if (v.getId() == saveButton.getId()) {
            String weekDay = getWeekDay();
            // Saving needs at least one weekday. With none, the dialog stays open.
            if (TextUtils.isEmpty(weekDay)) {
                ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("kp_vip_week_empty"), mContext);
                return;
            }
            try {
                JSONObject params = new JSONObject();
                params.put("CallTime", getCallTime());
                params.put("WeekDay", weekDay);
                // Saving always switches the morning call on.
                params.put("IsOpen", 1);
                // bindData must have run, since privilegeSetResult is read here. The ID goes as a
                // string.
                PayFlowManager.getInstance().startBindTask(mContext,
                        privilegeSetResult.getPrivilegeInfo().getID() + "", params.toString());
            } catch (JSONException e) {
            }
            // The butler screen still shows the old setting; it closes, and opening the morning
            // call again fetches the new one.
            DialogManager.getInstance().closeVipButlerDialog();
            dismiss();
        }
    }

    @Override
    public View getContentView() {
        return null;
    }
}
