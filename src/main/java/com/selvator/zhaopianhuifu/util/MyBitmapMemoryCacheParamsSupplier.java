/*
 * Supplies Fresco's bitmap memory-cache limits. The total cache size is chosen from the device's
 * per-app memory class, while the entry count and eviction-queue limits are fixed constants. Each
 * get() call builds a new MemoryCacheParams.
 */
package com.selvator.zhaopianhuifu.util;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MyBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    /* 内存缓存中图片的最大数量。 */
    private static final int MAX_CACHE_ENTRIES = 24;

    /* 内存缓存中准备清除但尚未被删除的条目的最大数量。 */
    private static final int MAX_CACHE_EVICTION_ENTRIES = 5;

    /* 内存缓存中准备清除但尚未被删除的图片的最大总大小。 */
    private static final int MAX_CACHE_EVICTION_SIZE = 5 * ByteConstants.MB;

    /* Ashmem缓存中图片的最大数量。 */
    private static final int MAX_CACHE_ASHM_ENTRIES = 24;

    /**
     * Source of the per-app memory class, in megabytes, used to size the cache.
     */
    private final ActivityManager mActivityManager;

    public MyBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        mActivityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // Arguments in order are: total cache bytes, max entries, eviction-queue bytes,
        // eviction-queue entries, and the largest single entry, which is left unbounded at
        // Integer.MAX_VALUE.
        return new MemoryCacheParams(
                getMaxCacheSize(),
                MAX_CACHE_ENTRIES,
                MAX_CACHE_EVICTION_SIZE,
                MAX_CACHE_EVICTION_ENTRIES,
                Integer.MAX_VALUE
        );
    }

    /**
     * Steps the cache size by memory class: under 32 MB gives 2 MB, under 64 MB gives 4 MB, and
     * anything else gives 6 MB. For example, a memory class of 48 makes maxMemory 48 MB, which
     * falls in the middle band and yields 4 MB.
     */
    private int getMaxCacheSize() {
        final int maxMemory = Math.min(mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        if (maxMemory < 32 * ByteConstants.MB) {
            return 2 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else {
            return 6 * ByteConstants.MB;
        }
    }

}
