/*
 * Runs the photo recovery screen over the fixture's files. The tests cover the scan result, the
 * checks that refuse a recovery without a selection or send a user without entitlement to buy, the
 * files written by a recovery, and how grid cells, the preview screen and the stored selection
 * stay in step. Before each test the scan's singletons are dropped and then the files are laid out
 * again, in that order, so each screen builds a fresh store from this test's files.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.app.reduce.R;
import com.selvator.zhaopianhuifu.RecoveryFixture;
import com.selvator.zhaopianhuifu.database.ImageDataHelper;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.http.ProductTypeEnum;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.util.LoginUtil;
import com.selvator.zhaopianhuifu.util.PathUtil;
import com.selvator.zhaopianhuifu.util.UserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class RecoverActivityTest {
    @Rule
    public StandInServerRule stand = new StandInServerRule();
    private RecoveryFixture files;

    @Before
    public void layOut() throws Exception {
        // This must come before the fixture and any screen, or the singletons would still be bound
        // to the previous test's Application.
        RecoveryFixture.resetSingletons();
        files = new RecoveryFixture();
    }

    @Test
    public void scanListsWhatTheFiltersAllowWithBothImagesOfTheCacheFile() {
        RecoverActivity activity = RecoveryFixture.scan();

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Three items are listed: big.jpg and the two cache images; small.jpg is under the minimum
        // size and the PNG is not listed.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_null).getVisibility());
        Set<String> found = new HashSet<>();
        ImageDataHelper helper = ImageDataHelper.getInstance(activity);
        for (int i = 0; i < helper.size(); i++) {
            ImageInfo info = helper.get(i);
            // Cache images have no file of their own, so they are keyed by offset, length and
            // dimensions, and plain files by path.
            found.add(info.getImageType() == ImageType.IMAGECACHE
                    ? info.getHeadIndex() + "+" + info.getImgSize() + " " + info.getImgWidth() + "x" + info.getImgHeight()
                    : info.getImgPath());
        }
        Set<String> expected = new HashSet<>();
        expected.add(files.big.getAbsolutePath());
        // With 100 bytes of junk first, the first key reads 100+length followed by 260x200, the
        // fixture's dimensions for that image.
        expected.add(files.headA + "+" + files.cacheJpegA.length + " 260x200");
        expected.add(files.headB + "+" + files.cacheJpegB.length + " 220x260");
        assertEquals(expected, found);
    }

    @Test
    public void recoverNeedsASelectionAndAnEntitledUserThenWritesTheImages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reports free space for the data directory, so the recovery path finds room to write.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        stand.loginDeviceUser();
        RecoverActivity activity = RecoveryFixture.scan();

        activity.findViewById(R.id.ll_huifu).performClick();
        assertEquals("请您至少选择一张恢复", ShadowToast.getTextOfLatestToast());

        // Select-all marks all three items.
        activity.findViewById(R.id.ll_xuanzhe).performClick();
        assertEquals("已选3张", ((TextView) activity.findViewById(R.id.tv_yixuanzhe)).getText().toString());
        activity.findViewById(R.id.ll_huifu).performClick();
        // A logged-in user without VIP is sent to buy the image recovery product, and nothing is
        // written.
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(BuyVipActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(ProductTypeEnum.TYPE_IMAGE_RECOVER.getTypeno(), buy.getIntExtra("producttypeno", -1));
        assertEquals(0, recovered().size());

        stand.server.setVip(UserUtil.getUsername(), true);
        // Logs in again so the client picks up the VIP flag just set on the server.
        assertTrue(LoginUtil.login());
        activity.findViewById(R.id.ll_huifu).performClick();
        // Writing finishes after the click returns; the start of the done screen marks its end.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(YiHuifuActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // ByteBuffer compares contents, unlike byte arrays, so the set checks every output byte
        // for byte, cache images included.
        Set<ByteBuffer> expected = new HashSet<>();
        expected.add(ByteBuffer.wrap(files.bigJpeg));
        expected.add(ByteBuffer.wrap(files.cacheJpegA));
        expected.add(ByteBuffer.wrap(files.cacheJpegB));
        assertEquals(expected, recovered());
    }

    @Test
    public void eachCellShowsTheRowThatThePreviewOpensAndItsStoredSelection() {
        // Built by hand rather than through scan() to keep the controller for the stop and restart
        // below.
        ActivityController<RecoverActivity> controller = Robolectric.buildActivity(RecoverActivity.class).setup();
        RecoverActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.ll_huifu) != null);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        ImageDataHelper rows = ImageDataHelper.getInstance(activity);
        waitFor(() -> cell(grid, 2) != null);
        for (int i = 0; i < 3; i++) {
            // rows.get(i, true) reads the stored row for position i, and each cell's size label
            // must match it.
            ImageInfo row = rows.get(i, true);
            assertEquals(row.getImgWidth() + "x" + row.getImgHeight(),
                    ((TextView) cell(grid, i).findViewById(R.id.imgChicunTextView)).getText().toString());
        }

        activity.findViewById(R.id.ll_xuanzhe).performClick();
        waitFor(() -> cell(grid, 1) != null);
        // Long-clicking a cell starts the preview for that row, and the started intent is launched
        // by hand.
        cell(grid, 1).performLongClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller.pause().stop();
        // Toggling select in the preview clears row 1's selection in the store while the grid is
        // stopped.
        Robolectric.buildActivity(RecoverYulanActivity.class, intent).setup().get().findViewById(R.id.ll_xuanzhe).performClick();
        controller.restart().resume();
        // Runs what the resume posted, so the grid binds again from the store.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cell(grid, 2) != null);
        // Three selected minus the one cleared in the preview gives 2.
        assertEquals("已选2张", ((TextView) activity.findViewById(R.id.tv_yixuanzhe)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals(rows.get(i, true).isSelect(), ((CheckBox) cell(grid, i).findViewById(R.id.cb_select)).isChecked());
        }
        assertFalse(rows.get(1, true).isSelect());
    }

    private static View cell(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // The holder is null until the cell is laid out, which is why callers poll for it.
        return holder == null ? null : holder.itemView;
    }

    private static Set<ByteBuffer> recovered() throws Exception {
        Set<ByteBuffer> contents = new HashSet<>();
        File[] out = new File(PathUtil.getRecoveredImageDir()).listFiles();
        // listFiles returns null when the folder does not exist, and that case counts as nothing
        // recovered.
        if (out == null) return contents;
        for (File file : out) {
            // The file name serves as the failure message.
            assertTrue(file.getName(), file.getName().endsWith(".jpg"));
            contents.add(ByteBuffer.wrap(Files.readAllBytes(file.toPath())));
        }
        return contents;
    }
}
