/*
 * Writes seeded-noise images into emulated external storage and offers helpers the recovery tests
 * share: dropping the scan's singletons, opening the recovery screen and waiting for its scan, and
 * simulating a long press. The constructor must run after resetSingletons and before scan, since
 * scan() opens the screen whose scan lists these files. Because the noise is seeded, every run
 * produces the same bytes, so tests can compare scan and recovery results against the fields kept
 * here.
 */
package com.selvator.zhaopianhuifu;

import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mh.app.reduce.R;
import com.selvator.zhaopianhuifu.dao.ImageScanDataDao;
import com.selvator.zhaopianhuifu.dao.PayViewDao;
import com.selvator.zhaopianhuifu.dao.RecvDataViewDao;
import com.selvator.zhaopianhuifu.database.AppDatabase;
import com.selvator.zhaopianhuifu.database.ImageDataHelper;
import com.selvator.zhaopianhuifu.ui.activity.RecoverActivity;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Lays out a phone's storage for the recovery tests: a JPEG above and one below the minimum size
 * (15 KB by default), a PNG, and an "imgcache" file holding two JPEGs between junk, with a stray
 * end marker before them and an unterminated start marker after them.
 */
public class RecoveryFixture {
    /**
     * All four files sit in one Pictures folder under external storage, and tests compare scan
     * results with their absolute paths.
     */
    public final File big, small, png, cache;
    /**
     * Kept so tests can compare recovered bytes with exactly what was written; the small JPEG's
     * and the PNG's bytes are not kept because no test expects them back.
     */
    public final byte[] bigJpeg, cacheJpegA, cacheJpegB;
    /**
     * Byte offsets of each cache JPEG inside app_imgcache: headA is 100, the junk length, and
     * headB is 100 + cacheJpegA.length + 50 for the zero gap.
     */
    public final long headA, headB;

    public RecoveryFixture() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        bigJpeg = jpeg(300, 240, 1);
        big = write(new File(dir, "big.jpg"), bigJpeg);
        small = write(new File(dir, "small.jpg"), jpeg(16, 16, 2));
        png = write(new File(dir, "shot.png"), image(160, 160, 3, "png"));
        cacheJpegA = jpeg(260, 200, 4);
        cacheJpegB = jpeg(220, 260, 5);
        // The 0xFF 0xD9 pair at offsets 10 and 11 is the stray end marker; it comes before any
        // start marker, so a scanner pairing markers must skip it.
        byte[] junk = new byte[100];
        junk[10] = (byte) 0xFF;
        junk[11] = (byte) 0xD9;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(junk);
        headA = out.size();
        out.write(cacheJpegA);
        // Fifty zero bytes separate the two images, so the second one does not start right where
        // the first ends.
        out.write(new byte[50]);
        headB = out.size();
        out.write(cacheJpegB);
        // A start marker and header bytes with no matching end follow the second image; the
        // expected scan result lists only two cache images, so this fragment must not be reported.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 1, 2, 3});
        cache = write(new File(dir, "app_imgcache"), out.toByteArray());
    }

    /**
     * The scan's stores are process singletons bound to the first Application; each test starts a
     * new Application, so they are dropped before it.
     */
    public static void resetSingletons() throws Exception {
        // The fields are found by name through reflection, so renaming one in the app makes this
        // throw NoSuchFieldException.
        Field db = AppDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        // The database is closed before being dropped, so the previous Application's database is
        // not left open while the next test creates its own.
        if (db.get(null) != null) ((AppDatabase) db.get(null)).close();
        db.set(null, null);
        clear(ImageDataHelper.class, "imageDataHelper");
        clear(ImageScanDataDao.class, "imageScanDataDao");
        clear(PayViewDao.class, "payViewDao");
        clear(RecvDataViewDao.class, "instance");
    }

    /**
     * Opens the recovery screen and waits until its scan has ended (the recover bar is shown).
     */
    public static RecoverActivity scan() {
        RecoverActivity activity = Robolectric.buildActivity(RecoverActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.ll_huifu) != null);
        return activity;
    }

    /**
     * Presses the view with a finger, holds it past the long-press timeout and lifts it, as a user
     * does; what the release posts is run too.
     */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the main looper past the long-press timeout plus 100 ms, so the pending
        // long-press check fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event keeps the original down time, so the view treats it as the end of the same
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The seed makes the noise repeatable, and each fixture image uses its own seed, so no two
     * files share bytes.
     */
    public static byte[] jpeg(int width, int height, long seed) throws IOException {
        return image(width, height, seed, "jpg");
    }

    /**
     * Noise, so the image does not compress below the size filter.
     */
    private static byte[] image(int width, int height, long seed, String format) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    public static File write(File file, byte[] data) throws IOException {
        // Creates any missing parent folders and overwrites a file of the same name.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
