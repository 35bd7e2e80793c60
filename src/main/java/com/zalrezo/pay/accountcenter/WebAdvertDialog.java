/*
 * Dialog hosting a WebView for an advert page. onCreate binds the widgets and sets up the WebView,
 * and loadAdvertUrl, which needs onCreate to have run, loads the URL and shows a progress dialog.
 * The progress dialog is closed when loading reaches 100, on Home, or on back, and cancelling it
 * closes the whole advert dialog. While attached to a window the dialog stops ScreenStateManager,
 * and on detach restarts it only if it was running before.
 */
package com.zalrezo.pay.accountcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ScreenStateManager;
import com.zalrezo.pay.model.JSObject;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 充值有礼Dialog
 *
 */
public final class WebAdvertDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private TextView returnButton;
    /**
     * 标题内容文本
     */
    private TextView tvTitle;
    /**
     * 充值有礼主页码容器容器
     */
    private WebView mWebView;
    /**
     * 获取到的contentView
     */
    private View contentView;
    /**
     * 加载进度框
     */
    private AlertDialog progressDialog;

    /**
     * 标题
     */
    private String title;

    /**
     * 附加到窗口时记录的状态
     */
    private boolean needRelease = false;

    public WebAdvertDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    /**
     * 加载广告URL
     *
     * @param advertUrl 广告地址
     */
    public final void loadAdvertUrl(String advertUrl) {
        // A null or empty URL does nothing: no load and no progress dialog.
        if (!TextUtils.isEmpty(advertUrl)) {
            CLog.d("logoParam", "跳转url:" + advertUrl);
            mWebView.loadUrl(advertUrl);
            // Kept so the chrome client knows a load is pending; each closing path sets it back to
            // null.
            progressDialog = DialogManager.getInstance().showProgressDialog("", mContext);
            progressDialog.setCancelable(true);
            // Cancelling the progress dialog, e.g. with back while it shows, closes the advert
            // dialog too.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DialogManager.getInstance().closeAdvertWebDialog();
                }
            });
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_advert_web_layout");
        setContentView(contentView);
        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_return");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_title");
        mWebView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_advert_wb");
        // The resource title is the default; a non-empty constructor title replaces it below.
        tvTitle.setText(ReflectResource.getInstance(mContext).getString("beltato_advert_title"));
        mWebView.setWebViewClient(new AdvertWebViewClient());
        // 初始化 DownloadListener
        mWebView.setDownloadListener(new AdvertDownloadListener());
        mWebView.setWebChromeClient(new AdvertChromeClient());
        WebSettings settings = mWebView.getSettings();
        // 设置能够解析Javascript
        settings.setJavaScriptEnabled(true);
        // 去掉缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        JSObject jsObject = new JSObject(mContext);
        // Page scripts reach the JSObject methods through the global name "beltato".
        mWebView.addJavascriptInterface(jsObject, "beltato");

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        returnButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == returnButton.getId()) {
            DialogManager.getInstance().closeAdvertWebDialog();
        }
    }

    // 按下Home键时关闭进度框
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();

        // Only KEYCODE_HOME changes anything, by dropping and closing the progress dialog; every
        // event still goes on to the default dispatch.
        switch (key) {
            case KeyEvent.KEYCODE_HOME:
                progressDialog = null;
                DialogManager.getInstance().closeProgressDialog();
                break;
            default:
                break;

        }

        return super.dispatchKeyEvent(event);
    }

    public final class AdvertWebViewClient extends WebViewClient {
        /**
         * 充值有礼Dialog
         */
        private WebAdvertDialog dialog;

        public AdvertWebViewClient() {
            dialog = WebAdvertDialog.this;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 不跳转到系统浏览器，用当前页面进行网页的跳转显示
            dialog.mWebView.loadUrl(url);
            // Loading the URL here and returning true keeps every link navigation inside this
            // WebView rather than another app.
            return true;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

    }

    final class AdvertDownloadListener implements DownloadListener {
        /**
         * 充值有礼Dialog
         */
        private WebAdvertDialog dialog;

        public AdvertDownloadListener() {
            dialog = WebAdvertDialog.this;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled in the WebView; the URL goes to whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            dialog.mContext.startActivity(intent);
        }

    }

    public final class AdvertChromeClient extends WebChromeClient {
        /**
         * 充值有礼Dialog
         */
        private WebAdvertDialog dialog;

        public AdvertChromeClient() {
            dialog = WebAdvertDialog.this;
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // Only a finished load closes the progress dialog, and only once: the null check plus
            // reset skip later 100 reports, e.g. from pages reached through links.
            if (newProgress == 100) {
                if (dialog.progressDialog != null) {
                    dialog.progressDialog = null;
                    DialogManager.getInstance().closeProgressDialog();
                }
            }
        }

    }

    @Override
    public final View getContentView() {
        return null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        CLog.d("web", "onAttached:" + ScreenStateManager.getInstance().isRunning());
        // Records whether the manager was running; e.g. false means detaching will not start it.
        needRelease = ScreenStateManager.getInstance().isRunning();
        ScreenStateManager.getInstance().stop();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CLog.d("web", "onDetached");
        // Restarts only what this dialog stopped, so a manager that was already stopped stays off.
        if (needRelease) {
            ScreenStateManager.getInstance().start(mContext);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Back also drops and closes the progress dialog and asks the manager to close this
        // dialog.
        progressDialog = null;
        DialogManager.getInstance().closeProgressDialog();
        DialogManager.getInstance().closeAdvertWebDialog();
    }
}
