package com.selvator.zhaopianhuifu.entity;

import com.selvator.zhaopianhuifu.util.ImageSuffix;

/**
 * What a file looks like to the scan: its suffix, whether it is a wanted image, and whether it is
 * a cache file holding embedded JPEGs.
 */
public class ImageFileInfo {
    private ImageSuffix imageSuffix;
    private boolean cache;
    private boolean image;

    public ImageSuffix getImageSuffix() {
        return imageSuffix;
    }

    public ImageFileInfo setImageSuffix(ImageSuffix imageSuffix) {
        this.imageSuffix = imageSuffix;
        return this;
    }

    public boolean isCache() {
        return cache;
    }

    public ImageFileInfo setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public boolean isImage() {
        return image;
    }

    public ImageFileInfo setImage(boolean image) {
        this.image = image;
        return this;
    }
}
