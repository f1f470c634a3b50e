/*
 * Room DAO for the visit_pajkapp_page_trafficdata table. It offers bulk insert and update,
 * deletion of one row, lookup by date string or by highest id, and a full read used by the traffic
 * upload job; ITrafficData_Impl carries out these declarations.
 */
package com.pingan.papd.trafficstatus.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pingan.papd.trafficstatus.entity.TrafficData;

import java.util.List;

@Dao
public interface ITrafficData {
    @Insert
    void insert(TrafficData... trafficData);

    @Delete
    void delete(TrafficData trafficData);

    @Update
    void update(TrafficData... trafficData);

    @Query("SELECT * FROM visit_pajkapp_page_trafficdata WHERE date = :mdate")
    TrafficData findByDate(String mdate);
    /**
     * "Latest" here means the row with the largest id, not the newest date.
     */
    @Query("SELECT * FROM visit_pajkapp_page_trafficdata order by id desc limit 1")
    TrafficData getLatest();

    @Query("SELECT * FROM visit_pajkapp_page_trafficdata")
    List<TrafficData> getAll();
}
