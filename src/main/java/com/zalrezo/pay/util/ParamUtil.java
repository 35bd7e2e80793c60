/*
 * Static checks run on the inputs of payment, login and auth calls, and each returns true only
 * when every rule passes. Payment checking stops at the first failure and logs the offending
 * value, while login and auth checks return false without logging.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.util.Log;

import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.ScreenType;

import java.math.BigDecimal;

public class ParamUtil {
	/**
	 * Returns false at the first failing rule and logs the reason under "beltato_check". payOrder is
	 * dereferenced without a null check, and paySetting is only dereferenced once the order fields
	 * pass.
	 */
	public static boolean checkPayParams(Context context,PayOrder payOrder, PaySetting paySetting, PayCallBack payCallBack) {
		boolean result = false;
		if(context==null){
			Log.e("beltato_check", "context = null");
			return result;
		}
		Log.e("beltato_check", "order:"+payOrder);
		double amount = payOrder.getAmount();
		String orderid = payOrder.getOrderid();
		String gamename = payOrder.getGamename();
		String gameserver = payOrder.getGameserver();
		String rolename = payOrder.getRolename();

		// Accepts 0.01 through 10000 inclusive; 0 or a negative amount is rejected here.
		if(amount < 0.01 || amount > 10000) {
			Log.e("beltato_check", "金额不对:"+amount);
			return result;
		}
		
		// Building the BigDecimal from the double's text keeps 12.34 as exactly 12.34. The
		// remainder by 0.01 is then zero only for amounts with at most two decimals: 12.34 passes,
		// while 12.345 leaves 0.005 and is rejected.
		BigDecimal exactAmount = new BigDecimal(""+amount);
		BigDecimal cent = new BigDecimal("0.01");
		double remainder = exactAmount.remainder(cent).doubleValue();
		if(remainder!=0){
			Log.e("beltato_check", "金额不对:"+remainder);
			return result;
		}

		// Null and "" fail for each of the four text fields, but whitespace-only text passes.
		if( orderid==null || orderid.equals("")) {
			Log.e("beltato_check", "order不对:"+orderid);
			return result;
		}

		if(gamename==null || gamename.equals("")) {
			Log.e("beltato_check", "gamename不对:"+gamename);
			return result;
		}

		if(gameserver==null || gameserver.equals("")) {
			Log.e("beltato_check", "gameserver不对:"+gameserver);
			return result;
		}

		if(rolename==null || rolename.equals("")) {
			Log.e("beltato_check", "rolename不对:"+rolename);
			return result;
		}
		
		//自定义价格,不检查货币名称和比例
		if(paySetting.isCustomPrice()){
			result = true;
			return result;
		}
		
		String currencyname = paySetting.getCurrencyname();
		double proportion = paySetting.getProportion();
		
		if(currencyname==null || currencyname.equals("")) {
			Log.e("beltato_check", "currencyname不对:"+currencyname);
			return result;
		}
		
		// The ratio must be strictly positive, so 0 fails here.
		if(proportion<=0) {
			Log.e("beltato_check", "proportion不对:"+proportion);
			return result;
		}
		
		result = true;
		return result;
	}
	
	public static boolean checkLoginParams(Context context,LoginCallBack loginCallBack,RegisterCallBack registerCallBack){
		boolean result = false;
		// A non-null context is all that is required for success.
		if(context!=null){
			result = true;
		}
		return result;
	}
	
	public static boolean checkAuthParams(Context context, int direction, String game_id, String langrage, String channel, String carrier, AuthCallBack authCallBack) {
		boolean result = false;
		if(context==null){
			return result;
		}
		// direction must equal ScreenType.SCREEN_LAND or ScreenType.SCREEN_PORT; any other value
		// fails.
		if(!(direction==ScreenType.SCREEN_LAND||direction==ScreenType.SCREEN_PORT)){
			return result;
		}
		if(game_id==null||game_id.equals("")){
			return result;
		}
		// Language and channel must both be non-null and non-empty.
		if(langrage==null||langrage.equals("")){
			return result;
		}
		if(channel==null||channel.equals("")){
			return result;
		}
		result = true;
		return result;
	}
}
