package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.DialogManager;

/**
 * 截图分享: shows the screenshot saved at a path.
 */
public class ScreenshotViewDialog extends BaseNothingDialog implements View.OnClickListener {

    private View contentView;

    public ScreenshotViewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateImage reads contentView, which is set here, so it must only be called after the
        // dialog is created.
        contentView = FormDialog.setContent(this, "kp_screenshot_view", this, "kp_screenshot_close_bt");
    }

    /** Shows the image at path; a path with no readable image leaves the view empty. */
    public void updateImage(String path) {
        ((ImageView) FormDialog.view(contentView, "kp_screenshot_iv")).setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view with this listener, so any click closes the viewer.
        DialogManager.getInstance().closeScreenshotViewDialog();
    }
}
