/*
 * A shared AndroidViewModel base that returns the application cast to App and offers an empty
 * onDestroy hook for subclasses.
 */
package com.mh.app.reduce.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mh.app.reduce.App;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public App getApp() {
        return (App) this.getApplication();
    }

    public void onDestroy() {
    }
}
