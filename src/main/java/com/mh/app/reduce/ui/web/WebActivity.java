package com.mh.app.reduce.ui.web;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mh.app.reduce.arouter.Navigation;
import com.mh.app.reduce.databinding.ActivityWebviewBinding;
import com.mh.app.reduce.ui.base.BaseActivity;
import com.mh.app.reduce.viewmodel.BaseViewModel;

/**
 * Shows a page, e.g. the bundled user agreement. Extras (Navigation.goWebViewActivity): "title"
 * for the screen title and "url" for the page.
 */
@Route(path = Navigation.WEB)
public class WebActivity extends BaseActivity<ActivityWebviewBinding, BaseViewModel> {

    @Override
    protected void initView(Bundle savedInstanceState) {
        showBack();
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        binding.webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initViewModel() {
    }
}
