// Stand-in for the image picker library com.lzy.imagepicker (not served by any registry).
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Stand-in for com.lzy.imagepicker's ImagePicker (the imagepicker library is not served by any
 * registry): the shared picker settings read by ImageGridActivity. This stand-in picks one image
 * per call (the app asks for 1) and has no camera tile and no crop step, so those settings are only
 * kept.
 */
public class ImagePicker {
    /**
     * Result code of ImageGridActivity when images were chosen; the list is in EXTRA_RESULT_ITEMS.
     */
    public static final int RESULT_CODE_ITEMS = 100;
    public static final String EXTRA_RESULT_ITEMS = "result_items";

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    /**
     * Starts at 1 here, where the library's ImagePicker defaults to 9. ImageGridActivity in this
     * stub never reads the value.
     */
    private int selectLimit = 1;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
