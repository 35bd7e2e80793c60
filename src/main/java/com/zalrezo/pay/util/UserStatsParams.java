/*
 * Records user activity in two ways. UserAct values are local counters: saveUserAct increments an
 * int stored in a private SharedPreferences file under the action's number, and getAllCount
 * returns every counter and can optionally wipe them. ReyunUserAct values carry event names that
 * saveReyunAct hands to ReYunUtil.setEvent, which sends them only when the tracking SDK marker
 * class is present. The increment and the read-then-clear hold the same class-level lock, so they
 * never interleave.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import com.beltato.supersdk.utils.CLog;

public class UserStatsParams {
	private static UserStatsParams INSTANCE = null;
	public static final String SettingFile = "KPSDKUserStats";

	/**
	 * Each constant's int value, not its name, becomes the preference key; for example
	 * SELECT_VOUCHER counts under "25". Renumbering a constant therefore separates it from counts
	 * already stored.
	 */
	public static enum UserAct {
		BTN_FLOAT_ACCOUNTCENTER(0), BTN_FLOAT_ACT(1), BTN_FLOAT_GIFT(2), BTN_FLOAT_VIP(
				3), BTN_LOGIN_USEPHONE(4), BTN_LOGIN_USENAME(5), BTN_REGIST_USEPHONE(
				6), BTN_REGIST_USENAME(7), FIRSTRUN(8), BTN_FLOAT_HOME(9), HOME_SIGN_DOWNLOAD(
				10), HOME_GIFT_MORE(11), HOME_GIFT_GET(12), HOME_VOUCHER_MORE(13), HOME_VOUCHER_CLICK(
				14), HOME_GAME_MORE(15), HOME_GAME_DOWNLOAD(16),

		DIALOG_FLB_DOWNLOAD(17), DOWNLOAD_FLB(18), HOME_ACTIVITY_MORE(19), HOME_ACTIVITY_CLICK(
				20), DOWNLOAD_FLB_HIDE(21), DOWNLOAD_FLB_HIDE_SUCCESS(22), DOWNLOAD_FLB_HIDE_INSTALL(
				23), HOME_TIP_CANCEL(24), // 点击提示飞吧和悬浮满金币不足关闭按钮
		SELECT_VOUCHER(25), // 支付选择
		MYVOUCHER_SHOW_FROM_VOUCHERTIP(26), // 优惠券列表页面展示（其中包含从悬浮球不足优惠券提示页跳转而来的）
		VOUCHERTIP_SHOW(27); // 悬浮球不足优惠券提示页面展示
		private int value;

		private UserAct(int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}

	}

	/**
	 * These strings are sent to the tracking SDK unchanged, so editing one changes the event name
	 * that is reported.
	 */
	public static enum ReyunUserAct {
		BTN_LOGIN("event_loginBtn"),
		BTN_REGIST("event_accountRegBtn"),
		BTN_FINDPWD("event_pwdFindBtn"),
		BTN_FINDPWD_USERNAME_NEXT("event_userNameFindPwd_nextBtn"),
		/** 找回密码-手机点击 event_telFindPwdBtn */
		BTN_FINDPWD_TEL("event_telFindPwdBtn"),
		BTN_FINDBACK("event_rememberBtn"),
		/** 找回密码-手机-确定 */
		BTN_FINDPWD_TEL_NEXT("event_telFindPwd_nextBtn"),
		/** 用户名注册-注册按钮，event_userNameReg_regBtn */
		BTN_REGIST_USERNAME("event_userNameReg_regBtn"),
		/** 用户名注册-转手机，event_btn_switch_tel */
		BTN_SWITCH_TEL("event_btn_switch_tel"),
		/** 用户名注册-去登录，event_regist_login_username */
		BTN_REGIST_LOGIN_USERNAME("event_regist_login_username"),
		/** 用户名注册-弹出快速注册，event_regist_fast */
		BTN_REGIST_FAST("event_regist_fast"),
		/** 手机注册-短信提交按钮，event_useTelRegBtn */
		BTN_REGIST_TEL_COMMIT("event_useTelRegBtn"),
		/** 手机注册-转用户名注册，event_switch_username */
		BTN_SWITCH_USERNAME("event_switch_username"),
		/** 手机注册-去登录，event_reigst_tel_login */
		BTN_REGIST_TEL_LOGIN("event_reigst_tel_login"),
		/** 快速注册-登录，event_oneKeyReg_regBtn */
		BTN_REGIST_FAST_COMMIT("event_oneKeyReg_regBtn"),
		/** 快速注册-取消登录，event_reigst_fast_cancel_login */
		BTN_REGIST_FAST_CANCEL_LOGIN("event_reigst_fast_cancel_login"),
		/** 快速注册-弹窗-去登录，event_regist_fast_success_login */
		BTN_REGIST_FAST_SUCCESS_LOGIN("event_regist_fast_success_login"),
		/** 查看注册确定信息后，实名认证界面点击确定按钮 */
		BTN_REALNAME_COMMIT("event_realName_completeBtn"),
		BTN_REALNAME_CLOSE("event_realName_closeBtn"),
		/** 悬浮球点击 */
		BTN_FLOAT_CLICK("event_assistantClick"),
		/** 注销点击 */
		EVENT_LOGOUT("event_logoutBtn"),
		/** 进入充值页面/关闭充值页面所属页面 */
		EVENT_PAYVIEW("event_view_pay"),
		// 点击我的优惠券
		BTN_PAY_MYVOUCHER("event_pay_myvoucher"),
		// 充值页面勾选使用优惠券
		BTN_PAY_SELECTVOUCHER("event_pay_myvoucher_select"),
		/** 找回账号按钮 */
		BTN_FINDACCOUNT("event_findaccount"),
		/** 找回账号页面的确定按钮 */
		BTN_FINDACC_COMMIT("event_findaccount_commit"),
		/** 找回账号页面的取消按钮 */
		BTN_FINDACC_BACK("event_findaccount_back"),
		/** 找回账号-重新发送账号和密码 */
		BTN_FINDACC_RESEND("event_findaccount_resend"),
		/** 找回账号-重新登录 */
		BTN_FINDACC_RELOGIN("event_findaccount_relogin"),
		/** 快速注册-延迟确定界面，event_regist_fast_screen */
		BTN_REGIST_FAST_SCREEN("event_regist_fast_screen");
		private String value;

		private ReyunUserAct(String value) {
			this.value = value;
		}

		public final String getValue() {
			return this.value;
		}
	}

	protected SharedPreferences mSettings;
	protected SharedPreferences.Editor mEditor;

	private UserStatsParams(Context context) {
		this.mSettings = context.getSharedPreferences("KPSDKUserStats", Context.MODE_PRIVATE);
		this.mEditor = this.mSettings.edit();
	}

	/**
	 * After the first call, the stored instance is returned and the context argument is ignored.
	 */
	public static UserStatsParams getUserStatsParams(Context context) {
		if (INSTANCE == null) {
			synchronized (UserStatsParams.class) {
				INSTANCE = new UserStatsParams(context);
			}
		}
		return INSTANCE;
	}

	/**
	 * A null act is ignored. Reading, adding one and writing happen under the class lock, so
	 * concurrent calls each count: a stored 3 under key "8" becomes 4, then 5.
	 */
	public void saveUserAct(UserAct act) {
		if (act != null) {
			CLog.d("stat_user", "统计用户行为:" + act);
			synchronized (UserStatsParams.class) {
				int count = loadKey(act.getValue() + "") + 1;
				saveKey(act.getValue() + "", count);
			}
		}
	}

	/**
	 * Unlike saveUserAct there is no null check, so a null act throws NullPointerException.
	 */
	public void saveReyunAct(ReyunUserAct act) {
		ReYunUtil.setEvent(act.getValue());
	}

	/**
	 * Adds a FIRSTRUN count only when KPSDKParams.getFirstRun(false) returns true.
	 */
	public void saveFirstRun(Context context) {
		if (KPSDKParams.getInstance(context).getFirstRun(false)) {
			saveUserAct(UserAct.FIRSTRUN);
		}
	}

	/**
	 * A missing key reads as 0, so the first increment of an action stores 1.
	 */
	private int loadKey(String key) {
		return this.mSettings.getInt(key, 0);
	}

	private void saveKey(String key, int val) {
		this.mEditor.putInt(key, val);
		this.mEditor.commit();
	}

	/**
	 * Reads all entries and, when clear is true, empties the file with a synchronous commit.
	 * Because this holds the lock that saveUserAct uses, no increment can land between the read
	 * and the clear, so no count is lost or reported twice. Keys are action numbers as strings.
	 */
	public Map<String, ?> getAllCount(boolean clear) {
		synchronized (UserStatsParams.class) {
			Map<String, ?> map = this.mSettings.getAll();
			if (clear) {
				this.mEditor.clear();
				this.mEditor.commit();
			}
			return map;
		}
	}
}
