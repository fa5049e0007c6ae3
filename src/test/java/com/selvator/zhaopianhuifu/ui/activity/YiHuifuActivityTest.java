/*
 * Writes two JPEGs and a text file into the recovered-image folder, opens YiHuifuActivity and
 * checks that only the two images are listed. It then checks that a long press starts exactly one
 * preview. Finally it checks that tapping the second tile opens ImgYulanActivity on image 2 of 2.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.app.reduce.R;
import com.selvator.zhaopianhuifu.RecoveryFixture;
import com.selvator.zhaopianhuifu.util.PathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class YiHuifuActivityTest {

    @Test
    public void listsTheRecoveredImagesAndATapPreviewsThatImage() throws Exception {
        File dir = new File(PathUtil.getRecoveredImageDir());
        RecoveryFixture.write(new File(dir, "img_0_1.jpg"), RecoveryFixture.jpeg(120, 90, 7));
        RecoveryFixture.write(new File(dir, "img_1_2.jpg"), RecoveryFixture.jpeg(90, 120, 8));
        // A file that is not an image sits in the same folder and must be left out, which the
        // count of two checks.
        RecoveryFixture.write(new File(dir, "notes.txt"), new byte[]{1, 2, 3});

        YiHuifuActivity activity = Robolectric.buildActivity(YiHuifuActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The list fills asynchronously. Waiting until position 1 has a bound view holder makes
        // sure both tiles exist before they are counted or touched.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());

        // A long press opens the preview once; lifting the finger does not open it again.
        RecoveryFixture.longPress(grid.findViewHolderForAdapterPosition(0).itemView);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A second started activity would mean the finger lift also fired a click. Null here shows
        // that only the one preview was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records started activities, so the preview is built by hand from the
        // intent the tap produced.
        ImgYulanActivity preview = Robolectric.buildActivity(ImgYulanActivity.class, intent).setup().get();
        // The tapped image is found again among the list's parcelled copies.
        assertEquals("2/2(张)", ((TextView) preview.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
