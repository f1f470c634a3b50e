/*
 * One traffic sample row in visit_pajkapp_page_trafficdata: a date string, network type and four
 * byte counters split into total and mobile, received and sent.
 */
package com.pingan.papd.trafficstatus.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "visit_pajkapp_page_trafficdata")
public class TrafficData {
    //数据库主键
    @PrimaryKey(autoGenerate = true)
    public int id;
    //数据库列

    @ColumnInfo(name = "date")
    public String date;

    /**
     * The long counters map to INTEGER NOT NULL, so every row stores a number, defaulting to 0.
     */
    @ColumnInfo(name = "rxTotal")
    public long rxTotal;

    @ColumnInfo(name = "txTotal")
    public long txTotal;

    @ColumnInfo(name = "rxMobile")
    public long rxMobile;

    @ColumnInfo(name = "txMobile")
    public long txMobile;

    /**
     * Stored as INTEGER NOT NULL, holding 1 for true and 0 for false.
     */
    @ColumnInfo(name = "machineReboot")
    public boolean machineReboot;

    @ColumnInfo(name = "networkType")
    public String networkType;


}
