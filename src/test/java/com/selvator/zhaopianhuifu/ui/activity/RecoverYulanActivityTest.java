/*
 * Checks that a long press on a tile of the recovery list opens RecoverYulanActivity at that
 * image's index without selecting it. It also checks that selecting on the preview's first page
 * updates the preview's own count and, once the main looper has run, the list's count too. Before
 * each test the fixture's singletons are reset and a new RecoveryFixture is built, so each test
 * starts with a fresh scan.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.app.reduce.R;
import com.selvator.zhaopianhuifu.RecoveryFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecoverYulanActivityTest {

    @Before
    public void layOut() throws Exception {
        RecoveryFixture.resetSingletons();
        new RecoveryFixture();
    }

    @Test
    public void longPressPreviewsThatImageAndSelectingThereCounts() {
        RecoverActivity list = RecoveryFixture.scan();
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        // A long press only previews: lifting the finger does not also select the image.
        RecoveryFixture.longPress(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("已选0张", text(list, R.id.tv_yixuanzhe));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Index 0 is the tile that was long-pressed. The default of -1 only comes back when the
        // extra is absent, so this assertion also proves the extra was set.
        assertEquals(0, intent.getIntExtra(RecoverYulanActivity.EXTRA_IMAGEINFO_POINT, -1));

        RecoverYulanActivity preview = Robolectric.buildActivity(RecoverYulanActivity.class, intent).setup().get();
        // The title counts from 1 over the three scanned images, so index 0 reads 1/3.
        assertEquals("1/3(张)", text(preview, R.id.toolbar_title));
        // On the first page the pager reports no page change; selecting must still work there.
        preview.findViewById(R.id.ll_xuanzhe).performClick();
        assertEquals("不选", text(preview, R.id.tv_xuanzhe));
        assertEquals("已选1张", text(preview, R.id.tv_yixuanzhe));

        // Queued main-looper work runs first, so a selection change posted for the list screen is
        // applied before the list's count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选1张", text(list, R.id.tv_yixuanzhe));
    }

    /**
     * Reads the current text of a TextView by id. An unknown id or a view of another type ends the
     * test with an exception.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
