/*
 * Performs one blocking HTTP request and returns the response body as a string. doRequest picks
 * GET or POST from the model: GET sends the model's full query URL with no body, POST sends the
 * bare URL with all merged parameters as a form body. doHttp opens the connection, writes the body
 * if any, requires status 200 and reads the whole stream. Every failure leaves as
 * HttpRequestException, carrying the HTTP status or -1, so callers handle one exception type. It
 * must not run on the UI thread, which NetTask ensures.
 */
package com.beltato.supersdk.utils.net.frame;

import com.beltato.supersdk.utils.net.HttpRequestException;
import com.beltato.supersdk.utils.net.NLog;
import com.beltato.supersdk.utils.net.NetFrameCallback;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 提供基础的http请求功能
 *
 */
public class StandardHttpFrame implements NetFrameCallback {


    @Override
    public String doRequest(HttpRequestModel request) throws HttpRequestException{
        String res = null;
        // A null request type makes this switch throw NullPointerException, which is not caught
        // here.
        switch (request.getRequestType()){
            case HTTP_GET:
                res = doHttp(request.doGetUrl(), null);
                break;
            case HTTP_POST:
                res = doHttp(request.getUrl(), request.getPostParams());
        }
        return res;
    }

    /**
     * 阻塞式网络请求
     */
    protected String doHttp(String urlStr, Map<String, String> params ) throws HttpRequestException{
        NLog.d("开始执行网络请求: " + urlStr + "\n post参数:"+params);
        try {
            URL url = new URL(urlStr);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // A null params map is what selects GET; an empty map still means POST with an empty
            // body.
            httpURLConnection.setRequestMethod(params==null? "GET":"POST");
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setDoInput(true);
            if(params!=null){
                httpURLConnection.setDoOutput(true);
                // The body is form-encoded, keys and values URL-encoded as UTF-8 and joined by
                // "&", in HashMap iteration order; for example {"a":"x y","b":"1"} may become
                // "a=x+y&b=1".
                PrintWriter printWriter = new PrintWriter(httpURLConnection.getOutputStream());
                boolean isFirst = true;
                for(String key:params.keySet()){
                    if(!isFirst){
                        printWriter.write("&");
                    }else{
                        isFirst = false;
                    }
                    // A null value makes URLEncoder.encode throw; the general catch below turns
                    // that into code -1.
                    printWriter.write(URLEncoder.encode(key, "UTF-8")+"="+URLEncoder.encode(params.get(key), "UTF-8"));
                }
                printWriter.flush();
                printWriter.close();
            }
            httpURLConnection.connect();
            // Any status other than exactly 200, including other 2xx codes, is thrown as an error
            // carrying that status.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new HttpRequestException(httpURLConnection.getResponseCode(), "http response = " + httpURLConnection.getResponseCode()+"\n"+
                httpURLConnection.getResponseMessage());
            }
            NLog.d("===http请求结果===" + httpURLConnection.getResponseCode());
            // Reads the stream in 1024-byte chunks into memory until end of stream; the body size
            // is bounded only by available memory.
            BufferedInputStream bis = new BufferedInputStream(httpURLConnection.getInputStream());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] arr = new byte[1024];
            int len = -1;
            while ((len = bis.read(arr)) != -1) {
                bos.write(arr, 0, len);
                bos.flush();
            }
            bos.close();

            // The body is decoded as UTF-8 whatever charset the server declares.
            return bos.toString("utf-8");
        } catch(HttpRequestException e){
            throw e;
        } catch (MalformedURLException e) {
            NLog.d("网络请求错误:" + e);
            // A malformed URL is reported with code -1 and a fixed message instead of the original
            // exception.
            throw new HttpRequestException(-1, "url地址错误");
        }catch (Exception e) {
            NLog.d("网络请求错误:" + e);
            throw new HttpRequestException(-1, e);
        }

    }


}
