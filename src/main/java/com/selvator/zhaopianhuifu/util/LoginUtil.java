/*
 * Logs in with the device-derived credentials from UserUtil through HttpManager. On an OK response
 * it caches the returned login data, together with the password, via CacheUtil and returns true;
 * otherwise it returns false.
 */
package com.selvator.zhaopianhuifu.util;

import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.http.response.DataResponse;
import com.selvator.zhaopianhuifu.http.response.LoginData;

public class LoginUtil {

    public static boolean login() {
        String username = UserUtil.getUsername();
        String password = UserUtil.getPassword();
        DataResponse<LoginData> loginResponse = HttpManager.login(username, password);
        if (loginResponse.isOk()) {
            CacheUtil.setLoginData(loginResponse.getData(), password);
            return true;
        }
        return false;
    }

}
