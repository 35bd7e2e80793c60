/*
 * Entry point of the network layer: doRequest passes the request model, one shared
 * StandardHttpFrame and the caller's callback to one shared NetTaskPool, which runs the blocking
 * request on a background thread and reports back once. bindAPI returns what TyperProxy builds for
 * the given interface.
 */
package com.beltato.supersdk.utils.net;

import com.beltato.supersdk.utils.net.frame.StandardHttpFrame;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.beltato.supersdk.utils.net.pool.NetTaskPool;
import com.beltato.supersdk.utils.net.typer.TyperProxy;

/**
 * 网络请求库
 * 几种层次：
 * NetUtil-》TaskCallback-》NetFrameCallback（请求回调（结果字符串））-》请求回调（json对象）-》业务逻辑回调
 */
public class NetUtil {
    private static final NetFrameCallback frameCallback = new StandardHttpFrame();
    private static final TaskCallback taskCallback = new NetTaskPool();
    public static void doRequest(HttpRequestModel model, HttpCallback callback) {
        taskCallback.doTask(model, frameCallback, callback);
    }

    public static<T> T bindAPI(Class<T> clazz) {
        return new TyperProxy<T>().bind(clazz);
    }

    public interface HttpCallback {
        /**
         * Called once per request, with code 200 and the body on success; on failure, with the
         * non-200 HTTP status or -1 and an empty message.
         */
        public void onHttpResult(int code, String msg);
    }
}
