/*
 * Shows an order's number, item name and amount from intent extras, and polls the server for its
 * payment state. initView fills the views and starts two loops gated by shouldLoading.
 * getOrderStatus queries again on the network executor every second, and updateTip animates dots
 * every 500 ms on uiHandler. Results reach the views through postUIMessage and processUIMessage. A
 * success or closed state stops both loops, refreshes the cached VIP info, shows a toast and
 * closes the screen after three seconds.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.http.response.DataResponse;
import com.selvator.zhaopianhuifu.http.response.OrderStatusData;
import com.selvator.zhaopianhuifu.http.response.PayEnum;
import com.selvator.zhaopianhuifu.http.response.PayStateEnum;
import com.selvator.zhaopianhuifu.http.response.VipInfoData;
import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.TextUtil;
import com.selvator.zhaopianhuifu.util.ToastUtil;
import com.mh.app.reduce.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderStatusActivity extends BaseActivity implements View.OnClickListener {

    public static final String ARG_VIP_TYPE_NAME = "ARG_VIP_TYPE_NAME";
    public static final String ARG_VIP_TYPE_PRICE = "ARG_VIP_TYPE_PRICE";
    public static final String ARG_PAY_ORDER = "ARG_PAY_ORDER";

    /**
     * Message codes handled in processUIMessage: for the error code, obj holds the server message;
     * for the update code, arg1 holds the pay state number.
     */
    private static final int MSG_GET_ORDER_STATUS_ERROR = 232;
    private static final int MSG_UPDATE_ORDER_STATUS = 767;

    /**
     * One flag drives both the polling and the dots animation. onStop and onDestroy clear it, and
     * onResume sets it again and restarts both.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean(true);

    TextView tvOrderNo;
    TextView tvOrderContent;
    TextView tvOrderAmount;
    TextView tvOrderStatus;
    TextView tvLoadingTip;
    Button btnClose;

    private String viptypename;
    private float viptypeprice;
    public String payOrder;

    /**
     * Tick counter for the dots; each updateTip call increments it, and the dot count is taken
     * modulo 4.
     */
    private AtomicInteger loadingCount = new AtomicInteger(0);

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("订单状态")
                .setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        Intent intent = getIntent();
        if (intent != null) {
            viptypename = intent.getStringExtra(ARG_VIP_TYPE_NAME);
            viptypeprice = intent.getFloatExtra(ARG_VIP_TYPE_PRICE, 0f);
            payOrder = intent.getStringExtra(ARG_PAY_ORDER);
        }
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvOrderContent = findViewById(R.id.tv_order_content);
        tvOrderAmount = findViewById(R.id.tv_order_amount);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvLoadingTip = findViewById(R.id.tv_loading_tip);
        btnClose = findViewById(R.id.btn_close);
        tvOrderNo.setText(payOrder);
        tvOrderContent.setText(viptypename);
        // The float is appended directly, so a price of 12 shows as "￥12.0".
        tvOrderAmount.setText("￥" + viptypeprice);
        tvOrderStatus.setText("支付中");
        btnClose.setOnClickListener(this);
        // shouldLoading starts true, so the first onResume's getAndSet sees true and does not
        // start a second poll or animation.
        getOrderStatus();
        updateTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shouldLoading.set(false);
    }

    @Override
    public void processUIMessage(Message msg) {
        super.processUIMessage(msg);
        switch (msg.what) {
            case MSG_UPDATE_ORDER_STATUS:
                int payState = msg.arg1;
                // A state number with no matching PayStateEnum shows empty text.
                tvOrderStatus.setText(getPayStateDesc(payState));
                break;
            case MSG_GET_ORDER_STATUS_ERROR:
                ToastUtil.showToast(String.valueOf(msg.obj));
                break;
            default:
        }
    }

    private void updateTip() {
        // Cycles through zero to three dots: counts 0 to 4 give "", ".", "..", "...", "".
        String repeat = TextUtil.repeat(".", loadingCount.getAndIncrement() % 4);
        tvLoadingTip.setText("正在读取支付信息，请耐心等候" + repeat);
        // Reschedules itself while loading; once the flag clears, the next tick hides the tip
        // instead.
        if (shouldLoading.get()) {
            uiHandler.postDelayed(this::updateTip, 500);
        } else {
            tvLoadingTip.setVisibility(View.GONE);
        }
    }

    // polls the order state every second until it is paid or closed
    private void getOrderStatus() {
        AppExecutors.networkIO(() -> {
            // A blocking call on the network thread; the pay channel is fixed to ALIPAY.
            DataResponse<OrderStatusData> oResponse = HttpManager.orderStatus(payOrder, PayEnum.ALIPAY);
            if (oResponse.isOk()) {
                OrderStatusData data = oResponse.getData();
                if (data.getPaystate() == PayStateEnum.PAY_STATE_SUCCESS.getPayStateNo()
                        || data.getPaystate() == PayStateEnum.PAY_STATE_CLOSE.getPayStateNo()) {
                    // Clearing the flag first stops the dots and keeps the retry branches from
                    // polling again.
                    shouldLoading.set(false);
                    DataResponse<VipInfoData> vResponse = HttpManager.getvipInfo();
                    if (vResponse.isOk()) {
                        CacheUtil.setVipInfo(vResponse.getData());
                    }
                    this.postUIMessage(MSG_UPDATE_ORDER_STATUS, data.getPaystate(), 0, null);
                    AppExecutors.mainThread(() -> {
                        if (data.getPaystate() == PayStateEnum.PAY_STATE_SUCCESS.getPayStateNo()) {
                            Toast.makeText(this.getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        }
                        if (data.getPaystate() == PayStateEnum.PAY_STATE_CLOSE.getPayStateNo()) {
                            Toast.makeText(this.getApplicationContext(), "支付关闭", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The delay leaves the final state and toast visible before the screen closes.
                    uiHandler.postDelayed(this::closeActivity, 3000);
                } else {
                    this.postUIMessage(MSG_UPDATE_ORDER_STATUS, data.getPaystate(), 0, null);
                    if (this.shouldLoading.get()) {
                        try {
                            // Sleeps the worker thread for one second, then submits a fresh poll
                            // task instead of looping inside this one.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        getOrderStatus();
                    }
                }
            } else {
                // A failed request retries the same way while loading; the server message is shown
                // only once loading has already stopped.
                if (this.shouldLoading.get()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    this.getOrderStatus();
                } else {
                    this.postUIMessage(MSG_GET_ORDER_STATUS_ERROR, 0, 0, oResponse.getMessage());
                }
            }
        });
    }

    private void closeActivity() {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_status;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when the flag was false, that is after onStop or after a final state was
        // reached, so a resume without a stop adds no extra loop.
        if (!shouldLoading.getAndSet(true)) {
            tvLoadingTip.setVisibility(View.VISIBLE);
            getOrderStatus();
            updateTip();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        shouldLoading.set(false);
    }

    /**
     * Maps a state number to its description through PayStateEnum; a failed lookup gives an empty
     * string.
     */
    private String getPayStateDesc(int payState) {
        PayStateEnum payStateEnum = PayStateEnum.valueOfStateNo(payState);
        if (payStateEnum == null) {
            return "";
        }
        return payStateEnum.getPayStateDesc();
    }

    @Override
    public void onClick(View v) {
        // The close button finishes the screen at once; shouldLoading is then cleared in onStop
        // and onDestroy, which halts the polling and the dots animation.
        if (v.getId() == R.id.btn_close) {
            this.finish();
        }
    }
}
