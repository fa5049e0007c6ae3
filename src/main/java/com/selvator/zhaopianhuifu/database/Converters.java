/*
 * Room type converters. Dates map to epoch milliseconds and back, with null passed through.
 * ImageSuffix and ImageType are stored as their name() strings and read back through each enum's
 * own from method.
 */
package com.selvator.zhaopianhuifu.database;

import androidx.room.TypeConverter;

import com.selvator.zhaopianhuifu.util.ImageSuffix;
import com.selvator.zhaopianhuifu.util.ImageType;

import java.util.Date;

public class Converters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static ImageSuffix fromSuffix(String value) {
        return ImageSuffix.from(value);
    }

    @TypeConverter
    public static String suffixToString(ImageSuffix suffix) {
        // There is no null check here, so a null suffix throws NullPointerException when saved;
        // typeToString behaves the same way.
        return suffix.name();
    }

    @TypeConverter
    public static ImageType fromType(String value) {
        return ImageType.from(value);
    }

    @TypeConverter
    public static String typeToString(ImageType type) {
        return type.name();
    }
}
