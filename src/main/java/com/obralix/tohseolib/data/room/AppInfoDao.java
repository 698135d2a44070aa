/*
 * Room queries that let one list type be cleared and then refilled.
 */
package com.obralix.tohseolib.data.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface AppInfoDao {
    @Query("DELETE FROM apps WHERE type = :type")
    void deleteByType(int type);

    /**
     * REPLACE overwrites a row with the same package name and type instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AppInfo> apps);
}
