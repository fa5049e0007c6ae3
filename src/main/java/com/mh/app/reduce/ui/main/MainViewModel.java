/*
 * Holds no state of its own; it only passes the Application to the base view model.
 */
package com.mh.app.reduce.ui.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mh.app.reduce.viewmodel.BaseViewModel;

public class MainViewModel extends BaseViewModel {
    public MainViewModel(@NonNull Application application) {
        super(application);
    }
}
