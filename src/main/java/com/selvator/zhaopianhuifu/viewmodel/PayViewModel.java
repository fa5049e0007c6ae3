/*
 * Exposes the payment flow to the UI. Both recoverPay overloads and checkPayAndRecovery forward to
 * the dao, and the ImageDataHelper overload first turns the helper into its selected list through
 * selectArrays. The private constructor leaves PayViewModelFactory as the way to build an
 * instance.
 */
package com.selvator.zhaopianhuifu.viewmodel;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selvator.zhaopianhuifu.dao.PayViewDao;
import com.selvator.zhaopianhuifu.database.ImageDataHelper;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.PayEntry;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

import java.util.List;

/**
 * A pass-through: payment work and the PayEntry LiveData belong to the PayViewDao from
 * getInstance.
 */
public class PayViewModel extends AndroidViewModel {

    private final PayViewDao payViewDao;
    private final MutableLiveData<PayEntry> payEntryLiveData;

    private PayViewModel(@NonNull ImageRecoverApplication application) {
        super(application);
        payViewDao = PayViewDao.getInstance(application);
        // The PayEntry LiveData reference is read once here, and getPayEntryLiveData returns that
        // same object every time.
        payEntryLiveData = payViewDao.getPayEntryLiveData();
    }

    public void recoverPay(AppCompatActivity appCompatActivity, List<ImageInfo> selectArrays) {
        payViewDao.recoverPay(appCompatActivity,selectArrays);
    }

    public void checkPayAndRecovery(AppCompatActivity activity) {
        payViewDao.checkPayAndRecovery(activity);
    }

    public MutableLiveData<PayEntry> getPayEntryLiveData() {
        return payEntryLiveData;
    }

    /**
     * Lets callers pass the whole helper. Only the list from selectArrays reaches the dao.
     */
    public void recoverPay(AppCompatActivity appCompatActivity, ImageDataHelper dataHelper){
        recoverPay(appCompatActivity,dataHelper.selectArrays());
    }

    //ViewModelFactory
    public static class PayViewModelFactory extends ViewModelProvider.NewInstanceFactory {


        private ImageRecoverApplication application;

        public PayViewModelFactory(ImageRecoverApplication application) {
            this.application = application;
        }

        /**
         * modelClass is not checked, so this factory yields a PayViewModel for any request. Asking
         * it for another class fails when the cast result is used.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new PayViewModel(application);
        }
    }
}
