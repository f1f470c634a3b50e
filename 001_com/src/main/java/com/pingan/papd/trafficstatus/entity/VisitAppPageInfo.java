/*
 * One page visit row in visit_pajkapp_page_info: a long time value plus the page's name, URL,
 * title and lifecycle text.
 */
package com.pingan.papd.trafficstatus.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "visit_pajkapp_page_info")
public class VisitAppPageInfo {
    //数据库主键
    @PrimaryKey(autoGenerate = true)
    public int id;
    //数据库列
    @ColumnInfo(name = "pageTime")
    public long pageTime;
    @ColumnInfo(name = "pageName")
    public String pageName;

    @ColumnInfo(name = "pageUrl")
    public String pageUrl;

    @ColumnInfo(name = "pageTitle")
    public String pageTitle;

    @ColumnInfo(name = "pageLife")
    public String pageLife;

}
