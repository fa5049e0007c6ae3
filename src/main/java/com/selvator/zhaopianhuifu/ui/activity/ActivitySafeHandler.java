package com.selvator.zhaopianhuifu.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so queued messages do not keep it alive. Messages that arrive after
 * the activity is destroyed or collected are dropped.
 */
public class ActivitySafeHandler extends Handler {

    private WeakReference<BaseActivity> activityRef;
    private ActivityState activityState = ActivityState.CREATED;

    public ActivitySafeHandler(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = activityRef.get();
        if (activity == null || activityState == ActivityState.DESTORYED) {
            return;
        }
        activity.processUIMessage(msg);
    }

    public void onResume() {
        activityState = ActivityState.RESUMED;
    }

    public void onPause() {
        activityState = ActivityState.PAUSED;
    }

    public void onStop() {
        activityState = ActivityState.STOPED;
    }

    public void onDestory() {
        activityState = ActivityState.DESTORYED;
    }

    public enum ActivityState {
        CREATED,
        RESUMED,
        PAUSED,
        STOPED,
        DESTORYED
    }
}
