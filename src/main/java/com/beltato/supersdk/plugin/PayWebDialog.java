/*
 * Shows a full-screen dialog whose WebView opens a signed payment page built from the order
 * parameters. onCreateView collects order, role and device fields into an HTTP GET model, adds the
 * common parameters, then signs and encrypts the model into a URL. It loads that URL while a
 * loading dialog is shown. Three inner helpers share the dialog's state through a host reference:
 * the WebView client sends payment-app links out and reloads ordinary links in place, the chrome
 * client hides the loader at full progress, and the download listener hands files to the system.
 * Back presses go through a confirmation ExitDialog, and destruction reports a cancel to the pay
 * callback.
 */
package com.beltato.supersdk.plugin;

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
import com.beltato.supersdk.pay.ExitDialog;
import com.beltato.supersdk.pay.LoadingDialog;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("ValidFragment")
public final class PayWebDialog extends BaseDialog implements DialogInterface.OnKeyListener {

	private PayParams payParams;
	private KPPayCallBack payCallBack;

	private View contentView;

	private View titleView;
	ExitDialog exitDialog;
	private WebView mWebView;
	private LoadingDialog loadingDialog = null;
	private String payType;

	/**
	 * Never null, because the constructor maps a null argument to the empty string before the
	 * value is sent as a sign parameter.
	 */
	private String deepattach = "";

	private String payUrl;
	

	@Override
	public final void initListener() {
		getDialog().setOnKeyListener(this);
	}

	public PayWebDialog(Context context, String payType, PayParams payParams,
			String deepattach, KPPayCallBack payCallBack) {
		super(context);
		this.payType = payType;
		this.payParams = payParams;
		this.payCallBack = payCallBack;
		if (deepattach == null) {
			this.deepattach = "";
		} else {
			this.deepattach = deepattach;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and its widgets are looked up by resource name at run time, and the title bar
		// is then hidden.
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"super_pay_web_layout");
		titleView = ReflectResource.getInstance(mContext).getWidgetView(
				contentView, "beltato_my_voucher_title");
		mWebView = (WebView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "beltato_advert_wb");
		titleView.setVisibility(View.GONE);
		mWebView.setWebViewClient(new PayWebViewClient());

		mWebView.setDownloadListener(new PayDownloadListener());

		mWebView.setWebChromeClient(new PayChromeClient());

		WebSettings webSettings = mWebView.getSettings();

		// JavaScript and DOM storage are enabled for the page, and LOAD_NO_CACHE makes each load
		// go to the network instead of the cache.
		webSettings.setJavaScriptEnabled(true);

		// 设置缓存模式
		webSettings
				.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		// 加载后取得焦点
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();
		// 给webview添加javascriptinterface的窗口
		mWebView.addJavascriptInterface(this, "beltato");

		// The loader appears before the request is built and stays up until the chrome client sees
		// progress 100 or the dialog is destroyed.
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		HttpRequestModel httpRequestModel = new HttpRequestModel();
		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		httpRequestModel.setUrl(NetAddressUriSetting.getInstance(mContext)
				.loadKey("306"));
		// Numeric order fields are turned into text by string concatenation before they are added
		// as sign parameters.
		httpRequestModel.getSignParams().put("amount",
				payParams.getAmount() + "");
		httpRequestModel.getSignParams().put("orderid",
				payParams.getOrderid());
		httpRequestModel.getSignParams().put("gamename",
				payParams.getGamename());
		httpRequestModel.getSignParams().put("rolename",
				payParams.getRolename());
		httpRequestModel.getSignParams().put("goodsid",
				payParams.getGameGoodsId());
		httpRequestModel.getSignParams().put("goodscount",
				payParams.getGoodsCount() + "");
		httpRequestModel.getSignParams().put("deepattach", deepattach);
		httpRequestModel.getSignParams().put("gameserver",
				payParams.getGameserver());
		httpRequestModel.getSignParams().put("paytype", payType + "");
		// isvm is "1" when the TelephoneUtil check passes and "0" otherwise.
		httpRequestModel.getSignParams().put("isvm",
				TelephoneUtil.isTianTianOrBeltaTo(mContext) ? "1" : "0");
		
		httpRequestModel.getSignParams().put("roleid", payParams.getRoleId() + "");
		httpRequestModel.getSignParams().put("serverid", payParams.getGameServerid() + "");
		httpRequestModel.getSignParams().put("userlevel", payParams.getUserlevel() + "");
		
		// Runs before signAndEncrypt, so the common parameters are already in the model when it is
		// signed and turned into the GET URL.
		SuperApiClient.addCommonParams(mContext, httpRequestModel);
		payUrl = SuperApiClient.signAndEncrypt(httpRequestModel).doGetUrl();
		LogUtil.d("superpay", "请求url:" + payUrl);
		mWebView.loadUrl(payUrl);
		return contentView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Destroying the dialog by any path reports onPayCancel. Clearing the reference afterwards
		// stops this method from reporting a second time.
		if (payCallBack != null) {
			payCallBack.onPayCancel();
		}
		payCallBack = null;
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public final class PayWebViewClient extends WebViewClient {
		private PayWebDialog host;

		public PayWebViewClient() {
			super();
			host = PayWebDialog.this;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load, so the page is never shown after a failed
			// TLS check.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean suc = false;

			// Links with the alipays scheme that contain startApp, and any intent: link, leave the
			// WebView and go to openPayApp in the pay package. Returning true stops the WebView
			// from loading them itself.
			if ((url.startsWith("alipays") && url.contains("startApp"))
					|| url.startsWith("intent:")) {
				// 支付宝和intent链接交给对应的应用打开
				com.beltato.supersdk.pay.PayWebDialog.openPayApp(host.mContext, url);
				suc = true;
			} else {
				try {
					// Building a URL validates the string. On MalformedURLException the in-place
					// load is skipped and suc stays false, which leaves the URL to the WebView.
					new URL(url);

					host.mWebView.loadUrl(url);

					if (host.loadingDialog == null) {
						host.loadingDialog = new LoadingDialog(host.mContext);
						host.loadingDialog.setCancelable(true);
					}

					// Dismissing first keeps an already visible loader from being shown twice. Any
					// failure here is ignored.
					try {
						host.loadingDialog.dismiss();
						host.loadingDialog.show();
					} catch (Exception e) {
					}

					// 给webview添加javascriptinterface的窗口
					host.mWebView.addJavascriptInterface(this, "beltato");

					suc = super.shouldOverrideUrlLoading(view, url);
				} catch (MalformedURLException e) {
				}
			}

			return suc;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

	}

	public final class PayChromeClient extends WebChromeClient {

		private PayWebDialog host;

		public PayChromeClient() {
			super();
			host = PayWebDialog.this;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only full progress hides the loader. It is dismissed but not cleared, so
			// shouldOverrideUrlLoading can show it again for the next page.
			if (newProgress == 100) {

				if (host.loadingDialog != null) {
					host.loadingDialog.dismiss();
				}

			}

		}

	}

	final class PayDownloadListener implements DownloadListener {
		private PayWebDialog host;

		private PayDownloadListener() {
			super();
			host = PayWebDialog.this;
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			// The download is not saved here. Its URL is opened with ACTION_VIEW so that another
			// app handles it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			host.mContext.startActivity(intent);
		}

	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the key release is handled, so one back press acts once rather than on both its
		// down and up events.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Log.e(
						"superexit",
						"支付Web界面quit"
								+ (exitDialog != null && exitDialog
										.isCustomShowing()));
				// A back press while the confirmation is already open is consumed without creating
				// a second one.
				if (exitDialog != null && exitDialog.isCustomShowing())
					return true;
				exitDialog = new ExitDialog(
						mContext);
				// Confirming exit dismisses the payment dialog and clears the reference, so the
				// next back press builds a fresh confirmation.
				exitDialog.exitListener = () -> { dismiss(); exitDialog = null; };
				exitDialog.customShow();
				// Returning true stops the default back handling from closing the dialog directly.
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		// Once the dialog exists, its window is stretched to fill the screen in both directions.
		// When there is no dialog, nothing is resized.
		if (dialog != null) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

}
