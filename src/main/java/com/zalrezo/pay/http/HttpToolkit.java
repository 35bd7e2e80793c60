package com.zalrezo.pay.http;

import android.content.Context;

import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.constants.PayConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The pay SDK's HTTP client and reply reader: the platform's envelope {code, msg, data, r, sign},
 * its DES data and its signature, as SuperApiClient reads them.
 */
public final class HttpToolkit {
    /**
     * 15 s applies to connecting and, separately, to each read.
     */
    private static final int TIMEOUT = 15000;
    /**
     * There is one shared instance; it keeps no state between requests.
     */
    private static final HttpToolkit INSTANCE = new HttpToolkit();

    public static HttpToolkit getInstance() {
        return INSTANCE;
    }

    /** The reply body, "timeout" when the server took too long, or "" when it failed. */
    public String doGet(String url) {
        // A null form makes request send a GET.
        return request(url, null);
    }

    /**
     * This sends the params as a UTF-8 form and returns the same as doGet. A null value is sent
     * empty, so a=1 and b="x y" give "a=1&b=x+y". An encoding failure returns "".
     */
    public String doPost(String url, List<NameValuePair> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            return "";
        }
        return request(url, form.toString());
    }

    private String request(String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Codes of 400 and above are read from the error stream, so their body is still
            // returned. A null stream gives "".
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            // A timeout is reported apart from other failures, which all give "".
            return "timeout";
        } catch (Exception e) {
            LogUtil.e("http " + url + ": " + e);
            return "";
        } finally {
            if (connection != null) {
                // The connection is disconnected on every path, including failures.
                connection.disconnect();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static ObjectMapper mapper() {
        ObjectMapper mapper = new ObjectMapper();
        // Unknown fields are ignored, so extra fields in a reply do not fail the read.
        mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /** The JSON read into clazz (unknown fields allowed), or null when it is not such JSON. */
    public static Object dataSwitch(String json, Class<?> clazz) {
        try {
            return mapper().readValue(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The envelope with its data DES-decoded and read into clazz (String: the decoded text); the
     * data is null when it cannot be decoded, the envelope null when the reply is not one.
     */
    @SuppressWarnings("unchecked")
    public static <T> ResultWrapper<T> dataSwitchAndDecodeData(String json, Class<T> clazz) {
        // The envelope is read first. Its data is the DES text, decoded on the next lines.
        ResultWrapper result = (ResultWrapper) dataSwitch(json, ResultWrapper.class);
        if (result != null) {
            try {
                String text = DesUtil.decode((String) result.getData());
                // For String, the decoded text is kept as it is; any other type is read from it as
                // JSON.
                result.setData(clazz == String.class ? text : mapper().readValue(text, clazz));
            } catch (Exception e) {
                // A failed decode or read keeps the envelope with null data, so code and msg can
                // still be read.
                result.setData(null);
            }
        }
        return result;
    }

    /** The server signs code + TAG + IMEI with key r; a reply that fails is not to be trusted. */
    public static boolean checkSign(ResultWrapper wrapper, Context context) {
        SDKCJEncrypt encrypt = new SDKCJEncrypt();
        // The expected sign is worked out from code, TAG and IMEI with the reply's r, then
        // compared as text with the reply's sign.
        encrypt.setSource(wrapper.getCode() + PayConstants.TAG + PayConstants.IMEI);
        encrypt.setCryptType(6);
        encrypt.setIndex(wrapper.getR());
        if (SDKEncryptJni.getInstance().Encrypt(encrypt, null).equals(wrapper.getSign())) {
            return true;
        }
        LogUtil.e("pay reply signature check failed, r=" + wrapper.getR());
        ToastUtil.showToast("签名验证失败！", context);
        return false;
    }
}
