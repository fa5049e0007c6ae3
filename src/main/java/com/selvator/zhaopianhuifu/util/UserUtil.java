/*
 * Derives login credentials from the device's unique id. The username is the id's hashCode in
 * decimal with '-' replaced by 'a', so a hash of -4821 becomes "a4821". The password is the
 * uppercase MD5 of "mm" plus the id.
 */
package com.selvator.zhaopianhuifu.util;

import android.text.TextUtils;
import android.util.Log;

public class UserUtil {

    public static String getUsername() {
        String uniqueId = EnvironmentUtil.getUniqueId();
        if (TextUtils.isEmpty(uniqueId)) {
            // A null or empty id is returned unchanged rather than hashed.
            return uniqueId;
        }
        return String.valueOf(uniqueId.hashCode()).replace("-", "a");
    }

    public static String getPassword() {
        String uniqueId = EnvironmentUtil.getUniqueId();
        String pwd = "";
        try {
            pwd = TextUtil.md5("mm" + uniqueId);
        } catch (Exception e) {
            Log.e("http", e.getMessage(), e);
        }
        // Stays empty if hashing fails, and the error is logged.
        return pwd;
    }

}
