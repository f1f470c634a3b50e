/*
 * Exposes the step database to other processes through ContentProvider.call: each recognised
 * method name is forwarded, with its extras Bundle, to the NewStepDBManager method of the same
 * name, and that method's Bundle is returned unchanged. The standard insert, query, update, delete
 * and getType entry points are stubs, so all data access goes through call.
 * ContentProviderIPC.call2 with CONTENT_URI is one way to reach it.
 */
package com.ixrovo.pedometer.coremodule.newdata;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.pedometer.coremodule.util.LogUtils;

public class NewDataProvider extends ContentProvider {

    /**
     * Callers address this provider with this URI; its authority has to match the provider's
     * declaration for the resolver to find it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.ixrovo.pedometer.coremodule.NewDataProvider");

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Stays null for any unrecognised method name, so an unknown or misspelled name reaches
        // the caller as a null Bundle, not as an error.
        Bundle bundle = null;
        LogUtils.info("call:method = " + method);

        // Names are compared exactly and case-sensitively; a new operation needs its own branch
        // here and the caller must send exactly the same string.
        if("loadWalkDataInfoListInner".equals(method)) {
            bundle = NewStepDBManager.loadWalkDataInfoListInner(extras);
        } else if("loadWalkDataInfoListAllInner".equals(method)) {
            bundle = NewStepDBManager.loadWalkDataInfoListAllInner(extras);
        } else if("loadWalkDataInfoListOriginalDataInner".equals(method)) {
            bundle = NewStepDBManager.loadWalkDataInfoListOriginalDataInner(extras);
        } else if("saveWalkDataInfoPerHourInner".equals(method)) {
            bundle = NewStepDBManager.saveWalkDataInfoPerHourInner(extras);
        } else if("saveWalkDataInfoDailyInner".equals(method)) {
            bundle = NewStepDBManager.saveWalkDataInfoDailyInner(extras);
        } else if("loadWalkDataInfoPerHourAllInner".equals(method)) {
            bundle = NewStepDBManager.loadWalkDataInfoPerHourAllInner(extras);
        } else if("saveWalkDataInfoListInner".equals(method)) {
            bundle = NewStepDBManager.saveWalkDataInfoListInner(extras);
        } else if("cleanWalkDataInfoPerHourListInner".equals(method)) {
            bundle = NewStepDBManager.cleanWalkDataInfoPerHourListInner(extras);
        } else if("updateWalkDataInfoPerListInner".equals(method)) {
            bundle = NewStepDBManager.updateWalkDataInfoPerListInner(extras);
        } else if("loadWalkDataInfoPerHourInner".equals(method)) {
            bundle = NewStepDBManager.loadWalkDataInfoPerHourInner(extras);
        } else if("updateWalkDataInfoPerHourInner".equals(method)) {
            bundle = NewStepDBManager.updateWalkDataInfoPerHourInner(extras);
        } else if("updatePerhourListFromXiaomiInner".equals(method)) {
            bundle = NewStepDBManager.updatePerhourListFromXiaomiInner(extras);
        }

        return bundle;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed because every call is served by static NewStepDBManager methods.
        return true;
    }

    /**
     * This and the remaining overrides do nothing and report null or zero rows, so resolver
     * queries against this provider return no data.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

}
