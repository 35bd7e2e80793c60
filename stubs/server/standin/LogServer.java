package standin;

import com.beltato.log.MD5Util;
import com.beltato.log.csl.LogConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the log module's server (com.beltato.log): the init call hands out the switches
 * and the upload address, the upload call takes one log file. Both check the request's sign (MD5 of
 * the values in key order, then the sign key) and answer code 0 when it is wrong.
 */
public class LogServer {

    /** The switches "1" to "8" handed out (1 on, 0 off); a test may change them. */
    public static final Map<String, Integer> switchs = new ConcurrentHashMap<String, Integer>();
    /** The devices (a JSON array) whose logs are wanted whatever the switches say. */
    public static volatile String imeis = "[]";
    /** The key the signs are checked with, the client's own unless a test changes it. */
    public static volatile String signKey = LogConstants.LOG_SIGNKEY;
    /** Every upload taken, as its parameters. */
    public static final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    static {
        for (int i = 1; i <= 8; i++) {
            switchs.put("" + i, 1);
        }
    }

    public static void mount(HttpServer server) {
        server.createContext(LogConstants.PATH_AUTH, exchange -> {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            JSONObject reply = new JSONObject();
            try {
                if (!signed(params)) {
                    reply.put("code", 0).put("msg", "sign error");
                } else {
                    JSONObject config = new JSONObject()
                            .put("logurl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/log/upload")
                            .put("imeis", imeis)
                            .put("offsettime", 60);
                    JSONObject global = new JSONObject().put("switchs", new JSONObject(switchs)).put("config", config);
                    reply.put("code", 1).put("data", new JSONObject().put("global", global).toString());
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            answer(exchange, reply.toString());
        });
        server.createContext("/log/upload", exchange -> {
            Map<String, String> params = parse(PlatformServer.read(exchange.getRequestBody()));
            boolean ok = signed(params);
            if (ok) {
                uploads.add(params);
            }
            answer(exchange, "{\"code\":" + (ok ? 1 : 0) + "}");
        });
    }

    private static boolean signed(Map<String, String> params) {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                values.append(entry.getValue());
            }
        }
        return MD5Util.MD5(values + signKey).equals(params.get("sign"));
    }

    /** A query or form body, sorted by key. */
    private static Map<String, String> parse(String form) throws IOException {
        return new TreeMap<String, String>(PlatformServer.parse(form));
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        PlatformServer.send(exchange, bytes);
    }
}
