/*
 * Receives payment results that the payment SDK sends back to the app. onCreate and onNewIntent
 * hand each incoming intent to the API object, which calls back onResp. A successful pay response
 * closes the purchase screen through an event bus and opens the order status screen with order
 * details parsed from the response. Failures and cancellations show a toast, and every pay
 * response then closes this screen.
 */
package com.weltefen.xbqtest.wxapi;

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
        
    	// The API must be registered with the app id from the cached login config before
    	// handleIntent, and onNewIntent reuses this same instance.
    	api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(CacheUtil.getLoginData().getConfig(SysConfigEnum.WX_APPID));
		api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// This makes later getIntent calls return the newest intent rather than the one that first
		// started the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Responses of any other type are ignored and leave this screen open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				if (resp instanceof PayResp) {
					EventBus.getDefault().post(new BuyVipActivity.CloseBuyVipActivityMsg());

					// extData is a JSON string that the purchase flow is expected to set; it is
					// read here for the product name, price and order number.
					WxPayExtraData wxPayExtraData = new Gson().fromJson(((PayResp) resp).extData, WxPayExtraData.class);

					NavigateUtil.goOrderStatusActivity(this, wxPayExtraData.getProductName(), wxPayExtraData.getPrice(), wxPayExtraData.getPayOrderNo());

				}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				ToastUtil.showToast("支付失败");
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				ToastUtil.showToast("用户取消");
				
			} else {
				ToastUtil.showToast("支付失败");
			}
			finish();
		}
	}
}
