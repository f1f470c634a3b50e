/*
 * Room DAO for visit_pajkapp_page_scheme_info. insert replaces a row on key conflict and returns
 * its row id, delete removes one row, and getAll feeds the daily scheme upload.
 */
package com.pingan.papd.trafficstatus.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.pingan.papd.trafficstatus.entity.PageInfoScheme;

import java.util.List;

@Dao
public interface IpageInfoScheme {
    @Insert(onConflict = android.arch.persistence.room.OnConflictStrategy.REPLACE)
    long insert(PageInfoScheme pageInfoScheme);

    @Delete
    void delete(PageInfoScheme pageInfoScheme);

    /**
     * All three fields are compared with =, so a null argument matches no row and the method
     * returns null.
     */
    @Query("SELECT * FROM visit_pajkapp_page_scheme_info WHERE pageName = :pageName and pageUrl = :pageUrl and schemeInfo = :schemeName")
    PageInfoScheme findByPageNameUrlAndScheme(String pageName, String pageUrl, String schemeName);

    @Query("SELECT * FROM visit_pajkapp_page_scheme_info")
    List<PageInfoScheme> getAll();
}
