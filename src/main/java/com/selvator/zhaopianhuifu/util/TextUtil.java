/*
 * String helpers for MD5 hashing into uppercase hex, trimming repeated characters or substrings
 * from either end, lenient integer parsing, joining through a mapper, and repetition. md5 relies
 * on toHex, and join relies on the nested ObjectMapper to turn each element into text.
 */
package com.selvator.zhaopianhuifu.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class TextUtil {

    /**
     * 计算字符串的MD5，返回大写16进制字符串
     */
    public static String md5(String plainText) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] bytes = plainText.getBytes("utf-8");
        byte[] digestBytes = messageDigest.digest(bytes);
        // MD5's 16-byte digest becomes 32 uppercase hex characters.
        return toHex(digestBytes);
    }

    /**
     * 把一个字节数组转换成16进制表示
     */
    public static String toHex(byte[] bytes) {
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; ++i) {
            // The shift keeps the sign, but masking with 15 leaves just the high nibble. For byte
            // 0xAB, which is -85, -85 >> 4 is -6 and -6 & 15 is 10, giving "A"; the next line
            // gives 11, which is "B".
            builder.append(hexChars[bytes[i] >> 4 & 15]);
            builder.append(hexChars[bytes[i] & 15]);
        }

        return builder.toString();
    }

    public static String trimEnd(String value, char trim) {
        char[] plainChars = value.toCharArray();
        int end = plainChars.length;
        // Walks back from the end while characters equal trim: "abc///" with '/' ends at 3 and
        // gives "abc", and a string made only of trim gives "".
        for (int i = plainChars.length - 1; i >= 0; i--) {
            if (plainChars[i] != trim) {
                break;
            }
            end--;
        }
        return String.valueOf(Arrays.copyOfRange(plainChars, 0, end));
    }

    /**
     * Strips every trailing copy of trim: "a/b//" with "/" gives "a/b". An empty trim would match
     * forever, so callers must pass a non-empty one.
     */
    public static String trimEnd(String value, String trim) {
        int index = value.lastIndexOf(trim);
        while (index != -1 && index == value.length() - trim.length()) {
            value = value.substring(0, index);
            index = value.lastIndexOf(trim);
        }
        return value;
    }

    public static String trimStart(String value, String trim) {
        // An empty trim matches forever because every string starts with it, so callers must pass
        // a non-empty one.
        while (value.startsWith(trim)) {
            value = value.substring(trim.length());
        }
        return value;
    }

    public static int parseInt(String value, int defaultNum) {
        try {
            // Any failure returns defaultNum, including null, blank, "12a" or values beyond the
            // int range.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultNum;
        }
    }

    public static <T> String join(Iterable<T> objects, String separator, ObjectMapper<T, String> objectMapper) {
        StringBuffer stringBuffer = new StringBuffer();
        for (T object : objects) {
            String text = objectMapper.map(object);
            // The separator is added only once the buffer has text, so empty mapped strings at the
            // start are absorbed: mapping to "" and "b" with "," gives "b".
            if (stringBuffer.length() > 0) {
                stringBuffer.append(separator);
            }
            stringBuffer.append(text);
        }
        return stringBuffer.toString();
    }

    public static String repeat(String value, int times) {
        StringBuffer stringBuffer = new StringBuffer();
        // Zero or negative times yields an empty string.
        for (int i = 0; i < times; i++) {
            stringBuffer.append(value);
        }
        return stringBuffer.toString();
    }

    /**
     * Converts one element for join, which calls it once per element in iteration order.
     */
    public interface ObjectMapper<T, TResult> {

        TResult map(T object);

    }

}
