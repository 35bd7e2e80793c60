/*
 * Tests the pay SDK's HTTP rules: a reply is handed to onSuccess only when its status is 200, its
 * code is 1 and its sign matches, and its data is DES-decoded into the result type. HttpToolkit is
 * checked on replies whose data or body cannot be decoded. A local HttpServer then receives a real
 * HttpTask post, so the form fields and their nested signature can be checked. TAG and IMEI are
 * fixed before each test because the signs are computed over them.
 */
package com.zalrezo.pay.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.DesUtil;
import com.sun.net.httpserver.HttpServer;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.base.HttpTask;
import com.zalrezo.pay.base.ResultCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.callback.ApiCallback;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay SDK's wire rules: reply envelope, DES data, reply signature and signed requests. */
@RunWith(RobolectricTestRunner.class)
public class PayHttpTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PayConstants.TAG = "tag1";
        PayConstants.IMEI = "imei1";
    }

    /**
     * Signs a string through the native encrypt wrapper with the given crypt type and index; the
     * test uses it both to build reply signs and to recompute request signs.
     */
    private static String sign(String source, int type, int index) {
        SDKCJEncrypt encrypt = new SDKCJEncrypt();
        encrypt.setSource(source);
        encrypt.setCryptType(type);
        encrypt.setIndex(index);
        return SDKEncryptJni.getInstance().Encrypt(encrypt, null);
    }

    /**
     * Builds a reply envelope with code, data and sign set by the caller and the other fields
     * fixed.
     */
    private static String reply(int code, String data, String sign) throws Exception {
        return new JSONObject().put("code", code).put("msg", "").put("r", 3).put("data", data).put("sign", sign)
                .put("extra", 1).toString();
    }

    /** What an ApiCallback hands on: the decoded data of a good reply, else a failure. */
    private static String handle(int status, String body) {
        // A one-element array lets the anonymous callback report back; it stays null if neither
        // callback runs.
        final String[] seen = {null};
        new ApiCallback<APKResultInfo>("test", RuntimeEnvironment.getApplication(), APKResultInfo.class) {
            @Override
            public void onSuccess(APKResultInfo info) {
                seen[0] = "url=" + info.getUrl();
            }

            @Override
            public void onGetFail() {
                seen[0] = "fail";
            }
        }.onHttpResult(status, body);
        return seen[0];
    }

    @Test
    public void replyIsTakenOnlyWhenSignedAndSuccessful() throws Exception {
        String data = DesUtil.encode("{\"url\":\"http://127.0.0.1/a.apk\",\"size\":9}");
        // The reply sign covers code, then TAG, then IMEI: "1" + "tag1" + "imei1".
        String goodSign = sign("1tag1imei1", 6, 3);
        assertEquals("url=http://127.0.0.1/a.apk", handle(200, reply(1, data, goodSign)));
        // Signed over a different IMEI, so the sign does not match and the reply fails.
        assertEquals("fail", handle(200, reply(1, data, sign("1tag1imei2", 6, 3))));
        // Code 0 with a matching sign still fails: a correct sign is not enough.
        assertEquals("fail", handle(200, reply(0, data, sign("0tag1imei1", 6, 3))));
        assertEquals("fail", handle(500, reply(1, data, goodSign)));
        assertEquals("fail", handle(200, "not json"));
    }

    @Test
    public void dataThatDoesNotDecodeIsDropped() throws Exception {
        // Data that is not DES-encoded leaves the envelope's code in place but the data null.
        ResultWrapper<APKResultInfo> wrapper = HttpToolkit.dataSwitchAndDecodeData(reply(1, "plain", "s"), APKResultInfo.class);
        assertEquals(1, wrapper.getCode().intValue());
        assertNull(wrapper.getData());
        // A body that is not JSON gives no wrapper at all.
        assertNull(HttpToolkit.dataSwitchAndDecodeData("<html>", APKResultInfo.class));
    }

    @Test
    public void httpTaskPostsASignedRequestAndReportsTheReply() throws Exception {
        final Map<String, String> form = new LinkedHashMap<String, String>();
        // Port 0 lets the system pick a free port, read back when the address is saved.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            // The \A delimiter reads the whole body as one token; each pair is split at its first
            // "=" only, then URL-decoded.
            for (String pair : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            byte[] body = "{\"ErrorCode\":0,\"Success\":true}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            // The server's base address is saved under key "88", the same key the HttpTask is
            // given.
            NetAddressUriSetting.getInstance(context).saveKey("88", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            List<NameValuePair> signed = new ArrayList<NameValuePair>();
            signed.add(new BasicNameValuePair("Logintype", "3"));
            List<NameValuePair> src = new ArrayList<NameValuePair>();
            src.add(new BasicNameValuePair("PID", "7"));
            final Object[] result = {null};
            // The signed list and the source list are separate: the source pairs travel
            // DES-encoded in the Data field, as the PID check shows.
            new HttpTask(signed, src, new ResultCallback() {
                public void onSuccess(Object r) {
                    result[0] = r;
                }

                public void onfailure(Object r) {
                    result[0] = "failure " + r;
                }

                public void onCancle(Object r) {
                }
            }, context, "88", false, false).execute();
            // Polls for up to 250 × 20 ms, about five seconds, idling the main looper each time so
            // the result callback can run.
            for (int i = 0; i < 250 && result[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("{\"ErrorCode\":0,\"Success\":true}", result[0]);
            assertEquals("imei1", form.get("SourceIdentity"));
            assertEquals("7", new JSONObject(DesUtil.decode(form.get("Data"))).getString("PID"));
            // The request sign is two-level: an inner type 0, index 0 sign over "imei1", then "3"
            // (the value given for Logintype), then Data, signed again with type 6, index 8.
            assertTrue(form.get("sign").equals(sign(sign("imei13" + form.get("Data"), 0, 0), 6, 8)));
        } finally {
            server.stop(0);
        }
    }
}
