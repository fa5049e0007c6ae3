/*
 * Collects the ARouter route paths under the "/app" group with helpers that open pages. Each go
 * method builds one route, attaches its extras under fixed string keys and calls navigation().
 */
package com.mh.app.reduce.arouter;

import com.alibaba.android.arouter.launcher.ARouter;

public class Navigation {

    public final static String GROUP = "/app";

    public final static String PICK_ONE = GROUP + "/pick_one";
    public final static String PICK_PHOTO = GROUP + "/pick_photo";
    public static final String WEB = GROUP + "/web";
    public static final String ME = GROUP + "/me";
    public static final String ABOUT_US = GROUP + "/about_us";
    public static final String FEEDBACK = GROUP + "/feedback";
    public static final String JSON = GROUP + "/json";

    /**
     * The extra keys are plain strings, so renaming one here means renaming it wherever the target
     * page reads it.
     */
    public static void goPickOneActivity(String path) {
        ARouter.getInstance().build(PICK_ONE)
                .withString("path", path)
                .navigation();
    }

    /**
     * The photo picker and the directory picker share the PICK_PHOTO route. The "photo" flag
     * selects the mode: true here, and no starting path is sent.
     */
    public static void goPickPhotoActivity() {
        ARouter.getInstance().build(PICK_PHOTO)
                .withBoolean("photo", true)
                .navigation();
    }

    // 普通目录选择
    public static void goPickDirActivity(String path) {
        // Directory mode sets "photo" to false and also passes the starting path.
        ARouter.getInstance().build(PICK_PHOTO)
                .withString("path", path)
                .withBoolean("photo", false)
                .navigation();
    }

    public static void goWebViewActivity(String title, String url) {
        ARouter.getInstance().build(WEB)
                .withString("title", title)
                .withString("url", url)
                .navigation();
    }

    public static void goMeActivity() {
        ARouter.getInstance().build(ME).navigation();
    }

    public static void goAboutUsActivity() {
        ARouter.getInstance().build(ABOUT_US).navigation();
    }

    public static void goFeedbackActivity() {
        ARouter.getInstance().build(FEEDBACK).navigation();
    }
}
