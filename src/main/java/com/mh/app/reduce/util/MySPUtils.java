package com.mh.app.reduce.util;

import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's preferences; the type of the value (or of the
 * default when reading) picks the preference type. Anything else is kept as its toString().
 */
public class MySPUtils {

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = SpUtils.getInstance().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Returns the stored value, or defaultValue when the key was never written.
     */
    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = SpUtils.getInstance();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
