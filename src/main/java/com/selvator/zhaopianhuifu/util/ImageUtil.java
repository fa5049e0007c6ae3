/*
 * Inspects image files without fully decoding them. It sniffs the type from the first ten header
 * bytes, and it reads pixel dimensions through BitmapFactory's bounds-only decode, from either a
 * file path or an in-memory byte array.
 */
package com.selvator.zhaopianhuifu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Any IOException, such as a missing file, is logged and reported as UNKNOWN rather than
     * thrown.
     */
    public static ImageSuffix imageSuffix(String filePath) {
        byte[] bytes = new byte[10];
        try {
            FileInputStream is = new FileInputStream(new File(filePath));
            // A short file leaves the rest of the ten-byte buffer as zeros, and zeros match
            // neither signature below.
            is.read(bytes);
            is.close();
            return getType(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return ImageSuffix.UNKNOWN;
        }
    }

    private static ImageSuffix getType(byte[] bytes) {
        // PNG files begin with one non-ASCII byte followed by "PNG", so only bytes 1 to 3 are
        // compared.
        if (bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return ImageSuffix.PNG;
        }
        // JPEGs are recognised only by the "JFIF" tag at offsets 6 to 9, so a JPEG whose first
        // segment carries a different tag yields UNKNOWN.
        if (bytes[6] == 'J' && bytes[7] == 'F' && bytes[8] == 'I' && bytes[9] == 'F') {
            return ImageSuffix.JPEG;
        }
        return ImageSuffix.UNKNOWN;
    }

    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read. The size lands in options.outWidth and outHeight, which are -1
        // if the data can't be decoded.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int[] getImageWidthHeight(byte[] array) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length, options);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return new int[]{options.outWidth, options.outHeight};
    }

}
