/*
 * Full-screen sign-in dialog that chooses a portrait or landscape layout from the current screen
 * type, binds its widgets, then starts verification and requests sign-in and app data whose
 * callbacks fill the list and texts. Only the list view for the current orientation is assigned,
 * so the sign-info callback must branch on the same screen type. Tapping the content or pressing
 * back closes the dialog and refreshes the account center. show() resizes the window to the
 * display width and to the height below the status bar.
 */
package com.zalrezo.pay.accountcenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.widget.HorizontialListView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 签到dialog
 *
 */
public final class SignInDialog extends BaseNothingDialog {
    /**
     * 签到说明
     */
    TextView descriptionText;
    /**
     * 活动时间
     */
    TextView activityTimeText;
    /**
     * 立即下载
     */
    TextView downloadText;
    /**
     * 签到ListAdapter
     */
    com.zalrezo.pay.account.SignInAdapter signInAdapter;
    /**
     * 签到ListView
     */
    ListView signInListView;
    /**
     * 横向ListView
     */
    HorizontialListView horizontalListView;
    /**
     * 应用图标
     */
    ImageView appIcon;

    /**
     * 获取到的contentView
     */
    private View contentView;

    /**
     * 构造函数
     *
     * @param context
     */
    public SignInDialog(Context context) {
        // Window features must be requested before content is set, so this runs in the
        // constructor, ahead of onCreate.
        super(context);
        // 无标题并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // SCREEN_PORT selects the vertical list layout; any other screen type takes the landscape
        // one.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_PORT) {
            contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_sign_in_list_port");
        } else {
            contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_sign_in_list_land");
        }
        // The whole content view acts as a close area: a tap closes this dialog and refreshes the
        // account center with true.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeAccountSignInDialog();
                DialogManager.getInstance().refreshAccountCenterDialog(true);
            }
        });
        setContentView(contentView);
        descriptionText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_sign_funtion_tv");
        activityTimeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_activity_sign_time_tv");
        // Only one of signInListView and horizontalListView is set; the other stays null for the
        // life of this dialog.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_PORT) {
            signInListView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_sign_lv");
        } else {
            horizontalListView = (HorizontialListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_sign_sign_gv");
        }
        downloadText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_sign_download");
        appIcon = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_app_icon");
        setCanceledOnTouchOutside(true);

        // Registered on ManagerHub before verification and the APK info request below are started.
        ManagerHub.getInstance().setSignInfoCallBack(new SignInInfoCallback(this));

        downloadText.setOnClickListener(new DownloadClickListener(this));

        appIcon.setOnClickListener(new AppIconClickListener(this));

        PayFlowManager.getInstance().startVerify(mContext);

        com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder.requestApkInfo(mContext, new SignInRequestCallback(this, mContext));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and closes through the dialog manager, as a content
        // tap does; every other key returns false as unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DialogManager.getInstance().closeAccountSignInDialog();
                DialogManager.getInstance().refreshAccountCenterDialog(true);
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * 搜索整个父容器,找到Activity
     *
     * @param cont 要搜索的参照物
     * @return 找到的Activity实例
     */
    private Activity scanForActivity(Context cont) {
        // Unwraps ContextWrapper layers until an Activity is reached; an Application context, for
        // example, unwraps to its base context and then yields null.
        while (cont != null) {
            if (cont instanceof Activity) {
                return (Activity) cont;
            } else if (cont instanceof ContextWrapper) {
                cont = ((ContextWrapper) cont).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public final void show() {
        // super.show() comes first so the window attributes set below apply to the created window.
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 获取对话框当前的参数值
        params.width = display.getWidth();
        // 宽度填充屏幕
        Rect frame = new Rect();
        scanForActivity(mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the activity's visible area and is used as the status bar
        // height; e.g. a 1920 display with top 72 gives a dialog height of 1848.
        int statusBarHeight = frame.top;

        params.height = display.getHeight() - statusBarHeight;

        // 背景变暗程度
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }
}
