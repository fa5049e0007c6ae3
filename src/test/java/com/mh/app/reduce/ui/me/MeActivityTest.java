/*
 * Checks the user centre for the logged-in device user: the ID line, the VIP line that a refresh
 * from the server fills in after setup, and which screen each row opens. The second test stops the
 * server so the refresh fails and the cached VIP name stays. Both tests take the activity through
 * pause, stop and destroy before the rules reset ARouter and the server.
 */
package com.mh.app.reduce.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mh.app.reduce.ARouterRule;
import com.mh.app.reduce.R;
import com.mh.app.reduce.ui.about.AboutUsActivity;
import com.mh.app.reduce.ui.feedback.FeedbackActivity;
import com.mh.app.reduce.ui.web.WebActivity;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.UserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

/**
 * The user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {
    @Rule
    public StandInServerRule stand = new StandInServerRule();
    @Rule
    public ARouterRule router = new ARouterRule();

    @Before
    public void login() {
        stand.loginDeviceUser();
    }

    /**
     * Each call consumes the next Intent from the application's queue, so rows must be clicked one
     * at a time and checked in order.
     */
    private static Intent clickRow(int row, MeActivity activity) {
        activity.findViewById(row).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheIdTheRefreshedVipLineAndTheRowsOpenTheirScreens() {
        // Set before the activity is built so the refresh started by setup already returns a VIP.
        stand.server.setVip(UserUtil.getUsername(), true);
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        MeActivity activity = controller.get();
        assertEquals("用户中心", activity.getTitle().toString());
        assertEquals("ID:" + CacheUtil.getUserId(), ((TextView) activity.findViewById(R.id.tvUsername)).getText().toString());
        TextView vip = activity.findViewById(R.id.tvVipname);
        // The refresh is asynchronous; the line is polled until the refreshed VIP text appears.
        waitFor(() -> vip.getText().toString().startsWith("VIP会员    有效期："));
        // The services of the VIP are appended at the end of the line.
        assertTrue(vip.getText().toString().endsWith("[图片压缩服务][图片恢复服务]"));
        assertEquals(View.VISIBLE, vip.getVisibility());

        Intent agreement = clickRow(R.id.ll_user_agreenment, activity);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/user_agreement.html", agreement.getStringExtra("url"));
        // The privacy row opens the web page with its title extra.
        assertEquals("隐私政策", clickRow(R.id.ll_privacy_policy, activity).getStringExtra("title"));
        assertEquals(AboutUsActivity.class.getName(), clickRow(R.id.ll_about_us, activity).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), clickRow(R.id.ll_feedback, activity).getComponent().getClassName());
        // Ends the activity's lifecycle so nothing it started outlives this test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedRefreshToastsAndShowsTheCachedVipName() {
        // With the server stopped, the refresh at setup fails.
        stand.server.stop();
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        TextView vip = controller.get().findViewById(R.id.tvVipname);
        // Any toast signals that the failed refresh has been handled.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // On failure the line keeps the VIP name from the cached login data.
        assertEquals(CacheUtil.getLoginData().getVipinfo().getVipname(), vip.getText().toString());
        controller.pause().stop().destroy();
    }
}
