/*
 * Shows the about screen with a back button and title. It uses the app icon from the package info
 * when that info is available, and sets the version text to the app name followed by " V" and the
 * version name. It loads no data and sets up no view model.
 */
package com.mh.app.reduce.ui.about;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.selvator.zhaopianhuifu.util.PublicUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mh.app.reduce.arouter.Navigation;
import com.mh.app.reduce.databinding.ActivityAboutUsBinding;
import com.mh.app.reduce.ui.base.BaseActivity;
import com.mh.app.reduce.viewmodel.BaseViewModel;

@Route(path = Navigation.ABOUT_US)
public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding, BaseViewModel> {
    @Override
    protected void initView(Bundle savedInstanceState) {
        showBack();
        setTitle("关于我们");

        PackageInfo packageInfo = PublicUtil.getAppInfo();
        if(null != packageInfo){
            binding.icon.setBackgroundDrawable(packageInfo.applicationInfo.loadIcon(getPackageManager()));
        }

        binding.version.setText(PublicUtil.getAppName() + " V" + PublicUtil.getAppVersionName());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
    }
}
