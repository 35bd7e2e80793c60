/*
 * Builds, signs and sends the SDK's HTTP requests, and parses and checks the server's replies.
 * Request methods fill an HttpRequestModel with their own signed parameters and a URL, then hand
 * it to doRequest. doRequest adds the common parameters, packs them into an encrypted data field
 * with an MD5 sign, and sends the request through NetUtil wrapped in a RetryCallback. Replies are
 * decoded with parseResponse or parseEncryptedResponse and checked with verifySignature or
 * verifySuperSignature. The singleton holds the IAuth component, which init must create before
 * auth does anything; auth requests the address list first and leaves AuthCallbackRelay to
 * continue.
 */
package com.beltato.supersdk.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.beltato.log.csl.LogConstants;
import com.beltato.supersdk.api.KPSuperConfig;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.face.IAuth;
import com.beltato.supersdk.handler.DeepLoginCallback;
import com.beltato.supersdk.handler.GoodsCallback;
import com.beltato.supersdk.handler.NoticeCallback;
import com.beltato.supersdk.handler.OrderCallback;
import com.beltato.supersdk.handler.ParamsCallback;
import com.beltato.supersdk.handler.ParentCallback;
import com.beltato.supersdk.handler.PayTypeCallback;
import com.beltato.supersdk.handler.RetryCallback;
import com.beltato.supersdk.handler.SdkParamsCallback;
import com.beltato.supersdk.handler.UpdateAppCallback;
import com.beltato.supersdk.handler.UploadImageCallback;
import com.beltato.supersdk.handler.UserOnlineCallback;
import com.beltato.supersdk.handler.UserRoleUploadCallback;
import com.beltato.supersdk.manager.AuthCallBackManager;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.manager.KPSuperSDKManager;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CheckSDKUtils;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperApiClient {

	/**
	 * Created lazily by getInstance and reused afterwards; the static request helpers do not
	 * depend on it.
	 */
	private static SuperApiClient instance;

	public static SuperApiClient getInstance() {
		if (instance == null) {
			instance = new SuperApiClient();
		}
		return instance;
	}

	/**
	 * Package-private so AuthCallbackRelay can run it after the address request succeeds. It stays
	 * null until init runs.
	 */
	IAuth auth;

	/**
	 * Deserializes a plain JSON reply into a ResultWrapper, ignoring properties the wrapper does
	 * not declare. A null or empty string returns null, and so does any parse or mapping error,
	 * which is only logged; callers must check for null. Use parseEncryptedResponse when the data
	 * field holds ciphertext.
	 */
	@SuppressWarnings({ "deprecation" })
	public static ResultWrapper parseResponse(String resultStr, Class<?> clazz) {
		ResultWrapper result = null;
		if (resultStr == null || resultStr.equals("")) {
		} else {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				result = mapper.readValue(resultStr.getBytes(), ResultWrapper.class);
			} catch (JsonParseException e) {
				LogUtil.e(e.getMessage());
			} catch (JsonMappingException e) {
				LogUtil.out("服务端有未知字段返回 : " + "JsonMappingException: " + e.getMessage());
			} catch (IllegalArgumentException e) {
				LogUtil.out("服务端有未知字段返回 : " + "IllegalArgumentException: " + e.getMessage());
			} catch (IOException e) {
				LogUtil.e(e.getMessage());
			} catch (Exception e) {
				LogUtil.e(e.getMessage());
			}
		}

		return result;
	}

	/**
	 * 添加公共参数
	 */
	public static HttpRequestModel addCommonParams(Context context, HttpRequestModel httpRequestModel) {
		// 随机数，在不加密的参数里面
		httpRequestModel.getNoSignParams().put("r", "" + new Random().nextInt(KPSuperConstants.keys.length));

		// 随机生成的唯一字符串
		httpRequestModel.getSignParams().put("random", "" + UUID.randomUUID().toString());
		// 手机类型(android/ios) 2. 手机IMEI号 3. Tag 4. Tag_ID 5. 游戏区服 6.渠道名称
		// 7. 客户端版本
		httpRequestModel.getSignParams().put("devicetype", "android");
		// Common values are put after the caller's own parameters, because doRequest calls this
		// method afterwards, so a caller key with the same name is replaced. The unsigned r, a
		// random index from 0 to keys.length - 1, is what signAndEncrypt later reads.
		httpRequestModel.getSignParams().put("imei", KPSuperConstants.IMEI);
		httpRequestModel.getSignParams().put("tag", KPSuperConstants.TAG);
		httpRequestModel.getSignParams().put("tagid", KPSuperConstants.TAG_ID);
		// gameserver is the one common key a caller can supply: createDeepOrder sets it, and every
		// other request gets an empty string.
		if (!httpRequestModel.getSignParams().containsKey("gameserver")) {
			httpRequestModel.getSignParams().put("gameserver", "");
		}
		httpRequestModel.getSignParams().put("channelname", KPSuperConstants.PARAM);
		httpRequestModel.getSignParams().put("version", KPSuperConstants.APP_VERSION);
		httpRequestModel.getSignParams().put("appid", KPSuperConstants.APPID);
		httpRequestModel.getSignParams().put("channelkey", KPSuperConstants.CHANNEL_KEY);

		httpRequestModel.getSignParams().put("jarver", "5.1.1");
		httpRequestModel.getSignParams().put("superjarver", KPSuperConstants.JAR_VERSION);
		// 授权之前得到的token和openid，作为公共参数
		httpRequestModel.getSignParams().put("token", KPSuperConstants.USER_TOKEN);
		httpRequestModel.getSignParams().put("openid", KPSuperConstants.USER_OPENID);

		// Without a context the device fields are left out entirely rather than sent empty. Each
		// value is read from KPAppSetting.
		if (context != null) {
			// 设备信息参数
			httpRequestModel.getSignParams().put("devicebrandname",
					KPAppSetting.getInstance(context).loadKey("DeviceBrandName"));
			httpRequestModel.getSignParams().put("devicename",
					KPAppSetting.getInstance(context).loadKey("DeviceName"));
			httpRequestModel.getSignParams().put("resolution",
					KPAppSetting.getInstance(context).loadKey("Resolution"));
			httpRequestModel.getSignParams().put("ostypeversion",
					KPAppSetting.getInstance(context).loadKey("OSTypeVersion"));
			httpRequestModel.getSignParams().put("networktype",
					KPAppSetting.getInstance(context).loadKey("MobileNetworkTypeId"));
			httpRequestModel.getSignParams().put("productsdkversion",
					KPAppSetting.getInstance(context).loadKey("ProductSDKVersion"));
			httpRequestModel.getSignParams().put("devicemac",
					KPAppSetting.getInstance(context).loadKey("devicemac"));
			httpRequestModel.getSignParams().put("networkoperator",
					KPAppSetting.getInstance(context).loadKey("networkoperator"));
		}

		return httpRequestModel;
	}

	/**
	 * 签名并加密
	 */
	public static HttpRequestModel signAndEncrypt(HttpRequestModel httpRequestModel) {
		// Requires addCommonParams to have run first: r must be present in the unsigned map and
		// parse to a valid index into keys. Otherwise parseInt or the array lookup throws.
		int keyIndex = Integer.parseInt(httpRequestModel.getNoSignParams().get("r"));
		String rValue = KPSuperConstants.keys[keyIndex];

		// 拼接参数值
		StringBuilder sb = new StringBuilder();
		// 拼接日志
		StringBuilder sb2 = new StringBuilder();
		String data = "";
		String sign = "";

		// 参与签名的值作为data中json的内容
		JSONObject jsonObject = new JSONObject();
		try {
			// Every signed parameter becomes a field of one JSON object. That object, DES-encoded,
			// is the form in which these values are sent.
			Iterator<String> it = httpRequestModel.getSignParams().keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				jsonObject.put(key, httpRequestModel.getSignParams().get(key));
				sb.append(httpRequestModel.getSignParams().get(key));

				sb2.append(key + " : " + httpRequestModel.getSignParams().get(key) + "\n");
			}
			sb2.append("r : " + keyIndex + "\n").append("rvalue : " + rValue);

		} catch (JSONException e) {
		}

		// 要加密的数据字符串
		String toEncryptedStr = jsonObject.toString();

		// 加密后的数据
		try {
			data = DesUtil.encode(toEncryptedStr);
		} catch (Exception e) {
		}

		// Example: with data "abc" and r = 2, the MD5 input is "abc2" followed by keys[2]. If DES
		// encoding failed above, data is still empty and the sign covers only the index and key.
		sign = MD5Util.MD5(data + keyIndex + rValue);

		httpRequestModel.getNoSignParams().put("sign", sign);

		httpRequestModel.getNoSignParams().put("data", data);

		// After clearing, the request carries r, sign and data in the unsigned map instead of the
		// individual signed values.
		httpRequestModel.getSignParams().clear();

		return httpRequestModel;
	}

	/**
	 * 开启创建订单流程
	 * 
	 * @param activity
	 *            Activity对象
	 * @param payParams
	 *            商品订单信息类
	 * @param deepAttach
	 *            支付流程进行中的附加信息
	 * @param cb
	 *            callback
	 */
	public static void createDeepOrder(final Activity activity, final PayParams payParams, final String deepAttach,
			final OrderCallback cb) {
		com.beltato.log.LogUtil.d("superapi_", "开始deep创建订单");
		SuperDialogManager.getInstance();
		// The progress dialog is shown before the request is built and sent; nothing in this
		// method closes it.
		SuperDialogManager.showProgressDialog("正在跳转支付页面...", activity);
		HttpRequestModel httpRequestModel = new HttpRequestModel();

		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
		httpRequestModel.setUrl(NetAddressUriSetting.getInstance(activity).loadKey("304"));

		httpRequestModel.getSignParams().put("amount", "" + payParams.getAmount());
		httpRequestModel.getSignParams().put("orderid", payParams.getOrderid());
		httpRequestModel.getSignParams().put("gamename", payParams.getGamename());
		httpRequestModel.getSignParams().put("rolename", payParams.getRolename());
		httpRequestModel.getSignParams().put("goodsid", payParams.getGameGoodsId());
		httpRequestModel.getSignParams().put("goodscount", "" + payParams.getGoodsCount());
		// A null attach becomes an empty string, so the deepattach key is always present in the
		// signed data.
		String deepattach = null;
		if (deepAttach == null) {
			deepattach = "";
		} else {
			deepattach = deepAttach;
		}
		httpRequestModel.getSignParams().put("deepattach", deepattach);
		// Setting gameserver here keeps the order's server, because addCommonParams fills that key
		// only when it is absent.
		httpRequestModel.getSignParams().put("gameserver", payParams.getGameserver());
		httpRequestModel.getSignParams().put("roleid", "" + payParams.getRoleId());
		httpRequestModel.getSignParams().put("serverid", "" + payParams.getGameServerid());
		httpRequestModel.getSignParams().put("userlevel", "" + payParams.getUserlevel());
		doRequest(activity, httpRequestModel, cb);

	}



	/**
	 * 深层登录的接口调用
	 * 
	 * @param cb
	 * @param activity
	 */
	public static void deepLogin(final Activity activity, String openid, String token, String attach,
			DeepLoginCallback cb) {
		// A null attach is sent as an empty string.
		if (attach == null) {
			attach = "";
		}
		com.beltato.log.LogUtil.d("superapi_", "开始深度登录");
		HttpRequestModel retHttpRequestModel = new HttpRequestModel();
		retHttpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);

		retHttpRequestModel.setUrl(NetAddressUriSetting.getInstance(activity).loadKey("301"));

		retHttpRequestModel.getSignParams().put("useropenid", openid);
		retHttpRequestModel.getSignParams().put("usertoken", token);
		retHttpRequestModel.getSignParams().put("deepattach", attach);
		String gameId = ChannelSdkManager.getInstance().getGameId();
		// The game id falls back to "0" when it is missing, empty or the literal text "null". For
		// example, an id read as "null" is sent as 0.
		if (gameId == null || "".equals(gameId) || "null".equals(gameId)) {
			gameId = "0";
		}
		retHttpRequestModel.getSignParams().put("gameid", gameId);

		SuperDialogManager.getInstance();
		SuperDialogManager.showProgressDialog("正在登录中...", activity);

		doRequest(activity, retHttpRequestModel, cb);

	}

	/**
	 * 获取超级包额外参数
	 * 
	 * @param context
	 */
	public static void fetchExtendParams(Context context) {
		com.beltato.log.LogUtil.d("superapi_", "开始获取超级包额外参数");
		HttpRequestModel httpRequestModel = new HttpRequestModel();

		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("309"));
		httpRequestModel.getSignParams().put("extendtype", "1");
		// The reply goes to a new SdkParamsCallback. AuthCallbackRelay makes this call after the
		// address request succeeds.
		doRequest(context, httpRequestModel, new SdkParamsCallback(context));
	}

	/**
	 * 获取实名制限制数据，优先使用本地配置和已缓存的值
	 * 
	 * @param context
	 */
	@SuppressWarnings("rawtypes")
	public static void fetchRealNameLimit(Context context, ParamsCallback callback) {


		try {
			// First source: the local config map, read under two fixed keys. A non-empty map
			// answers at once and no request is sent. Any exception here falls through to the next
			// source.
			Map configMap = KPSuperConfig.getKPSuperConfig().getConfigMap(context,true);
			if (configMap != null && configMap.size() != 0) {
				callback.onParamsLoaded((String) configMap.get("1002005"), (String) configMap.get("1002006"));
				return;

			}
		} catch (Exception e) {
		}

		// Second source: both switch values cached as static fields of ParamsCallback. If either
		// is null, the server is asked with the same extendtype request that fetchExtendParams
		// sends, and the supplied callback receives the reply.
		if (ParamsCallback.sdkLoginSwitch != null && ParamsCallback.sdkPaySwitch != null) {

			callback.onParamsLoaded(ParamsCallback.sdkLoginSwitch, ParamsCallback.sdkPaySwitch);
		} else {

			com.beltato.log.LogUtil.d("superapi_", "开始获取实名制限制信息");
			HttpRequestModel httpRequestModel = new HttpRequestModel();

			httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
			httpRequestModel
					.setUrl(NetAddressUriSetting.getInstance(context).loadKey("309"));
			httpRequestModel.getSignParams().put("extendtype", "1");
			doRequest(context, httpRequestModel, callback);
		}
	}

	/**
	 * 获取游戏参数(公告遮罩)
	 * 
	 * @param context
	 */
	public static void fetchNoticeParams(Context context, NoticeCallback callback) {
		com.beltato.log.LogUtil.d("superapi_", "开始获取游戏参数(公告遮罩)");
		HttpRequestModel httpRequestModel = new HttpRequestModel();

		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		httpRequestModel
				.setUrl(NetAddressUriSetting.getInstance(context).loadKey("307"));
		httpRequestModel.getSignParams().put("deepattach", "");
		doRequest(context, httpRequestModel, callback);
	}

	/**
	 * 获取计费点数据，已缓存时直接回调
	 * 
	 * @param context
	 */
	public static void fetchPayPoints(Context context, GoodsCallback cb) {
		// A goods map cached statically in GoodsCallback answers at once. Only a null map causes a
		// request, so an empty but non-null map still counts as loaded.
		if (GoodsCallback.getGoodsMap() != null) {
			cb.onGoodsLoaded(GoodsCallback.getGoodsMap());
		} else {
			com.beltato.log.LogUtil.d("superapi_", "开始获取游戏计费点");

			HttpRequestModel httpRequestModel = new HttpRequestModel();

			httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
			httpRequestModel
					.setUrl(NetAddressUriSetting.getInstance(context).loadKey("308"));
			doRequest(context, httpRequestModel, cb);
		}

	}

	/**
	 * 获取支付参数
	 * 
	 * @param context
	 */
	public static void fetchPayParams(Context context, PayTypeCallback cb) {
		com.beltato.log.LogUtil.d("superapi_", "开始获取支付参数");
		HttpRequestModel httpRequestModel = new HttpRequestModel();
		httpRequestModel.getSignParams().put("ctype", "1");
		httpRequestModel.getSignParams().put("isvm", TelephoneUtil.isTianTianOrBeltaTo(context) ? "1" : "0");
		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		httpRequestModel
				.setUrl(NetAddressUriSetting.getInstance(context).loadKey("305"));
		doRequest(context, httpRequestModel, cb);

	}

	/**
	 * 上报用户在线
	 * 
	 * @param context
	 */
	public static void reportUserOnline(Context context, UserOnlineCallback callback) {
		com.beltato.log.LogUtil.d("superapi_useronline", "开始上报用户在线");
		HttpRequestModel httpRequestModel = new HttpRequestModel();

		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("316"));
		// No extra parameters are set; the request carries only the common ones that doRequest
		// adds.
		doRequest(context, httpRequestModel, callback);

	}

	/**
	 * 上报用户信息
	 * 
	 * @param context
	 */
	public static void reportUserRole(Context context, UpLoadData data) {
		com.beltato.log.LogUtil.d("superapi_userroleupload", "开始上报用户信息");
		HttpRequestModel httpRequestModel = new HttpRequestModel();

		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
		httpRequestModel
				.setUrl(NetAddressUriSetting.getInstance(context).loadKey("313"));

		httpRequestModel.getSignParams().put("serviceid", data.getServerID());
		httpRequestModel.getSignParams().put("servicename", data.getServerName());
		httpRequestModel.getSignParams().put("gamerolebalance", data.getGameRoleBalance());
		httpRequestModel.getSignParams().put("viplevel", data.getVipLevel());
		httpRequestModel.getSignParams().put("partyname", data.getPartyName());
		httpRequestModel.getSignParams().put("roleid", data.getRoleId());
		httpRequestModel.getSignParams().put("rolename", data.getRoleName());

		httpRequestModel.getSignParams().put("rolectime", data.getRoleCTime());
		httpRequestModel.getSignParams().put("rolelevel", "" + data.getRoleLevel());
		httpRequestModel.getSignParams().put("rolelevelmtime", "" + data.getRoleLevelMTime());
		httpRequestModel.getSignParams().put("guildid", data.getGuildId());
		httpRequestModel.getSignParams().put("guildname", data.getGuildName());
		httpRequestModel.getSignParams().put("guildlevel", data.getGuildLevel());
		httpRequestModel.getSignParams().put("guildleader", data.getGuildLeader());
		httpRequestModel.getSignParams().put("power", data.getPower() + "");
		// Extra key-value pairs from the role data are merged into the signed parameters as
		// strings. A key that matches a common parameter name is overwritten later in doRequest.
		if (data.getOthers() != null && data.getOthers().size() > 0) {
			for (Map.Entry<String, String> entry : data.getOthers().entrySet()) {
				Object key = entry.getKey();
				Object val = entry.getValue();
				httpRequestModel.getSignParams().put(key.toString(), val.toString());
			}
		}
		doRequest(context, httpRequestModel, new UserRoleUploadCallback(context));

	}

	/**
	 * Shared send path for every request in this class, and the order of its steps matters. Common
	 * parameters must be added before signAndEncrypt, which reads r and then empties the signed
	 * map. The URL is logged only after encryption, so the log shows the form actually sent. The
	 * caller's callback is wrapped in a RetryCallback that also holds the finished model.
	 */
	private static void doRequest(final Context context, HttpRequestModel httpRequestModel, NetUtil.HttpCallback cb) {
		addCommonParams(context, httpRequestModel);
		signAndEncrypt(httpRequestModel);
		// 日志开关打开时打印请求地址
		if (LogConstants.SWITCH_ANDROID) {
			// Logged only when LogConstants.SWITCH_ANDROID is on.
			com.beltato.log.LogUtil.d("superapi_", "请求地址:" + httpRequestModel.doGetUrl());
		}

		NetUtil.doRequest(httpRequestModel, new RetryCallback(httpRequestModel, cb));
	}

	public static void uploadImage(Context context, String moduleid, String guid) {
		com.beltato.log.LogUtil.d("superapi_uploadImage", "开始上传图片");
		HttpRequestModel httpRequestModel = new HttpRequestModel();

		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
		httpRequestModel
				.setUrl(NetAddressUriSetting.getInstance(context).loadKey("315"));
		httpRequestModel.getSignParams().put("feedbackid", moduleid);
		httpRequestModel.getSignParams().put("images", guid);

		doRequest(context, httpRequestModel, new UploadImageCallback(context));
	}

	/**
	 * 验证服务端返回的签名
	 * 
	 * @param wrapper
	 * @param context
	 * @return 签名一致时返回true
	 */
	public static boolean verifySignature(ResultWrapper wrapper, Context context) {

		// The expected sign is computed natively from the reply's code, TAG and IMEI joined as one
		// string, with crypt type 6 and the reply's r as the index. For example, code 0, TAG "t"
		// and IMEI "i" give the source "0ti".
		int key = wrapper.getR();
		int code = wrapper.getCode();

		String clientDes = "";

		String serverDes = wrapper.getSign();

		SDKCJEncrypt encrypt = new SDKCJEncrypt();

		encrypt.setSource(code + KPSuperConstants.TAG + KPSuperConstants.IMEI);
		encrypt.setCryptType(6);
		encrypt.setIndex(key);
		clientDes = SDKEncryptJni.getInstance().Encrypt(encrypt, null);

		// On a mismatch, both signs and their inputs are logged only in DES-encoded form. A toast
		// is shown with the given context, which is why the method needs one, and false is
		// returned.
		if (serverDes.equals(clientDes)) {
			return true;
		} else {
			String errorMsg = "服务端签名：" + serverDes + "   客户端签名：" + clientDes + "   wrapper.getCode():"
					+ wrapper.getCode() + "   TAG:" + KPSuperConstants.TAG + "   IMEI:" + KPSuperConstants.IMEI
					+ "  R:" + wrapper.getR();
			try {
				LogUtil.e("签名验证失败：" + DesUtil.encode(errorMsg));
			} catch (Exception e) {
				LogUtil.e("签名验证失败日志输出异常：" + e.getMessage());
			}
			ToastUtil.showToast("签名验证失败！", context);
			return false;
		}

	}

	/**
	 * 服务器有加密的返回值需要通过这个方法来解密
	 */
	@SuppressWarnings({ "deprecation" })
	public static ResultWrapper parseEncryptedResponse(String resultStr, Class<?> clazz) {
		ResultWrapper result = null;

		// Null or empty input returns null without parsing.
		if (resultStr != null && !resultStr.equals("")) {
			String encryptedStr = "";
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);

				// Parsing has two stages: the envelope is parsed first, then its data string is
				// DES-decoded and parsed again into clazz. If a later stage fails, the exception
				// is swallowed and the envelope is still returned, with data holding the undecoded
				// value. If the envelope itself fails, null is returned.
				result = mapper.readValue(resultStr.getBytes(), ResultWrapper.class);
				encryptedStr = (String) result.getData();

				String getDataStr = DesUtil.decode(encryptedStr);

				LogUtil.out("解密之后 ：   " + getDataStr);

				result.setData(mapper.readValue(getDataStr.getBytes(), clazz));

			} catch (Exception e) {

			}
		}

		return result;

	}

	/**
	 * 请求强更
	 * 
	 * @param context
	 */
	public static void requestForceUpdate(Context context) {
		com.beltato.log.LogUtil.d("superapi_updateapp", "开始强更");
		HttpRequestModel httpRequestModel = new HttpRequestModel();
		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("312"));
		// The app version is sent as ver, in addition to the common version field.
		httpRequestModel.getSignParams().put("ver", KPSuperConstants.APP_VERSION);
		doRequest(context, httpRequestModel, new UpdateAppCallback(context));
	}

	/**
	 * Computes the expected sign the same way as verifySignature, with the same toast and false
	 * result on a mismatch; only the failure log text differs.
	 */
	public static boolean verifySuperSignature(ResultWrapper wrapper, Context context) {
		int key = wrapper.getR();
		int code = wrapper.getCode();

		String clientDes = "";

		String serverDes = wrapper.getSign();

		SDKCJEncrypt encrypt = new SDKCJEncrypt();

		encrypt.setSource(code + KPSuperConstants.TAG + KPSuperConstants.IMEI);
		encrypt.setCryptType(6);
		encrypt.setIndex(key);
		clientDes = SDKEncryptJni.getInstance().Encrypt(encrypt, null);

		if (serverDes.equals(clientDes)) {
			return true;
		} else {
			String errorMsg = "服务端签名：" + serverDes + "   客户端签名：" + clientDes + "   wrapper.getCode():"
					+ wrapper.getCode() + "   TAG:" + KPSuperConstants.TAG + "   IMEI:" + KPSuperConstants.IMEI
					+ "  R:" + wrapper.getR();
			try {
				LogUtil.e("超级SDK签名验证失败:" + DesUtil.encode(errorMsg));
			} catch (Exception e) {
				LogUtil.e("超级SDK签名验证日志输出异常:" + e.getMessage());
			}
			ToastUtil.showToast("签名验证失败！", context);
			return false;
		}
	}

	/**
	 * 对外提供的接口： 授权接口 调用此接口进行授权。通过callback来给用户反馈授权结果
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            授权回调
	 *            授权信息会在KPAuthCallback回调里提供
	 */
	public final void auth(final Context context, final KPAuthCallBack callback) {
		LogUtil.d("", "kp auth begin");
		// Without init the auth component is null, and the call returns silently without invoking
		// the callback.
		if (auth == null)
			return;
		CheckSDKUtils.setSuperCheckEnable("kpsuper_auth");
		// 先获取域名

		try {
			// A missing resource file is ignored, and authorization continues.
			KPSuperSDKManager.getInstance().initResourceApk(context);
		} catch (FileNotFoundException e) {
		}
		// The relay, not the caller's callback, is registered here. On success it fetches the
		// extended parameters and then runs the auth component with the original callback.
		AuthCallBackManager.getInstance().setAuthCallBack(new AuthCallbackRelay(this, context, callback));

		com.beltato.log.LogUtil.d("superapi_superauth", "开始获取url");
		HttpRequestModel httpRequestModel = new HttpRequestModel();

		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		// This request uses a fixed address constant instead of a NetAddressUriSetting key.
		httpRequestModel.setUrl(KPSuperConstants.GET_NET_ADDRESS_URL);
		// The stored url version is sent; when none is saved, the value "random" is used instead.
		String temURLVersion = NetAddressUriSetting.getInstance(context).loadKey("urlversion");
		if (TextUtils.isEmpty(temURLVersion)) {
			temURLVersion = "random";
		}
		httpRequestModel.getSignParams().put("urlversion", temURLVersion);

		doRequest(context, httpRequestModel, new ParentCallback(context));
	}

	public final void init() {
		// Must run before auth. It creates the auth component through ComponentFactory.
		auth = (IAuth) ComponentFactory.getInstance().createComponent(KPSuperConstants.TYPE_AUTH);
	}
}
