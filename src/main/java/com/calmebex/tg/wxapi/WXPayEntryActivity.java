/*
 * Receives the WeChat SDK's callback after a payment and acts on the result. onCreate and
 * onNewIntent both hand the launching intent to the SDK API, which calls back onResp. For a pay
 * response, success closes the earlier VIP purchase screen through an EventBus message and opens
 * the order status screen with fields parsed from the response's extData JSON. Errors and cancels
 * show a toast instead, and the activity then finishes. The SDK is registered with an app id read
 * from the cached login configuration.
 */
package com.calmebex.tg.wxapi;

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
        // The SDK parses the intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK handles it, in
        // the same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Responses of any other type are ignored, and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The order details come only from the response's extData, so they must be JSON
                // matching WxPayExtraData.
                if (resp instanceof PayResp) {
                    // 微信返回支付成功通知，发消息给activity 关闭之前的VIP支付页面
                    EventBus.getDefault().post(new BuyVipActivity.CloseBuyVipActivityMsg());

                    // 传过来的自定义参数为json，反解析回来
                    WxPayExtraData wxPayExtraData = new Gson().fromJson(((PayResp) resp).extData, WxPayExtraData.class);
                    // 跳转到订单状态页面
                    NavigateUtil.goOrderStatusActivity(
                            this,
                            wxPayExtraData.getProductName(),
                            wxPayExtraData.getPrice(),
                            wxPayExtraData.getPayOrderNo()
                    );
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                ToastUtil.showToast("支付失败");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast("用户取消");
            } else {
                // Codes other than success, ERR_COMM and user cancel get the same failure toast as
                // ERR_COMM.
                ToastUtil.showToast("支付失败");
            }
            // Runs for every pay response, whatever its code, so this screen closes after the
            // outcome is handled.
            finish();
        }
    }
}
