/*
 * Builds paths under external storage; the folder name comes from
 * ImageScanDataDao.SDIMAGE_RECOVER.
 */
package com.selvator.zhaopianhuifu.util;

import android.os.Environment;

import com.selvator.zhaopianhuifu.dao.ImageScanDataDao;

import java.io.File;

public class PathUtil {

    /**
     * The folder PayViewDao recovers into: XlyWxImageRecover under external storage.
     */
    public static String getRecoveredImageDir() {
        // Only builds the path string; nothing here creates the folder.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + ImageScanDataDao.SDIMAGE_RECOVER;
    }
}
