/*
 * Checks the order status screen, which gets an order number, type name and price in its intent.
 * While the order is unpaid it polls the server and shows the order as processing. Once the order
 * is paid it shows success, refreshes the cached VIP state and closes after a delay. Polling and
 * the loading tip must stop while the screen is stopped and start again when it comes back.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mh.app.reduce.R;
import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.http.response.PayEnum;
import com.selvator.zhaopianhuifu.util.CacheUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusActivityTest {
    @Rule
    public StandInServerRule stand = new StandInServerRule();

    @Test
    public void pollsWhileUnpaidThenRefreshesVipAndCloses() throws InterruptedException {
        stand.loginDeviceUser();
        // Creates an unpaid order through HttpManager, so the screen polls an order the server
        // knows.
        String orderNo = HttpManager.pay("vip_month", "13800001234", PayEnum.ALIPAY, "").getData().getPayorderno();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class)
                .putExtra(OrderStatusActivity.ARG_VIP_TYPE_NAME, "月度会员")
                .putExtra(OrderStatusActivity.ARG_VIP_TYPE_PRICE, 19.9f)
                .putExtra(OrderStatusActivity.ARG_PAY_ORDER, orderNo);
        ActivityController<OrderStatusActivity> controller = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup();
        OrderStatusActivity activity = controller.get();
        TextView status = activity.findViewById(R.id.tv_order_status);
        assertEquals(orderNo, ((TextView) activity.findViewById(R.id.tv_order_no)).getText().toString());

        waitFor(() -> "订单支付正在处理中".contentEquals(status.getText()));
        // VIP is still off while the order is unpaid, so the true value checked later can only
        // come from the screen's refresh.
        assertFalse(CacheUtil.getVipInfo().getVip());

        // Leaving the screen stops the polling and the tip; coming back starts both again.
        controller.pause().stop();
        // Runs main-looper work due within a second and lets wall-clock time pass, so both posted
        // and background timers would have fired had stopping the screen not cancelled them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(2500);
        controller.restart().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_loading_tip).getVisibility());

        stand.server.markPaid(orderNo);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单支付成功", status.getText().toString());
        assertTrue(CacheUtil.getVipInfo().getVip());
        // Success does not close the screen at once.
        assertFalse(activity.isFinishing());

        // Within three more seconds of looper time the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }
}
