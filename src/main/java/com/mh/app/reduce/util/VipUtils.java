package com.mh.app.reduce.util;

import android.app.Activity;

import com.mh.app.reduce.itf.ResultCallback;
import com.selvator.zhaopianhuifu.http.response.VipInfoData;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.NavigateUtil;

public class VipUtils {

    /**
     * The gate of the VIP-only compression: a VIP whose membership includes image compression
     * gets true at once. Anyone else is offered the VIP purchase and the callback is not called.
     */
    public static void showBuyVipDialog(Activity activity, ResultCallback<Boolean> callback) {
        VipInfoData vipInfo = CacheUtil.getVipInfo();
        if (vipInfo != null && vipInfo.getVip() && vipInfo.isCanCompressImage()) {
            callback.onResult(true);
        } else {
            NavigateUtil.showBuyVipTip(activity);
        }
    }
}
