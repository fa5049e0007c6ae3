/*
 * Drives StartActivity from the first-launch agreement through the permission request and login,
 * with a server from StandInServerRule and ARouter reset by ARouterRule. The first test takes the
 * happy path: the agreement's second link opens the privacy page, OK stores the first-launch flag
 * and asks for PERMISSIONS, and granting them leads to login and MainActivity. The second skips
 * the agreement, stops the server, denies one permission to get the explanation dialog, grants on
 * the second request, and then expects the close dialog instead of the main screen.
 * startedScreens() drains the application's queue of started activities for the final checks.
 */
package com.mh.app.reduce.ui;

import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mh.app.reduce.ARouterRule;
import com.mh.app.reduce.R;
import com.mh.app.reduce.ui.main.MainActivity;
import com.mh.app.reduce.ui.web.WebActivity;
import com.mh.app.reduce.util.MySPUtils;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

/**
 * The start screen, from the first-launch agreement to the main screen or the close dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The order must match the activity's request exactly, since it is compared with
     * assertArrayEquals.
     */
    private static final String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, INTERNET};
    /**
     * One result per slot of PERMISSIONS.
     */
    private static final int[] ALL_GRANTED = {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED};

    @Rule
    public StandInServerRule stand = new StandInServerRule();
    @Rule
    public ARouterRule router = new ARouterRule();

    /** The screens started so far (the permission requests are started activities too). */
    private static List<String> startedScreens() {
        // getNextStartedActivity removes each Intent it returns, so this drains the queue; a later
        // call only sees screens started after it.
        List<String> screens = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Permission requests have no component and are recorded as the string "null".
            screens.add(String.valueOf(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        }
        return screens;
    }

    @Test
    public void firstLaunchAgreementThenPermissionsThenLoginOpensTheMainScreen() {
        // Clears the cached login so the data checked at the end must come from this launch.
        CacheUtil.setLoginData(null, null);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        TextView content = agreement.findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The second clickable span of the agreement text is the privacy link; reordering the
        // spans changes which page this opens.
        links[1].onClick(content);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertEquals("file:///android_asset/privacy_policy.html", web.getStringExtra("url"));

        agreement.findViewById(R.id.tv_ok).performClick();
        assertFalse(agreement.isShowing());
        // The default is true, so false proves the OK click stored the flag.
        assertFalse((Boolean) MySPUtils.getParam("sp_is_first", true));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, ALL_GRANTED);
        // Login runs off the main thread, so the test polls until the activity finishes.
        waitFor(activity::isFinishing);
        // contains, not equals, because the queue also holds the web page and the permission
        // request.
        assertTrue(startedScreens().contains(MainActivity.class.getName()));
        assertEquals(UserUtil.getUsername(), CacheUtil.getLoginData().getUsername());
    }

    @Test
    public void aDeniedPermissionIsExplainedAndARefusingServerGivesTheCloseDialog() {
        // With the flag false the agreement is skipped and setup asks for the permissions at once.
        MySPUtils.setParam("sp_is_first", false);
        // Stopped before the activity is built so the login after the permissions fails.
        stand.server.stop();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        MaterialDialog explain = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.getContentView().getText().toString().contains("读取外部存储"));
        explain.getActionButton(DialogAction.POSITIVE).performClick();
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object shows the positive button asked again rather than leaving the old
        // request in place.
        assertNotSame(request, again);

        activity.onRequestPermissionsResult(again.requestCode, PERMISSIONS, ALL_GRANTED);
        // Waits until a dialog other than the explanation appears, which happens once the failed
        // login comes back.
        waitFor(() -> ShadowDialog.getLatestDialog() != explain);
        MaterialDialog close = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(close.getContentView().getText().toString().contains("登录服务器失败"));
        // The close dialog alone does not finish the screen; only its positive button does.
        assertFalse(activity.isFinishing());
        close.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(startedScreens().contains(MainActivity.class.getName()));
    }
}
