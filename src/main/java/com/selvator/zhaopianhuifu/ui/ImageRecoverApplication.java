/*
 * Application singleton that sets up process-wide state at startup and exposes it through static
 * accessors. onCreate stores the instance and context in static fields, and every static helper
 * here depends on them, so the filter settings and userid work only after it runs. Image filter
 * settings live in the "img_recover" SharedPreferences file. userid is cached in memory and backed
 * by a file in app-specific external storage. getKefuQQ reports its value through a callback built
 * by handlerMessage, taking it from an in-memory cache or from cached login data.
 */
package com.selvator.zhaopianhuifu.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvator.zhaopianhuifu.http.response.LoginData;
import com.selvator.zhaopianhuifu.itf.Handler;
import com.selvator.zhaopianhuifu.itf.MessageContent;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.MyBitmapMemoryCacheParamsSupplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class ImageRecoverApplication extends Application {

    private static ImageRecoverApplication imageRecoverApplication;

    public static ImageRecoverApplication getInstance() {
        return imageRecoverApplication;
    }

    private static Context context;

    public static Context getContext() {
        return context;
    }

    private static final AtomicReference<String> kefuQQ = new AtomicReference<>("");

    /**
     * Delivers the value synchronously to handler. A non-empty cached value is reported as success
     * directly; otherwise initKefuQQ decides from the cached login data.
     */
    public static void getKefuQQ(Handler<MessageContent<String>> handler) {
        if (TextUtils.isEmpty(kefuQQ.get()))
            initKefuQQ(handler);
        else handlerMessage(handler, kefuQQ.get(), "", true);
    }

    /**
     * Success is reported whenever login data is cached, even if its value is empty. Without login
     * data, the handler gets an empty message and isSuccess false.
     */
    private static void initKefuQQ(Handler<MessageContent<String>> handler) {
        LoginData loginData = CacheUtil.getLoginData();
        if (loginData != null) {
            handlerMessage(handler, loginData.getKefuqq(), "", true);
        } else {
            handlerMessage(handler, "", "", false);
        }
    }

    /**
     * Wraps the three values in an anonymous MessageContent and calls handler once on the caller's
     * thread. A null handler makes this a no-op.
     */
    private static <T> void handlerMessage(Handler<MessageContent<T>> handler,
                                           T msg, final String errorMsg,
                                           final boolean isSuccess) {
        if (handler == null) return;
        handler.handle(new MessageContent<T>() {

            @Override
            public boolean isSuccess() {
                return isSuccess;
            }

            @Override
            public String errorMsg() {
                return errorMsg;
            }

            @Override
            public T message() {
                return msg;
            }
        });
    }


    /**
     * Defaults to 15 when nothing has been stored yet.
     */
    public static long filterLen(){
        SharedPreferences sp = getContext().
                getSharedPreferences("img_recover", Context.MODE_PRIVATE);
        return sp.getLong("img_recover_filter_len", 15);
    }

    /**
     * Clamps before saving, so stored values stay within 1..999. For example, 1500 becomes 999,
     * while 0 or -3 becomes 15.
     */
    public static void setFilterLen(long len){
        if (len >= 1000) len = 999;
        if (len <= 0) len = 15;
        SharedPreferences sp = getContext().
                getSharedPreferences("img_recover", Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // a following filterLen call already sees the new value.
        sp.edit().putLong("img_recover_filter_len", len).apply();
    }

    public static boolean filterJpg(){
        SharedPreferences sp = getContext().
                getSharedPreferences("img_recover", Context.MODE_PRIVATE);
        return sp.getBoolean("img_recover_filter_jpg", true);
    }

    public static void setFilterJpg(boolean flag){
        SharedPreferences sp = getContext().
                getSharedPreferences("img_recover", Context.MODE_PRIVATE);
        sp.edit().putBoolean("img_recover_filter_jpg", flag).apply();
    }

    /**
     * Unlike JPG, PNG filtering is off by default.
     */
    public static boolean filterPng(){
        SharedPreferences sp = getContext().
                getSharedPreferences("img_recover", Context.MODE_PRIVATE);
        return sp.getBoolean("img_recover_filter_png", false);
    }

    public static void setFilterPng(boolean flag){
        SharedPreferences sp = getContext().
                getSharedPreferences("img_recover", Context.MODE_PRIVATE);
        sp.edit().putBoolean("img_recover_filter_png", flag).apply();
    }

    private static final AtomicReference<String> userid = new AtomicReference<>("");

    /**
     * Synchronized so that concurrent first calls cannot both create the file. The id is a random
     * UUID with its dashes removed (32 hex characters), written once and read back after every
     * process start. If writing or reading throws, the error is only printed and the cached value
     * stays empty, so the next call tries again.
     */
    public synchronized static String userid(){
        if (TextUtils.isEmpty(userid.get())) {
            String userid = "";
            String fileStr = getContext().getExternalFilesDir("imgrecover").getAbsolutePath()
                    + File.separator + "uid";
            File file = new File(fileStr);
            if (!file.exists()) {
                try {
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(file)));
                    writer.write(UUID.randomUUID().toString().replace("-", ""));
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(file)));
                // readLine returns null for an empty file. TextUtils.isEmpty treats null as empty,
                // so the lookup repeats on the next call.
                userid = reader.readLine();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageRecoverApplication.userid.set(userid);
        }
        return userid.get();
    }

    private AppExecutors mAppExecutors;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, because the static helpers and getKefuQQ below reach the context through
        // these fields.
        imageRecoverApplication = this;
        context = this;
        mAppExecutors = AppExecutors.getInstance();

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving decoded bitmap
        // memory at the cost of alpha. Downsampling decodes large images at a reduced size.
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(
                        new MyBitmapMemoryCacheParamsSupplier((ActivityManager)
                                getSystemService(Context.ACTIVITY_SERVICE))
                ).setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        Fresco.initialize(this, imagePipelineConfig);

        // With a null handler, handlerMessage returns at once, so only the lookup runs and its
        // result is discarded.
        getKefuQQ(null);
    }

    public AppExecutors appExecutors() {
        return mAppExecutors;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Runs for every trim level and drops only Fresco's in-memory caches; disk caches are left
        // in place.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Fresco.getImagePipeline().clearMemoryCaches();
    }

}
