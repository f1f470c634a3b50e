/*
 * One row of visit_pajkapp_page_scheme_info, holding a page's name, URL, title and scheme text;
 * all four strings may be null.
 */
package com.pingan.papd.trafficstatus.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "visit_pajkapp_page_scheme_info")
public class PageInfoScheme {
    //数据库主键
    @PrimaryKey(autoGenerate = true)
    public int id;
    //数据库列
    @ColumnInfo(name = "pageName")
    public String pageName;

    @ColumnInfo(name = "pageUrl")
    public String pageUrl;

    @ColumnInfo(name = "pageTitle")
    public String pageTitle;

    @ColumnInfo(name = "schemeInfo")
    public String schemeInfo;

}
