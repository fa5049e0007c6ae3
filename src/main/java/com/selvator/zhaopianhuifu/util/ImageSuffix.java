/*
 * Pairs each format with a display name and a file ending. from turns a stored name() string back
 * into the constant.
 */
package com.selvator.zhaopianhuifu.util;

/**
 * Image formats. getSuffix() is the shown name, getFileSuffix() the file name ending.
 */
public enum ImageSuffix {
    /**
     * The file ending is empty, so appending it leaves a file name unchanged.
     */
    UNKNOWN("未知", ""),
    PNG("PNG", ".png"),
    JPEG("JPG", ".jpg"),
    GIF("GIF", ".gif"),
    WEBP("WEBP", ".webp");

    private final String suffix;
    private final String fileSuffix;

    ImageSuffix(String suffix, String fileSuffix) {
        this.suffix = suffix;
        this.fileSuffix = fileSuffix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    /**
     * Reads back name(); null or an unknown name gives UNKNOWN.
     */
    public static ImageSuffix from(String name) {
        for (ImageSuffix value : values()) {
            // The match is exact and case-sensitive, so "jpeg" or "Png" gives UNKNOWN.
            if (value.name().equals(name)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
