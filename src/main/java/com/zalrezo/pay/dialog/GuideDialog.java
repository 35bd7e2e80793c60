/*
 * Full-screen blurred dialog that offers to open the system details screen for this app. The close
 * button and the back key dismiss it; the settings button opens that screen and then dismisses.
 * When the view or the fragment is destroyed with the checkbox ticked, the boolean setting
 * "is_guide_key" is saved as true through KPAppSetting. Both hooks write the same value, so the
 * second write changes nothing.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.resloader.ReflectResource;

@SuppressLint("ValidFragment")
public final class GuideDialog extends BaseBlurDialog implements DialogInterface.OnKeyListener
{
    private Button kp_close_bt;
    private TextView go_setting_bt;
    private CheckBox nerver_notify_cb;
    private View contentView;

    public GuideDialog(Context context)
    {
        super(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_guide_layout");

        nerver_notify_cb = (CheckBox) ReflectResource.getInstance(getActivity()).getWidgetView(contentView,
                "beltato_pay_nervernotify_cb");

        go_setting_bt = (TextView) ReflectResource.getInstance(getActivity()).getWidgetView(contentView,
                "beltato_pay_gosetting_bt");
        kp_close_bt = (Button) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "kp_close_bt");
        // Key events go to onKey, where the back key dismisses the dialog.
        getDialog().setOnKeyListener(this);
        return contentView;
    }

    @Override
    public void initListener()
    {
        super.initListener();
        kp_close_bt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                GuideDialog.this.dismiss();
            }
        });
        go_setting_bt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // The new-task flag lets the settings screen start as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and later use the application details settings action with a package: URI.
                // API 8 and older open the settings app's InstalledAppDetails activity with the
                // package name as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", GuideDialog.this.getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
                {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", GuideDialog.this.getActivity()
                            .getPackageName());
                }
                GuideDialog.this.startActivity(intent);

                // The guide is dismissed right after launching settings.
                GuideDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog can be null when the fragment has no dialog, so the window is sized only when
        // one exists; MATCH_PARENT in both directions makes it fill the screen.
        if (dialog != null)
        {
            final int width = ViewGroup.LayoutParams.MATCH_PARENT;
            final int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Any exception here, such as the checkbox never having been inflated, is ignored so
        // teardown continues.
        try
        {
            if (nerver_notify_cb.isChecked())
            {
                // Saving needs a live activity; without one nothing is stored.
                if (getActivity() != null)
                {
                    KPAppSetting.getInstance(getActivity()).saveBooleanKey("is_guide_key", true);
                }
            }
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            if (nerver_notify_cb.isChecked())
            {
                if (getActivity() != null)
                {
                    KPAppSetting.getInstance(getActivity()).saveBooleanKey("is_guide_key", true);
                }
            }
        } catch (Exception e)
        {
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Back dismisses on every back event, key down and key up alike; returning false leaves
        // the event to default handling.
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_BACK:
            {
                GuideDialog.this.dismiss();
            }
            break;
            default:
                break;
        }
        return false;
    }

}
