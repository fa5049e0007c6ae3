package com.selvator.zhaopianhuifu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvator.zhaopianhuifu.constants.SysConfigEnum;
import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.http.response.DataResponse;
import com.selvator.zhaopianhuifu.http.response.LoginData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    @Rule
    public StandInServerRule stand = new StandInServerRule();

    @Test
    public void wrongPasswordIsRefusedAndDeviceUserIsCached() {
        CacheUtil.setLoginData(null, null);
        HttpManager.register();

        DataResponse<LoginData> refused = HttpManager.login(UserUtil.getUsername(), "wrong");
        assertFalse(refused.isOk());
        assertEquals("用户名或密码错误", refused.getMessage());
        assertNull(CacheUtil.getLoginData());

        assertTrue(LoginUtil.login());
        assertEquals(UserUtil.getUsername(), CacheUtil.getLoginData().getUsername());
        assertTrue(CacheUtil.getUserId() > 0);
        assertFalse(CacheUtil.getLoginData().getConfig(SysConfigEnum.WX_APPID).isEmpty());
        assertTrue(CacheUtil.isShowRestore());
    }

    @Test
    public void imageRecoveryNeedsAVipWithThatRight() {
        HttpManager.register();
        assertTrue(LoginUtil.login());
        assertFalse(CacheUtil.isFreeTime());
        assertFalse(CacheUtil.canRecoverImage());

        stand.server.setVip(UserUtil.getUsername(), true);
        assertTrue(LoginUtil.login());
        assertTrue(CacheUtil.canRecoverImage());
    }
}
