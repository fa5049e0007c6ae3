/*
 * Handles feedback submission off the main thread: submit waits a random delay on the network
 * executor, then reports success to the activity through waitLiveData.
 */
package com.mh.app.reduce.ui.feedback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.mh.app.reduce.viewmodel.BaseViewModel;

import java.util.Random;

public class FeedbackViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> waitLiveData = new MutableLiveData<>();

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    public void submit() {
        AppExecutors.networkIO(() -> {
            // nextInt(1500) yields 0 to 1499, so the wait is 1 to 1500 ms.
            long sleepTime = new Random().nextInt(1500) + 1;
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // postValue is used because this runs on a background thread; the value is posted even
            // if the sleep was interrupted.
            waitLiveData.postValue(true);
        });
    }

}
