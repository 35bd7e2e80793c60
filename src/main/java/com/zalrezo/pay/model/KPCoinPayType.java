/*
 * String codes for payment types, numbered apart from PayType: TYPE_WEIXIN is "3" here but "10"
 * there.
 */
package com.zalrezo.pay.model;

public class KPCoinPayType
{
	public static String	TYPE_ALIPAY			= "1";
	public static String	TYPE_ALIPAY2		= "5";
	public static String	TYPE_BANK_CARD		= "2";
	public static String	TYPE_WEIXIN			= "3";

	/**
	 * 支付宝二维码支付
	 */
	public static String	TYPE_ALIPAY_CODE	= "6";

	/**
	 * 微信二维码支付
	 */
	public static String	TYPE_WEIXIN_CODE	= "7";
}
