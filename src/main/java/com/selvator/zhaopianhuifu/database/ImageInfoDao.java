package com.selvator.zhaopianhuifu.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.util.List;

@Dao
public interface ImageInfoDao {

    @Insert
    long save(ImageInfo image);

    @Delete
    void delete(ImageInfo image);

    @Update
    void update(ImageInfo imageInfo);

    @Query("update t_image_info set `select` = 1 ")
    void selectAll();

    @Query("update t_image_info set `select` = 0 ")
    void unselectAll();

    @Query("delete from t_image_info")
    void clear();

    @Query("select * from t_image_info order by cache desc limit 1 offset :sort ")
    ImageInfo findImageInfoBySort(int sort);

    @Query("select * from t_image_info order by id asc limit 1 offset :offset ")
    ImageInfo findImageInfo(int offset);

    @Query("select * from t_image_info where `select` = 1")
    List<ImageInfo> findAllSelect();
}
