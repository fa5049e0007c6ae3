/*
 * Singleton paired with PayViewDao: getInstance keeps the PayViewDao given on its first call, and
 * PayViewDao's constructor calls it with itself. RecvData bundles an image list with its pay order
 * number and contact number as one Serializable value. PayViewDao calls setImageDataReciveOver
 * with the order number when a recovery run ends, and passes showRecoveryData requests through.
 */
package com.selvator.zhaopianhuifu.dao;

import androidx.appcompat.app.AppCompatActivity;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class RecvDataViewDao {
    private static RecvDataViewDao instance;


    private PayViewDao payViewDao;

    private RecvDataViewDao(PayViewDao payViewDao) {
        this.payViewDao = payViewDao;
    }

    /**
     * Double-checked locking as in PayViewDao; a payViewDao passed after the first call is
     * ignored.
     */
    public static RecvDataViewDao getInstance(PayViewDao payViewDao) {
        if (instance == null) {
            synchronized (RecvDataViewDao.class) {
                if (instance == null) {
                    instance = new RecvDataViewDao(payViewDao);
                }
            }
        }
        return instance;
    }

    /**
     * Serializable so a RecvData can be stored or passed as a whole; that only succeeds if the
     * list and its ImageInfo elements are serializable too.
     */
    public static class RecvData implements Serializable {
        List<ImageInfo> infos;
        String payorderno;
        String contactno;

        public RecvData(List<ImageInfo> infos, String payorderno, String contactno) {
            this.infos = infos;
            this.payorderno = payorderno;
            this.contactno = contactno;
        }
    }

    private boolean canRecovery(AppCompatActivity activity) {
        return false;
    }

    public void showRecoveryData(AppCompatActivity activity) {

    }

    private void saveRecvData(RecvData recvData, String payOrderNo) {

    }

    private RecvData getRecivData(String payOrderNo) {
        return null;
    }

    public void saveImageData(List<ImageInfo> imageInfos, String payOrderNo, String contactNo) {

    }

    public void setImageDataReciveOver(String payOrderNo){

    }
}
