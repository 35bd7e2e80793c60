/*
 * Creates dynamic proxies for API interfaces. A call to a proxy method picks the request model and
 * the callback out of its arguments and forwards them to the shared request runner.
 */
package com.beltato.supersdk.utils.net.typer;

import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Binds an API interface: each of its methods, called with a request model and a callback, runs
 * that request through {@link NetUtil#doRequest}.
 */
public class TyperProxy<T> {

    @SuppressWarnings("unchecked")
    public T bind(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                HttpRequestModel model = null;
                NetUtil.HttpCallback callback = null;
                // Arguments are matched by type, not by position. With repeated types the last one
                // wins, and a missing one stays null. Methods with no arguments get null for args.
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof HttpRequestModel) {
                        model = (HttpRequestModel) arg;
                    } else if (arg instanceof NetUtil.HttpCallback) {
                        callback = (NetUtil.HttpCallback) arg;
                    }
                }
                NetUtil.doRequest(model, callback);
                // Returning null means interface methods must return void or an object type; a
                // primitive return type would fail on unboxing.
                return null;
            }
        });
    }
}
