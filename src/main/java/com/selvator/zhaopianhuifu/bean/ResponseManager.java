/*
 * Maps a short response name to the bean class used for that response, ignoring case. put stores
 * each key upper-cased and classByName upper-cases its argument, so "Login", "login" and "LOGIN"
 * all find LoginResponseBean. The table is filled once in the static initializer. An unknown name
 * yields null, and a null name throws NullPointerException from toUpperCase.
 */
package com.selvator.zhaopianhuifu.bean;

import com.selvator.zhaopianhuifu.bean.http.response.FeedbackResponseBean;
import com.selvator.zhaopianhuifu.bean.http.response.LoginResponseBean;
import com.selvator.zhaopianhuifu.bean.http.response.OrderResponseBean;
import com.selvator.zhaopianhuifu.bean.http.response.PayResponseBean;
import com.selvator.zhaopianhuifu.bean.http.response.RegisterResponseBean;
import com.selvator.zhaopianhuifu.bean.http.response.ResetPasswordResponseBean;

import java.util.concurrent.ConcurrentHashMap;

public class ResponseManager {

    private static final ConcurrentHashMap<String, Class> maps = new ConcurrentHashMap<>();

    static {
        put("login", LoginResponseBean.class);
        put("register", RegisterResponseBean.class);
        put("reset_password", ResetPasswordResponseBean.class);
        put("pay", PayResponseBean.class);
        put("order", OrderResponseBean.class);
        put("order_1", OrderResponseBean.class);
        put("feedback", FeedbackResponseBean.class);
    }

    public static Class<Object> classByName(String name) {
        return maps.get(name.toUpperCase());
    }

    private static void put(String name, Class cls) {
        maps.put(name.toUpperCase(), cls);
    }

}
