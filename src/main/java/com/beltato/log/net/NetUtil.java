/*
 * A lazily created singleton that holds the NetCallback used for every HTTP call. It starts as a
 * StandardHttpAdapter until setNetCallBack replaces it.
 */
package com.beltato.log.net;

import com.beltato.log.callback.NetCallback;

public class NetUtil {


    private NetCallback netCallBack = new StandardHttpAdapter();

    /**
     * The field is volatile and checked both outside and inside the lock, so concurrent first
     * callers share one instance.
     */
    private static volatile NetUtil INSTANCE = null;
    private NetUtil(){}
    public static NetUtil getNetUtil(){
        if( INSTANCE == null ){
            synchronized (NetUtil.class) {
                if( INSTANCE == null ){
                    INSTANCE = new NetUtil();
                }
            }
        }
        return INSTANCE;
    }

    public NetCallback getNetCallBack() {
        return netCallBack;
    }

    public void setNetCallBack(NetCallback netCallBack) {
        this.netCallBack = netCallBack;
    }


}
