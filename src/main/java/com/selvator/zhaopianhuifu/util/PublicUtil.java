/*
 * Reads facts about the installed app through the application-wide context from
 * ImageRecoverApplication: manifest meta-data, the app label, version and package info, and
 * whether another package is installed. It also reads text assets and offers two small string
 * checks. Lookup failures are mostly caught and turned into defaults such as an empty string,
 * false or null.
 */
package com.selvator.zhaopianhuifu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PublicUtil {

    public static String metadata(String key) {
        try {
            Context context = ImageRecoverApplication.getContext();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf on the Object overload turns an absent key into the text "null", not
            // an empty string. Numbers and booleans in meta-data come back in their text form.
            return String.valueOf(applicationInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null or empty names return false without any lookup; otherwise a NameNotFoundException means
     * the package is absent. GET_UNINSTALLED_PACKAGES also counts packages that were uninstalled
     * with their data kept.
     */
    public static boolean checkApkExist(String packageName) {
        if (packageName != null && !"".equals(packageName)) {
            try {
                Context context = ImageRecoverApplication.getContext();
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    public static String getAppName() {
        PackageManager pm = ImageRecoverApplication.getContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ImageRecoverApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            return (String) pm.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAppVersionName() {
        String versionName = "";
        try {
            Context context = ImageRecoverApplication.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName is normalised to an empty string, matching the value
            // returned when the lookup throws.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static String getAppPackage() {
        return ImageRecoverApplication.getContext().getPackageName();
    }

    /**
     * Returns null when the app's own package can't be found, so callers must check.
     */
    public static PackageInfo getAppInfo() {
        try {
            PackageManager pm = ImageRecoverApplication.getContext().getPackageManager();
            String packageName = ImageRecoverApplication.getContext().getPackageName();
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readAssets(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            // readLine strips line terminators and nothing re-adds them, so an asset holding
            // "a\nb" comes back as "ab". On any error, the text read so far is returned.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean isNumber(String var) {
        // Accepts only ASCII digits and nothing else: "0123" is true, while "-5", "1.5" and " 12"
        // are false. An empty or blank string fails through isEmpty first.
        return !isEmpty(var) && var.matches("^[0-9]*$");
    }

    public static boolean isEmpty(String var) {
        // Whitespace-only input counts as empty because of trim().
        return var == null || var.trim().length() == 0;
    }

}
