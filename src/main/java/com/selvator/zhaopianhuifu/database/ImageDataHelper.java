/*
 * Wraps ImageInfoDao in a process-wide singleton that treats the t_image_info table as a list
 * addressed by offset. Mutations take the write lock of one ReentrantReadWriteLock, and most reads
 * take its read lock, so writes through this helper are serialised against each other and against
 * locked reads. size is a separate counter that only add, remove and clear update; it starts at 0
 * on every process start and never reads the table.
 */
package com.selvator.zhaopianhuifu.database;

import android.content.Context;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImageDataHelper {

    /**
     * volatile so the unlocked null check in getInstance never sees a half-constructed helper.
     */
    private static volatile ImageDataHelper imageDataHelper;
    /**
     * Counts rows added minus rows removed through this helper, so rows already in the table at
     * startup are not included.
     */
    private AtomicInteger size = new AtomicInteger(0);
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final Context context;
    private final AppDatabase appDatabase;


    private ImageDataHelper(Context context) {
        this.context = context;
        appDatabase = AppDatabase.getInstance(context);
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static ImageDataHelper getInstance(Context context) {
        if (imageDataHelper == null) {
            synchronized (ImageDataHelper.class) {
                if (imageDataHelper == null) {
                    imageDataHelper = new ImageDataHelper(context);
                }
            }
        }
        return imageDataHelper;
    }


    public int size() {
        return size.get();
    }


    public void add(ImageInfo info) {
        lock.writeLock().lock();
        try {
            // save returns the new row id, which is written back into info so later update or
            // delete calls can locate this row.
            info.setId(appDatabase.imageInfoDao().save(info));
            size.incrementAndGet();
        } finally {
            lock.writeLock().unlock();
        }
    }


    /**
     * Gives info the id of the stored row at offset i and overwrites that row. If there is no row
     * at i, nothing is written.
     */
    public void set(int i, ImageInfo info) {
        lock.writeLock().lock();
        try {
            // The offset lookup and the update by id happen under one write lock, so no other
            // write through this helper can shift the rows between the two steps.
            ImageInfo imageInfo = appDatabase.imageInfoDao().findImageInfo(i);
            if (imageInfo != null) {
                info.setId(imageInfo.getId());
                appDatabase.imageInfoDao().update(info);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }


    public ImageInfo get(int offset) {
        lock.readLock().lock();
        try {
            return appDatabase.imageInfoDao().findImageInfo(offset);
        } finally {
            lock.readLock().unlock();
        }
    }


    /**
     * With cache set, i goes to findImageInfoBySort. Otherwise i is treated as an offset.
     */
    public ImageInfo get(int i, boolean cache) {
        // Unlike get(int), this path takes no lock.
        if (cache) {
            return appDatabase.imageInfoDao().findImageInfoBySort(i);
        } else {
            return appDatabase.imageInfoDao().findImageInfo(i);
        }
    }


    public void remove(int i) {
        lock.writeLock().lock();
        try {
            // The lookup and the delete share one write lock, so the row found at offset i is the
            // one that gets deleted.
            ImageInfo imageInfo = appDatabase.imageInfoDao().findImageInfo(i);
            if (imageInfo != null) {
                appDatabase.imageInfoDao().delete(imageInfo);
                // Only a row that was found and deleted lowers the count, so removing a missing offset
                // leaves size unchanged.
                size.decrementAndGet();
            }
        } finally {
            lock.writeLock().unlock();
        }
    }


    public void clear() {
        lock.writeLock().lock();
        try {
            appDatabase.imageInfoDao().clear();
            // The counter is reset under the same lock as the table wipe, so size() never reports
            // rows that clear has already removed.
            size.set(0);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void selectAll() {
        lock.writeLock().lock();
        try {
            // Changes only the select flags, so size is left unchanged.
            appDatabase.imageInfoDao().selectAll();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void unselectAll() {
        lock.writeLock().lock();
        try {
            appDatabase.imageInfoDao().unselectAll();
        } finally {
            lock.writeLock().unlock();
        }
    }


    public List<ImageInfo> selectArrays() {
        lock.readLock().lock();
        try {
            return appDatabase.imageInfoDao().findAllSelect();
        } finally {
            lock.readLock().unlock();
        }
    }


    public void update(ImageInfo imageInfo) {
        lock.writeLock().lock();
        try {
            appDatabase.imageInfoDao().update(imageInfo);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void save() {
    }

    public void restore() {

    }

    public void open(final String fileName) {

    }

    public void close() {

    }

    public void commit() {

    }
}
