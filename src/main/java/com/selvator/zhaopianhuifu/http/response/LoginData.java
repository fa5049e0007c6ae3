/*
 * Carries a login reply: user id, name, token, VIP details, app links and a string-to-string
 * config map. The getConfig methods read that map; the typed variants look a key up as text, parse
 * it and return a default on any exception, while the SysConfigEnum overloads take both key and
 * fallback from the enum constant.
 */
package com.selvator.zhaopianhuifu.http.response;

import android.util.Log;

import com.selvator.zhaopianhuifu.constants.SysConfigEnum;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LoginData extends BaseResponse {
    /**
     * When Gson reads JSON it fills userId from a key named "id", "userId" or "ID"; when it
     * writes, it uses "id".
     */
    @SerializedName(value = "id", alternate = {"userId", "ID"})
    private long userId;
    String username;
    String kefuqq;
    String token;
    VipInfoData vipinfo;
    String appUrl;
    String huaweiBackupApkUrl;

    /**
     * getConfig calls containsKey on this map directly, so it must be set before lookups; the
     * typed getters catch any resulting exception and return their default.
     */
    private Map<String, String> configs;

    public String getUsername() {
        return username;
    }

    public LoginData setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getKefuqq() {
        return kefuqq;
    }

    public LoginData setKefuqq(String kefuqq) {
        this.kefuqq = kefuqq;
        return this;
    }

    public String getToken() {
        return token;
    }

    public LoginData setToken(String token) {
        this.token = token;
        return this;
    }

    public VipInfoData getVipinfo() {
        return vipinfo;
    }

    public LoginData setVipinfo(VipInfoData vipinfo) {
        this.vipinfo = vipinfo;
        return this;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public LoginData setAppUrl(String appUrl) {
        this.appUrl = appUrl;
        return this;
    }

    public String getHuaweiBackupApkUrl() {
        return huaweiBackupApkUrl;
    }

    public LoginData setHuaweiBackupApkUrl(String huaweiBackupApkUrl) {
        this.huaweiBackupApkUrl = huaweiBackupApkUrl;
        return this;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    /**
     * containsKey is checked instead of testing get for null, so a key present with a null value
     * returns null rather than defaultValue.
     */
    public String getConfig(String name, String defaultValue) {
        if (configs.containsKey(name)) {
            return configs.get(name);
        }
        return defaultValue;
    }

    /**
     * Same lookup keyed by the constant's name; when the key is absent, the constant's own value
     * is returned.
     */
    public String getConfig(SysConfigEnum sysConfigEnum) {
        if (configs.containsKey(sysConfigEnum.getName())) {
            return configs.get(sysConfigEnum.getName());
        }
        return sysConfigEnum.getValue();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * A missing key yields the default's own text, which parses back to it; "12" gives 12, while
     * "1.5" or "abc" throws NumberFormatException, which is logged before the default is returned.
     */
    public int getConfigInt(String name, int defaultValue) {
        try {
            return Integer.valueOf(getConfig(name, String.valueOf(defaultValue)));
        } catch (Exception e) {
            Log.e("lhp", e.getMessage(), e);
            return defaultValue;
        }
    }

    public int getConfigInt(SysConfigEnum sysConfigEnum) {
        return getConfigInt(sysConfigEnum.getName(), sysConfigEnum.getValueInt());
    }

    /**
     * Same scheme with Long.valueOf, so "3000000000" parses here though it would not fit an int.
     */
    public long getConfigLong(String name, long defaultValue) {
        try {
            return Long.valueOf(getConfig(name, String.valueOf(defaultValue)));
        } catch (Exception e) {
            Log.e("lhp", e.getMessage(), e);
            return defaultValue;
        }
    }

    public long getConfigLong(SysConfigEnum sysConfigEnum) {
        return getConfigLong(sysConfigEnum.getName(), sysConfigEnum.getValueLong());
    }

    /**
     * Boolean.valueOf does not throw on text: "TRUE" gives true, but "yes" or "1" gives false
     * rather than defaultValue, so only exceptions from the lookup itself reach the catch.
     */
    public boolean getConfigBoolean(String name, boolean defaultValue) {
        try {
            return Boolean.valueOf(getConfig(name, String.valueOf(defaultValue)));
        } catch (Exception e) {
            Log.e("lhp", e.getMessage(), e);
            return defaultValue;
        }
    }

    public boolean getConfigBoolean(SysConfigEnum sysConfigEnum) {
        return getConfigBoolean(sysConfigEnum.getName(), sysConfigEnum.getValueBoolean());
    }

    public double getConfigDouble(String name, double defaultValue) {
        try {
            return Double.valueOf(getConfig(name, String.valueOf(defaultValue)));
        } catch (Exception e) {
            Log.e("lhp", e.getMessage(), e);
            return defaultValue;
        }
    }

    public double getConfigDouble(SysConfigEnum sysConfigEnum) {
        return getConfigDouble(sysConfigEnum.getName(), sysConfigEnum.getValueDouble());
    }
}
