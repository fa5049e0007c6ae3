/*
 * Stateless file helpers; each one opens and closes its own streams. restoreImage reads the same
 * byte range that util.ImageCache decodes for display: tailIndex - headIndex + 2 bytes starting at
 * headIndex. The saved file therefore holds exactly the bytes that were shown.
 */
package com.selvator.zhaopianhuifu.util;

import android.os.Environment;
import android.os.StatFs;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Size as text: 800 gives "800B", 30720 gives "30.00KB", 1572864 gives "1.50MB".
     */
    public static String GetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each tier divides by its own power of 1024, so exactly 1024 falls into KB and gives
        // 1.00KB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    public static void copyFileUsingStream(File source, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of file, which ends the loop.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null) is.close();
            if (os != null) os.close();
        }
    }

    /**
     * Free bytes of the internal storage (the data partition).
     */
    public static long getAvailableInternalMemorySizeLong() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are longs, so large partitions do not overflow int.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * The extension with its dot, as written in the name ("a.JPG" gives ".JPG"); "" when there is
     * none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // lastIndexOf takes the final dot, so a.tar.gz gives .gz, a name ending in a dot gives "."
        // and .hidden gives .hidden.
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Writes the embedded JPEG of a cache file, bytes headIndex to tailIndex + 1 (its end marker
     * included), to destPath.
     */
    public static void restoreImage(ImageInfo imageInfo, String destPath) {
        // The + 2 keeps both ends: head 100 and tail 199 give 101 bytes, offsets 100 to 200.
        byte[] data = new byte[(int) (imageInfo.getTailIndex() - imageInfo.getHeadIndex() + 2)];
        try (RandomAccessFile in = new RandomAccessFile(imageInfo.getImgPath(), "r");
             FileOutputStream out = new FileOutputStream(destPath)) {
            in.seek(imageInfo.getHeadIndex());
            // readFully throws EOFException, an IOException, when the file is shorter than the
            // range; destPath has then already been created but receives no bytes.
            in.readFully(data);
            out.write(data);
        } catch (IOException e) {
            // Errors are only printed; callers get neither an exception nor a result.
            e.printStackTrace();
        }
    }
}
