/*
 * Performs HTTP with HttpURLConnection. doGet and doPost both hand off to doHttp, which picks GET
 * when params is null and POST otherwise, and writes the params as a form-encoded body. It returns
 * the body decoded as UTF-8 only for status 200. Any other status, and any exception, is printed
 * and yields null, so callers must handle null.
 */
package com.beltato.log.net;

import com.beltato.log.LogUtil;
import com.beltato.log.callback.NetCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class StandardHttpAdapter implements NetCallback {

    @Override
    public String doGet(String url) {
        return doHttp(url,null);
    }

    @Override
    public String doPost(String url,Map<String, String> params) {
        return doHttp(url,params);
    }

    /**
     * Whether params is null is the only thing that picks the method, so an empty map still sends
     * a POST with an empty body.
     */
    private String doHttp( String url,Map<String, String> params ){
        try{

            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL( url ).openConnection();
            httpURLConnection.setRequestMethod( params==null ? "GET" : "POST" );
            //设置超时时间
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            //设置连接状态
            httpURLConnection.setDoInput(true);
            if( params != null ){
                httpURLConnection.setDoOutput(true);

                PrintWriter pw = new PrintWriter(httpURLConnection.getOutputStream());
                boolean isFirst = true;
                // Keys and values are UTF-8 encoded and joined with "&" in map order; {a=1, b=x y}
                // is written as "a=1&b=x+y".
                for (String key : params.keySet()) {
                    if( !isFirst ){
                        pw.write( "&" );
                    }else{
                        isFirst = false;
                    }
                    pw.write( URLEncoder.encode(key, "UTF-8")+"="+URLEncoder.encode( params.get(key), "UTF-8"));
                }
                pw.flush();
                // Closing the writer ends the request body before the response code is read.
                pw.close();
            }
            //发送请求
            httpURLConnection.connect();

            // Any status other than 200, including other 2xx codes, goes to the exception branch
            // and returns null.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                LogUtil.utilLog("===http请求结果===" + httpURLConnection.getResponseCode());
                InputStream is = httpURLConnection.getInputStream();
                //读取数据
                BufferedInputStream bis = new BufferedInputStream(is);
                //封装数据的容器
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len = 0;
                //缓冲区
                byte[] buffer = new byte[1024];
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                    bos.flush();
                }
                bos.close();  //关闭流
                // All bytes are gathered before decoding, so a multibyte character split across
                // two 1024-byte reads still decodes correctly.
                return bos.toString("utf-8");
            } else {
                throw new Exception("http response = "
                        + httpURLConnection.getResponseCode() + "\n"
                        + httpURLConnection.getResponseMessage()
                );
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
