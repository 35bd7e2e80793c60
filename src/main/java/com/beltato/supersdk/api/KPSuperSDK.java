/*
 * Static facade that the game calls into. Each method forwards to singleton managers for login,
 * pay, channel SDK, plugins, float view and role data, and keeps no state of its own. Activity
 * lifecycle hooks call ChannelSdkManager first and OtherPluginManager second. Application hooks go
 * to KPApp and AppPluginManager. onProxyAttachBaseContext also sets up logging, PACKAGE_NAME and
 * the SDK manager before those two run. Login, pay and logout wrap the game's callback in a
 * logging proxy before handing it on.
 */
package com.beltato.supersdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalrezo.droidfixcore.dexloader.DroidFix;
import com.beltato.supersdk.activity.CustomerServiceActivity;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.callback.KPPluginTaskListener;
import com.beltato.supersdk.components.KPApp;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.components.FloatViewManager;
import com.beltato.supersdk.components.GameRoleManager;
import com.beltato.supersdk.components.LoginManager;
import com.beltato.supersdk.components.ChannelSdkManager;
import com.beltato.supersdk.components.PayManager;
import com.beltato.supersdk.handler.HttpFrameAdapter;
import com.beltato.supersdk.plugin.AppPluginManager;
import com.beltato.supersdk.plugin.AuthPluginManager;
import com.beltato.supersdk.plugin.OtherPluginManager;
import com.beltato.supersdk.manager.AuthCallBackManager;
import com.beltato.supersdk.manager.KPSuperSDKManager;
import com.beltato.supersdk.manager.EmptyManager;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.StatusHelper;
import com.beltato.supersdk.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class KPSuperSDK {

	/**
	 * SDK用户认证接口 先用户认证，拿到用户信息<br>
	 * 弹出登录界面<br>
	 */
	public static void auth(Activity activity, HashMap<String, String> map,
			final KPAuthCallBack kpAuthCallBack) {
		// The order matters: the manager stores the activity and map, then the client starts auth
		// with the game's callback, and only then do auth plugins run.
		LogUtil.d("", "superSDK auth begin");
		//初始化 所需参数
		KPSuperSDKManager.getInstance().initActivityContext(activity, map);
		//转交给游戏
		SuperApiClient.getInstance().auth(activity,kpAuthCallBack);
		//认证插件的接口调用
		AuthPluginManager.getInstance().runAuth(activity);

	}
	
	/**
	 * 退出游戏接口。<br>
	 */
	public static void exitGame(final Activity activity,
			final KPExitCallBack exitCallBack) {
		Log.i("KPSuperSDK","exitGame-----------------------------");
		// The whole exit flow, including when the callback fires, is left to the channel manager.
		ChannelSdkManager.getInstance().exitGame(activity, exitCallBack);
	}

	/**
	 * 获取防沉迷信息，通过listener返回。
	 * 
	 * @param context
	 *            当前调用上下文
	 * @param listener
	 *            结果回调
	 */
	public static void getAddictionInfo(Context context,
			KPGetAddictInfoListener listener) {
		// Both the result and any error reach the caller only through the listener; the method
		// returns nothing.
		ChannelSdkManager.getInstance()
				.getAddictionInfo(context, listener);
	}
	

	/**
	 * 获取是否debug模式，读取失败时返回true。
	 */
	public static boolean getDebug(Context context) {
		// Starts true so that an exception while loading keeps debug on. parseBoolean itself never
		// throws and returns true only for "true" in any case, so null or any other text gives
		// false.
		boolean debug = true;
		try {
			debug = Boolean.parseBoolean(NetAddressUriSetting.getInstance(context)
					.loadKey("99999"));
		} catch (Exception e) {
			LogUtil.e("KPSuperSDK.getDebug()获取debug状态异常   " + e.getMessage());
		}
		return debug;
	}
	
	/**
	 * 获取deep渠道
	 */
	public static String getDeepChannel() {
		// The getters from here on read what KPSuperSDKManager stored during init or auth, unless
		// a comment says otherwise.
		return KPSuperSDKManager.getInstance().getDeepChannel();
	}
	
	/**
	 * 获取是否全屏
	 */
	public static boolean getFullScreen() {
		return KPSuperSDKManager.getInstance().getFullScreen();
	}
	
	/**
	 * 获取游戏id
	 */
	public static String getGameId() {
		// Reads the game id from the channel manager, whereas getKPGameId reads it from
		// KPSuperSDKManager; these are two separate sources.
		return ChannelSdkManager.getInstance().getGameId();
	}
	
	/**
	 * 获取游戏名称
	 */
	public static String getGameName() {
		return KPSuperSDKManager.getInstance().getGameName();
	}
	
	/**
	 * 获取游戏的AppId
	 */
	public static String getKPAppId() {
		return KPSuperSDKManager.getInstance().getAppId();
	}	
	
	
	/**
	 * 获取游戏的AppKey
	 */
	public static String getKPAppKey() {
		return KPSuperSDKManager.getInstance().getAppKey();
	}
	
	
	
	/**
	 * 获取游戏版本号
	 */
	public static String getKPAppVersion() {
		return KPSuperSDKManager.getInstance().getAppVersion();
	}	
	
	/**
	 * 获取游戏id
	 */
	public static String getKPGameId() {
		return KPSuperSDKManager.getInstance().getGameId();
	}
	
	/**
	 * 获取游戏的secretKey
	 */
	public static String getKPSecretKey() {
		return KPSuperSDKManager.getInstance().getSecretKey();
	}
	
	
	
	
	
	/**
	 * 获取下个渠道
	 */
	public static String getNextChannel() {
		return KPSuperSDKManager.getInstance().getNextChannel();
	}
	
	/**
	 * 获取其他参数
	 */
	public static String getOtherParam() {
		return KPSuperSDKManager.getInstance().getOtherParam();
	}
	
	/**
	 * 获取支付回调地址
	 */
	public static String getPayCallBackUrl(Context context) {
		// Returns the stored value under that key as is; null is passed through to the caller.
		return NetAddressUriSetting.getInstance(context).loadKey(
				"51");
	}
	
	/**
	 * 获取屏幕类型
	 */
	public static int getScreenType() {
		return KPSuperSDKManager.getInstance().getScreenType();
	}
	
	
	/**
	 * 获取用户账号的token
	 */
	public static String getSessionId() {
		// The session token and user id both come from the channel manager, not from
		// KPSuperSDKManager.
		return ChannelSdkManager.getInstance().getSessionId();
	}

	/**
	 * 获取是否可以切换账号
	 */
	public static boolean getSwitchAccount() {
		return KPSuperSDKManager.getInstance().getSwitchAccount();
	}

	/**
	 * 获取用户id
	 */
	public static String getUserId() {
		return ChannelSdkManager.getInstance().getUserId();
	}

	/**
	 * 安装补丁
	 */
	public static void installDroidPatch(Context context) {
		StatusHelper statusHelper = StatusHelper.getInstance(context);
		// The patch location comes from the value stored under "patch_path_now".
		final String dir = statusHelper.loadKey("patch_path_now");
		File outFile = new File(dir);
		// The patch is installed only when the path is non-empty and the file exists. An exception
		// during install is logged and swallowed, so the caller carries on without the patch.
		if(!TextUtils.isEmpty(dir) && outFile.exists()){
			CLog.d("hotfix", "installDroidPath:" +context+";;"+outFile);
			try{
				DroidFix.installPatch(context, outFile);
			}catch (Exception e){
				CLog.e("hotfix", "installDroidPath failed:" + e);
			}

		}
	}
	
	/**
	 * 判断是否已登录
	 * 
	 * @return
	 */
	public static boolean isLogged(Context context) {
		// isLogged takes a context, while isLogin does not; both just report what LoginManager
		// answers.
		return LoginManager.getInstance().isLogged(context);
	}
	
	
	/**
	 * 判断有没有登录过SDK
	 * */
	public static boolean isLogin(){
		return LoginManager.getInstance().isLogin();
	}
	

	/**
	 * 弹出登录界面<br>
	 */
	public static void login(Activity activity, final KPLoginCallBack loginCallBack, String type) {
		// login and loginDefault behave the same; this one only forwards.
		loginDefault(activity, loginCallBack, type);
	}
	
	
	/**
	 * 弹出登录界面<br>
	 */
	public static void loginDefault(final Activity activity, 
			final KPLoginCallBack loginCallBack, String type) {
		// While LoginManager reports that it is not on the latest version, login is skipped. In
		// that case this method neither passes the callback on nor calls it.
		if (!LoginManager.getInstance().isLatestVersion) {
			com.beltato.log.LogUtil.d("super_login", "正在强更, 取消登录");
		} else {
			// The proxy is tagged "super_login", so the callback's results are logged under that
			// tag.
			KPLoginCallBack proxyCB = com.beltato.log.LogUtil.proxyCallback("super_login", loginCallBack);
			LoginManager.getInstance().login(activity, proxyCB, type);
		}
	}
	
	/**
	 * 退出登录
	 */
	public static void logoutAccount() {
		LoginManager.getInstance().logoutAccount();
	}
	
	
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results go to the channel SDK first and then to the other plugins.
		ChannelSdkManager.getInstance().onActivityResult(requestCode,
				resultCode, data);
		OtherPluginManager.getInstance().onActivityResult(requestCode,
				resultCode, data);
	}

	public static void onConfigurationChanged(Configuration config) {
		ChannelSdkManager.getInstance().onConfigurationChanged(config);
		OtherPluginManager.getInstance().onConfigurationChanged(config);
	}

	public static void onCreate(Activity activity) {
		ChannelSdkManager.getInstance().onCreate(activity);
		OtherPluginManager.getInstance().onCreate(activity);
	}

	public static void onDestroy(Activity activity) {
		ChannelSdkManager.getInstance().onDestroy(activity);
		OtherPluginManager.getInstance().onDestroy(activity);
	}

	/**
	 * The plugin manager sees the key first, but its result is ignored; only the channel manager's
	 * answer decides whether the key was consumed.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		OtherPluginManager.getInstance().onKeyDown(keyCode, event);
		return ChannelSdkManager.getInstance().onKeyDown(keyCode, event);
	}

	public static void onNewIntent(Intent intent) {
		ChannelSdkManager.getInstance().onNewIntent(intent);
		OtherPluginManager.getInstance().onNewIntent(intent);
	}

	public static void onPause(Activity activity) {
		ChannelSdkManager.getInstance().onPause(activity);
		OtherPluginManager.getInstance().onPause(activity);
	}

	public static void onProxyAttachBaseContext(Context base) {
		// Logging is set up first, with its network adapter and then its folder. After that come
		// the package name, the SDK manager's init, and finally KPApp and the app plugins.
		com.beltato.log.LogUtil.setNetUtil(new HttpFrameAdapter());
		com.beltato.log.LogUtil.init(base, "KPSuperSDK/newLog/");
		KPSuperConstants.PACKAGE_NAME = base.getPackageName();
		LogUtil.d("csl_app", "onAttachBase:" + base + ";app:" + base.getApplicationContext());
		KPSuperSDKManager.getInstance().init(base);
		KPApp.getInstance().onProxyAttachBaseContext(base);
		AppPluginManager.getInstance().onProxyAttachBaseContext(base);
	}

	public static void onProxyConfigurationChanged(Configuration config) {
		LogUtil.d("csl_app", "onConfiguration");
		KPApp.getInstance().onProxyConfigurationChanged(config);
		AppPluginManager.getInstance().onProxyConfigurationChanged(config);
	}

	public static void onProxyCreate() {
		LogUtil.d("csl_app", "oncreate");
		KPApp.getInstance().onProxyCreate();
		AppPluginManager.getInstance().onProxyCreate();
	}

	
	public static void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		ChannelSdkManager.getInstance().onRequestPermissionsResult(
				requestCode, permissions, grantResults);
		OtherPluginManager.getInstance().onRequestPermissionsResult(
				requestCode, permissions, grantResults);
	}

	public static void onRestart(Activity activity) {
		ChannelSdkManager.getInstance().onRestart(activity);
		OtherPluginManager.getInstance().onRestart(activity);
	}

	public static void onResume(Activity activity) {
		ChannelSdkManager.getInstance().onResume(activity);
		OtherPluginManager.getInstance().onResume(activity);
	}

	public static void onStart(Activity activity) {
		ChannelSdkManager.getInstance().onStart(activity);
		OtherPluginManager.getInstance().onStart(activity);
	}

	public static void onStop(Activity activity) {
		ChannelSdkManager.getInstance().onStop(activity);
		OtherPluginManager.getInstance().onStop(activity);
	}
	
	/**
	 * 进入客服中心<br>
	 *       serverId:区服id<br>
	 *       serverName:区服名称<br>
	 *      roleId:角色id<br>
	 *      roleName:角色名称<br>
	 */
	public static boolean openService(Activity activity, String serverId,
			String serverName, String roleId, String roleName,String avatar) {
		// Nothing is opened before login. Then server and role fields must be non-empty, but
		// avatar is not checked and may be empty.
		if (!isLogin()) {
			LogUtil.i("请先登录！");
			return false;
		}
		EmptyManager.getInstance();
		if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName)
				|| TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleName)) {
			LogUtil.i("参数不能为空");
			ToastUtil.showToast("参数不能为空", activity);
			return false;
		}
		// The four role fields and the avatar travel in a Bundle under lowercase keys, nested in
		// the intent under "data".
		Intent intent = new Intent(activity,
				CustomerServiceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("serverid", serverId);
		bundle.putString("servername", serverName);
		bundle.putString("roleid", roleId);
		bundle.putString("rolename", roleName);
		bundle.putString("avatar",avatar);
		intent.putExtra("data", bundle);
		activity.startActivity(intent);
		// true means only that the activity was started, not that the service call succeeded.
		return true;
	}

	/**
	 * 支付接口<br>
	 * 
	 * @param activity
	 * @param payParams
	 *            支付所需要的参数
	 * @param callback
	 *            支付回调
	 * @throws Exception
	 */
	public static void pay(Activity activity, PayParams payParams,
			String roleDetail, KPPayCallBack callback) throws Exception {
		// The callback is wrapped in a proxy tagged "supersdk_pay", and the parameters are logged
		// only in encoded form. Exceptions from encoding or from PayManager propagate to the
		// caller.
		KPPayCallBack proxyCB = com.beltato.log.LogUtil.proxyCallback("supersdk_pay", callback);
		LogUtil.d("supersdk_pay",  DesUtil.encode(payParams + ""));
		PayManager.getInstance().pay(activity, payParams, roleDetail, proxyCB);
	}

	/**
	 * 注销账号时的回调函数
	 * 
	 * @param callback
	 */
	public static void registerLogoutCallBack(final KPLogoutCallBack callback) {
		// The logout callback is registered in its proxied form, so LoginManager holds the
		// wrapper, not the game's object.
		KPLogoutCallBack proxyCB = com.beltato.log.LogUtil.proxyCallback("代理注销回调", callback);
		LoginManager.getInstance().registerLogoutCallBack(proxyCB);
	}

	@Deprecated
	public static void release() {
		// Clears stored auth callbacks first, then releases the channel manager and then the
		// plugins.
		AuthCallBackManager.getInstance().reset();
		ChannelSdkManager.getInstance().release();
		OtherPluginManager.getInstance().release();
	}

	public static void runOnMainThread(Runnable runnable) {
		KPSuperSDKManager.getInstance().runOnMainThread(runnable);
	}


	/**
	 * 设置玩家角色信息，已不再执行任何操作。<br>
	 * */
	@Deprecated
	public static void setUserGameRole(Context context, String serverId, String serverName, String roleName, int level) {
	}
	
	/**
	 * 分享接口
	 * */
	public static void shareGame(Context context, Map<String, Object> params, KPPluginTaskListener listener){
		// Share requests go to the plugin manager as the KP_PLUGIN_SHARE type, whose value is 1,
		// together with the caller's params and listener.
		OtherPluginManager.getInstance().dispatchTask(KPSuperConstants.KPPluginType.KP_PLUGIN_SHARE,context,params,listener);
	}

	private static void closeFloatView(Context context) {
		// 关闭浮标
		FloatViewManager.getInstance().closeFloatView(context);
	}

	private static void startGuide(Context context) {
	}

	private static void showFloatView(Context context) {
		// 显示浮标
		FloatViewManager.getInstance().showFloatView(context);
	}
	
	/**
	 * 上传用户游戏数据
	 * */
	public static void upLoadUserGameData(Context context,UpLoadData data,int dataType){
		// Role data is handed on only when both data and context are non-null, and dataType is
		// passed through unchanged. Otherwise a toast is shown instead of uploading.
		if (data != null && context != null) {
			GameRoleManager.getInstance().setUserGameRole(context, data,
					dataType);
		} else {
			ToastUtil.showToast(context, "收集数据不能传空", Toast.LENGTH_SHORT);
		}
	}
	
}
