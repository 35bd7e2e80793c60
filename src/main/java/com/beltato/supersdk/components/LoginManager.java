package com.beltato.supersdk.components;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.dialog.NotifyDialog;
import com.beltato.supersdk.face.ILogin;
import com.beltato.supersdk.handler.DeepLoginCallback;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.manager.KPSuperSDKManager;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.response.NotifyInfo;
import com.beltato.supersdk.receiver.UserOnlineActiveReceiver;

/**
 * 登录组件 (plug-in type "2"): the channel's login, then the deep login on the SDK server, which
 * gives the game its signed user, and the online heartbeat. Also keeps the notice and update state that login depends on.
 */
public final class LoginManager {

	private static LoginManager instance;

	private ILogin login;

	/** Whether the last notice dialog may be closed. */
	public boolean quitable = true;
	/** False once the server has a newer version; login waits for the forced update. */
	public boolean isLatestVersion = true;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public final void init() {
		login = (ILogin) ComponentFactory.getInstance().createComponent(KPSuperConstants.TYPE_LOGIN);
	}

	public final void login(final Activity activity, final KPLoginCallBack callBack, String type) {
		// Without a type 2 plug-in, login returns and callBack is never called.
		if (login == null)
			return;
		login.Login(activity, new KPLoginCallBack() {
			@Override
			public void onLoginSuccess(UserInfo user) {
				// The channel's success is not passed to the game. The deep login on the SDK
				// server decides the result, and DeepLoginCallback reports it to callBack.
				SuperApiClient.deepLogin(activity, user.getOpenid(), user.getToken(), user.getDeepattatch(),
						new DeepLoginCallback(activity, callBack));
				// The heartbeat starts as soon as the channel login succeeds, before the deep
				// login has answered.
				UserOnlineActiveReceiver.start(activity);
			}

			@Override
			public void onLoginFailed() {
				callBack.onLoginFailed();
			}

			@Override
			public void onLoginCanceled() {
				callBack.onLoginCanceled();
			}
		});
	}

	public final boolean isLogged(Context context) {
		return login != null && login.isLogged(context);
	}

	public final boolean isLogin() {
		return login != null && login.isLogin();
	}

	public final void logoutAccount() {
		if (login != null)
			login.logoutAccount();
	}

	public final void registerLogoutCallBack(KPLogoutCallBack callBack) {
		if (login != null)
			login.registerLogoutCallBack(callBack);
	}

	/**
	 * A mask notice (type "2"): shown over the game while its shade is on.
	 */
	public final void handleNotify(NotifyInfo info) {
		// quitable is set from every notice, whether it is shown or not.
		quitable = info.isCanClose();
		// A shade of 0 means no dialog.
		if (info.getShade() != 0) {
			// The dialog is built on the SDK manager's Context rather than on a passed Activity.
			NotifyDialog dialog = new NotifyDialog(KPSuperSDKManager.getInstance().getContext());
			// The "" prefix shows a null title or content as "null" rather than failing.
			dialog.setShowContent("" + info.getTitle(), "" + info.getContent(), info.isCanClose());
			dialog.show();
		}
	}
}
