/*
 * Lets the user pick a VIP product and pay for it with Alipay or WeChat Pay. The product type
 * arrives as an intent extra. On each resume the product list and a recovery-history feed are
 * fetched on a network thread and handed back to the UI thread as messages, which processUIMessage
 * dispatches by what code. A pay click checks the contact field and the selected item, asks the
 * server for a pay order, then branches on the chosen method: Alipay runs a blocking PayTask on
 * the worker thread, and WeChat sends a PayReq through the registered IWXAPI. The screen closes on
 * an EventBus close event, on a close UI message, or after it navigates to the order status
 * screen.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.selvator.zhaopianhuifu.constants.AppConstants;
import com.selvator.zhaopianhuifu.constants.SysConfigEnum;
import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.http.ProductTypeEnum;
import com.selvator.zhaopianhuifu.http.response.DataResponse;
import com.selvator.zhaopianhuifu.http.response.PayData;
import com.selvator.zhaopianhuifu.http.response.PayEnum;
import com.selvator.zhaopianhuifu.http.response.PayResult;
import com.selvator.zhaopianhuifu.http.response.ProductData;
import com.selvator.zhaopianhuifu.http.response.RecoverHistoryData;
import com.selvator.zhaopianhuifu.http.response.VipInfoData;
import com.selvator.zhaopianhuifu.http.response.WxPayAppOrderResult;
import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.ui.adapter.VipListAdapter;
import com.selvator.zhaopianhuifu.ui.bean.WxPayExtraData;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.LoginUtil;
import com.selvator.zhaopianhuifu.util.NavigateUtil;
import com.selvator.zhaopianhuifu.util.PublicUtil;
import com.google.gson.Gson;
import com.mh.app.reduce.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseActivity {

    /**
     * Distinct what codes for messages posted back to the UI thread; processUIMessage switches on
     * these values, so each must stay unique.
     */
    private static final int MSG_LOAD_VIP_COMPLETE = 37;
    private static final int MSG_GO_PAY_STATE_ACTIVITY = 387;
    private static final int MSG_LOCAL_PAY_ERROR = 430;
    private static final int MSG_PAY_FAILED = 710;
    private static final int MSG_PAY_STOP_GET_PAY_INFO = 590;
    private static final int MSG_GET_RECOVERHISTORY_SUCCESS = 555;
    private static final int MSG_CLOSE_BUY_VIP_ACTIVITY = 873;

    private EditText etContactPhone;
    View btn_wxpay;
    View btn_alipay;
    View paySpliter;

    private RecyclerView rvVipList;
    private VipListAdapter vipListAdapter;
    private TextView tvbtnPay;
    private TextView tvPrice;
    private TextView tvNotice;
    /**
     * Replaced as a whole by getRecoverHistory on a worker thread and read by updateNotice on the
     * UI thread; it starts empty, so updateNotice returns early until data arrives.
     */
    private List<RecoverHistoryData> historyData = new ArrayList<>();
    /**
     * Grows by one per shown notice and is reduced modulo the history size when used, so it needs
     * no reset when the list changes length.
     */
    private int noticeIndex = 0;
    /**
     * Kept as one instance so removeCallbacks in updateNotice can find and drop a step that is
     * already queued.
     */
    private final Runnable noticeStep = () -> updateNotice();
    private ImageView ivAlipayCheckbox;
    private ImageView ivWxPayCheckbox;
    /**
     * Set from the intent extra in initView; the UNKOWN value makes the screen finish.
     */
    private int producttypeno = ProductTypeEnum.UNKOWN.getTypeno();
    /**
     * Alipay is the default until a pay-type row is tapped; onPayClick reads this on the worker
     * thread to choose the pay branch.
     */
    private PayEnum payEnum = PayEnum.ALIPAY;

    IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the close event reaches only instances that
        // are still alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish() runs there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishMsgReceived(CloseBuyVipActivityMsg msg) {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        // The WeChat API is created and registered with the app id from the cached login config
        // before any wxPay call uses wxapi.
        wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp(CacheUtil.getLoginData().getConfig(SysConfigEnum.WX_APPID));

        setToolbarTitle("订单支付").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        etContactPhone = findViewById(R.id.etContactPhone);
        tvbtnPay = findViewById(R.id.tvbtnPay);
        rvVipList = findViewById(R.id.rvVipList);
        tvPrice = findViewById(R.id.tvPrice);
        tvNotice = findViewById(R.id.tvNotice);
        ivAlipayCheckbox = findViewById(R.id.ivAlipayCheckbox);
        ivWxPayCheckbox = findViewById(R.id.ivWxPayCheckbox);

        btn_alipay = findViewById(R.id.flAlipay);
        btn_wxpay = findViewById(R.id.flWxPay);
        paySpliter = findViewById(R.id.paySpliter);
        vipListAdapter = new VipListAdapter();
        // Keeps the price label in step with the chosen product; the first item's price is set
        // separately when the list loads.
        vipListAdapter.setOnVipSelectChangedListener(new VipListAdapter.OnVipSelectChangedListener() {
            @Override
            public void onVipSelectedChanged(ProductData item) {
                tvPrice.setText("￥" + item.getCurrentprice());
            }
        });
        rvVipList.setLayoutManager(new LinearLayoutManager(this));
        rvVipList.setAdapter(vipListAdapter);

        // The progress dialog stays up until the product list result is handled under
        // MSG_LOAD_VIP_COMPLETE.
        showPgDialog();


        tvbtnPay.setOnClickListener((View v) -> onPayClick());

        // A missing extra yields UNKOWN's type number, which ends the activity; the remaining
        // views are still wired below.
        producttypeno = getIntent().getIntExtra("producttypeno", ProductTypeEnum.UNKOWN.getTypeno());
        if (producttypeno == ProductTypeEnum.UNKOWN.getTypeno()) {
            finish();
        }

        findViewById(R.id.vbtnAliPay).setOnClickListener(v->{
            changePayType(PayEnum.ALIPAY);
        });
        findViewById(R.id.vbtnWxPay).setOnClickListener(v->{
            changePayType(PayEnum.WEIXINPAY);
        });

        showHidePayButton();
    }

    /**
     * Stores the choice and swaps the two checkbox images so exactly one shows as checked.
     */
    void changePayType(PayEnum payEnum) {
        this.payEnum = payEnum;
        if(payEnum == PayEnum.ALIPAY) {
            ivAlipayCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked));
            ivWxPayCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_unchecked));
        } else {
            ivWxPayCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked));
            ivAlipayCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_unchecked));
        }
    }

    /**
     * Both buttons start hidden. Alipay shows unless the DISABLE_ALIPAY config flag is set; WeChat
     * shows only when a WX app id is configured and the WeChat app is installed. The splitter
     * shows only when both buttons are visible.
     */
    void showHidePayButton() {
        btn_alipay.setVisibility(View.GONE);
        btn_wxpay.setVisibility(View.GONE);
        boolean disableAlipay = CacheUtil.getLoginData().getConfigBoolean(SysConfigEnum.DISABLE_ALIPAY);
        boolean disableWxPay = TextUtils.isEmpty(CacheUtil.getLoginData().getConfig(SysConfigEnum.WX_APPID));
        boolean showWxPay = !disableWxPay && isWxInstall();
        if (!disableAlipay) {
            btn_alipay.setVisibility(View.VISIBLE);
        }
        if (showWxPay) {
            btn_wxpay.setVisibility(View.VISIBLE);
        }
        if (!disableAlipay && showWxPay) {
            paySpliter.setVisibility(View.VISIBLE);
        } else {
            paySpliter.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads rerun on every resume, for example when returning from a payment app.
        loadViplist();
        getRecoverHistory();
    }

    /**
     * Runs the request on a network thread and always posts MSG_LOAD_VIP_COMPLETE, so the UI side
     * handles failure as well as success.
     */
    public void loadViplist() {
        AppExecutors.networkIO(() -> {
            DataResponse<List<ProductData>> response = HttpManager.getProducts(producttypeno);
            // An expired token triggers one login and one retry; if the login fails, the first
            // response is posted unchanged.
            if (AppConstants.ERROR_TOKEN_EXPIRED.equals(response.getCode())) {
                if (LoginUtil.login()) {
                    response = HttpManager.getProducts(producttypeno);
                }
            }
            postUIMessage(MSG_LOAD_VIP_COMPLETE, 0, 0, response);

        });
    }

    @Override
    public void processUIMessage(Message msg) {
        super.processUIMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_VIP_COMPLETE:
                // Unchecked cast; the object is the DataResponse posted by loadViplist.
                DataResponse<List<ProductData>> dataRsp = (DataResponse<List<ProductData>>) msg.obj;
                if (dataRsp.isOk()) {
                    vipListAdapter.setList(dataRsp.getData());
                    // A non-empty list selects the first product and shows its price; an empty
                    // list leaves the price label unchanged.
                    if (dataRsp.getData().size() > 0) {
                        vipListAdapter.selectItem(0);
                        tvPrice.setText("￥" + dataRsp.getData().get(0).getCurrentprice());
                    }
                } else {
                    showToast(dataRsp.getMessage());
                }
                // Dismissed on both success and failure, closing the dialog opened in initView.
                dismissPgDialog();
                break;
            case MSG_GO_PAY_STATE_ACTIVITY:
                // The bundle keys read here must match those written in alipay.
                Bundle payOrderInfoBundle = msg.getData();
                String productname = payOrderInfoBundle.getString("name");
                float price = payOrderInfoBundle.getFloat("price");
                String payorderno = payOrderInfoBundle.getString("payorderno");
                // Uses the application context, so the navigation does not depend on this
                // activity, which finishes right after.
                NavigateUtil.goOrderStatusActivity(ImageRecoverApplication.getContext(), productname, price, payorderno);
                finish();
                break;
            case MSG_LOCAL_PAY_ERROR:
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                String errorMsg = String.valueOf(msg.obj);
                dismissPgDialog();
                showToast(errorMsg);
                break;
            case MSG_PAY_STOP_GET_PAY_INFO:
                dismissPgDialog();
                break;
            case MSG_PAY_FAILED:
                showToast(String.valueOf(msg.obj));
                break;
            case MSG_GET_RECOVERHISTORY_SUCCESS:
                updateNotice();
                break;
            case MSG_CLOSE_BUY_VIP_ACTIVITY:
                Log.d("lhp", "processUIMessage: close buy_vip_activity");
                finish();
                break;
        }
    }

    public void onPayClick() {
        // Only emptiness after trimming is checked; any non-blank text passes as the contact.
        String contactPhone = etContactPhone.getText().toString().trim();
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("请填写联系方式。");
            return;
        }
        ProductData p = vipListAdapter.getSelectedItem();
        if (p == null) {
            showToast("请您选择其中一项进行支付.");
            return;
        }


        // The dialog is shown on the UI thread before the worker starts; onPayStopGetPayInfo later
        // posts its dismissal back.
        this.onPayStartGetPayInfo();
        AppExecutors.networkIO(() -> {
            // Blocking server call on the worker thread; payEnum is read again after it returns to
            // pick the branch.
            DataResponse<PayData> payResponse = HttpManager.pay(p.getProductSku(), contactPhone, payEnum, getPaydesc());
            // Posted before branching, so the dialog closes whether the request succeeded or
            // failed.
            onPayStopGetPayInfo();
            // A server error only shows its message; neither payment SDK is invoked.
            if (!payResponse.isOk()) {
                postUIMessage(MSG_PAY_FAILED, 0, 0, payResponse.getMessage());
            } else if (payEnum == PayEnum.ALIPAY){
                alipay(p, payResponse);
            } else if (payEnum == PayEnum.WEIXINPAY) {
                wxPay(p, payResponse);
            }


        });

    }

    /**
     * Runs on the worker thread because payV2 blocks until the Alipay flow returns its result map.
     */
    private void alipay(ProductData p, DataResponse<PayData> payResponse) {

        String payorderno = payResponse.getData().getPayorderno();
        PayTask alipay = new PayTask(this);
        Map<String, String> resultPay = alipay.payV2(payResponse.getData().getPayorder(), true);
        PayResult payResult = new PayResult(resultPay);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        payResult.getResult();
        // Status 9000, and any status other than 6001 or 6002, leads to the order status screen;
        // 6001 and 6002 report the matching local error instead.
        String resultStatus = payResult.getResultStatus(); // 支付状态码
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            if (!redirecting.getAndSet(true)) {
                // getAndSet(true) returned false only for the first caller, so the navigation to
                // the status screen is posted once.
                Bundle bundle = new Bundle();
                bundle.putString("name", p.getName());
                bundle.putFloat("price", p.getCurrentprice());
                bundle.putString("payorderno", payorderno);
                postUIMessage(MSG_GO_PAY_STATE_ACTIVITY, bundle);
            }

        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            //cancel
            onPayError("", "用户取消");

        } else if (TextUtils.equals(resultStatus, "6002")) {
            // Both failure codes go through onPayError with an empty order number, which refreshes
            // VIP info and shows the message.
            onPayError("", "网络错误");

        } else {
            // Any other status is sent to the status screen the same way as success, with the same
            // bundle keys.
            if (!redirecting.getAndSet(true)) {
                Bundle bundle = new Bundle();
                bundle.putString("name", p.getName());
                bundle.putFloat("price", p.getCurrentprice());
                bundle.putString("payorderno", payorderno);
                postUIMessage(MSG_GO_PAY_STATE_ACTIVITY, bundle);
            }
        }
    }

    /**
     * Parses the server's pay order string as JSON into the signed fields of a WeChat PayReq.
     */
    private void wxPay(ProductData p, DataResponse<PayData> payResponse) {
        Log.i("wxpay", "" + payResponse);

        WxPayAppOrderResult appOrderResult = new Gson().fromJson(payResponse.getData().getPayorder(), WxPayAppOrderResult.class);
        PayReq payReq = new PayReq();
        payReq.appId = appOrderResult.getAppId();
        payReq.partnerId = appOrderResult.getPartnerId();
        payReq.prepayId = appOrderResult.getPrepayId();
        payReq.packageValue = appOrderResult.getPackageValue();
        payReq.nonceStr = appOrderResult.getNonceStr();
        payReq.timeStamp = appOrderResult.getTimeStamp();
        payReq.sign = appOrderResult.getSign();
        // The order number, product name and price travel as JSON in extData alongside the
        // request.
        payReq.extData = new Gson().toJson(new WxPayExtraData(payResponse.getData().getPayorderno(),
            p.getName(), p.getCurrentprice()));

        // A false return shows a failure toast; a true return posts nothing from here.
        boolean sent = wxapi.sendReq(payReq);

        if (!sent) {
            postUIMessage(MSG_PAY_FAILED, 0, 0, "支付失败");
        }
    }

    public void onPayStartGetPayInfo() {
        showPgDialog("", getResources().getString(R.string.tip_getting_order_info));
    }

    /**
     * Can be called from the worker thread because it only posts a message; the dismissal runs in
     * processUIMessage.
     */
    public void onPayStopGetPayInfo() {
        postUIMessage(MSG_PAY_STOP_GET_PAY_INFO);
    }

    /**
     * 本地支付失败
     *
     * @param payorderno
     * @param errorMsg
     */
    public void onPayError(String payorderno, String errorMsg) {

        // VIP info is refetched and cached after a 1000 ms pause on another network thread, while
        // the error message is posted at once without waiting.
        AppExecutors.networkIO(() -> {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getvipInfo();
        });

        postUIMessage(MSG_LOCAL_PAY_ERROR, 0, 0, errorMsg);
    }

    /**
     * Blocking call; only a successful response replaces the cached VIP info, so a failure keeps
     * the old cache.
     */
    public void getvipInfo() {
        DataResponse<VipInfoData> vipResponse = HttpManager.getvipInfo();
        if (vipResponse.isOk()) {
            CacheUtil.setVipInfo(vipResponse.getData());
        }
    }

    public boolean isAlipayInstall() {
        return PublicUtil.checkApkExist("com.eg.android.AlipayGphone");
    }

    public boolean isWxInstall() {
        return PublicUtil.checkApkExist("com.tencent.mm");
    }

    /**
     * Builds text stating whether Alipay and WeChat are installed, which is sent with each pay
     * request.
     */
    private String getPaydesc() {
        StringBuffer sb = new StringBuffer();
        if (PublicUtil.checkApkExist("com.eg.android.AlipayGphone")) {
            sb.append("有 支付宝；");
        } else {
            sb.append("无 支付宝；");
        }

        if (PublicUtil.checkApkExist("com.tencent.mm")) {
            sb.append("有 微信。");
        } else {
            sb.append("无 微信。");
        }
        return sb.toString();
    }

    /**
     * On failure nothing is posted and the previous history stays in place.
     */
    public void getRecoverHistory() {
        AppExecutors.networkIO(() -> {
            DataResponse<List<RecoverHistoryData>> response = HttpManager.getRecoveryHistory();
            if (response.isOk()) {
                historyData = response.getData();
                postUIMessage(MSG_GET_RECOVERHISTORY_SUCCESS);
            }
        });
    }

    public void updateNotice() {
        if (historyData.size() == 0) {
            return;
        }
        // Wraps around the list: with 3 entries and noticeIndex 4, entry 1 is shown.
        int index = noticeIndex % historyData.size();

        RecoverHistoryData rh = historyData.get(index);

        long time = System.currentTimeMillis() - rh.getTime();

        // All three units count from the same elapsed milliseconds, and the largest non-zero one
        // wins: 90,000,000 ms gives 1 day, so 1天前; 7,200,000 ms gives 0 days and 2 hours.
        long days = time / (1000 * 60 * 60 * 24);

        long hours = time / (1000 * 60 * 60);

        long minutes = time / (1000 * 60);

        String timestr;
        if (days > 0) {
            timestr = days + "天前";
        } else if (hours > 0) {
            timestr = hours + "小时前";
        } else if (minutes > 0) {
            timestr = minutes + "分钟前";
        } else {
            // Anything under one minute, including a negative elapsed time, still shows 1分钟前.
            timestr = "1分钟前";
        }
        tvNotice.setText(rh.getContactPhone() + "  " + rh.getRecoverDesc() + "  " + timestr);
        noticeIndex++;

        // Reschedules itself, so the notice moves to the next history entry every 5000 ms. A step
        // still pending is dropped first, so a reload on resume keeps a single loop.
        uiHandler.removeCallbacks(noticeStep);
        uiHandler.postDelayed(noticeStep, 5000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_vip;
    }

    /**
     * Empty event type; posting it on the default EventBus finishes every registered instance.
     */
    public static class CloseBuyVipActivityMsg {

    }
}
