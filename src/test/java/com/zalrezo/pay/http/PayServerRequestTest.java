package com.zalrezo.pay.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.base.SignedRequestBuilder;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.callback.ApiCallback;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PayServer;
import standin.PlatformServer;
import standin.StandInServer;

/**
 * The pay SDK's two request forms against the platform stand-in: the account API's envelope read by
 * ApiCallback, and the user-centre tasks' signed posts of SignedRequestBuilder.
 */
@RunWith(RobolectricTestRunner.class)
public class PayServerRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LoginResult login;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        PayServer.reset();
        PlatformServer.reset();
        PayConstants.TAG = "tag1";
        PayConstants.IMEI = "imei1";
        String table = HttpToolkit.getInstance().doGet("http://127.0.0.1:" + StandInServer.PORT + PayConstants.NET_ADDRESS_PATH
                + "?tag=tag1&imei=imei1");
        JSONObject urls = new JSONObject((String) HttpToolkit.dataSwitchAndDecodeData(table, String.class).getData());
        for (Iterator<String> it = urls.keys(); it.hasNext(); ) {
            String key = it.next();
            NetAddressUriSetting.getInstance(context).saveKey(key, urls.getString(key));
        }
    }

    /** An account-API request as the account screens send it: "" = r, data = DES(JSON), sign over data + r. */
    private String call(String key, String... namesAndValues) throws Exception {
        JSONObject json = new JSONObject().put("tag", PayConstants.TAG).put("imei", PayConstants.IMEI);
        if (login != null) {
            json.put("openid", login.getOpenid()).put("token", login.getAccesstoken());
        }
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            json.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        String data = DesUtil.encode(json.toString());
        SDKCJEncrypt encrypt = new SDKCJEncrypt();
        encrypt.setSource(data + 5);
        encrypt.setCryptType(6);
        encrypt.setIndex(5);
        return HttpToolkit.getInstance().doPost(NetAddressUriSetting.getInstance(context).loadKey(key), Arrays.<NameValuePair>asList(
                new BasicNameValuePair("", "5"), new BasicNameValuePair("sign", SDKEncryptJni.getInstance().Encrypt(encrypt, null)),
                new BasicNameValuePair("data", data)));
    }

    /** What an ApiCallback of this type hands on: the data of a good reply, else null. */
    @SuppressWarnings("unchecked")
    private <T> T read(String reply, Class<T> type) {
        final Object[] seen = {null};
        new ApiCallback<T>("test", context, type) {
            @Override
            public void onSuccess(T data) {
                seen[0] = data == null ? "" : data;
            }
        }.onHttpResult(200, reply);
        return (T) seen[0];
    }

    /** A user-centre task's post (Logintype 3 signed, the user and the values in DES Data): its reply. */
    private JSONObject task(String key, String... namesAndValues) throws Exception {
        List<NameValuePair> src = new ArrayList<NameValuePair>();
        src.add(new BasicNameValuePair("UserID", login == null ? "" : login.getUcuid()));
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            src.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        return new JSONObject(new SignedRequestBuilder(context, key).doPost2(
                new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("Logintype", "3"))), src, false));
    }

    @Test
    public void accountsRegisterByNameAndByPhoneThenLogIn() throws Exception {
        assertNull(read(call("320", "username", "player1", "code", "0", "", DesUtil.encode("secret1")), String.class));
        String captcha = new JSONObject(read(call("319"), String.class)).getString("code");
        assertTrue(read(call("320", "username", "player1", "code", captcha, "", DesUtil.encode("secret1")), String.class) != null);
        assertNull(read(call("320", "username", "player1", "code", captcha, "", DesUtil.encode("other1")), String.class));
        assertNull(read(call("317", "username", "player1", "", DesUtil.encode("wrong1")), LoginResult.class));
        login = read(call("317", "username", "player1", "", DesUtil.encode("secret1")), LoginResult.class);
        assertEquals("player1", login.getUsername());
        assertFalse(login.isTelLogin());

        assertTrue(task("43", "Mobile", "13800138000").getBoolean("Success"));
        String code = PayServer.codes.get("13800138000");
        assertNull(read(call("321", "phone", "13800138000", "code", code + "1", "", DesUtil.encode("secret2")), String.class));
        read(call("321", "phone", "13800138000", "code", code, "", DesUtil.encode("secret2")), String.class);
        login = read(call("317", "username", "13800138000", "", DesUtil.encode("secret2")), LoginResult.class);
        assertTrue(login.isTelLogin());
        assertEquals("13800138000", login.getTele());
    }

    @Test
    public void userInfoAndOrdersFollowTheServerState() throws Exception {
        read(call("320", "username", "player1", "code", new JSONObject(read(call("319"), String.class)).getString("code"),
                "", DesUtil.encode("secret1")), String.class);
        login = read(call("317", "username", "player1", "", DesUtil.encode("secret1")), LoginResult.class);
        assertTrue(task("96", "CNName", "Li", "Sex", "1", "Birthday", "", "IDCard", "110101200001011234", "Address", "").getBoolean("Success"));
        assertEquals("110101200001011234", task("68").getJSONObject("Data").getString("IDCard"));
        assertEquals("110101200001011234", read(call("317", "username", "player1", "", DesUtil.encode("secret1")), LoginResult.class).getIdcard());

        login = read(call("317", "username", "player1", "", DesUtil.encode("secret1")), LoginResult.class);
        read(call("322", "orderid", "KP9", "amount", "6"), String.class);
        assertNull(read(call("349", "", "KP9"), String.class));
        PayServer.markPaid("KP9");
        assertTrue(read(call("349", "", "KP9"), String.class) != null);
        login = null;
        assertNull(read(call("322", "orderid", "KP10", "amount", "6"), String.class));
    }
}
