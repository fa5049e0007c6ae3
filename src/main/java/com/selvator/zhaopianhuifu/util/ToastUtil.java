/*
 * Shows short toasts built on the application context from ImageRecoverApplication, so both
 * overloads display the same way and neither depends on an Activity.
 */
package com.selvator.zhaopianhuifu.util;

import android.content.Context;
import android.widget.Toast;

import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

public class ToastUtil {

    public static void showToast(String content) {
        Toast.makeText(ImageRecoverApplication.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String content) {
        Toast.makeText(ImageRecoverApplication.getContext(), content, Toast.LENGTH_SHORT).show();
    }

}
