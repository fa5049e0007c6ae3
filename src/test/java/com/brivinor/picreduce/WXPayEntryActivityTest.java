/*
 * Calls WXPayEntryActivity.onResp directly with PayResp objects, as the payment SDK would deliver
 * them, and checks which screens close and which one opens. On success the open BuyVipActivity and
 * the entry screen both finish and OrderStatusActivity starts with the order number and price that
 * went into extData as JSON. On cancel only a toast is shown and nothing else starts.
 * StandInServerRule supplies the server and the logged-in device user before each test.
 */
package com.brivinor.picreduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.selvator.zhaopianhuifu.http.ProductTypeEnum;
import com.selvator.zhaopianhuifu.ui.activity.BuyVipActivity;
import com.selvator.zhaopianhuifu.ui.activity.OrderStatusActivity;
import com.selvator.zhaopianhuifu.ui.bean.WxPayExtraData;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Rule
    public StandInServerRule stand = new StandInServerRule();

    @Before
    public void login() {
        // Both tests run as the device user logged in on the StandInServerRule server.
        stand.loginDeviceUser();
    }

    @Test
    public void paySuccessOpensOrderStatusAndClosesBuyScreen() {
        Intent buyIntent = new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class)
                .putExtra("producttypeno", ProductTypeEnum.TYPE_VIP.getTypeno());
        // The buy screen is built first so the success path has an open BuyVipActivity to finish.
        BuyVipActivity buy = Robolectric.buildActivity(BuyVipActivity.class, buyIntent).setup().get();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // extData is the JSON of WxPayExtraData; its order number and price must come back as the
        // extras checked below.
        resp.extData = new Gson().toJson(new WxPayExtraData("SI1001", "月度会员", 19.9f));
        entry.onResp(resp);
        // Runs work the activity posted to the main looper before the assertions look at it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(buy.isFinishing());
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SI1001", next.getStringExtra(OrderStatusActivity.ARG_PAY_ORDER));
        // A delta of 0 demands the exact float, since the price only passes through JSON and an
        // Intent extra.
        assertEquals(19.9f, next.getFloatExtra(OrderStatusActivity.ARG_VIP_TYPE_PRICE, 0f), 0f);
    }

    @Test
    public void cancelShowsItsToastAndOpensNothing() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // extData stays unset here, so the cancel path must work without it.
        entry.onResp(resp);

        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // Null means the queue of started activities is empty.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
