/*
 * Holds fixed values: package names of the Huawei and OPPO backup apps, a Huawei backup version
 * code, and the error code string for an expired token.
 */
package com.selvator.zhaopianhuifu.constants;

public class AppConstants {

    //华为备份应用包名
    public static final String HUAWEI_BACKUP_APP_PACKAGE = "com.huawei.KoBackup";

    //OPPO备份应用包名
    public static final String OPPO_BACKUP_APP_PACKAGE = "com.oppo.backuprestore";

    //华为备份应用包名版本号
    public static final int HUAWEI_BACKUP_APP_VERSION_CODE = 80000304;

    //token过期
    public static final String ERROR_TOKEN_EXPIRED = "1000";

}
