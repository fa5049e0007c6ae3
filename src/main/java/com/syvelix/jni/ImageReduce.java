/*
 * Java entry point to the native "reduce" library, which is loaded once when the class is first
 * initialised. reduceJpeg and reducePng join their argument lists with single spaces into one
 * command string, pass it to the matching native routine and return its int status. For example,
 * ["png", "--force"] becomes "png --force". An empty list returns -1 without calling native code.
 */
package com.syvelix.jni;

import java.util.List;

public class ImageReduce {
    static {
        System.loadLibrary("reduce");
    }

    public static void initAll() {
        jniInitAll();
    }

    public static int reduceJpeg(List<String> cmds) {
        StringBuilder sb = null;
        for (String cmd : cmds) {
            if (sb == null) {
                sb = new StringBuilder();
                sb.append(cmd);
            } else {
                sb.append(" ");
                sb.append(cmd);
            }
        }
        if (sb == null) {
            return -1;
        }
        return jniReduceJpeg(sb.toString());
    }

    public static int reducePng(List<String> cmds) {
        StringBuilder sb = null;
        for (String cmd : cmds) {
            if (sb == null) {
                sb = new StringBuilder();
                sb.append(cmd);
            } else {
                sb.append(" ");
                sb.append(cmd);
            }
        }
        if (sb == null) {
            return -1;
        }
        return jniReducePng(sb.toString());
    }

    private static native void jniInitAll();

    /**
     * 压缩jpeg图片
     */
    private static native int jniReduceJpeg(String cmd);

    /**
     * 压缩png图片
     */
    private static native int jniReducePng(String cmd);
}
