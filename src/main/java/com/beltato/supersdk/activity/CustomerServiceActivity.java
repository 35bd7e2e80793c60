/*
 * Shows a customer service screen naming the role it was opened for, its layout and views looked
 * up through ReflectResource by resource name; the back text view closes it.
 */
package com.beltato.supersdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 客服中心: opened by KPSuperSDK.openService with the role it is for (extra Bundle "data": serverid,
 * servername, roleid, rolename, avatar).
 */
public class CustomerServiceActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReflectResource res = ReflectResource.getInstance(this);
		View contentView = res.getLayoutView("kp_customer_service");
		// The Bundle extra must be present or the next line throws; servername S1, rolename Hero
		// and roleid 1001 give the label S1  Hero (1001).
		Bundle data = getIntent().getBundleExtra("data");
		((TextView) res.getWidgetView(contentView, "kp_cs_role_tv")).setText(data.getString("servername") + "  "
				+ data.getString("rolename") + " (" + data.getString("roleid") + ")");
		res.getWidgetView(contentView, "kp_cs_back_tv").setOnClickListener(this);
		setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
