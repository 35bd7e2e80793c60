/*
 * Builds a title-less dialog from the kp_notify_dialog layout once, then fills the title, the text
 * and the close control on each setShowContent call. Call setShowContent before show, because the
 * close view has no listener until it runs.
 */
package com.beltato.supersdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 公告对话框: a server notice; one that may not be closed has no close button and stays up.
 */
public class NotifyDialog extends Dialog implements View.OnClickListener {

	private View contentView;

	public NotifyDialog(Context context) {
		super(context);
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = ReflectResource.getInstance(context).getLayoutView("kp_notify_dialog");
		setContentView(contentView);
	}

	public void setShowContent(String title, String content, boolean canClose) {
		ReflectResource res = ReflectResource.getInstance(getContext());
		((TextView) res.getWidgetView(contentView, "kp_notify_title_tv")).setText(title);
		((TextView) res.getWidgetView(contentView, "kp_notify_content_tv")).setText(content);
		View close = res.getWidgetView(contentView, "kp_notify_close_tv");
		close.setVisibility(canClose ? View.VISIBLE : View.GONE);
		close.setOnClickListener(this);
		// With canClose false, the back key and outside taps are ignored too, so only code can
		// dismiss the dialog.
		setCancelable(canClose);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
