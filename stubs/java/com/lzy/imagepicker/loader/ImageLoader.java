// Stand-in for the image picker library com.lzy.imagepicker (not served by any registry).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for com.lzy.imagepicker's ImageLoader (the imagepicker library is not served by any
 * registry): how the picker screens load an image path into an ImageView.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
