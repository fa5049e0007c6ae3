package com.mh.app.reduce.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

/**
 * The app's default preferences, where its settings (e.g. ImageReduceViewModel.KEY_REMOVE_SECRECY)
 * are kept. The system hands out the same instance each time, so a listener registered on one
 * call can be removed on another.
 */
public class SpUtils {

    public static SharedPreferences getInstance() {
        return PreferenceManager.getDefaultSharedPreferences(ImageRecoverApplication.getContext());
    }
}
