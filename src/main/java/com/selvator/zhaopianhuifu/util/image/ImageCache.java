/*
 * Wraps an LruCache keyed by string. When the total cost passes memCacheSize kilobytes, the least
 * recently used bitmaps are evicted. ImageCacheParams supplies the size of the cache built from
 * it.
 */
package com.selvator.zhaopianhuifu.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps for ImageFetcher. Only the memory cache is kept; the callers
 * switch the disk cache off.
 */
public class ImageCache {

    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(ImageCacheParams cacheParams) {
        // Sized in kilobytes.
        memoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cost is in whole kilobytes, at least 1, so even a tiny bitmap counts. A
                // 100x100 ARGB_8888 bitmap is 40000 bytes and costs 39.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    public void removeBitmapFromCache(String key) {
        memoryCache.remove(key);
    }

    public static class ImageCacheParams {
        /**
         * Memory cache size in kilobytes.
         */
        public int memCacheSize = 5 * 1024;
        public boolean diskCacheEnabled = true;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
        }

        /**
         * Sets the memory cache to this share of the app's maximum memory.
         */
        public void setMemCacheSizePercent(float percent) {
            // For example, 0.1 of a 256 MB maximum heap gives round(0.1 * 268435456 / 1024) =
            // 26214 KB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
