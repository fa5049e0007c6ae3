/*
 * Compresses JPEG and PNG images through the native ImageReduce library on the disk IO executor
 * and reports progress through LiveData. There are three entry points: one file (processImg), a
 * directory tree (processDir) and every JPEG or PNG in the MediaStore (processPhotos). Each builds
 * a ReduceInfo, runs files through processJpeg or processPng, posts totals to reduceInfo and ends
 * by posting reduceResult. The removeSecrecy flag comes from preferences and stays current through
 * a change listener; it adds a strip option to each native command. onDestroy sets a stop flag
 * that the loops check, and nothing clears it afterwards.
 */
package com.mh.app.reduce.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.mh.app.reduce.bean.ReduceInfo;
import com.mh.app.reduce.util.SpUtils;
import com.syvelix.jni.ImageReduce;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageReduceViewModel extends BaseViewModel {
    public static final String KEY_REMOVE_SECRECY = "KEY_REMOVE_SECRECY";
    /**
     * In batch runs the same ReduceInfo object is posted after each file and keeps changing on the
     * worker thread, so observers read counters that are still being updated.
     */
    private final MutableLiveData<ReduceInfo> reduceInfo = new MutableLiveData<>();
    /**
     * null until a run posts a result: true when a run ends without being stopped, false when it
     * was stopped or the native step failed.
     */
    private final MutableLiveData<Boolean> reduceResult = new MutableLiveData<>(null);
    /**
     * 是否移除隐私信息
     */
    private AtomicBoolean removeSecrecy = new AtomicBoolean(false);
    /**
     * 是否取消压缩
     */
    private AtomicBoolean stop = new AtomicBoolean(false);

    public ImageReduceViewModel(@NonNull Application application) {
        super(application);
        removeSecrecy.set(SpUtils.getInstance().getBoolean(KEY_REMOVE_SECRECY, true));
        // The listener field is initialised before this constructor body runs, so it is non-null
        // here. It is removed again in onCleared.
        SpUtils.getInstance().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        SpUtils.getInstance().unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Kept in a field so the listener stays strongly referenced for as long as the view model
     * lives.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, key) -> {
        // The key is compared ignoring case, and a null key simply fails the test.
        if (KEY_REMOVE_SECRECY.equalsIgnoreCase(key)) {
            removeSecrecy.set(sharedPreferences.getBoolean(key, true));
        }
    };

    public LiveData<ReduceInfo> getReduceInfo() {
        return reduceInfo;
    }

    public MutableLiveData<Boolean> getReduceResult() {
        return reduceResult;
    }

    /**
     * 压缩图片
     *
     * @param file   原文件路径
     * @param target 目标路径
     * @return 0 表示成功
     */
    private int processJpeg(String file, String target) {
        // The native call writes into the "-d" directory under the input's own name, so the source
        // is first copied to the target, which is then compressed in place. A copy that fails or
        // does not compress is removed.
        List<String> cmd = new ArrayList<>();
        File targetFile = new File(target);
        // When source and target are the same path, as in every reduceFile call, nothing is copied
        // and the original file is compressed in place.
        boolean copied = !targetFile.equals(new File(file));
        if (copied && !copy(new File(file), targetFile)) {
            targetFile.delete();
            return -1;
        }
        cmd.add("jpeg");
        // "-s" is added only while removeSecrecy is set.
        if (removeSecrecy.get()) {
            cmd.add("-s");
        }
        cmd.add("-f");//强制处理文件
        cmd.add("-m75");//压缩质量75
        cmd.add("-o");
        // The output directory is the target's parent; for example, a target of /sdcard/out/a.jpg
        // gives "-d/sdcard/out".
        cmd.add("-d" + targetFile.getParent());
        cmd.add(target);
        int result = ImageReduce.reduceJpeg(cmd);
        // After a failed in-place run nothing is deleted, so the original stays.
        if (result != 0 && copied) {
            targetFile.delete();
        }
        return result;
    }

    /**
     * 压缩PNG图片
     *
     * @param file   原图路径
     * @param target 目标图路径
     * @return 处理结果
     */
    private int processPng(String file, String target) {
        // Unlike the JPEG path, this passes the input and output as separate paths, so no copy is
        // made first.
        List<String> cmd = new ArrayList<>();
        cmd.add("png");//处理png--->pngquant过程
        if (removeSecrecy.get()) {
            cmd.add("--strip");
        }
        cmd.add("--skip-if-larger");//如果压缩后的图片大于原图则跳过处理
        cmd.add("--force");//强制处理图片
        cmd.add("--speed");
        // The speed value goes in as its own argument, right after "--speed".
        cmd.add("11");
        cmd.add("--quality=50-75");//压缩颜色范围在50-75之间
        cmd.add("--output");
        cmd.add(target);
        cmd.add("--input");
        cmd.add(file);
        return ImageReduce.reducePng(cmd);
    }

    /**
     * 查找所有图片
     *
     * @param path       目录路径
     * @param fileFilter 文件过滤器
     */
    private void findImageFiles(String path, @NonNull FileFilter fileFilter) {
        File file = new File(path);
        // The stop flag is checked before any file system access, so once it is set every level of
        // the recursion returns at once.
        if (stop.get()) {
            return;
        }
        if (!file.exists()) {
            return;
        }

        // If the starting path is itself a file, it is passed on only when its name is an image
        // name.
        if (!stop.get() && file.isFile()) {//文件
            if (isImage(file.getName())) {
                fileFilter.accept(file);
            }
        } else if (!stop.get() && file.isDirectory()) {//是目录
            File[] files = file.listFiles();
            // listFiles gives null when the directory cannot be read, and such a directory is
            // skipped.
            if (files == null) {
                return;
            }
            // Depth first, in listing order. The filter's return value is ignored.
            for (File f : files) {
                if (!stop.get() && f.isDirectory()) {
                    findImageFiles(f.getAbsolutePath(), fileFilter);
                } else if (!stop.get() && f.isFile() && isImage(f.getName())) {
                    fileFilter.accept(f.getAbsoluteFile());
                }
            }
        }
    }

    /**
     * 文件是否是图片
     *
     * @param name 文件名
     * @return 是否
     */
    private boolean isImage(String name) {
        // Only the extension is checked, ignoring case: "Photo.JPG" matches, while "a.gif" and
        // "a.jpg.txt" do not.
        return (name.toLowerCase().endsWith(".jpeg") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".png"));
    }


    /**
     * 处理图片
     *
     * @param processFilePath 处理图片的路径
     * @param targetPath      处理后图片存放的路径
     */
    public void processImg(String processFilePath, String targetPath) {
        // For a non-image name nothing is posted, so reduceResult keeps its old value.
        AppExecutors.diskIO(() -> {
            File processFile = new File(processFilePath);
            ReduceInfo reduceInfo = new ReduceInfo();

            reduceInfo.getProcessFilePath().set(processFilePath);
            // A single-file run counts as one processed file with its full original size, with no
            // skip threshold as in reduceFile.
            reduceInfo.getProcessCount().set(1L);
            reduceInfo.getProcessSize().set(processFile.length());
            reduceInfo.getResultFilePath().set(targetPath);
            String processFileName = processFile.getName();
            if (isImage(processFileName)) {
                // Any image name that does not end in .png, meaning .jpg or .jpeg, takes the JPEG
                // path.
                int result = processFileName.toLowerCase().endsWith(".png") ? processPng(processFilePath, targetPath) : processJpeg(processFilePath, targetPath);
                if (result == 0) {
                    File targetFile = new File(targetPath);
                    // If the native step reported success but left no target file, the original is
                    // copied so that the target exists before its size is read.
                    if (!targetFile.exists()) {
                        copy(processFile, targetFile);
                    }
                    reduceInfo.getResultSize().set(targetFile.length());
                    this.reduceInfo.postValue(reduceInfo);
                    // true unless onDestroy set the stop flag while this ran.
                    reduceResult.postValue(!stop.get());
                } else {
                    // On failure only false is posted, and reduceInfo is left unchanged.
                    reduceResult.postValue(false);
                }
            }
        });
    }

    /**
     * 处理目录
     *
     * @param targetDir 目录路径
     */
    public void processDir(String targetDir) {
        AppExecutors.diskIO(() -> {
            // For a missing directory the task returns without posting anything to either
            // LiveData.
            if (!new File(targetDir).exists()) {
                return;
            }
            // One ReduceInfo adds up counts and sizes over every file found in the tree.
            ReduceInfo reduceInfo = new ReduceInfo();
            findImageFiles(targetDir, file -> {
                Log.i("reduceInfo", "start:" + file.getAbsolutePath());
                // A media scan is requested only when the absolute path contains "DCIM",
                // "tencent/MicroMsg/WeiXin" or "Picture", matched as case-sensitive substrings.
                // Other files are compressed without a scan.
                reduceFile(reduceInfo, file, file.getAbsolutePath().contains("DCIM") || file.getAbsolutePath().contains("tencent/MicroMsg/WeiXin") || file.getAbsolutePath().contains("Picture"));
                this.reduceInfo.postValue(reduceInfo);
                return true;
            });
            // Posted after the whole walk; false if the stop flag cut it short.
            reduceResult.postValue(!stop.get());
        });
    }

    /**
     * 处理所有图片
     */
    public void processPhotos() {
        AppExecutors.diskIO(() -> {
            String[] cols = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
            // The three MIME types are joined with OR, and rows come oldest first by DATE_ADDED.
            String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
            String[] args = new String[]{"image/jpeg", "image/png", "image/jpg"};
            String orderBy = MediaStore.Images.Media.DATE_ADDED + " ASC";
            Cursor cursor = getApp().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, selection, args, orderBy);
            ReduceInfo reduceInfo = new ReduceInfo();
            if (cursor != null) {
                Log.i("reduceInfo", "size:" + cursor.getCount());
            }
            try {
                // The stop flag is checked before each row, so a stop takes effect after the
                // current file finishes.
                while (cursor != null && !stop.get() && cursor.moveToNext()) {
                    // DATA holds the file path. Rows whose file no longer exists are skipped
                    // without being counted.
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(filePath);
                    if (!file.exists()) {
                        continue;
                    }
                    Log.i("reduce", file.getAbsolutePath());
                    // Gallery files always request a media scan after successful compression.
                    reduceFile(reduceInfo, file, true);
                    this.reduceInfo.postValue(reduceInfo);
                }
            } finally {
                // The finally block closes the cursor even if compression throws partway through.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            reduceResult.postValue(!stop.get());
        });
    }

    /**
     * 处理文件（压缩处理）
     *
     * @param reduceInfo 报告数据
     * @param file       要处理的文件
     */
    private void reduceFile(ReduceInfo reduceInfo, File file) {
        reduceFile(reduceInfo, file, false);
    }

    /**
     * 处理文件（压缩处理）
     *
     * @param reduceInfo       报告数据
     * @param file             要处理的文件
     * @param sendSystemChange 是否通知系统文件已改变
     */
    private void reduceFile(ReduceInfo reduceInfo, File file, boolean sendSystemChange) {
        String fileName = file.getName();
        long length = file.length();
        reduceInfo.getProcessFilePath().set(file.getAbsolutePath());
        reduceInfo.getResultFilePath().set(file.getAbsolutePath());
        // Source and target are the same path, so a success replaces the file in place.
        int result = fileName.toLowerCase().endsWith(".png") ? processPng(file.getAbsolutePath(), file.getAbsolutePath()) : processJpeg(file.getAbsolutePath(), file.getAbsolutePath());
        if (result == 0) {
            long targetLength = new File(file.getAbsolutePath()).length();
            // The fraction of bytes saved: 1,000,000 to 995,000 bytes gives 0.005 and counts as
            // skipped, while 1,000,000 to 800,000 gives 0.2 and is added to the totals. A
            // zero-length file gives NaN, which fails the test below.
            float per = (length - targetLength) * 1.0f / length * 1.0f;
            // A gain of 1% or less counts as a skip, and its sizes are left out of the totals,
            // even though the file was rewritten.
            if (per <= 0.010) {
                reduceInfo.getSkipCount().getAndIncrement();
            } else {
                reduceInfo.getProcessCount().getAndIncrement();
                reduceInfo.getProcessSize().set(reduceInfo.getProcessSize().get() + length);
                reduceInfo.getResultSize().set(reduceInfo.getResultSize().get() + targetLength);
            }
            // The scan runs after any successful native call, including those counted as skipped.
            if (sendSystemChange) {
                sendSystemFileChange(file.getAbsolutePath());
            }
        }
    }

    /**
     * 发送文件系统改变的通知
     *
     * @param filePath 文件改变的路径
     */
    private void sendSystemFileChange(String filePath) {
        // Sent from the main thread; the broadcast asks the media scanner to rescan this file's
        // URI.
        AppExecutors.mainThread(() -> {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            getApp().sendBroadcast(intent);
        });
    }

    /**
     * 停止处理
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once set, the flag is never reset, so later directory or gallery runs on this instance
        // end at once and post false.
        stop.set(true);
    }

    /**
     * 将整理好的照片保存至相册
     *
     * @param sourcePath 整理好的照片
     * @param targetPath 要保存的目标地址
     */
    public void savePhoto(String sourcePath, String targetPath) {
        // The copy runs first, then the media scan of the target, and then the toast on the main
        // thread. A failed copy is reported instead.
        AppExecutors.diskIO(() -> {
            // A copy failure shows the failure toast, and no media scan is requested.
            if (!copy(new File(sourcePath), new File(targetPath))) {
                AppExecutors.mainThread(() -> Toast.makeText(getApp().getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show());
                return;
            }
            sendSystemFileChange(targetPath);
            AppExecutors.mainThread(() -> Toast.makeText(getApp().getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show());
        });
    }

    /**
     * 复制文件
     *
     * @param source 源文件
     * @param target 目标文件
     * @return 是否复制完成
     */
    private boolean copy(File source, File target) {
        // Copies in 2 KB chunks.
        int bufferSize = 2048;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean done = false;
        // IO errors are printed and reported as false. An existing target is overwritten.
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            done = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure to close the output marks the copy as failed; a failure to close
                    // the input does not.
                    done = false;
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return done;
    }
}
