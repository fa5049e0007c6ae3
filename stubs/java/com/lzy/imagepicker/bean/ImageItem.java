// Stand-in for the image picker library com.lzy.imagepicker (not served by any registry).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for com.lzy.imagepicker's ImageItem (the imagepicker library is not served by any
 * registry): one picked image, handed back in the picker's result list.
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only the path is carried. The library's ImageItem also holds name, size, width, height and
     * mime type.
     */
    public String path;//图片路径
}
