/*
 * Gives other code the device id without depending on ImageRecoverApplication directly.
 */
package com.selvator.zhaopianhuifu.util;

import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

public class EnvironmentUtil {

    /**
     * The device's id: the uid that ImageRecoverApplication keeps, the same across launches.
     */
    public static String getUniqueId() {
        return ImageRecoverApplication.userid();
    }
}
