/*
 * Declares the operations on the visit_pajkapp_page_info table: a replace-on-conflict insert
 * returning the row id, delete and varargs update matched by the entity key, a lookup of one row
 * by pageName, and a full table read.
 */
package com.pingan.papd.trafficstatus.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pingan.papd.trafficstatus.entity.VisitAppPageInfo;

import java.util.List;

@Dao
public interface IvisitAppPageInfo {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(VisitAppPageInfo visitAppPageInfo);

    @Delete
    void delete(VisitAppPageInfo visitAppPageInfo);

    @Update
    void update(VisitAppPageInfo... visitAppPageInfo);

    /**
     * Returns a single entity, so when several rows share the name only one comes back, and no
     * match gives null.
     */
    @Query("SELECT * FROM visit_pajkapp_page_info where pageName = :mpageName")
    VisitAppPageInfo findByName(String mpageName);

    @Query("SELECT * FROM visit_pajkapp_page_info")
    List<VisitAppPageInfo> getAll();

}
