/*
 * Lets the grid adapter call back into its screen for context, scan state, selection changes and
 * long presses.
 */
package com.selvator.zhaopianhuifu.itf;

import androidx.appcompat.app.AppCompatActivity;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

/**
 * The screen behind an image grid adapter.
 */
public interface AdapterDelegate {
    AppCompatActivity activity();

    boolean isLoading();

    void showSelectPhotoCount(ImageInfo imageInfo, int position);

    void onItemLongClick(ImageInfo imageInfo, int position);
}
