/*
 * Holds one process-wide Room database over the ImageInfo table and hands out its ImageInfoDao.
 * getInstance builds it lazily under a lock on the class, registers the 1-to-2 migration, and
 * allows queries on the main thread.
 */
package com.selvator.zhaopianhuifu.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

@Database(entities = {ImageInfo.class}, version = 1)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    private static Migration Migration_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    AppDatabase() {
    }

    public abstract ImageInfoDao imageInfoDao();

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Building from the application context keeps this long-lived singleton from
                    // holding on to an activity or other short-lived context.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "imgrecv.db").addMigrations(migrations())//升级数据库
                            .allowMainThreadQueries()//允许主线线查询
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Returns a fresh array on each call, holding only the 1-to-2 migration.
    private static Migration[] migrations() {
        return new Migration[]{Migration_1_2};
    }
}
