/*
 * Scans device storage for image files and for cache files that hold embedded JPEGs, stores each
 * match in a shared ImageDataHelper, and reports progress through two LiveData objects. A
 * single-thread consumer takes scan requests from a queue. findFile enqueues one; it clears
 * earlier results, reads mount output, then walks the storage paths. DirectoryRunner tasks spread
 * subdirectories over a thread pool, while matching files are measured inline by calculateImage. A
 * TimeoutChecker releases a semaphore once no progress has been stamped for the timeout, or
 * searchStop is set, and that release is what ends the walk. loadConfig opens the database and
 * loads the size and JPEG/PNG filters, so loadImageInfos runs it before starting a scan.
 */
package com.selvator.zhaopianhuifu.dao;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.selvator.zhaopianhuifu.database.ImageDataHelper;
import com.selvator.zhaopianhuifu.entity.ImageFileInfo;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.ImageScan;
import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.util.FileUtil;
import com.selvator.zhaopianhuifu.util.ImageSuffix;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.util.ImageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.tormevex.Image;

public class ImageScanDataDao {
    private static final String TAG = "ImageScanDataDao";
    /**
     * Process-wide instance, created on the first getInstance call and returned unchanged after
     * that.
     */
    private static ImageScanDataDao imageScanDataDao;

    private final ImageRecoverApplication application;

    /**
     * Result store shared by the scan workers, the selection methods and the observers of
     * imageInfoData.
     */
    private volatile ImageDataHelper imageDataHelper;

    private MutableLiveData<ImageDataHelper> imageInfoData = new MutableLiveData<>();

    private MutableLiveData<ImageScan> imageScanData = new MutableLiveData<>();

    /**
     * Pending scan requests; only the consumer started by startFind takes from it.
     */
    private LinkedBlockingQueue<Runnable> findQueues = new LinkedBlockingQueue<>();

    /**
     * Minimum image size in bytes; the default 30 * 1024 is 30720 bytes, and loadConfig replaces
     * it from the application settings.
     */
    private AtomicLong filterSize = new AtomicLong(30 * 1024);
    private AtomicBoolean filterJpg = new AtomicBoolean(true);
    private AtomicBoolean filterPng = new AtomicBoolean(false);

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final String SDIMAGE_RECOVER = "XlyWxImageRecover";

    private ExecutorService findExecutor = null;

    /**
     * Shared stop flag, static so the static nested directory filter can read it; stopLoad sets it
     * and each walk clears it again at its start.
     */
    static AtomicBoolean searchStop = new AtomicBoolean(false);

    /**
     * Number of selected entries, adjusted by the selection methods so callers need not count the
     * store.
     */
    private AtomicInteger selectCount = new AtomicInteger(0);

    private AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * Counts accepted images so that every 30th one triggers a refresh instead of every single
     * one.
     */
    AtomicInteger imgCount = new AtomicInteger(0);

    ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    /**
     * Posts the helper with setValue, which LiveData accepts only on the main thread, so the first
     * getInstance call must come from there; it also starts the request consumer.
     */
    private ImageScanDataDao(ImageRecoverApplication application) {
        this.application = application;
        this.imageDataHelper = ImageDataHelper.getInstance(application.getApplicationContext());
        this.imageInfoData.setValue(imageDataHelper);
        startFind();
    }

    /**
     * Runs an endless consumer loop on the single-thread executor: each request blocks that thread
     * until its scan finishes, so scans never overlap.
     */
    private void startFind() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Runnable task = findQueues.take();
                        if (task != null) {
                            Log.i("ScanDao", "find run");
                            task.run();
                        }
                        // Discards all but the newest queued request, so a burst of scan requests
                        // made during a scan yields one more scan; with three queued, the two
                        // oldest are dropped.
                        while (findQueues.size() > 1) {
                            Log.i("ScanDao", "poll run");
                            findQueues.poll();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Double-checked creation; the application argument matters only on the first call.
     */
    public static ImageScanDataDao getInstance(ImageRecoverApplication application) {
        if (imageScanDataDao == null) {
            synchronized (ImageScanDataDao.class) {
                if (imageScanDataDao == null) {
                    imageScanDataDao = new ImageScanDataDao(application);
                }
            }
        }
        return imageScanDataDao;
    }

    public MutableLiveData<ImageDataHelper> getImageInfoData() {
        return imageInfoData;
    }

    /**
     * Marks one entry, keeps selectCount in step, saves the entry to the store and posts both the
     * data and a CLICK state.
     */
    public void selectImageInfo(boolean selectStatus, ImageInfo data) {
        data.setSelect(selectStatus);
        if(selectStatus)
            selectCount.incrementAndGet();
        else {
            selectCount.decrementAndGet();
            // Unselecting more entries than were counted clamps the count at zero rather than
            // letting it go negative.
            if(selectCount.get() < 0)
                selectCount.set(0);
        }
        imageDataHelper.update(data);
        imageInfoData.postValue(imageDataHelper);
        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.CLICK));
    }

    public int getSelectCount() {
        return selectCount.get();
    }

    /**
     * loadConfig must come first because it opens the database the scan writes to and sets the
     * filters the file checks use.
     */
    public void loadImageInfos() {
        loadConfig();
        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.START_SCAN));
        findFile();
    }

    public MutableLiveData<ImageScan> getImageScanData() {
        return imageScanData;
    }

    /**
     * Only enqueues the scan, so it returns at once; the work runs later on the consumer thread.
     */
    public void findFile() {
        try {
            findQueues.put(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(TAG, "StartRecover......");
                        scanning.set(true);
                        // Results from the previous scan are cleared first, with their selection
                        // count, and the emptied store is posted.
                        imageDataHelper.clear();
                        selectCount.set(0);
                        imageInfoData.postValue(imageDataHelper);
                        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.SCANNING));

                        // Runs the mount command and collects its output lines before parsing
                        // them.
                        Process process = Runtime.getRuntime().exec("mount");
                        InputStream is = process.getInputStream();
                        //为了确保可以执行到下一条语句，睡眠250毫秒
                        Thread.sleep(250);
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        String line;
                        ArrayList<String> records = new ArrayList<String>();
                        ArrayList<String> device = new ArrayList<String>();
                        ArrayList<String> mountPoints = new ArrayList<String>();
                        while ((line = br.readLine()) != null) {
                            Log.i(TAG, line);
                            records.add(line);
                        }
                        br.close();
                        is.close();
                        // Each mount line is split on whitespace; a line such as "dev on /mnt type
                        // ext4" gives device args[0], mount point args[2] and file system args[4].
                        for (String datum : records) {
                            String[] args = datum.split("\\s+");
                            if (args == null || args.length < 3) continue;
                            // Lines without the "on" and "type" words in those positions are
                            // skipped, which also rules out lines of five fields or fewer.
                            if (!(args.length > 4
                                    && args[1].equals("on")
                                    && args[3].equals("type"))) {
                                continue;
                            }
                            if (!isSupport(args[4])) continue;
                            String deviceName = args[0];
                            String mountPoint = args[2];
                            device.add(deviceName);
                            mountPoints.add(mountPoint);
                        }
                        // Blocks until the storage walk ends by timeout or stop, so the state
                        // posted next reflects the finished walk.
                        bianliSupportFileDirs(getStoragePaths(application.getApplicationContext()));
                        // A stop request during the walk is reported as CANCEL; otherwise the scan
                        // reports END_SCAN.
                        imageScanData.postValue(new ImageScan().setImageScanState(searchStop.get() ? ImageScan.ImageScanState.CANCEL : ImageScan.ImageScanState.END_SCAN));
                        Log.i(TAG, "StopRecover......" + imageDataHelper.size());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Cleared in every case, including failures, so isLoading never stays true
                        // after a scan ends.
                        scanning.set(false);
                    }
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void clearData() {
    }

    /**
     * Clears every stored selection and resets the count to match.
     */
    public void allUnselect() {
        imageDataHelper.unselectAll();
        selectCount.set(0);
        imageInfoData.postValue(imageDataHelper);
        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.CHANGE));
    }

    public void allSelect() {
        imageDataHelper.selectAll();
        // After selecting everything, the count is the store size.
        selectCount.set(imageDataHelper.size());
        imageInfoData.postValue(imageDataHelper);
        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.CHANGE));
    }

    /**
     * Empties the store and then signals any running walk to stop.
     */
    public void onDestroy() {
        imageDataHelper.clear();
        stopLoad();

    }

    /**
     * Running DirectoryRunner tasks return at their next check, the directory filters reject
     * everything, and the TimeoutChecker leaves its loop and releases the waiting walk.
     */
    public void stopLoad() {
        searchStop.set(true);
        imageInfoData.postValue(imageDataHelper);
        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.CHANGE));
    }

    /**
     * Reads the scan settings into the atomic fields that the worker threads read.
     */
    public void loadConfig() {
        // The store is opened at the "Scan" file under the app's external "database" directory.
        imageDataHelper.open(application.getExternalFilesDir("database").getAbsolutePath() + File.separator + "Scan");
        this.filterSize.set(ImageRecoverApplication.filterLen() * 1024L);
        // A stored limit of zero or less would admit every file, so it is reset to 30 KB and
        // written back to the settings.
        if (filterSize.get() <= 0) {
            filterSize.set(30 * 1024L);
            ImageRecoverApplication.setFilterLen(30L);
        }
        this.filterJpg.set(ImageRecoverApplication.filterJpg());
        this.filterPng.set(ImageRecoverApplication.filterPng());
    }

    public boolean isLoading() {
        return scanning.get();
    }

    /**
     * Runs one full storage walk on the calling thread and returns only after the TimeoutChecker
     * signals the end.
     */
    private void bianliSupportFileDirs(List<String> filePaths) {
        searchStop.set(false);
        // A new semaphore each walk, so a release left over from an earlier walk cannot end this
        // one early.
        isComplete = new Semaphore(0);
        // Directory tasks run on twice as many threads as there are processors.
        findExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // Set before the checker starts, or it may see the previous scan's time and end this one
        // at once.
        lastUpdateTime.set(System.currentTimeMillis());
        executorService.execute(new TimeoutChecker());
        for (String filePath : filePaths) {
            File file = new File(filePath);
            lastUpdateTime.set(System.currentTimeMillis());
            if (file.exists() && file.isDirectory()) {
                // Directories are handed to the pool, while a top-level file is checked and
                // measured inline on this thread.
                addFindRunner(new DirectoryRunner(file));
            } else if (file.exists() && file.isFile()) {
                ImageFileInfo imageFileInfo = imageFileInfo2(file);
                if (imageFileInfo.isImage()) {
                    CalculateImageRunner runner = new CalculateImageRunner(file, imageFileInfo);
                    lastUpdateTime.set(System.currentTimeMillis());
                    runner.run();
                }
            }
        }
        // Wait until no progress has been made for the timeout period
        try {
            // Blocks until the TimeoutChecker releases one permit.
            isComplete.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        executorService.shutdown();
        // Interrupts any tasks still running; nulling the field makes addFindRunner drop any later
        // submissions.
        findExecutor.shutdownNow();
        findExecutor = null;
        // Skipped by notifyDataChanged when the walk was stopped.
        notifyDataChanged(true);
    }

    /**
     * Polls every 500 ms and ends once lastUpdateTime is older than timeout or a stop is set; with
     * a 2000 ms timeout the walk ends 2 to 2.5 s after the last progress.
     */
    private class TimeoutChecker implements Runnable {
        @Override
        public void run() {
            while (System.currentTimeMillis() - lastUpdateTime.get() < timeout
                    && !searchStop.get()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            isComplete.release();
        }
    }

    /**
     * Submitting a task counts as progress; the field is copied to a local first so that nulling
     * it concurrently cannot cause a null dereference between check and use.
     */
    private void addFindRunner(Runnable runnable) {
        if (searchStop.get()) return;
        lastUpdateTime.set(System.currentTimeMillis());
        ExecutorService findExecutor = this.findExecutor;
        if (findExecutor != null) findExecutor.execute(runnable);
    }

    /**
     * Reuses the current ImageScan value and switches its state to CHANGE; nothing is posted once
     * a stop has been requested.
     */
    private void notifyDataChanged(boolean isAll) {
        if(searchStop.get()) return;
        imageInfoData.postValue(imageDataHelper);
        imageScanData.postValue(imageScanData.getValue().setImageScanState(ImageScan.ImageScanState.CHANGE));
    }

    private void notifyDataChanged() {
        notifyDataChanged(false);
    }

    /**
     * Idle time in milliseconds after which a walk is treated as finished.
     */
    long timeout = 2000;
    Semaphore isComplete = new Semaphore(0);
    /**
     * Time of the last progress, stamped by the walk, by submissions and by each file examined.
     */
    AtomicLong lastUpdateTime = new AtomicLong(0);

    /**
     * Lists one directory; files are checked inline and accepted subdirectories become new pool
     * tasks, so the tree is walked breadth-wise across threads.
     */
    private class DirectoryRunner implements Runnable {
        private File dir;

        public DirectoryRunner(File file) {
            this.dir = file;
        }

        @Override
        public void run() {
            if (searchStop.get()) return;
            File[] files = dir.listFiles();
            // listFiles returns null for unreadable directories; these, like empty ones, add
            // nothing.
            if (files == null || files.length == 0) return;
            for (File file : files) {
                if (searchStop.get()) return;
                // Each file examined counts as progress, so a long run of non-image files does
                // not look like an idle scan.
                lastUpdateTime.set(System.currentTimeMillis());
                if (file.isFile()) {
                    if (filterFile(file)) {
                        ImageFileInfo imageFileInfo = imageFileInfo2(file);
                        if (imageFileInfo.isImage()) {
                            CalculateImageRunner runner = new CalculateImageRunner(file, imageFileInfo);
                            lastUpdateTime.set(System.currentTimeMillis());
                            runner.run();
                        }
                    }
                } else if (file.isDirectory()) {
                    if (filterDirectory(file)) {
                        addFindRunner(new DirectoryRunner(file));
                    }
                }
            }
        }

        private boolean filterFile(File f) {
            return true;
        }

        /**
         * Skips any directory named DCIM in any letter case, and any path that contains the
         * SDIMAGE_RECOVER name.
         */
        private boolean filterDirectory(File dir) {
            if (dir.getName().equalsIgnoreCase("DCIM")) {
                return false;
            }
            return !dir.getAbsolutePath().toLowerCase().contains(SDIMAGE_RECOVER.toLowerCase());
        }
    }

    /**
     * Measures one file and then hands a refresh to AppExecutors.mainThread; callers run it
     * directly rather than through the pool.
     */
    private class CalculateImageRunner implements Runnable {

        private File file;
        private ImageFileInfo imageFileInfo;

        public CalculateImageRunner(File file, ImageFileInfo imageFileInfo) {
            this.file = file;
            this.imageFileInfo = imageFileInfo;
        }

        @Override
        public void run() {

            calculateImage(file, imageFileInfo.isCache(), imageFileInfo);
            AppExecutors.mainThread(() -> notifyDataChanged());
        }
    }

    /**
     * Collects matching files beneath one directory and measures each, using the cache or plain
     * image filters according to the flag.
     */
    private class ImageRunnable implements Runnable {
        private final File file;
        private final boolean cache;

        private ImageRunnable(File file, boolean cache) {
            this.file = file;
            this.cache = cache;
        }

        @Override
        public void run() {
            IOFileFilter cacheFilter = new CacheFilter();
            IOFileFilter imageFilter = new ImageFilter();
            // FileUtils.listFiles recurses only into directories the directory filter accepts and
            // returns the files the file filter accepts.
            Collection<File> files = FileUtils.listFiles(file, !cache ? imageFilter : cacheFilter, MyDirectoryFileFilter.INSTANCE(cache));
            for (File image : files) {
                ImageFileInfo imageFileInfo = imageFileInfo(image, cache);
                if (imageFileInfo.isImage()) {
                    calculateImage(image, cache, imageFileInfo);
                }
            }
            notifyDataChanged();
        }
    }

    /**
     * Directory filter for the recursive listing; in cache mode it also skips any path containing
     * dcim.
     */
    private static final class MyDirectoryFileFilter extends AbstractFileFilter implements Serializable {
        private boolean cache;

        public MyDirectoryFileFilter(boolean cache) {
            this.cache = cache;
        }

        public static IOFileFilter INSTANCE(boolean cache) {
            return new MyDirectoryFileFilter(cache);
        }

        /**
         * Serialization version.
         */
        private static final long serialVersionUID = -991394813941491234L;

        protected MyDirectoryFileFilter() {
        }

        @Override
        public boolean accept(File file) {
            String path = file.getAbsolutePath();
            // Once a stop is set it rejects every directory, so the recursive listing prunes the
            // rest of the tree.
            boolean directory = !searchStop.get() && file.isDirectory();
            if (cache) {
                return directory && !path.toLowerCase().contains("DCIM".toLowerCase());
            }
            return directory;
        }
    }

    /**
     * Accepts files whose name contains imgcache and that image() does not already treat as a
     * plain JPEG or PNG.
     */
    class CacheFilter implements IOFileFilter {

        @Override
        public boolean accept(File file) {
            if (!file.isFile()) return false;
            boolean cache = file.getName().contains("imgcache") && !searchStop.get();
            return cache && !image(file);
        }

        /**
         * Name-based check: rejects paths under the SDIMAGE_RECOVER name or containing tencent,
         * and everything once stopped.
         */
        @Override
        public boolean accept(File file, String s) {
            String path = file.getAbsolutePath();
            return !searchStop.get() && !path.toLowerCase().contains(SDIMAGE_RECOVER.toLowerCase()) &&
                    !path.toLowerCase().contains("tencent".toLowerCase());
        }
    }

    /**
     * Accepts files strictly larger than filterSize; the name-based check has the same exclusions
     * as CacheFilter.
     */
    class ImageFilter implements IOFileFilter {

        @Override
        public boolean accept(File file) {
            return !searchStop.get() && file.isFile() && file.length() > filterSize.get();
        }

        @Override
        public boolean accept(File file, String s) {
            String path = file.getAbsolutePath();
            return !searchStop.get() && !path.toLowerCase().contains(SDIMAGE_RECOVER.toLowerCase()) &&
                    !path.toLowerCase().contains("tencent".toLowerCase());
        }
    }

    /**
     * Turns a file into one or more ImageInfo records in the store, keeping only those big enough
     * and with readable dimensions.
     */
    private void calculateImage(File file, boolean cache, ImageFileInfo imageFileInfo) {
        if (cache) {
            // Cache files may hold several embedded JPEGs; extract each one by its head/tail offsets
            Image image = new Image();
            image.read(file.getAbsolutePath());
            if(image.isImage())
            {
                // Number of embedded images that the reader found, each described by a head and
                // tail offset.
                long size = image.size();
                RandomAccessFile accessFile = null;
                try {
                    accessFile = new RandomAccessFile(file.getAbsolutePath(), "r");
                    long fileLen = accessFile.length();
                    for (int i = 0; i < size; i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setCache(1);
                        imageInfo.setImgPath(file.getAbsolutePath());
                        imageInfo.setHeadIndex(image.headIndex(i));
                        imageInfo.setTailIndex(image.tailIndex(i));
                        imageInfo.setImageType(ImageType.IMAGECACHE);
                        // Size includes both tail bytes: head 100 and tail 40099 give 40099 - 100
                        // + 2 = 40001 bytes.
                        imageInfo.setImgSize(imageInfo.getTailIndex() - imageInfo.getHeadIndex() + 2);
                        if (imageInfo.getImgSize() < filterSize.get()) continue;
                        imageInfo.setImgSizeStr(FileUtil.GetFileSize(imageInfo.getImgSize()));
                        imageInfo.setImageSuffix(ImageSuffix.JPEG);
                        int imgSize = (int) imageInfo.getImgSize();
                        // Clamps a read past the end of the file: with head 100, size 40001 and a
                        // 40000-byte file, 100 + 40001 > 40000, so the size becomes 39900.
                        if (imgSize + imageInfo.getHeadIndex() > fileLen) {
                            imgSize = (int) (fileLen - imageInfo.getHeadIndex());
                            imageInfo.setImgSize(imgSize);
                        }
                        try {
                            byte[] data = new byte[imgSize];
                            accessFile.seek(imageInfo.getHeadIndex());
                            accessFile.readFully(data, 0, data.length);
                            int[] hw = ImageUtil.getImageWidthHeight(data);
                            imageInfo.setImgWidth(hw[0]);
                            imageInfo.setImgHeight(hw[1]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Images whose dimensions could not be read are not stored.
                        if (imageInfo.getImgWidth() <= 0 || imageInfo.getImgHeight() <= 0) {
                            continue;
                        }
                        imageDataHelper.add(imageInfo);
                        // Posts a refresh at counts 30, 60 and so on.
                        if (imgCount.incrementAndGet() % 30 == 0) notifyDataChanged();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (accessFile != null) {
                        try {
                            accessFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Releases the reader even when it found no image.
            image.release();
        } else {
            // Plain files under the size limit are dropped before any decoding.
            if (file.length() < filterSize.get()) return;
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setCache(0);
            imageInfo.setImgPath(file.getAbsolutePath());
            imageInfo.setImageType(ImageType.IMAGE);
            imageInfo.setImgSize(file.length());
            imageInfo.setImgSizeStr(FileUtil.GetFileSize(file.length()));
            imageInfo.setImageSuffix(imageFileInfo.getImageSuffix());
            int[] hw = ImageUtil.getImageWidthHeight(imageInfo.getImgPath());
            imageInfo.setImgWidth(hw[0]);
            imageInfo.setImgHeight(hw[1]);
            if (imageInfo.getImgWidth() <= 0 || imageInfo.getImgHeight() <= 0) return;
            imageDataHelper.add(imageInfo);
            if (imgCount.incrementAndGet() % 30 == 0) notifyDataChanged();
        }
    }

    /**
     * Classifies a file for ImageRunnable: cache mode matches thumb or imgcache names, other files
     * match by extension and then by content; GIF and WEBP get a suffix but are never marked as
     * images.
     */
    private ImageFileInfo imageFileInfo(File file, boolean cache) {
        ImageFileInfo imageFileInfo = new ImageFileInfo();
        String path = file.getAbsolutePath();
        boolean image = false;
        String name = path.toLowerCase();
        // Files under the SDIMAGE_RECOVER name are never treated as images.
        if (name.contains(SDIMAGE_RECOVER.toLowerCase())) {
            imageFileInfo.setImageSuffix(ImageSuffix.UNKNOWN);
            imageFileInfo.setImage(false);
            return imageFileInfo;
        }
        if (cache) {
            if ((name.contains("thumb") || name.contains("imgcache")) &&
                    !image(file)) {
                imageFileInfo.setImageSuffix(ImageSuffix.JPEG);
                image = filterJpg.get();
            }
        } else {
            if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                imageFileInfo.setImageSuffix(ImageSuffix.JPEG);
                image = filterJpg.get();
            } else if (name.endsWith(".png")) {
                imageFileInfo.setImageSuffix(ImageSuffix.PNG);
                image = filterPng.get();
            } else if (name.endsWith(".gif")) {
                imageFileInfo.setImageSuffix(ImageSuffix.GIF);
            } else if (name.endsWith(".webp")) {
                imageFileInfo.setImageSuffix(ImageSuffix.WEBP);
            } else {
                // No known extension, so the type comes from ImageUtil.imageSuffix and is accepted
                // only if that type's filter is on.
                ImageSuffix imageSuffix = ImageUtil.imageSuffix(path);
                image = filterJpg.get() && imageSuffix == ImageSuffix.JPEG;
                if (!image) {
                    image = filterPng.get() && imageSuffix == ImageSuffix.PNG;
                }
                imageFileInfo.setImageSuffix(imageSuffix);
            }
        }
        imageFileInfo.setImage(image);
        return imageFileInfo;
    }

    /**
     * Classifies a file for the directory walk by the extension that FileUtil returns; names
     * containing imgcache are marked cache so that calculateImage extracts the embedded images.
     */
    private ImageFileInfo imageFileInfo2(File file) {
        ImageFileInfo imageFileInfo = new ImageFileInfo();
        String path = file.getAbsolutePath();
        boolean image = false;
        String extension = FileUtil.getExtension(file);
        String fileName = file.getName();
        switch (extension){
            case ".jpg":
            case ".jpeg":
                imageFileInfo.setImageSuffix(ImageSuffix.JPEG).setCache(false);
                image = filterJpg.get();
                break;
            case ".png":
                imageFileInfo.setImageSuffix(ImageSuffix.PNG).setCache(false);
                image = filterPng.get();
                break;
            case ".gif":
                imageFileInfo.setImageSuffix(ImageSuffix.GIF).setCache(false);
                break;
            case ".webp":
                imageFileInfo.setImageSuffix(ImageSuffix.WEBP).setCache(false);
                break;
            default:
                if (fileName.contains("imgcache")) {
                    imageFileInfo.setImageSuffix(ImageSuffix.JPEG).setCache(true);
                    image = filterJpg.get();
                } else {
                    ImageSuffix imageSuffix = ImageUtil.imageSuffix(path);
                    image = filterJpg.get() && imageSuffix == ImageSuffix.JPEG;
                    if (!image) {
                        image = filterPng.get() && imageSuffix == ImageSuffix.PNG;
                    }
                    imageFileInfo.setImageSuffix(imageSuffix).setCache(false);
                }
                break;
        }
        imageFileInfo.setImage(image);
        return imageFileInfo;
    }

    /**
     * True when the JPEG or PNG filter is on and the file matches it by extension or, failing
     * that, by the type ImageUtil.imageSuffix detects.
     */
    private boolean image(File file) {
        String path = file.getAbsolutePath();
        String name = path.toLowerCase();
        boolean image = (filterJpg.get() && (name.endsWith(".jpg") || name.endsWith(".jpeg")));
        if (filterPng.get() && !image) image = name.endsWith(".png");
        if (!image) {
            ImageSuffix imageSuffix = ImageUtil.imageSuffix(path);
            if (filterJpg.get() && imageSuffix == ImageSuffix.JPEG) {
                image = true;
            }
            if (!image && filterPng.get() && imageSuffix == ImageSuffix.PNG) {
                image = true;
            }
        }
        return image;
    }

    /**
     * Substring match on the file system type, so "ext4" matches "ext" and "vfat" matches "fat".
     */
    private boolean isSupport(String volume) {
        volume = volume.toLowerCase(Locale.ROOT);
        return volume.contains("fat")
                || volume.contains("ext")
                || volume.contains("ntfs")
                || volume.contains("btrfs")
                || volume.contains("yaffs")
                || volume.contains("fuseblk")
                || volume.contains("usbfs")
                || volume.contains("iso9660")
                || volume.contains("f2fs")
                || volume.contains("hfs");
    }

    /**
     * 获取存储卡路径
     */
    public static ArrayList<String> getStoragePaths(Context mContext) {
        // Asks StorageManager for volume paths through its getVolumePaths method, looked up and
        // called by reflection.
        ArrayList<String> pathList = new ArrayList<>();
        StorageManager sm = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumePathsMethod = sm.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(sm);
            if (paths != null && paths.length > 0) {
                pathList.addAll(Arrays.asList(paths));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no volumes found, only the primary external storage directory is returned.
        if (pathList.size() == 0) {
            if (Environment.getExternalStorageDirectory() != null)
                pathList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return pathList;
    }

}
