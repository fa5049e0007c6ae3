/*
 * Holds fixed key strings in one place; the final class has only constants and no behaviour.
 */
package com.selvator.zhaopianhuifu.util;

public final class MetaKeys {

    public static final String UMENG_CHANNEL = "umengChannel";
    public static final String APP_MARKET = "app_market";
    public static final String APP_ICON = "appIcon";

}
