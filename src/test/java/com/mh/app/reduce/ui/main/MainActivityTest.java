/*
 * Checks the main screen for a logged-in device user with storage permissions granted: which cards
 * show, where the user menu leads, and how the album card gates on VIP. nextStarted() takes the
 * next Intent from the application's queue, where ARouter-started screens land. The VIP test
 * changes the user on the server and logs in again while the same activity stays open, so the card
 * must read the login data on each click.
 */
package com.mh.app.reduce.ui.main;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mh.app.reduce.ARouterRule;
import com.mh.app.reduce.R;
import com.mh.app.reduce.ui.me.MeActivity;
import com.mh.app.reduce.ui.reduce.PickPhotoActivity;
import com.selvator.zhaopianhuifu.constants.SysConfigEnum;
import com.selvator.zhaopianhuifu.ui.activity.BuyVipActivity;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.LoginUtil;
import com.selvator.zhaopianhuifu.util.UserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServerRule;

/**
 * The main screen, and the VIP gate of its album and folder cards.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandInServerRule stand = new StandInServerRule();
    @Rule
    public ARouterRule router = new ARouterRule();

    @Before
    public void login() {
        // Storage permissions are granted first so the main screen has nothing to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        stand.loginDeviceUser();
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Assumes every started Intent is explicit; an Intent without a component would throw
        // here.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheCardsAndTheMenuOpensTheUserCentre() {
        MainActivity activity = open();
        // With the default login config all four cards are shown.
        for (int card : new int[]{R.id.cv_one, R.id.cv_photo, R.id.cv_own, R.id.cv_image_recovery}) {
            assertEquals(View.VISIBLE, activity.findViewById(card).getVisibility());
        }

        shadowOf(activity).clickMenuItem(R.id.menu_user);
        assertEquals(MeActivity.class.getName(), nextStarted());
    }

    @Test
    public void theRecoveryCardFollowsTheLoginConfig() {
        // The cached login config is changed before the activity is built, since the recovery
        // card's visibility is read at creation.
        CacheUtil.getLoginData().getConfigs().put(SysConfigEnum.SHOW_RESTORE.getName(), "false");
        assertEquals(View.GONE, open().findViewById(R.id.cv_image_recovery).getVisibility());
    }

    @Test
    public void theAlbumCardIsForVipsWithCompression() {
        MainActivity activity = open();
        activity.findViewById(R.id.cv_photo).performClick();
        MaterialDialog tip = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("购买会员后才能进行操作", tip.getContentView().getText().toString());
        // A non-VIP click only shows the tip; null proves no screen was started.
        assertNull(nextStarted());
        tip.getActionButton(DialogAction.POSITIVE).performClick();
        // The tip's positive button leads to the buy screen.
        assertEquals(BuyVipActivity.class.getName(), nextStarted());

        stand.server.setVip(UserUtil.getUsername(), true);
        // Logging in again reloads the cached login data, so the same open activity now sees a
        // VIP.
        assertTrue(LoginUtil.login());
        activity.findViewById(R.id.cv_photo).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PickPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // photo=true selects album mode in PickPhotoActivity, as opposed to a folder.
        assertTrue(pick.getBooleanExtra("photo", false));
    }
}
