/*
 * Pairs a user name with that user's VIP details; its setters return void, so they cannot be
 * chained.
 */
package com.selvator.zhaopianhuifu.http.response;

public class UserCheckData {
    String username;
    VipInfoData vipInfo;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public VipInfoData getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoData vipInfo) {
        this.vipInfo = vipInfo;
    }

}
