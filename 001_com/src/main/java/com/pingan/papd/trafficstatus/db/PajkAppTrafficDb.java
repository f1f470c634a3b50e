/*
 * Room database holding three tables (page scheme info, page visits and traffic data) and handing
 * out one DAO for each. getInstance builds a single shared instance on first use from the static
 * context, so callers must call setContext before that first call and can check this with
 * isContextSet. Queries are allowed on the main thread.
 */
package com.pingan.papd.trafficstatus.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.pingan.papd.trafficstatus.dao.ITrafficData;
import com.pingan.papd.trafficstatus.dao.IpageInfoScheme;
import com.pingan.papd.trafficstatus.dao.IvisitAppPageInfo;
import com.pingan.papd.trafficstatus.entity.PageInfoScheme;
import com.pingan.papd.trafficstatus.entity.TrafficData;
import com.pingan.papd.trafficstatus.entity.VisitAppPageInfo;

@Database(entities = {PageInfoScheme.class, VisitAppPageInfo.class, TrafficData.class},
        version = 1,exportSchema = false)
public abstract class PajkAppTrafficDb extends RoomDatabase {
    private static PajkAppTrafficDb instance;
    private static Context context;

    public abstract IpageInfoScheme getPageInfoScheme();

    public abstract IvisitAppPageInfo getVisitAppPageInfo();

    public abstract ITrafficData getTrafficData();

    // Only the first call that finds no instance builds one, inside the class lock. Every later
    // call returns that same object, so a context set afterwards has no effect on it.
    public static PajkAppTrafficDb getInstance(){
        if(instance == null){
            synchronized (PajkAppTrafficDb.class){
                if(instance == null){
                    instance = Room.databaseBuilder(
                            context,
                            PajkAppTrafficDb.class,
                            "pajkapptraffic.db").allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    // Must run before the first getInstance, because the builder reads this context when it
    // creates the database.
    public static void setContext(Context contx){
        PajkAppTrafficDb.context = contx;
    }

    public static boolean isContextSet(){
        return context != null;
    }
}
