/*
 * Builds signed parameter lists for the pay server's endpoints, sends them over HTTP and returns
 * the raw response text. Callers enter through doPost2 or doGet2, which put device identity and
 * caller parameters into the shared params list and then call execute. execute signs that list by
 * one of three routes: buildSignedQuery for GET, and addSign or addDataSign for POST. It then
 * replaces each space in every value with %20 and sends the request to the base URL that
 * NetAddressUriSetting returns for urlKey. params is only appended to and never cleared, so a
 * second call on the same instance also sends the first call's entries.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class SignedRequestBuilder {
    /**
     * Ordered pairs that are signed and sent. Each signing route builds its input from these
     * values in list order and appends sign and Data after that input is built.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Pairs kept out of the plain value string. On POSTs with needSourceIdentity they are added
     * after sign and are not signed; on every other route they are packed as JSON into the encoded
     * Data value.
     */
    private List<NameValuePair> noSignParams;
    private String sign;
    /**
     * Copied from PayConstants.IMEI when the instance is created, so later changes to that field
     * do not reach this builder.
     */
    private String imei = PayConstants.IMEI;
    private String urlKey;
    private Context mContext;

    public SignedRequestBuilder(Context context) {
        mContext = context;
    }

    /**
     * urlKey selects the base URL through NetAddressUriSetting.loadKey. The one-argument
     * constructor leaves it null, and execute passes that null on unchanged.
     */
    public SignedRequestBuilder(Context context, String urlKey) {
        mContext = context;
        this.urlKey = urlKey;
    }


    public String doPost2(List<NameValuePair> srcParams, List<NameValuePair> retailerRespDatas, boolean needSourceIdentity)
            throws BaseException {
        // SourceIdentity is added here whatever needSourceIdentity says; on this path the flag
        // only chooses between addSign and addDataSign inside execute.
        addSourceIdentity();
        noSignParams = retailerRespDatas;
        params.addAll(srcParams);
        return execute(needSourceIdentity, false, null);
    }

    public String doGet2(List<NameValuePair> srcParams, List<NameValuePair> retailerRespDatas,
                         boolean needSourceIdentity) throws BaseException {
        // Unlike doPost2, srcParams is not added here. buildSignedQuery adds it, after
        // SourceIdentity when that was requested.
        if (needSourceIdentity) {
            addSourceIdentity();
        }
        noSignParams = retailerRespDatas;

        LogUtil.out("params: " + params.size());
        return execute(needSourceIdentity, true, srcParams);
    }

    /**
     * <p>
     * 构建最后一步请求字符串
     * </p>
     */
    public String buildSignedQuery(List<NameValuePair> srcParams,
                                   List<NameValuePair> retailerRespDatas) throws BaseException {
        // The value string is params' values followed by the DesUtil-encoded JSON of
        // retailerRespDatas; its encrypted form goes into sign, a URL-encoded Data is added, and
        // the query comes from toQueryString. Every exception is caught here. A null
        // retailerRespDatas therefore still yields a query, only without sign and Data.
        try {
            noSignParams = retailerRespDatas;
            params.addAll(srcParams);
            StringBuilder sb = new StringBuilder();

            String data = "";
            JSONObject dataJson = new JSONObject();
            // Values are joined with no separator, in insertion order and unsorted. For example,
            // SourceIdentity followed by values a and b gives the IMEI value with ab appended.
            for (int i = 0; i < params.size(); i++) {
                sb.append(params.get(i).getValue());
            }
            for (int i = 0; i < retailerRespDatas.size(); i++) {
                dataJson.put(retailerRespDatas.get(i).getName(), retailerRespDatas.get(i).getValue());
            }
            LogUtil.out("data Des加密之前" + dataJson.toString());
            data = com.beltato.supersdk.utils.DesUtil.encodeUC(dataJson.toString());
            sb.append(data);
            LogUtil.out("sign 第一次Md5之前" + sb.toString());
            // The source is encrypted twice. The first pass uses crypt type 0, and its output is
            // fed back in with crypt type 6 and index 8; the second result becomes sign.
            SDKCJEncrypt mCjEncrypt = new SDKCJEncrypt();
            mCjEncrypt.setSource(sb.toString());
            mCjEncrypt.setCryptType(0);
            mCjEncrypt.setSource(SDKEncryptJni.getInstance().Encrypt(mCjEncrypt, null));
            mCjEncrypt.setCryptType(6);
            mCjEncrypt.setIndex(8);
            sign = SDKEncryptJni.getInstance().Encrypt(mCjEncrypt, null);
            // sign and Data are added after the string was built, so neither is part of the value
            // string that sign is made from.
            params.add(new BasicNameValuePair("sign", sign));
            // Data is URL-encoded only on this GET route, because it goes into a query string;
            // addDataSign adds it to POSTs without this step.
            params.add(new BasicNameValuePair("Data", URLEncoder.encode(data)));


            if (null != retailerRespDatas && retailerRespDatas.size() > 0) {
                LogUtil.out("========== noSignParams ==========");
                for (int i = 0; i < retailerRespDatas.size(); i++) {
                    LogUtil.out(retailerRespDatas.get(i).getName()
                            + "==========" + retailerRespDatas.get(i).getValue());
                }
            }

            // Removing and re-adding at the same index swaps in a copy whose spaces are replaced
            // by %20, and each pair keeps its position. Here replaceAll with a single-space
            // pattern acts like a plain replace.
            for (int i = 0; i < params.size(); i++) {
                String name = params.get(i).getName();
                String value = params.get(i).getValue().replaceAll(" ",
                        "%20");
                params.remove(i);
                params.add(i, new BasicNameValuePair(name, value));
            }
        } catch (Exception e) {

        }

        return toQueryString();
    }

    /**
     * GET builds a signed query and appends it to the base URL; POST signs params in place and
     * posts them. A response equal to the text timeout becomes a BaseException with a user-facing
     * message; any other result, including an empty one, is returned as it is.
     */
    private String execute(boolean needSourceIdentity, boolean isGet,
                           List<NameValuePair> srcParams) throws BaseException {

        String result = "";

        if (isGet) {
            String totalUrl = "";
            String baseUrl = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
            String signedQuery = buildSignedQuery(srcParams, noSignParams);
            totalUrl = baseUrl + signedQuery;
            result = HttpToolkit.getInstance().doGet(totalUrl);
        } else {
            try {
                // With the flag set, addSign sorts and signs params, and noSignParams are then
                // added after sign without being signed. Otherwise addDataSign folds noSignParams
                // into the signed Data value.
                if (needSourceIdentity) {
                    addSign();
                    if (null != noSignParams && noSignParams.size() > 0) {
                        LogUtil.out("========== noSignParams ==========");
                        for (int i = 0; i < noSignParams.size(); i++) {
                            LogUtil.out(noSignParams.get(i).getName()
                                    + "==========" + noSignParams.get(i).getValue());
                        }
                        params.addAll(noSignParams);
                    }
                } else {
                    addDataSign();
                }
                // This is the same space substitution as in buildSignedQuery. A null value throws
                // here and reaches the caller as a BaseException.
                for (int i = 0; i < params.size(); i++) {
                    String name = params.get(i).getName();
                    String value = params.get(i).getValue().replace(" ",
                            "%20");
                    params.remove(i);
                    params.add(i, new BasicNameValuePair(name, value));

                }
            } catch (Exception e) {
                throw new BaseException(e);
            }

            String url = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);

            result = HttpToolkit.getInstance().doPost(url, params);
        }

        if (!TextUtils.isEmpty(result) && result.equals("timeout")) {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }

        return result;
    }

    /**
     * 添加设备标识
     */
    private void addSourceIdentity() {
        params.add(new BasicNameValuePair("SourceIdentity", imei));
    }

    /**
     * 计算签名
     */
    private void addSign() {
        // String.compareTo orders names by UTF-16 code unit and is case-sensitive. ChannelID, PID,
        // SourceIdentity and UserID sort in that order because C < P < S < U, and any uppercase
        // initial sorts before a lowercase one.
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair first, NameValuePair second) {
                return first.getName().compareTo(second.getName());
            }
        });

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getValue());
        }
        SDKCJEncrypt mCjEncrypt = new SDKCJEncrypt();
        mCjEncrypt.setSource(sb.toString());
        mCjEncrypt.setCryptType(0);
        mCjEncrypt.setSource(SDKEncryptJni.getInstance().Encrypt(mCjEncrypt, null));
        mCjEncrypt.setCryptType(6);
        mCjEncrypt.setIndex(8);
        sign = SDKEncryptJni.getInstance().Encrypt(mCjEncrypt, null);
        params.add(new BasicNameValuePair("sign", sign));
    }

    /**
     * Joins params' values in insertion order, unsorted, and adds the DesUtil-encoded JSON of
     * noSignParams. It then adds Data without URL encoding, followed by sign. Exceptions are
     * caught, so a null noSignParams leaves params without Data and sign, and the POST is still
     * sent.
     */
    private void addDataSign() {
        try {
            StringBuilder sb = new StringBuilder();
            String data = "";
            JSONObject dataJson = new JSONObject();
            for (int i = 0; i < params.size(); i++) {
                sb.append(params.get(i).getValue());
            }
            // JSONObject.put replaces an existing name, so duplicate names collapse to the last
            // value.
            for (int i = 0; i < noSignParams.size(); i++) {
                dataJson.put(noSignParams.get(i).getName(), noSignParams.get(i).getValue());
            }
            LogUtil.i("data加密前：" + dataJson.toString());

            data = com.beltato.supersdk.utils.DesUtil.encodeUC(dataJson.toString());

            sb.append(data);


            SDKCJEncrypt mCjEncrypt = new SDKCJEncrypt();
            mCjEncrypt.setSource(sb.toString());
            mCjEncrypt.setCryptType(0);
            mCjEncrypt.setSource(SDKEncryptJni.getInstance().Encrypt(mCjEncrypt, null));
            mCjEncrypt.setCryptType(6);
            mCjEncrypt.setIndex(8);
            sign = SDKEncryptJni.getInstance().Encrypt(mCjEncrypt, null);
            params.add(new BasicNameValuePair("Data", data));
            params.add(new BasicNameValuePair("sign", sign));
        } catch (Exception e) {
        }

    }

    /**
     * 组装参数
     */
    private String toQueryString() {
        // Each pair is written as name=value& and the last character is then cut off. For example,
        // a=1 and b=2 give ?a=1&b=2&, which becomes ?a=1&b=2. With no pairs only ? is written, and
        // cutting it leaves an empty string. Values are written without further escaping.
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
        }
        return sb.substring(0, sb.length() - 1);
    }


}
