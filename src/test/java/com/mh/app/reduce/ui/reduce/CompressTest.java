/*
 * Runs the compression screens end to end on image files generated into Robolectric's external
 * storage: one picked image, the whole album, and a chosen folder. jpeg() and png() write the
 * inputs, mediaStore() registers a ContentProvider so album queries return them, and answer() with
 * returnResult() plays the system's part for activities started for a result. Every test logs in
 * the device user and grants storage permissions first; compression runs off the main thread, so
 * the tests poll screen text or the ImageReduceViewModel LiveData with waitFor. File sizes before
 * and after show whether files were rewritten, shrunk or left alone.
 */
package com.mh.app.reduce.ui.reduce;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mh.app.reduce.ARouterRule;
import com.mh.app.reduce.R;
import com.mh.app.reduce.ui.main.MainActivity;
import com.mh.app.reduce.viewmodel.ImageReduceViewModel;
import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.selvator.zhaopianhuifu.util.LoginUtil;
import com.selvator.zhaopianhuifu.util.UserUtil;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

import standin.server.StandInServerRule;

/**
 * One image, the album, a folder, compressed through the native `reduce` stand-in
 * (jpegoptim / pngquant) on JPEG and PNG files written here.
 */
@RunWith(RobolectricTestRunner.class)
public class CompressTest {

    @Rule
    public StandInServerRule stand = new StandInServerRule();
    @Rule
    public ARouterRule router = new ARouterRule();

    @Before
    public void login() {
        // Granted before login so no screen stops to request permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        stand.loginDeviceUser();
    }

    // ---- one image: main card -> image picker -> pick_one ----

    @Test
    public void oneImageIsCompressedShownBeforeAfterAndSavedToTheAlbum() throws IOException {
        // Quality 1 without Huffman optimisation gives a large file that compression can more than
        // halve.
        File original = jpeg(new File(dcim(), "one.jpg"), 1f, false);
        // Kept to prove at the end that the picked original is left untouched.
        long originalSize = original.length();
        // The image picker lists what the MediaStore query returns, so the file must be registered
        // there.
        mediaStore(Collections.singletonList(original));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cv_one).performClick();
        // The card starts the picker for a result; the picker is built from that Intent.
        ActivityController<ImageGridActivity> picker = answer(main, ImageGridActivity.class);
        // The grid is the first child of the picker's content view; position 0 is the only image.
        GridView grid = (GridView) ((ViewGroup) picker.get().findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        // The picker finished with its result, and main is given it so that it opens
        // PickOneActivity.
        returnResult(main, picker);

        ActivityController<PickOneActivity> controller = Robolectric.buildActivity(PickOneActivity.class, nextStarted()).setup();
        PickOneActivity activity = controller.get();
        TextView rate = activity.findViewById(R.id.reduceRate);
        // The rate line only appears once compression has ended.
        waitFor(() -> rate.getText().toString().contains("压缩率"));

        // The result goes to the app's external "reduce" folder under the original name.
        File result = new File(activity.getExternalFilesDir("reduce"), "one.jpg");
        assertTrue(result.length() > 0 && result.length() < originalSize / 2);
        assertEquals(originalSize, original.length());
        assertTrue(rate.getText().toString().contains("压缩文件:1"));
        Canvas canvas = new Canvas();
        activity.findViewById(R.id.bf_view).draw(canvas);
        String drawn = ShadowCanvas.visualize(canvas);
        // The drawn description must name both files, showing the before/after view was given the
        // original and the result.
        assertTrue(drawn, drawn.contains(original.getPath()) && drawn.contains(result.getPath()));

        shadowOf(activity).clickMenuItem(R.id.menu_save_album);
        // Saving copies the result into Pictures with a "reduce_" prefix.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "reduce_one.jpg");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(result.length(), saved.length());

        // A target of another name: the compressed image is written there, and nothing else is.
        File other = new File(activity.getExternalFilesDir("other"), "smaller.jpg");
        // Same instance the activity uses, since both come from the activity's ViewModelStore.
        ImageReduceViewModel viewModel = viewModel(controller);
        viewModel.processImg(original.getPath(), other.getPath());
        // Reduce info still holds the first run's value, so getValue is not null while this waits.
        waitFor(() -> other.getPath().equals(viewModel.getReduceInfo().getValue().getResultFilePath().get()));
        assertTrue(other.length() > 0 && other.length() < originalSize / 2);
        // The folder holds only the target, so no temporary files are left behind.
        assertEquals(Collections.singletonList("smaller.jpg"), Arrays.asList(other.getParentFile().list()));
    }

    @Test
    public void aFileThatIsNoImageGivesNoResult() throws IOException {
        File notImage = new File(dcim(), "note.jpg");
        // Text bytes under a .jpg name, so the extension alone does not make it an image.
        Files.write(notImage.toPath(), "not a picture".getBytes());
        ActivityController<PickOneActivity> controller = pickOne(notImage);
        ImageReduceViewModel viewModel = viewModel(controller);
        // The result stays null until the run ends, then becomes a Boolean.
        waitFor(() -> viewModel.getReduceResult().getValue() != null);

        assertFalse(viewModel.getReduceResult().getValue());
        assertNull(viewModel.getReduceInfo().getValue());
        assertEquals("压缩失败", ((TextView) controller.get().findViewById(R.id.reduceRate)).getText().toString());
        assertFalse(new File(controller.get().getExternalFilesDir("reduce"), "note.jpg").exists());
        Canvas canvas = new Canvas();
        controller.get().findViewById(R.id.bf_view).draw(canvas);
        assertFalse(ShadowCanvas.visualize(canvas).contains("note.jpg"));
        // Cleared so the toast checked next can only come from the save click.
        ShadowToast.reset();
        shadowOf(controller.get()).clickMenuItem(R.id.menu_save_album);
        assertEquals("压缩失败", ShadowToast.getTextOfLatestToast());
    }

    // ---- the album (pick_photo, photo=true) ----

    @Test
    public void albumImagesAreCompressedInPlaceAndCounted() throws IOException {
        File dir = dcim();
        // Lower and upper case extensions and a PNG are mixed; all three must be compressed and
        // counted.
        List<File> photos = Arrays.asList(jpeg(new File(dir, "a.jpg"), 1f, false),
                jpeg(new File(dir, "b.JPG"), 1f, false), png(new File(dir, "c.png")));
        long before = totalSize(photos);
        mediaStore(photos);

        // photo=true makes the screen read the album through the MediaStore provider.
        ActivityController<PickPhotoActivity> controller = pickPhoto(new Intent().putExtra("photo", true));
        PickPhotoActivity activity = controller.get();
        waitFor(() -> "压缩完成".equals(text(activity, R.id.tv_reduce_path)));

        // The album files themselves shrink, showing compression in place.
        assertTrue(totalSize(photos) < before / 2);
        assertEquals("相册", text(activity, R.id.tv_dir));
        assertTrue(text(activity, R.id.tv_reduce_count).startsWith("3"));
        assertTrue(text(activity, R.id.tv_reduce_rate).endsWith("%"));
    }

    // ---- a folder (pick_photo, photo=false) ----

    @SuppressWarnings("unchecked")
    @Test
    public void folderFromTheCardIsCompressedWithItsSubfolderAndASmallFileIsSkipped() throws IOException {
        // There is no mediaStore call here, so the files reach the run only through the chosen
        // folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/pics");
        File big = jpeg(new File(dir, "big.jpg"), 1f, false);
        File sub = png(new File(dir, "sub/sub.png"));
        // Quality 0.5 with optimised tables yields a file that is already small, so it is counted
        // as skipped.
        File small = jpeg(new File(dir, "small.jpg"), 0.5f, true);
        long bigSize = big.length();
        long subSize = sub.length();
        long smallSize = small.length();
        // The folder card is gated on VIP, so the user becomes a VIP and logs in again before main
        // is built.
        stand.server.setVip(UserUtil.getUsername(), true);
        assertTrue(LoginUtil.login());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cv_own).performClick();
        ActivityController<DirectoryChooserActivity> chooser = answer(main, DirectoryChooserActivity.class);
        // The chooser layout is addressed by position: child 1 of its root is the folder list,
        // child 2 the confirm button.
        ViewGroup content = (ViewGroup) ((ViewGroup) chooser.get().findViewById(android.R.id.content)).getChildAt(0);
        ListView folders = (ListView) content.getChildAt(1);
        for (String name : new String[]{"Download", "pics"}) {
            // Each click enters a folder and refills the adapter, so the position is looked up
            // again for every name.
            int position = ((ArrayAdapter<String>) folders.getAdapter()).getPosition(name);
            folders.performItemClick(null, position, position);
        }
        content.getChildAt(2).performClick();
        returnResult(main, chooser);

        ActivityController<PickPhotoActivity> controller = Robolectric.buildActivity(PickPhotoActivity.class, nextStarted()).setup();
        PickPhotoActivity activity = controller.get();
        waitFor(() -> "压缩完成".equals(text(activity, R.id.tv_reduce_path)));

        assertTrue(big.length() < bigSize / 2);
        // The PNG only has to shrink, not halve.
        assertTrue(sub.length() < subSize);
        // The skipped file may change by at most 1 percent.
        assertTrue(small.length() >= smallSize * 0.99);
        assertEquals(dir.getAbsolutePath(), text(activity, R.id.tv_dir));
        // Two files compressed (big.jpg and sub/sub.png) and one skipped.
        assertEquals("2（跳过已压缩文件:1）", text(activity, R.id.tv_reduce_count));
    }

    @Test
    public void leavingTheScreenStopsTheRun() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/left");
        List<File> files = Arrays.asList(jpeg(new File(dir, "a.jpg"), 1f, false), jpeg(new File(dir, "b.jpg"), 1f, false));
        long before = totalSize(files);
        // The disk thread is held while the screen is up and left, so the run starts after leaving.
        CountDownLatch left = new CountDownLatch(1);
        // Queued before the screen is built, this task holds the disk thread until the latch
        // opens, so the run queued by setup starts only after the screen is gone.
        AppExecutors.diskIO(() -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        ActivityController<PickPhotoActivity> controller = pickPhoto(new Intent()
                .putExtra("photo", false).putExtra("path", dir.getAbsolutePath()));
        ImageReduceViewModel viewModel = viewModel(controller);
        // Back and full teardown both happen before the latch is released.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        left.countDown();
        waitFor(() -> viewModel.getReduceResult().getValue() != null);

        // A false result with unchanged total size shows no file was compressed.
        assertFalse(viewModel.getReduceResult().getValue());
        assertEquals(before, totalSize(files));
    }

    // ---- helpers ----

    /**
     * Starts the activity that main asked for a result, as the system would.
     */
    private static <A extends Activity> ActivityController<A> answer(MainActivity main, Class<A> cls) {
        // peek leaves the Intent in the queue for returnResult to take later.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void returnResult(MainActivity main, ActivityController<? extends Activity> answered) {
        ShadowActivity shadow = shadowOf(answered.get());
        // A finished answering activity is what shows it has set its result.
        assertTrue(answered.get().isFinishing());
        // The result is delivered to main for the request whose Intent is taken from main's queue,
        // the one answer() peeked at.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * The screen that a Navigation call opened (ARouter starts it from the application).
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ActivityController<PickOneActivity> pickOne(File image) {
        // Opens the screen directly with the path extra, without going through the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickOneActivity.class)
                .putExtra("path", image.getAbsolutePath());
        return Robolectric.buildActivity(PickOneActivity.class, intent).setup();
    }

    private static ActivityController<PickPhotoActivity> pickPhoto(Intent extras) {
        // putExtras copies the extras of the given bare Intent onto an explicit one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity.class).putExtras(extras);
        return Robolectric.buildActivity(PickPhotoActivity.class, intent).setup();
    }

    private static ImageReduceViewModel viewModel(ActivityController<? extends AppCompatActivity> controller) {
        return new ViewModelProvider(controller.get()).get(ImageReduceViewModel.class);
    }

    private static String text(PickPhotoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File dcim() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    private static long totalSize(List<File> files) {
        // File.length gives 0 for a missing file, so a deleted file would lower the total.
        return files.stream().mapToLong(File::length).sum();
    }

    /**
     * A noisy 400x300 JPEG; at quality 1 it shrinks by far under jpegoptim -m75, at 0.5 with
     * optimised Huffman tables it is already as small as jpegoptim makes it.
     */
    private static File jpeg(File file, float quality, boolean optimize) throws IOException {
        // Seeded from the name, so a file of the same name always gets the same pixels.
        Random random = new Random(file.getName().hashCode());
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                // Red rises along x and green along y, with random blue from 0 to 63; at x=200 red
                // is 200*255/400=127.
                image.setRGB(x, y, (x * 255 / 400) << 16 | (y * 255 / 300) << 8 | random.nextInt(64));
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        JPEGImageWriteParam param = (JPEGImageWriteParam) writer.getDefaultWriteParam();
        // Explicit mode is required for setCompressionQuality to take effect.
        param.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality);
        param.setOptimizeHuffmanTables(optimize);
        // Creates missing folders such as "sub" for nested paths.
        file.getParentFile().mkdirs();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(new FileOutputStream(file))) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
        }
        writer.dispose();
        return file;
    }

    /**
     * A 32-bit PNG of a gradient and a disc, which pngquant brings down to a palette.
     */
    private static File png(File file) throws IOException {
        // TYPE_INT_ARGB makes ImageIO write the PNG with an alpha channel.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.RED, 300, 300, Color.BLUE));
        g.fillRect(0, 0, 300, 300);
        g.setColor(Color.YELLOW);
        g.fillOval(50, 50, 150, 150);
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Puts the files in the MediaStore images table that processPhotos reads.
     */
    private static void mediaStore(List<File> files) {
        // Registering under MediaStore.AUTHORITY makes media queries in the app resolve to this
        // provider.
        ContentProviderController.of(new MediaProvider(files)).create(MediaStore.AUTHORITY);
    }

    private static class MediaProvider extends ContentProvider {
        private final List<File> files;

        MediaProvider(List<File> files) {
            this.files = files;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns all files in list order, whatever the URI, selection or sort
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // The DATA column gets the absolute path and every other column the row index
                    // as a long, so the second file has 1 in, for example, its id column.
                    row[c] = MediaStore.Images.Media.DATA.equals(projection[c]) ? files.get(i).getAbsolutePath() : (Object) (long) i;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The remaining methods return nothing; the tests only query this provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
