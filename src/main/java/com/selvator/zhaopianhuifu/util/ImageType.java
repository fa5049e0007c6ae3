/*
 * Two image kinds; from turns a stored name() string back into a constant.
 */
package com.selvator.zhaopianhuifu.util;

/**
 * IMAGE is a whole image file, IMAGECACHE a JPEG embedded in a cache file.
 */
public enum ImageType {
    IMAGE, IMAGECACHE;

    /**
     * Reads back name(); null or an unknown name gives null.
     */
    public static ImageType from(String name) {
        for (ImageType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        // Unlike ImageSuffix.from, callers must handle null here.
        return null;
    }
}
