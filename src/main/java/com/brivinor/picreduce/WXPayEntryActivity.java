/*
 * Receives the result of a WeChat payment and turns it into navigation or a toast. onCreate builds
 * the WeChat API object, registers it with the app id read from the cached login config, and
 * passes the launching intent to handleIntent. handleIntent then calls back onReq or onResp on
 * this activity. onNewIntent repeats that for an intent delivered to an instance that is already
 * running. onResp acts only on pay responses: success closes the VIP purchase screen through an
 * EventBus message and opens the order status screen, any other code shows a toast, and then the
 * activity finishes.
 */
package com.brivinor.picreduce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selvator.zhaopianhuifu.constants.SysConfigEnum;
import com.selvator.zhaopianhuifu.ui.activity.BuyVipActivity;
import com.selvator.zhaopianhuifu.ui.bean.WxPayExtraData;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.NavigateUtil;
import com.selvator.zhaopianhuifu.util.ToastUtil;
import com.google.gson.Gson;
import com.mh.app.reduce.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "wxpay";

    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wx_pay_result);

        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(CacheUtil.getLoginData().getConfig(SysConfigEnum.WX_APPID));

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery; without it getIntent would
        // still return the intent that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);


        // Responses of any other type are only logged, and the activity stays open.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (resp instanceof PayResp) {
                    // Posted before navigating, so the purchase screen is told to close while the
                    // order status screen opens.
                    EventBus.getDefault().post(new BuyVipActivity.CloseBuyVipActivityMsg());

                   // extData carries a JSON string that is parsed into WxPayExtraData to get the
                   // product name, price and pay order number passed on below.
                   WxPayExtraData extraData = new Gson().fromJson(((PayResp) resp).extData, WxPayExtraData.class);

                    NavigateUtil.goOrderStatusActivity(this, extraData.getProductName(), extraData.getPrice(), extraData.getPayOrderNo());
                }

            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                ToastUtil.showToast("支付失败");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast("用户取消");
            } else {
                ToastUtil.showToast("支付失败");
            }

            // Reached for every pay response whatever its code, so this screen closes after one
            // result.
            finish();
        }
    }
}
