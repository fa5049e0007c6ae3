/*
 * Drives the VIP purchase screen against the rule's local server. The tests cover loading products
 * by type number, the pay path that hands the order to the order status screen, the paid-orders
 * ticker in the notice line, the input checks on pay, and logging in again when the token has
 * expired. Every test starts with the device user logged in, and results are checked through
 * HttpManager calls and the server as well as through the views.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.app.reduce.R;
import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.http.ProductTypeEnum;
import com.selvator.zhaopianhuifu.http.response.PayEnum;
import com.selvator.zhaopianhuifu.http.response.PayStateEnum;
import com.selvator.zhaopianhuifu.util.CacheUtil;

import org.junit.Before;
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
public class BuyVipActivityTest {
    /**
     * The rule owns the server for each test; through its server field tests mark orders paid,
     * expire tokens or stop answering.
     */
    @Rule
    public StandInServerRule stand = new StandInServerRule();

    @Before
    public void login() {
        stand.loginDeviceUser();
    }

    private BuyVipActivity open(ProductTypeEnum type) {
        // The product type number travels in the producttypeno extra, the same key the recovery
        // screen sets when it sends users here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class)
                .putExtra("producttypeno", type.getTypeno());
        return Robolectric.buildActivity(BuyVipActivity.class, intent).setup().get();
    }

    private static int productCount(BuyVipActivity activity) {
        // Tests poll this count because the product list is filled only after setup returns.
        return ((RecyclerView) activity.findViewById(R.id.rvVipList)).getAdapter().getItemCount();
    }

    @Test
    public void listsProductsOfTypeAndPayLeavesTheOrderUnpaidAndAPaidOrderIsInTheTicker() {
        BuyVipActivity activity = open(ProductTypeEnum.TYPE_VIP);
        waitFor(() -> productCount(activity) == 2);
        assertEquals("￥19.9", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());

        ((EditText) activity.findViewById(R.id.etContactPhone)).setText("13800001234");
        activity.findViewById(R.id.tvbtnPay).performClick();

        // No Alipay app here: payV2 answers a status that is neither paid nor cancelled, so the
        // screen hands the order to the order status screen and closes; the order stays unpaid.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("月度会员", next.getStringExtra(OrderStatusActivity.ARG_VIP_TYPE_NAME));
        String orderNo = next.getStringExtra(OrderStatusActivity.ARG_PAY_ORDER);
        // The order state is read from the server rather than the screen, so this check does not
        // depend on what the closed activity showed.
        assertEquals(PayStateEnum.PAY_STATE_PAY.getPayStateNo(),
                HttpManager.orderStatus(orderNo, PayEnum.ALIPAY).getData().getPaystate());

        // The description is the pay screen's own: which pay apps the phone has (none here).
        stand.server.markPaid(orderNo);
        BuyVipActivity again = open(ProductTypeEnum.TYPE_VIP);
        // The notice begins with the paid order's contact masked, so 13800001234 becomes
        // 138****1234 with the middle four digits hidden, followed by the pay-app description.
        waitFor(() -> ((TextView) again.findViewById(R.id.tvNotice)).getText().toString()
                .startsWith("138****1234  无 支付宝；无 微信。  "));
    }

    @Test
    public void aResumeReloadsTheTickerWithoutASecondOneRunning() {
        for (String phone : new String[]{"13800000001", "13800000002", "13800000003"}) {
            // Three paid orders with different contacts give the ticker three entries to step
            // through.
            stand.server.markPaid(HttpManager.pay("vip_month", phone, PayEnum.ALIPAY, "").getData().getPayorderno());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class)
                .putExtra("producttypeno", ProductTypeEnum.TYPE_VIP.getTypeno());
        ActivityController<BuyVipActivity> controller = Robolectric.buildActivity(BuyVipActivity.class, intent).setup();
        TextView notice = controller.get().findViewById(R.id.tvNotice);
        // Waits until the ticker shows its first entry.
        waitFor(() -> notice.getText().length() > 0);
        String first = phone(notice);
        // Pausing and resuming reloads the list; the wait below passes once the shown entry has
        // moved on from the first.
        controller.pause().resume();
        waitFor(() -> !first.equals(phone(notice)));
        String second = phone(notice);

        // One step every 5 s: the third entry, not the first again (two tickers would step twice).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(first, phone(notice));
        assertNotEquals(second, phone(notice));
    }

    private static String phone(TextView notice) {
        // The first space-separated token of the notice is the masked phone.
        return notice.getText().toString().split(" ")[0];
    }

    @Test
    public void emptyContactAndNoSelectionAreRefused() {
        // With the server stopped the product list never loads, so no item can be selected.
        stand.server.stop();
        BuyVipActivity activity = open(ProductTypeEnum.TYPE_VIP);
        waitFor(() -> "网络连接失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.tvbtnPay).performClick();
        // The contact is checked before the selection, so with both missing the contact message is
        // the one shown.
        assertEquals("请填写联系方式。", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etContactPhone)).setText("13800001234");
        activity.findViewById(R.id.tvbtnPay).performClick();
        assertEquals("请您选择其中一项进行支付.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenLogsInAgainAndRetries() {
        String oldToken = CacheUtil.getLoginData().getToken();
        // Every token issued so far is refused from now on, so the first product request must fail
        // and be retried after a fresh login.
        stand.server.expireTokens();

        BuyVipActivity activity = open(ProductTypeEnum.TYPE_IMAGE_RECOVER);
        waitFor(() -> productCount(activity) == 2);
        assertEquals("￥29.9", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());
        // The cached token has changed, which shows the screen logged in again instead of retrying
        // with the old token.
        assertNotEquals(oldToken, CacheUtil.getLoginData().getToken());
    }
}
