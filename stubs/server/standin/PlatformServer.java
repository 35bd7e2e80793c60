package standin;

import com.beltato.log.MD5Util;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the platform server's game-SDK side (com.beltato.supersdk): the address table, then
 * notices (307), extend params (309), forced update (312), deep login (301), orders (304), pay
 * types and page (305, 306), pay points (308), role (313), images (315) and online (316). Requests
 * carry r, sign = MD5(data + r + keys[r]) and data = DES(JSON of the parameters); replies are the
 * envelope {code, msg, data: DES(JSON), sign: the signer's type 6 over code + tag + imei, r}. All
 * state is in memory; an order stays unpaid unless a test marks it paid.
 */
public class PlatformServer {

    /** Notices handed out by 307: {close, scontent, stitle, shadetype, shade}. */
    public static final List<JSONObject> notices = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The extend params of 309. */
    public static final Map<String, String> extendParams = new ConcurrentHashMap<String, String>();
    /** The pay points of 308: {GamePriceID, CanalPriceID, ProductName, Numbers, GamePrice}. */
    public static final List<JSONObject> goods = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The newest game version and its package (312); no package means no update. */
    public static volatile String version;
    public static volatile byte[] apk;
    /** Orders by id (304), each its parameters plus "paid". */
    public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
    /** Access tokens given by deep login, by openid. */
    public static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** Role reports (313), image links (315) and online reports (316), as their parameters. */
    public static final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final List<Map<String, String>> images = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final List<Map<String, String>> online = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Every request taken, as "key parameters". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static final AtomicInteger orderCount = new AtomicInteger();

    static {
        reset();
    }

    /** Back to the first state: no notices, no update, switches on, one pay point. */
    public static void reset() {
        notices.clear();
        extendParams.clear();
        extendParams.put("1002005", "1");
        extendParams.put("1002006", "0");
        extendParams.put("1002007", "1");
        goods.clear();
        try {
            goods.add(new JSONObject().put("GamePriceID", "1").put("CanalPriceID", "c1").put("ProductName", "60 gems")
                    .put("Numbers", "60").put("GamePrice", "6"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        version = null;
        apk = null;
        orders.clear();
        roles.clear();
        images.clear();
        online.clear();
        requests.clear();
    }

    /** A test's own call: the order is paid. */
    public static void markPaid(String orderid) {
        orders.get(orderid).put("paid", "1");
    }

    public static void mount(HttpServer server) {
        server.createContext(KPSuperConstants.NET_ADDRESS_PATH, exchange -> handle(exchange, "urls"));
        server.createContext("/sdk/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/sdk/apk/")) {
                byte[] body = apk;
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else if ("HEAD".equals(exchange.getRequestMethod())) {
                    exchange.getResponseHeaders().set("Content-Length", "" + body.length);
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    send(exchange, body);
                }
                exchange.close();
            } else {
                handle(exchange, path.substring("/sdk/".length()));
            }
        });
    }

    private static void handle(HttpExchange exchange, String key) throws IOException {
        try {
            Map<String, String> query = form(exchange);
            int r = Integer.parseInt(query.get("r"));
            String data = query.get("data");
            if (!MD5Util.MD5(data + r + KPSuperConstants.keys[r]).equals(query.get("sign"))) {
                reply(exchange, 0, "sign error", null, "", "", r);
                return;
            }
            Map<String, String> params = decode(data);
            requests.add(key + " " + new JSONObject(params));
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if ("306".equals(key)) {
                page(exchange, params);
                return;
            }
            Object answer = answer(key, params, host);
            if (answer == null) {
                reply(exchange, 0, "登录已失效", null, params.get("tag"), params.get("imei"), r);
            } else {
                reply(exchange, 1, "ok", answer.toString(), params.get("tag"), params.get("imei"), r);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The reply data of each key, or null for a refusal. */
    private static Object answer(String key, Map<String, String> params, String host) throws Exception {
        switch (key) {
            case "urls": {
                JSONObject urls = new JSONObject().put("urlversion", "1").put("99999", "false").put("51", host + "/sdk/paycallback");
                for (String k : new String[]{"301", "304", "305", "306", "307", "308", "309", "312", "313", "315", "316"}) {
                    urls.put(k, host + "/sdk/" + k);
                }
                return urls;
            }
            case "307":
                return new JSONArray(notices);
            case "309":
                return new JSONObject(extendParams);
            case "312": {
                byte[] body = apk;
                if (body == null) {
                    return new JSONObject().put("pver", params.get("ver"));
                }
                return new JSONObject().put("pver", version).put("purl", host + "/sdk/apk/game-" + version + ".apk")
                        .put("pmd5", md5(body)).put("pforce", 1).put("psize", body.length)
                        .put("pname", "game-" + version + ".apk").put("pcontent", "v" + version).put("ptime", "" + System.currentTimeMillis());
            }
            case "301": {
                String openid = params.get("useropenid");
                if (openid == null || openid.isEmpty() || params.get("usertoken").isEmpty()) {
                    return null;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(openid, token);
                return new JSONObject().put("openid", openid).put("accesstoken", token).put("gamename", "game" + params.get("appid"))
                        .put("sdkgameid", params.get("gameid")).put("deepattach", params.get("deepattach")).put("username", openid)
                        .put("userid", "" + Math.abs(openid.hashCode())).put("img", "").put("description", "")
                        .put("vurl", host + "/sdk/verify").put("vdata", "openid=" + openid + "&token=" + token);
            }
            case "304": {
                String orderid = "KP" + orderCount.incrementAndGet();
                Map<String, String> order = new HashMap<String, String>(params);
                order.put("paid", "0");
                orders.put(orderid, order);
                return new JSONObject().put("orderid", orderid).put("ordertime", "" + System.currentTimeMillis())
                        .put("deepattach", params.get("deepattach"));
            }
            case "305":
                return new JSONObject().put("configs", "1,6");
            case "308":
                return new JSONArray(goods);
            case "313":
                roles.add(params);
                return new JSONObject();
            case "315":
                images.add(params);
                return new JSONObject();
            case "316":
                online.add(params);
                return new JSONObject();
        }
        return null;
    }

    /** The pay page: an unpaid order can only be left; a paid one reports success. */
    private static void page(HttpExchange exchange, Map<String, String> params) throws IOException {
        Map<String, String> order = orders.get(params.get("orderid"));
        String html = order == null ? "<p>no such order</p><button onclick=\"beltato.onPayFailed()\">OK</button>"
                : "1".equals(order.get("paid")) ? "<p>paid</p><script>beltato.onPaySuccess()</script>"
                : "<p>order " + params.get("orderid") + ": " + params.get("amount") + " unpaid</p>"
                + "<button onclick=\"beltato.returnBussiness()\">Back</button>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, ("<html><body>" + html + "</body></html>").getBytes("UTF-8"));
    }

    static void reply(HttpExchange exchange, int code, String msg, String data, String tag, String imei, int r) throws Exception {
        SDKCJEncrypt encrypt = new SDKCJEncrypt();
        encrypt.setSource(code + tag + imei);
        encrypt.setCryptType(6);
        encrypt.setIndex(r);
        JSONObject envelope = new JSONObject().put("code", code).put("msg", msg)
                .put("data", data == null ? JSONObject.NULL : DesUtil.encode(data))
                .put("sign", SDKEncryptJni.getInstance().Encrypt(encrypt, null)).put("r", r);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, envelope.toString().getBytes("UTF-8"));
    }

    private static String md5(byte[] body) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(body)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The names and values of data = DES(JSON). */
    static Map<String, String> decode(String data) throws Exception {
        JSONObject json = new JSONObject(DesUtil.decode(data));
        Map<String, String> params = new HashMap<String, String>();
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            String name = it.next();
            params.put(name, json.optString(name));
        }
        return params;
    }

    /** The request's form: the body of a POST, else the query. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return parse("POST".equals(exchange.getRequestMethod()) ? read(exchange.getRequestBody())
                : exchange.getRequestURI().getRawQuery());
    }

    static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        return body.toString("UTF-8");
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
