/*
 * Drives photo recovery as a process-wide singleton. recoverPay is the entry point. It remembers
 * the calling activity and image list in volatile fields shared with background work, and rejects
 * an empty selection or one larger than free internal storage. Without free time or a recovery
 * entitlement it sends the user to the purchase screen; otherwise it calls recoverFile.
 * recoverFile runs on the disk executor, copies or restores each selected image into a folder on
 * external storage, and posts progress, completion UI and a success PayEntry back to the main
 * thread. Each HUD is replaced rather than stacked, on the main thread.
 */
package com.selvator.zhaopianhuifu.dao;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.selvator.zhaopianhuifu.bean.http.response.PayResponseBean;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.PayEntry;
import com.selvator.zhaopianhuifu.http.ProductTypeEnum;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.ui.activity.YiHuifuActivity;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.FileUtil;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.util.NavigateUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayViewDao {
    private static final String TAG = "payviewdao";
    /**
     * Single instance handed out by getInstance; the application passed on the first call is the
     * one kept, and later arguments are ignored.
     */
    private static PayViewDao payViewDao;
    private final ImageRecoverApplication application;
    private Executor executor;
    /**
     * Gets a PayEntry with success set when a recovery run finishes; observers read it through
     * getPayEntryLiveData.
     */
    private MutableLiveData<PayEntry> payEntryLiveData;
    private KProgressHUD recoverHud;
    /**
     * True while recoverFile's background task is copying, so a task started meanwhile returns at
     * once.
     */
    private AtomicBoolean recovering;
    private AtomicBoolean canCheck;
    private RecvDataViewDao recvDataViewDao;

    /**
     * Also obtains the RecvDataViewDao singleton and hands it this instance, so the two objects
     * refer to each other.
     */
    private PayViewDao(ImageRecoverApplication application) {
        executor = Executors.newCachedThreadPool();
        payEntryLiveData = new MutableLiveData<>();
        recovering = new AtomicBoolean(false);
        canCheck = new AtomicBoolean(false);
        this.application = application;
        recvDataViewDao = RecvDataViewDao.getInstance(this);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static PayViewDao getInstance(ImageRecoverApplication application) {
        if (payViewDao == null) {
            synchronized (PayViewDao.class) {
                if (payViewDao == null) {
                    payViewDao = new PayViewDao(application);
                }
            }
        }
        return payViewDao;
    }

    public MutableLiveData<PayEntry> getPayEntryLiveData() {
        return payEntryLiveData;
    }


    public void checkPayAndRecovery(final AppCompatActivity activity) {

    }

    /**
     * Must run on the main thread, since it creates a HUD and shows toasts directly; the activity
     * and list stored here are later read by recoverFile's background and main-thread tasks.
     */
    public void recoverPay(final AppCompatActivity activity, final List<ImageInfo> imageInfos) {
        this.activity = activity;
        initHud(activity);
        this.imageInfos = imageInfos;
        boolean isSelect = false;
        // Stops at the first selected image; isSelect stays false only when nothing is selected or
        // the list is empty, which ends the call with a toast.
        for (ImageInfo info : imageInfos) {
            isSelect = info.isSelect();
            if (isSelect) {
                break;
            }
        }
        if (!isSelect) {
            Toast.makeText(activity.getApplicationContext(), "请您至少选择一张恢复", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sums the bytes of selected images only; for example, 2 MB and 3 MB selected need 5 MB,
        // which is compared against free internal storage.
        long needSize = 0;
        for (ImageInfo info : imageInfos) {
            if (info.isSelect()) {
                needSize += info.getImgSize();
            }
        }
        if (needSize > FileUtil.getAvailableInternalMemorySizeLong()) {
            Toast.makeText(activity.getApplicationContext(), "手机存储空间不足,请您清理后恢复!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Recovery goes ahead if either free time is active or a recovery right is cached; with
        // neither, the user is sent to buy the image recovery product and nothing is copied.
        if (!(CacheUtil.isFreeTime() || CacheUtil.canRecoverImage())) {
            goBuyProductActivity(activity, ProductTypeEnum.TYPE_IMAGE_RECOVER);
            return;
        }

        // The order number is a fixed prefix plus the current milliseconds, with a fixed contact
        // number; recoverFile hands the order number to RecvDataViewDao when it is done.
        recoverFile(imageInfos, "vivo_mianfei_" + System.currentTimeMillis(), "00000000");
    }

    /**
     * Volatile so that values set on the main thread are seen by the disk-executor task and by the
     * main-thread runnables it posts.
     */
    private volatile AppCompatActivity activity;
    private volatile List<ImageInfo> imageInfos;
    private volatile String payorderno;
    private volatile String contactno;
    private volatile PayResponseBean payResponseBean;
    private volatile String imgcount;
    private volatile String paytitle;
    private volatile String paycontent;
    private volatile String payplatformno;
    private volatile String payprice;
    volatile KProgressHUD orderhud;
    volatile KProgressHUD payhud;

    public void goBuyProductActivity(AppCompatActivity activity, ProductTypeEnum productType) {
        NavigateUtil.goBuyProductActivity(activity.getApplicationContext(), productType);//跳转购买会员
    }


    /**
     * Posted to the main thread because HUDs are views; any earlier order HUD is dismissed first
     * so only one is shown. The activity test runs inside the posted task.
     */
    private void showOrderDialog() {
        application.appExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (orderhud != null) {
                    orderhud.dismiss();
                    orderhud = null;
                }
                orderhud = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("请稍等")
                        .setDetailsLabel("正在获取订单信息...")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        });

    }

    private void dismissOrderDialog() {
        if (activity == null) {
            return;
        }
        application.appExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (orderhud != null) {
                    orderhud.dismiss();
                    orderhud = null;
                }
            }
        });

    }

    /**
     * Same pattern as showOrderDialog for the payment HUD, except that the activity null test
     * happens before posting.
     */
    private void showPayorderDialog() {
        if (activity == null) {
            return;
        }
        application.appExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (payhud != null) {
                    payhud.dismiss();
                    payhud = null;
                }
                payhud = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("请稍等")
                        .setDetailsLabel("正在获支付信息...")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        });


    }

    private void dismissPayorderDialog() {
        if (activity == null) {
            return;
        }
        application.appExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (payhud != null) {
                    payhud.dismiss();
                    payhud = null;
                }
            }
        });

    }


    /**
     * Creates, but does not show, a determinate pie HUD tied to the given activity; recoverFile
     * shows it after setting its maximum.
     */
    private void initHud(AppCompatActivity activity) {
        if (recoverHud != null) {
            recoverHud.dismiss();
            recoverHud = null;
        }
        recoverHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                .setCancellable(false)
                .setLabel("照片恢复中...");
    }

    /**
     * Stored in an AtomicBoolean so it can be set from any thread.
     */
    public void setCanCheck(boolean canCheck) {
        this.canCheck.set(canCheck);
    }

    /**
     * 文件恢复
     */
    private void recoverFile(final List<ImageInfo> imageInfos, final String payorderno, final String contactno) {
        // With no stored activity there is nothing to post progress to or send scan broadcasts
        // from, so the run is skipped.
        if (activity == null) {
            return;
        }
        application.appExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Guards against overlapping runs; the flag is cleared only after the loop, so a
                // second call while copying does nothing.
                if (recovering.get()) {
                    return;
                }
                recovering.set(true);
                Log.i(TAG, "start recover file");
                // Recovered files go to XlyWxImageRecover under the external storage root, and
                // mkdirs creates any missing parents.
                final String recoverDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XlyWxImageRecover";
                File recoverDirFile = new File(recoverDir);
                if (!recoverDirFile.exists()) {
                    recoverDirFile.mkdirs();
                }
                // Sets the progress maximum before showing the HUD. The maximum is the count of
                // selected images, unless imgcount holds text, which Integer.valueOf parses and
                // which throws NumberFormatException if it is not numeric.
                application.appExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (recoverHud == null) {
                            initHud(activity);
                        }
                        int count = 0;
                        if (TextUtils.isEmpty(imgcount)) {
                            for (ImageInfo info : imageInfos) {
                                if (info.isSelect()) {
                                    count++;
                                }
                            }
                        } else {
                            count = Integer.valueOf(imgcount);
                        }
                        recoverHud.setMaxProgress(count);
                        recoverHud.show();
                    }
                });
                // Counts selected images only, so the third selected image gets progress 3 even
                // when unselected images lie between.
                long count = 0;
                for (ImageInfo imageInfo : imageInfos) {
                    if (imageInfo.isSelect()) {
                        count++;
                        // Copied into a final local because the posted runnable may run after
                        // count has moved on.
                        final int index = (int) count;
                        application.appExecutors().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (recoverHud == null) {
                                    initHud(activity);
                                }
                                recoverHud.setProgress(index);
                            }
                        });
                        // The name encodes type ordinal, size, position and time. For example,
                        // ordinal 0, 640x480, the second selected image and suffix .jpg give
                        // img_0_640x480_2_<millis>.jpg; the time keeps repeated runs from
                        // overwriting files.
                        String desFilePath = recoverDir + File.separator + "img_" + imageInfo.getImageType().ordinal() + "_" + imageInfo.getImgWidth() + "x" + imageInfo.getImgHeight() + "_" + count + "_" + System.currentTimeMillis() + imageInfo.getImageSuffix().getFileSuffix();
                        // Plain images are copied byte for byte and cache images are written by
                        // FileUtil.restoreImage; a failed copy is only printed and the loop
                        // continues.
                        if (imageInfo.getImageType() == ImageType.IMAGE) {
                            try {
                                FileUtil.copyFileUsingStream(new File(imageInfo.getImgPath()), new File(desFilePath));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                            FileUtil.restoreImage(imageInfo, desFilePath);
                        }
                        // The media scanner broadcast makes the gallery index the new file.
                        Uri uri = Uri.fromFile(new File(desFilePath));
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                }
                Log.i(TAG, "end recover file");
                // Cleared before the completion UI is posted, so a new run can start as soon as
                // copying ends.
                recovering.set(false);
                recvDataViewDao.setImageDataReciveOver(payorderno);
                // Completion runs on the main thread: it dismisses the HUD, shows a toast naming
                // the folder and opens YiHuifuActivity.
                application.appExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (recoverHud == null) {
                            initHud(activity);
                        }
                        recoverHud.dismiss();
                        Toast.makeText(activity.getApplicationContext(), "恢复成功,请到系统相册(/XlyWxImageRecover)查看照片", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(activity, YiHuifuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
                // postValue rather than setValue, because this line runs on the disk executor
                // thread.
                getPayEntryLiveData().postValue(new PayEntry().setSuccess(true));
            }
        });
    }

    private void checkPay(final List<ImageInfo> imageInfos, final String payorderno, final String contactno) {
    }

    /**
     * Hands the runnable to the application's main-thread executor.
     */
    private void runOnUiThread(Runnable runnable) {
        application.appExecutors().mainThread().execute(runnable);
    }

    /**
     * Delegates to the RecvDataViewDao obtained in the constructor.
     */
    public void showRecoveryData(AppCompatActivity activity) {
        recvDataViewDao.showRecoveryData(activity);
    }

}
