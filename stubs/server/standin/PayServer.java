package standin;

import com.beltato.supersdk.utils.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.KPCoinPayType;
import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.util.NetAddressUriSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the platform server's pay side (com.zalrezo.pay): the pay address table
 * (PayConstants.NET_ADDRESS_PATH, asked in the account API's form; every key the pay code loads
 * points at /pay/KEY here), accounts (register by name
 * with the captcha of 319, by phone with the code of 43; login and auto login by password, 317;
 * tokens), user info with the ID card, phone and mail binding, check codes, password changes,
 * orders (one book with PlatformServer's; unpaid unless a test marks one paid) and the payment
 * records of the paid ones, the pay page (12; a signed-in user's coin top-up there, once a pay
 * method is chosen, enters an unpaid coin order of theirs, which paid adds to their balance and
 * their coin records), the pay result (349), messages (and their unread types) and vouchers
 * (paged; a paid order's rebate vouchers given by 350), gifts (paged lists, claims giving a code,
 * the user's gifts, the binding gifts), activities, the daily sign-in (asking signs today in), VIP
 * data and privileges with their settings, the adverts and their clicks, the usage counters, the
 * companion app, the extend params and pay points (PlatformServer's), the game role, and the
 * voucher tips page (PayConstants.VOUCHERUSE_PATH); a key it does not serve is refused. Two
 * request forms come in: the account API's ("" = index r, data = DES(JSON), sign = the signer's
 * type 6 with key r over data + r), answered with PlatformServer's envelope; and the user-centre tasks' (Logintype, SourceIdentity,
 * Data = DES(JSON), sign = type 6 with key 8 over the type 0 of the other values), answered with
 * {ErrorCode 0, Success true, ErrorMessage, Data}. A check code goes nowhere: it waits in
 * {@link #codes}, where a test or the launcher reads it as a phone would.
 */
public class PayServer {

    public static final String PATH = "/pay/";
    /** Accounts by user name, each its fields (password, tele, email, ucuid, openid, token, IDCard...). */
    public static final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<String, Map<String, String>>();
    /** The last check code sent to each phone, mail address or (captcha) device. */
    public static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /**
     * The user's messages {mid, mtitle, mtime, mcontent, mstatus 0 unread, mtype (332 counts the unread by it)} and
     * vouchers (VouchersResult + vstauts; vstauts "0" with an orderid: that order's rebate, given once it is paid).
     */
    public static final List<JSONObject> messages = Collections.synchronizedList(new ArrayList<JSONObject>());
    public static final List<JSONObject> vouchers = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The float logo's tip (135): LogoParamInfo {time, shownew, title, actiontitle}, or none. */
    public static volatile JSONObject logoTip;
    /**
     * The adverts (AdvertResult + adtype, the list 336 and the home or exit adverts 340 of that type,
     * at most the adnumber asked).
     */
    public static final List<JSONObject> adverts = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The companion app's package, served at /pay/goody_bag.apk and described by 348. */
    public static final String COMPANION = "com.zalrezo.goodybag";
    public static volatile byte[] companionApk = "companion app stand-in package".getBytes();
    /** The binding gifts (GiftInfo) by what earns them: "tel" and "email" binding (344, 345), "anti" (346, 347). */
    public static final Map<String, JSONObject> bindGifts = new ConcurrentHashMap<String, JSONObject>();
    /** Gifts (GiftInfo + "vip" 1/0) and activities (ActivityInfo; VIPGrade "0" = common). */
    public static final List<JSONObject> gifts = Collections.synchronizedList(new ArrayList<JSONObject>());
    public static final List<JSONObject> activities = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The VIP privileges by ID: name and the section of PrivilegeSetResult its settings go in. */
    private static final String[][] PRIVILEGES = {{"账号安全", "PrivilegeInfo"}, {"找游戏代练", "GameLeveling"},
            {"叫叫我管家", "MorningCall"}, {"推荐游戏", "GameRecommend"}, {"专属客服", "PrivateService"}};
    /** The pay methods of an order's pay list (322) by PayType, as the payment records name them. */
    private static final Map<String, String> PAY_NAMES = Map.of(PayType.TYPE_ALIPAY, "支付宝", PayType.TYPE_ALIPAY_CODE, "支付宝",
            PayType.TYPE_BANK_CARD, "银行卡", PayType.TYPE_KP_COIN, "靠谱币", PayType.TYPE_VOUCHERS, "代金券",
            PayType.TYPE_WEIXIN, "微信支付", PayType.TYPE_WEIXIN_CODE, "微信支付");

    private static final AtomicInteger count = new AtomicInteger();
    private static final Random random = new Random();

    static {
        reset();
    }

    /** Back to the first state: no accounts, codes, messages or vouchers. */
    public static void reset() {
        accounts.clear();
        codes.clear();
        messages.clear();
        vouchers.clear();
        adverts.clear();
        logoTip = null;
        bindGifts.clear();
        gifts.clear();
        activities.clear();
    }

    /** A test's own call: the order is paid. */
    public static void markPaid(String orderid) {
        PlatformServer.markPaid(orderid);
    }

    public static void mount(HttpServer server) {
        server.createContext(PayConstants.NET_ADDRESS_PATH, exchange -> handle(exchange, "urls"));
        server.createContext(PayConstants.VOUCHERUSE_PATH, PayServer::voucherTips);
        server.createContext(PATH, exchange -> handle(exchange, exchange.getRequestURI().getPath().substring(PATH.length())));
    }

    private static void handle(HttpExchange exchange, String key) throws IOException {
        try {
            if ("goody_bag.apk".equals(key)) {
                PlatformServer.send(exchange, companionApk);
                return;
            }
            Map<String, String> form = PlatformServer.form(exchange);
            if (NetAddressUriSetting.ONLINE_PAY_URL_KEY.equals(key) || NetAddressUriSetting.SDK_HELP_URL_KEY.equals(key)) {
                page(exchange, key, form);
                return;
            }
            boolean uc = form.containsKey("Data");
            int r = uc ? 8 : Integer.parseInt(form.containsKey("") ? form.get("") : "0");
            String data = uc ? form.get("Data") : form.get("data");
            Map<String, String> params = data == null ? form : PlatformServer.decode(data);
            String imei = params.get("imei");
            PlatformServer.requests.add(key + " " + new JSONObject(params));
            if (!signature(form, data, r, uc).equals(form.get("sign"))) {
                reply(exchange, uc, 0, "sign error", null, params.get("tag"), imei, r);
                return;
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            try {
                Object answer = uc ? userCentre(key, params) : answer(key, params, host);
                reply(exchange, uc, 1, "ok", answer, params.get("tag"), imei, r);
            } catch (Refused e) {
                reply(exchange, uc, 0, e.getMessage(), null, params.get("tag"), imei, r);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The signature the request must carry. */
    private static String signature(Map<String, String> form, String data, int r, boolean uc) {
        if (!uc) {
            return data == null ? "" : encrypt(data + r, 6, r);
        }
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            values.append("sign".equals(field.getKey()) ? "" : field.getValue());
        }
        return encrypt(encrypt(values.toString(), 0, 0), 6, 8);
    }

    private static String encrypt(String source, int type, int index) {
        SDKCJEncrypt encrypt = new SDKCJEncrypt();
        encrypt.setSource(source);
        encrypt.setCryptType(type);
        encrypt.setIndex(index);
        return SDKEncryptJni.getInstance().Encrypt(encrypt, null);
    }

    private static void reply(HttpExchange exchange, boolean uc, int code, String msg, Object data, String tag, String imei, int r) throws Exception {
        if (!uc) {
            PlatformServer.reply(exchange, code, msg, data == null ? null : data.toString(), tag, imei, r);
            return;
        }
        JSONObject reply = new JSONObject().put("ErrorCode", 1 - code).put("Success", code == 1)
                .put("ErrorMessage", code == 1 ? "" : msg).put("Data", data == null ? JSONObject.NULL : data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        PlatformServer.send(exchange, reply.toString().getBytes("UTF-8"));
    }

    /** The account API (317-352) and the address table: the reply data of each key. */
    private static Object answer(String key, Map<String, String> params, String host) throws Exception {
        Map<String, String> user = user(params);
        switch (key) {
            case "urls": {
                JSONObject urls = new JSONObject();
                for (Field field : NetAddressUriSetting.class.getFields()) {
                    Object value = field.get(null);
                    if (value instanceof String && ((String) value).matches("\\d{1,3}")
                            && !NetAddressUriSetting.DEEP_LOAD_CALLBACK_URL_KEY.equals(value)) {
                        urls.put((String) value, host + PATH + value);
                    }
                }
                for (int k = 317; k <= 352; k++) {
                    urls.put("" + k, host + PATH + k);
                }
                return urls;
            }
            case "317": {
                Map<String, String> account = find(params.get("username"));
                if (account == null) {
                    throw new Refused("帐号不存在");
                }
                if (!account.get("password").equals(DesUtil.decode(value(params, "")))) {
                    throw new Refused("密码错误");
                }
                return login(account, params.get("username").equals(account.get("tele")), params);
            }
            case "319":
                return new JSONObject().put("code", code("captcha" + params.get("imei")));
            case "320":
                check("captcha" + params.get("imei"), params.get("code"));
                return register(value(params, "username"), "", DesUtil.decode(value(params, "")));
            case "321":
                check(params.get("phone"), params.get("code"));
                return register(params.get("phone"), params.get("phone"), DesUtil.decode(value(params, "")));
            case "318":
                throw new Refused("帐号不能为空");
            case "322":
                return order(signedIn(user), params, params.get("orderid"), params.get("amount"));
            case "324": {
                String openid = signedIn(user).get("openid");
                JSONArray history = new JSONArray();
                for (Map<String, String> order : PlatformServer.orders.values()) {
                    if (openid.equals(order.get("openid")) && "1".equals(order.get("paid")) && order.containsKey("pay")) {
                        JSONArray pay = new JSONArray(order.get("pay")), parts = new JSONArray();
                        for (int i = 0; i < pay.length(); i++) {
                            parts.put(new JSONObject().put("payname", PAY_NAMES.get(pay.getJSONObject(i).optString("paytype")))
                                    .put("payprice", String.format("%.2f", pay.getJSONObject(i).optDouble("payprice") / 100)));
                        }
                        history.put(new JSONObject().put("rtime", order.get("time")).put("amount", order.get("amount"))
                                .put("rtype", pay.length() > 1 ? Integer.parseInt(PayType.TYPE_GROUP) : pay.getJSONObject(0).optInt("paytype"))
                                .put("pay", parts));
                    }
                }
                return history;
            }
            case "349": {
                Map<String, String> order = PlatformServer.orders.get(params.get(""));
                if (order == null) {
                    throw new Refused("订单不存在");
                }
                if (!"1".equals(order.get("paid"))) {
                    throw new Refused("订单未支付");
                }
                return new JSONObject().put("orderid", params.get("")).put("amount", order.get("amount"));
            }
            case "325":
            case "328":
            case "351":
                return new JSONObject().put("rdata", new JSONArray(messages));
            case "326":
                for (JSONObject message : messages) {
                    if (message.optString("mid").equals(params.get("msgid"))) {
                        message.put("mstatus", 1);
                    }
                }
                return new JSONObject();
            case "329": {
                JSONArray list = new JSONArray();
                for (JSONObject voucher : vouchers) {
                    if (voucher.optString("vstauts").equals(params.get("vstauts"))) {
                        list.put(voucher);
                    }
                }
                JSONArray page = page(list, params.get("currentpage"), params.get("pagesize"));
                return new JSONObject().put("rdata", page.getJSONArray(0)).put("pages", new JSONObject().put("IsLastPage", page.getString(1)));
            }
            case "330":
            case "331": {
                double price = Double.parseDouble(value(params, "orderprice"));
                JSONObject best = null;
                for (JSONObject voucher : vouchers) {
                    if ("1".equals(voucher.optString("vstauts")) && voucher.optDouble("price", 0) <= price
                            && ("330".equals(key) ? best == null || voucher.optDouble("residual", 0) > best.optDouble("residual", 0)
                            : voucher.optString("vcode").equals(params.get("code")))) {
                        best = voucher;
                    }
                }
                if (best == null) {
                    throw new Refused("没有可用的代金券");
                }
                return best;
            }
            case "339": {
                Map<String, String> account = find(params.get("username"));
                if (account == null) {
                    throw new Refused("帐号不存在");
                }
                return userInfo(account);
            }
            case "344":
                return new JSONObject().put("BindTelGift", bindGifts.containsKey("tel") ? 1 : 0)
                        .put("BindEmailGift", bindGifts.containsKey("email") ? 1 : 0);
            case "345":
            case "346":
            case "347": {
                JSONObject gift = bindGifts.get("345".equals(key) ? "tel" : "anti");
                if (gift == null) {
                    throw new Refused("暂无礼包");
                }
                Map<String, String> me = signedIn(user);
                String mine = "gift" + gift.optString("giftId");
                if (!"347".equals(key) && me.get("tele").isEmpty()) {
                    throw new Refused("请先绑定手机");
                }
                if (!"347".equals(key) && me.putIfAbsent(mine, "B" + gift.optString("giftId") + "-" + me.get("ucuid")) != null) {
                    throw new Refused("礼包已领取");
                }
                return new JSONObject(gift.toString()).put("giftCode", me.getOrDefault(mine, ""));
            }
            case "342": {
                JSONArray page = page(new JSONArray(gifts), params.get("number"), "10");
                return new JSONObject().put("PageIndex", Integer.parseInt(params.get("number"))).put("PageSize", 10)
                        .put("PageTotal", (gifts.size() + 9) / 10).put("total", gifts.size()).put("rows", page.getJSONArray(0));
            }
            case "332": {
                JSONObject types = new JSONObject();
                for (JSONObject message : messages) {
                    if (message.optInt("mstatus") == 0) {
                        types.put(message.optString("mtype"), types.optInt(message.optString("mtype")) + 1);
                    }
                }
                return types;
            }
            case "334":
                return new JSONObject(PlatformServer.extendParams);
            case "337":
                for (JSONObject advert : adverts) {
                    if (advert.optString("adid").equals(params.get("adid"))) {
                        return advert.put("clicks", advert.optInt("clicks") + 1);
                    }
                }
                throw new Refused("广告不存在");
            case "338":
                return new JSONObject().put("username", signedIn(user).get("username")).put("vip", user.get("vip"))
                        .put("validTel", !user.get("tele").isEmpty()).put("validEmail", !user.get("email").isEmpty())
                        .put("realname", !user.get("IDCard").isEmpty());
            case "341": {
                String[] types = value(params, "menutypes").split(","), counts = value(params, "counts").split(",");
                JSONObject stats = new JSONObject();
                for (int i = 0; i < types.length; i++) {
                    signedIn(user).merge("stat" + types[i], counts[i], (a, b) -> "" + (Integer.parseInt(a) + Integer.parseInt(b)));
                    stats.put(types[i], user.get("stat" + types[i]));
                }
                return stats;
            }
            case "343":
                return "余额 " + coins(signedIn(user)) + " 币，请在安卓设备上充值";
            case "350": {
                JSONArray given = new JSONArray();
                for (JSONObject voucher : vouchers) {
                    Map<String, String> order = PlatformServer.orders.get(voucher.optString("orderid"));
                    if ("0".equals(voucher.optString("vstauts")) && order != null && "1".equals(order.get("paid"))
                            && signedIn(user).get("openid").equals(order.get("openid"))) {
                        given.put(voucher.put("vstauts", "1"));
                    }
                }
                return given;
            }
            case "352":
                return new JSONArray(PlatformServer.goods);
            case "333":
            case "348":
                return new JSONObject().put("packname", COMPANION).put("activity", COMPANION + ".MainActivity")
                        .put("url", host + PATH + "goody_bag.apk").put("md5", String.format("%032x",
                        new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(companionApk))));
            case "137":
                return PushServer.address();
            case "336":
            case "340": {
                JSONArray list = new JSONArray();
                int most = params.containsKey("adnumber") ? Integer.parseInt(params.get("adnumber")) : adverts.size();
                for (JSONObject advert : adverts) {
                    if (list.length() < most && advert.optString("adtype").equals(params.containsKey("adtype") ? params.get("adtype") : params.get("adstype"))) {
                        list.put(advert);
                    }
                }
                return list;
            }
        }
        throw new Refused("无此接口");
    }

    /** The user-centre tasks (keys below 300): the Data of each key. */
    private static Object userCentre(String key, Map<String, String> params) throws Exception {
        Map<String, String> user = account("ucuid", params.get("UserID"));
        switch (key) {
            case "43":
                code(params.get("Mobile"));
                return null;
            case "98":
                code(params.get("Address"));
                return null;
            case NetAddressUriSetting.UC_GET_EMAIL_CODE_KEY:
                code(params.get("Email"));
                return null;
            case "44":
                check(params.get("UserName"), params.get("Numbers"));
                return null;
            case NetAddressUriSetting.UC_VALIDATA_EMAIL_CODE_KEY:
                check(params.get("Email"), params.get("Code"));
                return null;
            case "41": {
                Map<String, String> account = params.containsKey("UserName") ? find(params.get("UserName")) : user;
                if (account == null) {
                    throw new Refused("帐号不存在");
                }
                return new JSONObject().put("ValidTel", account.get("tele").isEmpty() ? 0 : 1).put("Tel", account.get("tele"))
                        .put("ValidEmail", account.get("email").isEmpty() ? 0 : 1).put("Email", account.get("email"));
            }
            case "31":
                check(params.get("Phone"), params.get("Code"));
                password(signedIn(user), params.get("Password"));
                if (find(params.get("Phone")) != null) {
                    throw new Refused("该手机号已绑定");
                }
                user.put("tele", params.get("Phone"));
                return null;
            case "30":
                check(params.get("Phone"), params.get("Code"));
                if (params.get("Phone").equals(signedIn(user).get("tele"))) {
                    user.put("tele", "");
                }
                return null;
            case "20":
            case NetAddressUriSetting.BINGD_EMAIL_URL_KEY:
            case NetAddressUriSetting.CHANGE_EMAIL_URL_KEY: {
                String email = value(params, "20".equals(key) ? "Address" : "Email");
                password(signedIn(user), params.get("Password"));
                if (find(email) != null) {
                    throw new Refused("该邮箱已绑定");
                }
                user.put("email", email);
                return null;
            }
            case "33":
            case NetAddressUriSetting.CHANGE_PASSWD_BY_TEL_URL_KEY:
            case NetAddressUriSetting.UC_EMAIL_CHANGE_PASSWD_BY_CODE_KEY: {
                String name = "33".equals(key) ? params.get("UserName") : "34".equals(key) ? params.get("Phone") : params.get("Email");
                Map<String, String> account = find(name);
                if (account == null) {
                    throw new Refused("帐号不存在");
                }
                String proof = "33".equals(key) ? params.get("Count") : params.get("Code");
                boolean proven = "33".equals(key) && account.get("password").equals(proof);
                for (String to : new String[]{account.get("tele"), account.get("email")}) {
                    proven |= proof != null && proof.equals(codes.get(to));
                }
                if (!proven) {
                    throw new Refused("验证码错误");
                }
                account.put("password", value(params, "NewPwd"));
                return null;
            }
            case "6": {
                password(signedIn(user), params.get("Pwd"));
                String name = value(params, "UserName");
                if (find(name) != null) {
                    throw new Refused("帐号已存在");
                }
                accounts.remove(user.get("username"));
                user.put("username", name);
                accounts.put(name, user);
                return null;
            }
            case "3":
                if (find(params.get("UserName")) == null && find(params.get("Address")) == null) {
                    throw new Refused("帐号不存在");
                }
                return null;
            case "60":
                signedIn(user).put("token", "");
                return null;
            case "68":
                return userInfo(signedIn(user));
            case "96":
                for (String field : new String[]{"CNName", "Sex", "Birthday", "IDCard", "Address"}) {
                    signedIn(user).put(field, params.get(field) == null ? "" : params.get(field));
                }
                return null;
            case "102":
                return new JSONObject().put("Coin", "" + coins(signedIn(user))).put("VipInfo", vip(user));
            case "88":
                return privilege(signedIn(user), params.get("PID"));
            case NetAddressUriSetting.GET_SDK_LOGO_PARAM:
                signedIn(user);
                return logoTip;
            case "84":
                signedIn(user).put("privilege" + params.get("PID"), params.get("Settings"));
                return null;
            case NetAddressUriSetting.USER_KPCOIN_CHARGELIST: {
                JSONArray records = new JSONArray();
                for (Map<String, String> order : topUps(signedIn(user))) {
                    records.put(new JSONObject().put("RechargeTime", order.get("time")).put("ChargeType", order.get("paytype"))
                            .put("Amount", "" + 100 * Integer.parseInt(order.get("coin"))));
                }
                return records;
            }
            case NetAddressUriSetting.SET_USERGAMEROLE_URL_KEY:
                signedIn(user).put("role", new JSONObject(params).toString());
                return null;
        }
        return centre(key, signedIn(user), params);
    }

    /** The user-centre pages of the account centre: gifts, activities, sign-in and VIP. */
    private static Object centre(String key, Map<String, String> user, Map<String, String> params) throws Exception {
        int vip = Integer.parseInt(user.get("vip"));
        switch (key) {
            case "90":
            case "91": {
                JSONArray list = new JSONArray();
                for (JSONObject item : "90".equals(key) ? activities : gifts) {
                    boolean vipOnly = "90".equals(key) ? !"0".equals(item.optString("VIPGrade", "0")) : item.optInt("vip") == 1;
                    String type = params.get("Type");
                    if (("-2".equals(type) || "-1".equals(type) == vipOnly) && item.toString().contains(params.getOrDefault("KeyWord", ""))) {
                        list.put(item);
                    }
                }
                JSONArray page = page(list, params.get("PageIndex"), params.get("PageSize"));
                return new JSONObject().put("PageIndex", Integer.parseInt(params.get("PageIndex"))).put("rows", page.getJSONArray(0))
                        .put("total", list.length());
            }
            case NetAddressUriSetting.GET_MYGIFTDETAILS_KEY:
                for (JSONObject gift : gifts) {
                    if (gift.optString("giftId").equals(params.get("GiftID"))) {
                        user.put("gift" + params.get("GiftID"), "G" + params.get("GiftID") + "-" + user.get("ucuid"));
                        return new JSONObject(gift.toString()).put("giftCode", user.get("gift" + params.get("GiftID")));
                    }
                }
                throw new Refused("礼包不存在");
            case NetAddressUriSetting.GET_USERGIFTDETAILS_KEY: {
                JSONArray mine = new JSONArray();
                for (JSONObject gift : gifts) {
                    if (user.containsKey("gift" + gift.optString("giftId"))) {
                        mine.put(new JSONObject(gift.toString()).put("giftCode", user.get("gift" + gift.optString("giftId"))));
                    }
                }
                return new JSONObject().put("rows", mine);
            }
            case "97": {
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                if (!today.equals(user.get("signdate"))) {
                    user.put("signdate", today);
                    user.put("signdays", "" + (Integer.parseInt(user.getOrDefault("signdays", "0")) + 1));
                }
                JSONArray days = new JSONArray();
                for (int day = 0; day < 7; day++) {
                    days.put(new JSONObject().put("CompleteDay", day).put("Integral", 5 * (day + 1))
                            .put("Complete", day < Integer.parseInt(user.get("signdays")) ? 1 : 0));
                }
                return new JSONObject().put("UserSignInfo", days).put("SignStrategy", new JSONObject()
                        .put("SginDESC", "<p>Sign in daily; day 7 and later give 35 points.</p>").put("BeginTime", "2026-01-01")
                        .put("EndTime", "2026-12-31"));
            }
            case "83": {
                JSONArray list = new JSONArray();
                for (String[] privilege : PRIVILEGES) {
                    list.put(new JSONObject().put("PrivilegeName", privilege[0]));
                }
                return new JSONObject().put("PrivilegeList", list).put("PTypeInfo", new JSONObject().put("PTypeName", "VIP"));
            }
            case "82":
                return new JSONObject().put("PTypeList", new JSONArray().put(new JSONObject().put("PTypeName", "VIP")))
                        .put("UserInfo", new JSONObject().put("VIP", vip).put("VIPName", "VIP" + vip).put("GrowthValue", 100 * vip)
                                .put("NextVIP", vip + 1).put("NextVIPName", "VIP" + (vip + 1)).put("NextVipGrowthValue", 100 * (vip + 1))
                                .put("IsMaxLevel", vip >= 10 ? 1 : 0));
            case "81":
                return new JSONObject().put("Content", "Growth " + 100 * vip + ": 1 point per coin paid.").put("ImgPath", "").put("Url", "");
        }
        throw new Refused("无此接口");
    }

    /** Privilege PID (its ID or name): its info and its saved settings under its section. */
    private static JSONObject privilege(Map<String, String> user, String pid) throws Exception {
        for (int id = 0; id < PRIVILEGES.length; id++) {
            if (PRIVILEGES[id][0].equals(pid) || String.valueOf(id).equals(pid)) {
                JSONObject result = new JSONObject().put("PrivilegeInfo", new JSONObject().put("ID", id)
                        .put("IsOwner", "0".equals(user.get("vip")) ? 0 : 1)
                        .put("BindMobile", user.get("tele").isEmpty() ? 0 : 1).put("Mobile", user.get("tele")));
                if (id > 0) {
                    result.put(PRIVILEGES[id][1], new JSONObject(user.getOrDefault("privilege" + id,
                            "{\"QQ\":\"10001\",\"CallTime\":\"08:00\",\"WeekDay\":\"1,2,3,4,5\",\"IsOpen\":0}")));
                }
                return result;
            }
        }
        throw new Refused("没有此项特权");
    }

    /** Page INDEX (from 1) of SIZE items of the list: [rows, "1" when it is the last page]. */
    private static JSONArray page(JSONArray list, String index, String size) throws Exception {
        int from = (Integer.parseInt(index) - 1) * Integer.parseInt(size);
        int to = Math.min(list.length(), from + Integer.parseInt(size));
        JSONArray rows = new JSONArray();
        for (int i = from; i < to; i++) {
            rows.put(list.get(i));
        }
        return new JSONArray().put(rows).put(to >= list.length() ? "1" : "0");
    }

    /** The voucher tips page ("how to use"). */
    private static void voucherTips(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        PlatformServer.send(exchange, "<html><body><h3>使用贴士</h3><p>A voucher pays part of an order in its games.</p></body></html>"
                .getBytes("UTF-8"));
    }

    /** The pay page of an order (or of a coin top-up) and the help page. */
    private static void page(HttpExchange exchange, String key, Map<String, String> query) throws IOException {
        String html;
        if (NetAddressUriSetting.SDK_HELP_URL_KEY.equals(key)) {
            html = "<h3>Help</h3><p>Forgot your password? Use \"find password\" on the login screen.</p>";
        } else if (query.get("orderid") == null && user(query) == null) {
            html = "<p>登录已失效</p>";
        } else if (query.get("orderid") == null && query.get("paytype") == null) {
            html = "<p>top up " + query.get("amount") + " coins:</p>";
            for (String[] way : new String[][]{{KPCoinPayType.TYPE_ALIPAY, "支付宝"}, {KPCoinPayType.TYPE_WEIXIN, "微信支付"},
                    {KPCoinPayType.TYPE_BANK_CARD, "银行卡"}}) {
                html += "<a href=\"?" + exchange.getRequestURI().getRawQuery() + "&paytype=" + way[0] + "\">" + way[1] + "</a> ";
            }
        } else if (query.get("orderid") == null) {
            Map<String, String> order = new HashMap<String, String>();
            order.put("paid", "0");
            order.put("coin", query.get("amount"));
            order.put("openid", query.get("openid"));
            order.put("paytype", query.get("paytype"));
            order.put("time", now());
            String orderid = "COIN" + count.incrementAndGet();
            PlatformServer.orders.put(orderid, order);
            html = "<p>order " + orderid + ": top up " + query.get("amount") + " coins, unpaid</p>";
        } else {
            Map<String, String> order = PlatformServer.orders.get(query.get("orderid"));
            html = order == null ? "<p>no such order</p>" : "<p>order " + query.get("orderid") + ": "
                    + query.get("amount") + ("1".equals(order.get("paid")) ? " paid" : " unpaid") + "</p>";
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        PlatformServer.send(exchange, ("<html><body>" + html + "</body></html>").getBytes("UTF-8"));
    }

    /** The account signed in with the request's openid and token, or null. */
    private static Map<String, String> user(Map<String, String> params) {
        Map<String, String> user = account("openid", params.get("openid"));
        return user != null && !user.get("token").isEmpty() && user.get("token").equals(params.get("token")) ? user : null;
    }

    /** The user's paid coin top-ups. */
    private static List<Map<String, String>> topUps(Map<String, String> user) {
        List<Map<String, String>> paid = new ArrayList<Map<String, String>>();
        for (Map<String, String> order : PlatformServer.orders.values()) {
            if (order.containsKey("coin") && "1".equals(order.get("paid")) && user.get("openid").equals(order.get("openid"))) {
                paid.add(order);
            }
        }
        return paid;
    }

    /** The user's coin balance: the account's coins and its paid top-ups. */
    private static int coins(Map<String, String> user) {
        int coins = Integer.parseInt(user.get("coin"));
        for (Map<String, String> order : topUps(user)) {
            coins += Integer.parseInt(order.get("coin"));
        }
        return coins;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /** The account whose field has this value, or null. */
    private static Map<String, String> account(String field, String value) {
        for (Map<String, String> account : accounts.values()) {
            if (value != null && !value.isEmpty() && value.equals(account.get(field))) {
                return account;
            }
        }
        return null;
    }

    /** The account of this user name, phone or mail address. */
    private static Map<String, String> find(String name) {
        Map<String, String> account = name == null ? null : accounts.get(name);
        if (account == null) {
            account = account("tele", name);
        }
        return account != null ? account : account("email", name);
    }

    /** The value of this parameter; a request without it is refused. */
    private static String value(Map<String, String> params, String name) throws Refused {
        if (params.get(name) == null || params.get(name).isEmpty()) {
            throw new Refused("请填写完整");
        }
        return params.get(name);
    }

    private static Map<String, String> signedIn(Map<String, String> user) throws Refused {
        if (user == null) {
            throw new Refused("登录已失效");
        }
        return user;
    }

    /** A password sent along must be the account's. */
    private static void password(Map<String, String> user, String password) throws Refused {
        if (password != null && !password.isEmpty() && !password.equals(user.get("password"))) {
            throw new Refused("密码错误");
        }
    }

    /** Sends a new check code to this phone, address or device. */
    private static String code(String to) throws Refused {
        if (to == null || to.isEmpty()) {
            throw new Refused("请输入手机号或邮箱");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        return code;
    }

    private static void check(String to, String code) throws Refused {
        if (to == null || code == null || !code.equals(codes.get(to))) {
            throw new Refused("验证码错误");
        }
    }

    public static JSONObject register(String name, String tele, String password) throws Exception {
        if (find(name) != null) {
            throw new Refused("帐号已存在");
        }
        Map<String, String> account = new ConcurrentHashMap<String, String>();
        String ucuid = "" + (10000 + count.incrementAndGet());
        for (String[] field : new String[][]{{"username", name}, {"tele", tele}, {"email", ""}, {"password", password},
                {"ucuid", ucuid}, {"openid", UUID.randomUUID().toString().replace("-", "")}, {"token", ""},
                {"CNName", ""}, {"Sex", "1"}, {"Birthday", ""}, {"IDCard", ""}, {"Address", ""}, {"vip", "0"}, {"coin", "0"}}) {
            account.put(field[0], field[1]);
        }
        accounts.put(name, account);
        return new JSONObject().put("username", name).put("ucuid", ucuid);
    }

    /** The LoginResult of a login, with a new token. */
    private static JSONObject login(Map<String, String> account, boolean byTel, Map<String, String> params) throws Exception {
        String token = UUID.randomUUID().toString();
        account.put("token", token);
        return new JSONObject().put("resultcode", 1).put("description", "").put("openid", account.get("openid"))
                .put("ucuid", account.get("ucuid")).put("userid", account.get("ucuid")).put("loginlogid", count.incrementAndGet())
                .put("img", "").put("email", account.get("email")).put("tele", account.get("tele"))
                .put("username", account.get("username")).put("ucusername", account.get("username"))
                .put("timestamp", "" + System.currentTimeMillis()).put("accesstoken", token).put("refreshtoken", UUID.randomUUID().toString())
                .put("tokendeadline", "" + (System.currentTimeMillis() / 1000 + 7 * 24 * 3600)).put("idcard", account.get("IDCard"))
                .put("sdkgameid", params.get("gameid")).put("gamename", "game" + params.get("appid"))
                .put("IsTelLogin", byTel ? "1" : "0").put("telLogin", byTel).put("validTel", !account.get("tele").isEmpty())
                .put("validEmail", !account.get("email").isEmpty()).put("vipinfo", vip(account));
    }

    private static JSONObject vip(Map<String, String> account) throws Exception {
        return new JSONObject().put("VIP", account.get("vip")).put("Exp", "0").put("NextExp", "100").put("Minvip", "0").put("Maxvip", "10");
    }

    private static JSONObject userInfo(Map<String, String> account) throws Exception {
        JSONObject info = new JSONObject().put("VipInfo", vip(account));
        for (String field : new String[]{"CNName", "Sex", "Birthday", "IDCard", "Address"}) {
            info.put(field, account.get(field));
        }
        return info;
    }

    /**
     * Enters the user's order in the order book under its id (the game SDK's order of 304, whose
     * state it keeps), or a new unpaid one.
     */
    private static JSONObject order(Map<String, String> user, Map<String, String> params, String orderid, String amount) throws Exception {
        if (orderid == null || orderid.isEmpty()) {
            orderid = "PAY" + count.incrementAndGet();
        }
        Map<String, String> order = PlatformServer.orders.get(orderid);
        if (order == null) {
            order = new HashMap<String, String>();
            order.put("paid", "0");
            PlatformServer.orders.put(orderid, order);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            order.putIfAbsent(param.getKey(), param.getValue());
        }
        order.put("openid", user.get("openid"));
        order.put("amount", amount);
        order.put("time", now());
        return new JSONObject().put("orderid", orderid).put("amount", order.get("amount"));
    }

    /** A request refused with this message. */
    private static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }
}
