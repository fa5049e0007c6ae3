package com.mh.app.reduce.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mh.app.reduce.util.AppUtils;
import com.mh.app.reduce.viewmodel.BaseViewModel;

import java.lang.reflect.Method;

/**
 * Activity counterpart of BaseFragment: the binding (VB) and the view model (VM) come from the
 * subclass's type arguments, then initView, initViewModel and initData run in that order.
 */
public abstract class BaseActivity<VB extends ViewBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected VB binding;
    protected VM viewModel;

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initViewModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //android5.0以上vectorDrawable使用适配
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Fills this activity's ARouter-annotated fields from the intent's extras.
        ARouter.getInstance().inject(this);

        createViewBinding();
        setContentView(binding.getRoot());

        createViewModel();

        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    private void createViewBinding() {
        // Index 0 is VB. Subclasses must declare concrete type arguments for this lookup to work.
        Class<VB> cls = AppUtils.getActualTypeArgument(getClass(), 0);
        try {
            Method method = cls.getMethod("inflate", LayoutInflater.class);
            // The binding's static inflate(LayoutInflater). If reflection fails, the error is only
            // printed and binding stays null.
            binding = AppUtils.cast(method.invoke(null, getLayoutInflater()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void createViewModel() {
        Class<VM> cls = AppUtils.getActualTypeArgument(getClass(), 1);
        viewModel = new ViewModelProvider(this).get(cls);
    }

    /**
     * Shows the action bar's up arrow; tapping it goes back (onOptionsItemSelected).
     */
    protected void showBack() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives the view model its teardown (BaseViewModel.onDestroy), e.g. stopping a running
     * compression, when the screen is left; a recreation (rotation) keeps the view model running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            viewModel.onDestroy();
        }
    }
}
