package com.selvator.zhaopianhuifu.entity;

/**
 * The scan state posted to the screens.
 */
public class ImageScan {

    public enum ImageScanState {
        START_SCAN, SCANNING, END_SCAN, CANCEL, CHANGE, CHECK, CLICK
    }

    private ImageScanState imageScanState;

    public ImageScanState getImageScanState() {
        return imageScanState;
    }

    public ImageScan setImageScanState(ImageScanState imageScanState) {
        this.imageScanState = imageScanState;
        return this;
    }
}
