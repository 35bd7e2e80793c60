/*
 * Validates login-form input (password, account name, email, phone number) against fixed length
 * and pattern rules. The checks that take a Context show a toast for the first rule that fails and
 * then return false. matchesEmail and matchesPwdOne only return the result.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public class RegexUtil {

	// 密码
	private static final String rex = "^\\w{6,12}$";
	// 邮箱正则
	private static final String email_regexp = "(?:\\w[-._\\w]*\\w@\\w[-._\\w]*\\w\\.\\w{2,3}$)";

	// 验证密码
	public static boolean matchesPwd(Context context, String pwd) {
		// A null pwd throws NullPointerException here rather than returning false.
		if (!pwd.matches(rex)) {
			ToastUtil.showToast(ReflectResource.getInstance(context)
					.getString("beltato_pwd_rex_check"), context);
			return false;
		} else {
			return true;
		}
	}

	// 验证账号
	public static boolean matchesAccount(Context context, String account) {
		// Checks run in order (empty, too short, too long, space or colon) and only the first
		// failure is toasted. The length bounds are inclusive, so 6 and 20 characters both pass.
		if (account.equals("")) {
			ToastUtil.showToast("账号不能为空", context);
			return false;
		} else if (account.length() < 6) {
			ToastUtil.showToast("账号太短", context);
			return false;
		} else if (account.length() > 20) {
			ToastUtil.showToast("账号太长", context);
			return false;
		} else if (account.contains(" ") || account.contains(":")) {
			ToastUtil.showToast("账号不合法", context);
			return false;
		} else {
			return true;
		}
	}

	/*
	 * 验证邮箱
	 */
	public static boolean matchesEmail(String email) {
		return email.matches(email_regexp);
	}

	public static boolean matchesPwdOne(Context context, String pwd) {
		return pwd.matches(rex);
	}

	public static boolean matchesPhoneNum(Context context, String text) {
		if (TextUtils.isEmpty(text)) {
			ToastUtil.showToast("手机号不能为空", context);
			return false;
		} else if (text.length() < 11) {
			ToastUtil.showToast("手机号位数不对", context);
			return false;
		} else {
			return true;
		}
	}
}
