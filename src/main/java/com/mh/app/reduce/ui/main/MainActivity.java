package com.mh.app.reduce.ui.main;

import android.os.Bundle;

import com.mh.app.reduce.R;
import com.mh.app.reduce.databinding.MainActivityBinding;
import com.mh.app.reduce.ui.base.BaseActivity;

/**
 * The main screen; its content is MainFragment.
 */
public class MainActivity extends BaseActivity<MainActivityBinding, MainViewModel> {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, MainFragment.newInstance())
                    .commitNow();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
    }
}
