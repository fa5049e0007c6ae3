/*
 * Exposes image-scan state and actions to the UI by forwarding each call to the ImageScanDataDao
 * returned by getInstance. Loading, stopping, selection, config, clearing and the select count all
 * live in that dao. The two LiveData objects are the dao's own, so observers of this model see
 * whatever the dao posts. The constructor is private, so instances come from ImageInfoFactory,
 * which supplies the app's ImageRecoverApplication.
 */
package com.selvator.zhaopianhuifu.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selvator.zhaopianhuifu.dao.ImageScanDataDao;
import com.selvator.zhaopianhuifu.database.ImageDataHelper;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.ImageScan;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

public class ImageScanViewModel extends AndroidViewModel {
    private ImageScanDataDao imageScanDataDao;
    private final MutableLiveData<ImageDataHelper> imageInfoData;
    private final MutableLiveData<ImageScan> imageScanData;

    private ImageScanViewModel(@NonNull ImageRecoverApplication application) {
        super(application);
        imageScanDataDao = ImageScanDataDao.getInstance(application);
        // Both LiveData references are read once here, so the getters keep returning the objects
        // the dao gave at construction.
        imageInfoData = imageScanDataDao.getImageInfoData();
        imageScanData = imageScanDataDao.getImageScanData();
    }

    public MutableLiveData<ImageDataHelper> getImageInfoData() {
        return imageInfoData;
    }

    public MutableLiveData<ImageScan> getImageScanData() {
        return imageScanData;
    }

    public void loadImageInfos() {
        imageScanDataDao.loadImageInfos();
    }

    public void stopLoad() {
        imageScanDataDao.stopLoad();
    }

    /**
     * Both arguments are passed to the dao unchanged; this class adds no selection logic.
     */
    public void selectImageInfo(boolean chooseAll,ImageInfo imageInfo){
        imageScanDataDao.selectImageInfo(chooseAll,imageInfo);
    }

    public void allUnselect() {
        imageScanDataDao.allUnselect();
    }

    public void allSelect() {
        imageScanDataDao.allSelect();
    }

    /**
     * This is an ordinary method, not the ViewModel onCleared hook, so the dao's cleanup runs only
     * when a caller invokes it.
     */
    public void onDestroy() {
        imageScanDataDao.onDestroy();
    }

    public void loadConfig() {
        imageScanDataDao.loadConfig();
    }

    public boolean isLoading() {
        return imageScanDataDao.isLoading();
    }

    public void clearData() {
        imageScanDataDao.clearData();
    }

    public int getSelectCount() {
        return imageScanDataDao.getSelectCount();
    }

    /**
     * create ignores modelClass and always builds an ImageScanViewModel. The unchecked cast means
     * a request for any other class fails with a ClassCastException where the result is used.
     */
    public static class ImageInfoFactory extends ViewModelProvider.NewInstanceFactory {

        private ImageRecoverApplication application;

        public ImageInfoFactory(ImageRecoverApplication application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ImageScanViewModel(application);
        }
    }

}
