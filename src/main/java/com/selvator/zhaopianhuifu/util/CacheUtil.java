/*
 * Keeps one LoginData and the password in static volatile fields shared by all threads. Every
 * getter reads the field once into a local variable, so a concurrent setLoginData cannot change it
 * between the null check and its use. VIP info has no field of its own: it is read from, and
 * written into, the cached LoginData.
 */
package com.selvator.zhaopianhuifu.util;

import com.selvator.zhaopianhuifu.constants.SysConfigEnum;
import com.selvator.zhaopianhuifu.http.response.LoginData;
import com.selvator.zhaopianhuifu.http.response.VipInfoData;

/**
 * In-memory cache of the last login and the user's VIP state. Everything reads as "not logged in"
 * (null, 0, false) until setLoginData is called.
 */
public class CacheUtil {

    private static volatile LoginData loginData;
    private static volatile String password;

    /**
     * The VIP info inside the login data becomes the cached VIP info.
     */
    public static void setLoginData(LoginData data, String pwd) {
        loginData = data;
        password = pwd;
    }

    public static LoginData getLoginData() {
        return loginData;
    }

    public static VipInfoData getVipInfo() {
        LoginData data = loginData;
        return data == null ? null : data.getVipinfo();
    }

    /**
     * Replaces the VIP info of the cached login, so later reads of the login data see it too.
     * Without a login there is nothing to update.
     */
    public static void setVipInfo(VipInfoData vipInfo) {
        LoginData data = loginData;
        if (data != null) {
            // Changes the shared LoginData object in place instead of replacing it, so anyone
            // holding the object from getLoginData also sees the new info.
            data.setVipinfo(vipInfo);
        }
    }

    public static long getUserId() {
        LoginData data = loginData;
        // 0 stands for no logged-in user.
        return data == null ? 0 : data.getUserId();
    }

    /**
     * The server's switch for the image recovery card and the VIP line.
     */
    public static boolean isShowRestore() {
        LoginData data = loginData;
        return data != null && data.getConfigBoolean(SysConfigEnum.SHOW_RESTORE);
    }

    /**
     * True while the server declares a free recovery period.
     */
    public static boolean isFreeTime() {
        LoginData data = loginData;
        return data != null && data.getConfigBoolean(SysConfigEnum.FREE_TIME);
    }

    /**
     * True only for a VIP whose plan includes image recovery.
     */
    public static boolean canRecoverImage() {
        VipInfoData vipInfo = getVipInfo();
        // All three are needed: login data that carries VIP info, an active VIP flag and recovery
        // in the plan.
        return vipInfo != null && vipInfo.getVip() && vipInfo.isCanRecoverImage();
    }
}
