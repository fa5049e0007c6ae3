/*
 * Base fragment that builds its view binding and view model by reflection from the subclass's two
 * type arguments. onCreateView inflates the binding through the binding class's static
 * inflate(LayoutInflater, ViewGroup, boolean) method. onViewCreated then creates the view model
 * and calls initView, initViewModel and initData in that order, so all three can use binding and
 * viewModel. onCreate also enables the options menu and vector drawable compat, and injects
 * ARouter fields.
 */
package com.mh.app.reduce.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mh.app.reduce.util.AppUtils;

import java.lang.reflect.Method;

public abstract class BaseFragment<VB extends ViewBinding, VM extends AndroidViewModel> extends Fragment {

    protected VB binding;
    protected VM viewModel;

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initViewModel();

    public Context getApplicationContext() {
        return getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        //android5.0以上vectorDrawable使用适配
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ARouter.getInstance().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is built only once per fragment instance, so a recreated view returns the
        // root from the first inflation.
        if (binding == null) {
            createViewBinding(inflater, container);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createViewModel();

        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    private void createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Index 0 is VB and index 1 is VM. Any failure in this lookup is only printed, not
        // rethrown, and leaves binding null.
        Class<VB> cls = AppUtils.getActualTypeArgument(getClass(), 0);

        Method method;
        try {
            method = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);

            method.setAccessible(true);

            binding = AppUtils.cast(method.invoke(null, inflater, container, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void createViewModel() {
        Class<VM> cls = AppUtils.getActualTypeArgument(getClass(), 1);
        viewModel = new ViewModelProvider(this).get(cls);
    }
}
