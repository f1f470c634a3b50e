/*
 * Caches main page data in two layers. Each value is held in memory through a SoftReference the
 * garbage collector may clear. The home page info, RC booth list and dynamic modules are also
 * saved to a JSonFileCache under fixed keys, so their getters can reload from file once the
 * reference is gone. A file load refills the soft reference, so later reads hit memory. Message
 * box items are kept in memory only.
 */
package com.pingan.papd.mpd.cache;

import android.app.Application;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.advertmodule.util.cache.JSonFileCache;
import com.pingan.papd.mpd.entity.DynamicModulesResp;
import com.pingan.papd.mpd.entity.HomePageInfoResp;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MainPageCacheImpl implements MainPageCache {

    /**
     * Setters swap in a new SoftReference rather than changing the old one, and the fields are
     * volatile, so a reader sees one whole reference. Starting with SoftReference(null) lets
     * getters call get() without a null check.
     */
    private volatile SoftReference<HomePageInfoResp> homePageInfoRef = new SoftReference<>(null);
    private volatile SoftReference<RCBoothList> rcBoothListRef = new SoftReference<>(null);
    private volatile SoftReference<List<MessageBoxItem>> messageBoxItemsRef = new SoftReference<>(null);
    private volatile SoftReference<DynamicModulesResp> dynamicModulesRef = new SoftReference<>(null);
    private static final String HOMEPAGE_CACHE_KEY = "pd_main_page_file_data";
    private static final String HOMEPAGE_RC_CACHE_KEY = "pd_main_page_rc_file_data";
    private static final String HOMEPAGE_DM_CACHE_KEY = "pd_main_page_dm_file_data";

    private JSonFileCache fileCache;

    /**
     * Instances come only from create, and each wraps its own JSonFileCache built on the
     * Application.
     */
    private MainPageCacheImpl(Application context) {
        fileCache = new JSonFileCache(context);
    }

    public static MainPageCacheImpl create(Application context) {
        return new MainPageCacheImpl(context);
    }

    @Override
    public HomePageInfoResp getHomePageInfo() {
        // A memory hit returns the cached instance itself. A file load keeps the loaded object in
        // memory and returns a copyOne copy of it.
        HomePageInfoResp data = homePageInfoRef.get();
        if (data != null) {
            return data;
        }
        data = fileCache.load(HOMEPAGE_CACHE_KEY, HomePageInfoResp.class);
        if (data != null) {
            homePageInfoRef = new SoftReference<>(data);
        }
        return data == null ? null : data.copyOne();
    }

    @Override
    public void setHomePageInfo(HomePageInfoResp homePageInfo) {
        // Memory is updated before the file. A null argument empties the memory entry and is also
        // passed on to fileCache.save.
        homePageInfoRef = new SoftReference<>(homePageInfo);
        fileCache.save(HOMEPAGE_CACHE_KEY, homePageInfo);
    }

    @Override
    public RCBoothList getRcBoothList() {
        // A memory hit returns the cached list itself, with no copy.
        RCBoothList data =  rcBoothListRef.get();
        if (data != null) {
            return data;
        }
        data = fileCache.load(HOMEPAGE_RC_CACHE_KEY, RCBoothList.class);
        if (data != null) {
            rcBoothListRef = new SoftReference<>(data);
        }
        if (data != null) {
            try {
                // A copy is made by a serialize/deserialize round trip. If that throws
                // JSONException, the trace is printed and the loaded instance itself is returned.
                return RCBoothList.deserialize(data.serialize());
            } catch (JSONException e) {
               ThrowableExtension.printStackTrace(e);
            }
        }
        return data;
    }

    @Override
    public void setRcBoothList(RCBoothList rcBoothList) {
        rcBoothListRef = new SoftReference<>(rcBoothList);
        fileCache.save(HOMEPAGE_RC_CACHE_KEY, rcBoothList);
    }

    @Override
    public void setMessageBoxItems(List<MessageBoxItem> messageBoxItem) {
        // Nothing is written to file here, so once the reference is cleared or the process ends,
        // getMessageBoxItems returns null.
        messageBoxItemsRef = new SoftReference<>(messageBoxItem);
    }

    @Override
    public List<MessageBoxItem> getMessageBoxItems() {
        List<MessageBoxItem> items = messageBoxItemsRef.get();
        if (items == null) {
            return null;
        }
        // Returns a new list holding the same item objects, so callers can add or remove entries
        // without changing the cached list.
        return new ArrayList<>(items);
    }

    @Override
    public void setDynamicModules(DynamicModulesResp resp) {
        dynamicModulesRef = new SoftReference<DynamicModulesResp>(resp);
        fileCache.save(HOMEPAGE_DM_CACHE_KEY, resp);
    }

    @Override
    public DynamicModulesResp getDynamicModules() {
        // Unlike the home page and RC getters, a memory hit here also returns a copyOne copy.
        DynamicModulesResp resp = dynamicModulesRef.get();
        if (resp != null) {
            return resp.copyOne();
        }
        resp = fileCache.load(HOMEPAGE_DM_CACHE_KEY, DynamicModulesResp.class);
        if (resp != null) {
            dynamicModulesRef = new SoftReference<>(resp);
        }
        return resp == null ? null : resp.copyOne();
    }
}
