/*
 * Both loadImage overloads reduce to a cache key plus a decoding Callable and hand them to load(),
 * which serves a memory-cache hit at once and otherwise decodes on the disk executor and delivers
 * the bitmap on the main thread. The view's tag is the shared state between the two threads: it is
 * set before any lookup and checked again just before the bitmap is set. sampleSize() turns the
 * requested width and height into a power-of-two decode factor for both decoders. addImageCache
 * must run before loads for them to use the cache; until then every load decodes afresh.
 */
package com.selvator.zhaopianhuifu.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.selvator.zhaopianhuifu.util.ImageUtil;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Loads grid thumbnails: decodes on the disk executor at about the requested size, keeps the
 * result in the memory cache and sets it on the main thread, unless the view was rebound to
 * another image meanwhile.
 */
public class ImageFetcher {
    /**
     * Requested thumbnail width; if it or imageHeight is zero or negative, sampleSize always
     * returns 1 and images decode at full size.
     */
    private final int imageWidth;
    private final int imageHeight;
    /**
     * A value of 0 means no placeholder is shown while decoding.
     */
    private int loadingImage;
    /**
     * Null until addImageCache runs; every use in load() checks for null first.
     */
    private ImageCache imageCache;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setLoadingImage(int resId) {
        this.loadingImage = resId;
    }

    /**
     * Each call creates a new cache, so bitmaps held by an earlier one are no longer looked up.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        imageCache = new ImageCache(cacheParams);
    }

    /**
     * The absolute path is the key, so two File objects for the same file share one cache entry.
     */
    public void loadImage(final File file, ImageView imageView) {
        load(file.getAbsolutePath(), imageView, new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // The file's width and height are read first so the sample size can be chosen
                // before the real decode allocates pixels.
                int[] size = ImageUtil.getImageWidthHeight(file.getAbsolutePath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize(size[0], size[1]);
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
        });
    }

    /**
     * Loads the JPEG that an IMAGECACHE item cuts out of its cache file.
     */
    public void loadImage(final ImageInfo imageInfo, ImageView imageView) {
        // The key adds the head and tail index, so several images cut from one cache file get
        // separate cache entries.
        load(key(imageInfo), imageView, new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // This is the ImageCache class of the util package, not the one in this package;
                // the size stored on the ImageInfo picks the sample size, so the file is not read
                // twice.
                return com.selvator.zhaopianhuifu.util.ImageCache.getBitmapByImageCache(imageInfo.getImgPath(),
                        imageInfo.getHeadIndex(), imageInfo.getTailIndex(), Bitmap.Config.RGB_565,
                        sampleSize(imageInfo.getImgWidth(), imageInfo.getImgHeight()));
            }
        });
    }

    /**
     * Uses the same key() as loadImage(ImageInfo), so the two must stay in step or this eviction
     * misses.
     */
    public void evictFromMemoryCache(ImageInfo imageInfo) {
        if (imageCache != null) {
            imageCache.removeBitmapFromCache(key(imageInfo));
        }
    }

    private void load(final String key, final ImageView imageView, final Callable<Bitmap> decoder) {
        // The tag marks which image the view waits for; a recycled view gets a new one.
        imageView.setTag(key);
        // A hit is set synchronously on the calling thread and no background work is queued.
        Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromMemCache(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // Without a placeholder, a recycled view keeps its previous bitmap until the new one
        // arrives.
        if (loadingImage != 0) {
            imageView.setImageResource(loadingImage);
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result;
                try {
                    result = decoder.call();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A null decode, such as for an unreadable file, also ends the load without
                // caching or touching the view.
                if (result == null) return;
                // The result is cached even if the view has moved on, so the next bind of the same
                // key is a cache hit.
                if (imageCache != null) {
                    imageCache.addBitmapToCache(key, result);
                }
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled view carries a newer key by now, so a late result for the old
                        // key is dropped rather than shown in the wrong cell.
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * The largest power of two that keeps both sides at least the requested size: 1600x1200 for
     * 180x180 gives 4.
     */
    private int sampleSize(long width, long height) {
        // Doubling stops as soon as either side would fall below the request: 400x300 for 180x180
        // gives 200x150 at factor 2, 150 < 180, so it returns 1.
        int sampleSize = 1;
        while (imageWidth > 0 && imageHeight > 0
                && width / (sampleSize * 2) >= imageWidth && height / (sampleSize * 2) >= imageHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static String key(ImageInfo imageInfo) {
        // Gives keys such as "/x/y.dat#10-2048".
        return imageInfo.getImgPath() + "#" + imageInfo.getHeadIndex() + "-" + imageInfo.getTailIndex();
    }
}
