/*
 * Reads a byte range of a file into memory and decodes it with BitmapFactory; the caller chooses
 * the pixel format and the downsampling.
 */
package com.selvator.zhaopianhuifu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Decodes JPEGs embedded in cache files.
 */
public class ImageCache {

    /**
     * Decodes the slice headIndex to tailIndex + 1 of the file at path. Returns null when the file
     * cannot be read or the bytes are no image.
     */
    public static Bitmap getBitmapByImageCache(String path, long headIndex, long tailIndex,
                                               Bitmap.Config config, int sampleSize) {
        // This is the same range FileUtil.restoreImage writes: tailIndex - headIndex + 2 bytes.
        byte[] data = new byte[(int) (tailIndex - headIndex + 2)];
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(headIndex);
            file.readFully(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // A sampleSize of 2 decodes at half the width and height, so a quarter of the pixels.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
