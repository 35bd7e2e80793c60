/*
 * Full-screen WebView dialog that runs the payment page and reports the outcome to the game's
 * KPPayCallBack. onCreateView inflates the layout, initViews sets up the WebView and exposes this
 * object to page scripts as "beltato", and loadUrl builds a signed GET address from PayParams and
 * opens it behind a loading dialog. The page reports through onPaySuccess, onPayFailed or
 * returnBussiness. Each result clears payCallBack, so onDestroy reports a cancel only when no
 * result arrived first. Pay-app and intent: links are handed to other apps, and downloads go out
 * through ACTION_VIEW.
 */
package com.beltato.supersdk.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.base.BaseDialog;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.model.params.PayParams;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.net.URL;

/**
 * 充值界面的webview弹窗
 */
@SuppressLint("ValidFragment")
public class PayWebDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    private boolean distroyNeedLogo = false;
    /**
     * One loading dialog is shared by loadUrl, the page client, the progress client and onDestroy.
     * It is shown for each load and hidden when progress reaches 100 or the dialog is destroyed.
     */
    private LoadingDialog loadingDialog = null;
    private String pay_url;
    private String payWay;//真实的支付通道
    private View return_bt, tvTitle;
    private String deepattach = "";
    private PayParams payParams = null;
    private KPPayCallBack payCallBack;

    public PayWebDialog(Context context, String payWay, PayParams payParams, String deepattach, KPPayCallBack payCallBack) {
        super(context);
        this.payWay = payWay;
        this.payParams = payParams;
        this.payCallBack = payCallBack;
        // A null deepattach becomes "", so the request never carries null for it.
        this.deepattach = deepattach == null ? "" : deepattach;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @SuppressWarnings("deprecation")
    private void initViews() {
        // This needs contentView already inflated, which is why onCreateView calls it after
        // inflating and before loadUrl.
        tvTitle = ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_my_voucher_title");
        mWebView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_advert_wb");
        tvTitle.setVisibility(View.GONE);
        mWebView.setWebViewClient(new PayWebViewClient());
        mWebView.setDownloadListener(new PayDownloadListener());
        mWebView.setWebChromeClient(new PayChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the page to call the @JavascriptInterface methods through the
        // "beltato" object registered below. The no-cache mode makes each order load fresh.
        webSettings.setJavaScriptEnabled(true);
        //将缓存模式设置为不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启DOM存储API功能
        webSettings.setDomStorageEnabled(true);
        //当一个HTML元素获得焦点时,启用弹出式键盘
        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        //供js调用关闭界面及回传支付结果
        mWebView.addJavascriptInterface(this, "beltato");
    }

    /**
     * Opens the loading dialog, fills the request's sign parameters, and adds the common
     * parameters. It then signs and encrypts the model into a GET address that the WebView loads.
     */
    private void loadUrl() {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        HttpRequestModel model = new HttpRequestModel();
        model.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
        model.setUrl(NetAddressUriSetting.getInstance(mContext).loadKey("306"));
        // Numbers are sent in Java's text form: amount 6.0 becomes "6.0", and goodsCount 1 becomes
        // "1".
        model.getSignParams().put("amount", payParams.getAmount() + "");

        model.getSignParams().put("orderid", payParams.getOrderid());
        model.getSignParams().put("gamename", payParams.getGamename());
        model.getSignParams().put("rolename", payParams.getRolename());
        // The goodsid parameter carries the in-game goods id, not PayParams.getGoodsId().
        model.getSignParams().put("goodsid", payParams.getGameGoodsId());
        model.getSignParams().put("goodscount", payParams.getGoodsCount() + "");
        // deepattach comes from the constructor argument, not from payParams.
        model.getSignParams().put("deepattach", deepattach);
        model.getSignParams().put("gameserver", payParams.getGameserver());
        model.getSignParams().put("paytype", payWay + "");
        // isvm is "1" or "0" depending on the TelephoneUtil check.
        model.getSignParams().put("isvm", TelephoneUtil.isTianTianOrBeltaTo(mContext) ? "1" : "0");

        // Appending "" means a null set on PayParams is sent as the text "null", while the
        // defaults give "".
        model.getSignParams().put("roleid", payParams.getRoleId() + "");
        model.getSignParams().put("serverid", payParams.getGameServerid() + "");
        model.getSignParams().put("userlevel", payParams.getUserlevel() + "");

        // Common parameters are added before signAndEncrypt, so they go through the same signing
        // step as the fields above.
        SuperApiClient.addCommonParams(mContext, model);
        pay_url = SuperApiClient.signAndEncrypt(model).doGetUrl();

        LogUtil.d("superpay", "请求url:" + pay_url);
        mWebView.loadUrl(pay_url);
    }

    ExitDialog exitDialog;

    private void quit() {
        Log.e("superexit", "支付Web界面quit" + (exitDialog != null && exitDialog.isCustomShowing()));
        // This is the same guard as the picker: at most one confirmation is open, and its exit is
        // routed here through PayWebExitListener.
        if (exitDialog == null || !exitDialog.isCustomShowing()) {
            exitDialog = new ExitDialog(mContext);
            exitDialog.exitListener = new PayWebExitListener(this);
            exitDialog.customShow();
        }
    }

    @Override
    public void initListener() {
        getDialog().setOnKeyListener(this);
    }

    private View contentView;
    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews reads contentView, and loadUrl uses the WebView that
        // initViews looked up.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("super_pay_web_layout");
        initViews();
        loadUrl();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a still-open loading dialog so it does not outlive this one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The callback is reached here only if no success or failure was reported, because those
        // paths set payCallBack to null. Leaving without a result therefore reports a cancel.
        if (payCallBack != null) {
            payCallBack.onPayCancel();
        }
        payCallBack = null;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    quit();
                    return true;
            }
        }
        return false;
    }

    /**
     * Called from page script, which WebView runs off the UI thread. Clearing payCallBack means
     * any later result, and the cancel in onDestroy, find null and report nothing.
     */
    @JavascriptInterface
    public void onPayFailed() {
        if (payCallBack != null) {
            payCallBack.onPayFailed();
        }
        payCallBack = null;
    }

    @JavascriptInterface
    public void onPaySuccess() {
        if (payCallBack != null) {
            payCallBack.onPaySuccess();
        }
        payCallBack = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        //大小全屏
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Lets the page close the dialog; any cancel report then comes only from onDestroy, and only
     * if no result was reported yet.
     */
    @JavascriptInterface
    public void returnBussiness() {
        dismiss();
    }


    public final class PayWebViewClient extends WebViewClient {
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!(url.startsWith("alipays") && url.contains("startApp")) && !url.startsWith("intent:")) {
                try {
                    new URL(url);
                } catch (Exception e) {
                    return false;
                }
                mWebView.loadUrl(url);

                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(mContext);
                    loadingDialog.setCancelable(true);
                }
                // Dismissing before showing resets a loader that is already visible. Failures are
                // ignored so that navigation continues.
                try {
                    loadingDialog.dismiss();
                    loadingDialog.show();
                } catch (Exception e) {
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            openPayApp(mContext, url);
            return true;
        }
    }

    /** Hands the pay app's launch scheme or an intent link to the app that takes it (browsable only, no component or selector). */
    public static void openPayApp(Context context, String url) {
        try {
            // URI_INTENT_SCHEME parses both a full intent: link with its extras and a plain scheme
            // link; a plain scheme link becomes an ACTION_VIEW intent carrying that data.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // Parse errors and a missing handling app end in the empty catch, leaving the page as
            // it is.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    final class PayDownloadListener implements DownloadListener {
        @Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The WebView does not save downloads; the address is handed to whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    public final class PayChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 means the current page has finished, so the loader shown by loadUrl or
            // shouldOverrideUrlLoading is hidden.
            if (newProgress == 100) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }
        }
    }
}
