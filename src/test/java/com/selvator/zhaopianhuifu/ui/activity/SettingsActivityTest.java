/*
 * Drives the settings screen from the recovery list. The list's menu opens SettingsActivity for a
 * result. The test checks that a count that is not a number, and a save with no format chosen, are
 * each refused with a toast while the screen stays open. It then saves valid values and checks the
 * result code and the filters now held by ImageRecoverApplication. Handing RESULT_OK back to the
 * list must start a new scan that finds four images instead of three.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.app.reduce.R;
import com.selvator.zhaopianhuifu.RecoveryFixture;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void layOut() throws Exception {
        RecoveryFixture.resetSingletons();
        new RecoveryFixture();
    }

    @Test
    public void badInputIsRefusedAndASaveRescansWithTheNewFilters() {
        RecoverActivity list = RecoveryFixture.scan();
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        shadowOf(list).clickMenuItem(R.id.menu_settings);
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The request code ties the answer from settings to this request, so the list can
        // recognise it when the result comes back.
        assertEquals(SettingsActivity.REQUEST_CODE, request.requestCode);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        EditText number = settings.findViewById(R.id.et_number);
        CheckBox jpg = settings.findViewById(R.id.cb_jpg);
        CheckBox png = settings.findViewById(R.id.cb_png);
        // The second character is the letter O, not a zero, so "2O" does not parse as a number and
        // the save is refused.
        number.setText("2O");
        shadowOf(settings).clickMenuItem(R.id.menu_save);
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        number.setText("20");
        jpg.setChecked(false);
        shadowOf(settings).clickMenuItem(R.id.menu_save);
        assertEquals("搜索格式至少选择一种", ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes the screen.
        assertFalse(settings.isFinishing());

        jpg.setChecked(true);
        png.setChecked(true);
        shadowOf(settings).clickMenuItem(R.id.menu_save);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(20, ImageRecoverApplication.filterLen());
        assertTrue(ImageRecoverApplication.filterPng());

        // Robolectric records the started activity but does not route its result back, so the
        // result is handed to the list here.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The rescan finishes on other threads, so waitFor runs the looper until the grid holds
        // four items against the three it held before the save.
        waitFor(() -> list.findViewById(R.id.ll_huifu) != null && grid.getAdapter().getItemCount() == 4);
    }
}
