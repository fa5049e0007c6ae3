package com.mh.app.reduce;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The application: everything of ImageRecoverApplication, plus the router of the app's screens
 * (arouter/Navigation).
 */
public class App extends ImageRecoverApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
    }

    /**
     * ARouter finds its route tables by scanning the APK's dex files after an install or update,
     * and otherwise reads the list it cached from that scan. This host runs no dex files, so the
     * tables are named in that cache: the app's routes (arouter-compiler, module "app") and
     * arouter-api's own services (the interceptor service every screen navigation goes through,
     * and the autowired service behind inject()).
     */
    private void initRouter() {
        if (PackageUtils.isNewVersion(this)) {
            Set<String> routeTables = new HashSet<>(Arrays.asList(
                    ARouter$$Root$$app.class.getName(),
                    ARouter$$Root$$arouterapi.class.getName(),
                    ARouter$$Providers$$arouterapi.class.getName()));
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeTables)
                    .apply();
            PackageUtils.updateVersion(this);
        }
        ARouter.init(this);
    }
}
