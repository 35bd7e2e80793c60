/*
 * String codes for payment types. TYPE_ALIPAY_CODE and TYPE_WEIXIN_CODE are "12" and "13" here but
 * "6" and "7" in KPCoinPayType, so a code only has meaning against its own class.
 */
package com.zalrezo.pay.model;

/**
 * @desc 支付类型
 */
public class PayType
{
	public static String	TYPE_ALIPAY			= "1";
	public static String	TYPE_BANK_CARD		= "6";
	public static String	TYPE_KP_COIN		= "8";
	public static String	TYPE_VOUCHERS		= "9";
	public static String	TYPE_WEIXIN			= "10";

	/**
	 * 金币分组
	 */
	public static String	TYPE_GROUP			= "11";

	/**
	 * 支付宝二维码支付
	 */
	public static String	TYPE_ALIPAY_CODE	= "12";

	/**
	 * 微信二维码支付
	 */
	public static String	TYPE_WEIXIN_CODE	= "13";

	public static String	TYPE_CMB_CODE			= "15";//招商

}
