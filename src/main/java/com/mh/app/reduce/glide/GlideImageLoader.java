/*
 * Adapts Glide to the image picker's ImageLoader contract: both display methods load the given
 * path into the view, center-cropped and tied to the activity's lifecycle, and ignore the width
 * and height hints.
 */
package com.mh.app.reduce.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)                             //配置上下文
                .load(path)                              //设置图片路径
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)                             //配置上下文
                .load(path)                              //设置图片路径
                .centerCrop()
                .into(imageView);
    }

    /**
     * Left empty, so a cache-clear request from the picker does nothing here.
     */
    @Override
    public void clearMemoryCache() {
    }
}
