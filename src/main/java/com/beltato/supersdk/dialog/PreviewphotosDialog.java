/*
 * Builds the preview from the kp_preview_photos layout and starts loading the image in the
 * constructor, so the caller only needs to call show. Closing goes through SuperDialogManager
 * rather than through this dialog.
 */
package com.beltato.supersdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.beltato.supersdk.callback.NoticeListener;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片预览: shows the picture at the given address; a tap closes it.
 */
public class PreviewphotosDialog extends Dialog implements View.OnClickListener {

	NoticeListener listener;

	public PreviewphotosDialog(Activity activity, NoticeListener listener, String imageUrl) {
		super(activity);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = ReflectResource.getInstance(activity).getLayoutView("kp_preview_photos");
		ImageView image = (ImageView) ReflectResource.getInstance(activity).getWidgetView(contentView, "kp_preview_iv");
		// Universal Image Loader fetches and sets the bitmap asynchronously, so the view may be
		// empty when the dialog first appears.
		ImageLoader.getInstance().displayImage(imageUrl, image);
		image.setOnClickListener(this);
		setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		// Only the image has this listener, so taps elsewhere do not reach here.
		SuperDialogManager.getInstance().dismissPreviewDialog();
	}
}
