/*
 * Keeps tab 0 of the medical pager in step with the cached enterprise details. It subscribes to
 * EnterpriseCacheManager and, on event 1000, applies the cache to tab 0. onResume does the same on
 * later resumes when the manager reports a change, then clears that flag. If tab 0 holds the
 * medical main page, it sends action 2001 through Tab0SwitcherManager instead, and
 * Tab0SwitchDelegate forwards that action to the activity. Each subscribe overwrites the stored
 * subscription, so pair every subscribe with one unsubscribe.
 */
package com.pingan.papd.ui.activities.main.medical.del;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.EnterpriseDetails;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.hmp.EnterpriseTabFragment;
import com.pingan.papd.medical.mainpage.MedicalMainPageFragment;
import com.pingan.papd.ui.activities.main.medical.MedicalVPAdapter;
import com.pingan.papd.ui.activities.main.medical.Tab0FragmentUtils;
import com.pingan.papd.ui.activities.main.medical.manager.EnterpriseCacheManager;
import com.pingan.papd.ui.activities.main.medical.manager.Tab0SwitcherManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class EnterpriseCacheDelegate {
    private MedicalVPAdapter adapter;

    public EnterpriseCacheDelegate(MedicalVPAdapter adapter) {
        this.adapter = adapter;
        // Makes the first onResume after construction skip the cache check.
        firstLoad = true;
    }

    private Disposable subscription;
    public void subscribe(Context context){
        subscription = EnterpriseCacheManager.getInstance().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                handleTabSwitch(integer);
            }

            private void handleTabSwitch(Integer integer) throws Exception{
                // Events other than 1000 are ignored, as are events for a user who should not see
                // the enterprise tab.
                if(1000 != integer)
                    return;
                if(!Tab0FragmentUtils.shouldShowEnterpriseTab(context))
                    return;

                applyEnterpriseCache(context);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {
                ThrowableExtension.printStackTrace(throwable);
            }
        });
    }

    public void unsubscribe(){
        if(subscription != null)
            EnterpriseCacheManager.getInstance().unsubscribe(subscription);
    }

    /**
     * 根据缓存的企业信息刷新Tab0
     */
    private void applyEnterpriseCache(Context context){
        EnterpriseDetails detail = EnterpriseCacheManager.getInstance().getEnterpriseDetails(context);
        Log.d("EnterpriseCacheDelegate", "parserEnterpriseCache: enterpriseDetail=" + detail);
        // A missing cache entry is logged with a stack trace and leaves tab 0 unchanged.
        if(detail == null) {
            PajkLogger.error("EnterpriseCacheDelegate", "parserCahe: enterpriseDetail maybe not null!",
                    new Exception());
            return;
        }

        Fragment tab0Fragment = getTab0Fragment();
        Log.d("EnterpriseCacheDelegate", "parserEnterpriseCache: tab0Fragment=" + tab0Fragment);
        // When tab 0 is the medical main page, it is left as is and action 2001 is sent for the
        // activity to handle. A fragment of any other type except EnterpriseTabFragment is logged
        // and left alone.
        if(tab0Fragment instanceof MedicalMainPageFragment){
            Tab0SwitcherManager.getInstance().sendAction(2001);

            return;
        }else if(! (tab0Fragment instanceof EnterpriseTabFragment)){
            PajkLogger.error("EnterpriseCacheDelegate", "parserCache: tab0Fragment=" + tab0Fragment,
                    new Exception());
            return;
        }

        EnterpriseTabFragment enterpriseTabFragment = (EnterpriseTabFragment)tab0Fragment;
        Log.d("EnterpriseCacheDelegate", "parserEnterpriseCache: enterpriseTabFragment="
                + enterpriseTabFragment);

        String newUrl = detail.jumpUrl;
        String currentUrl = getCurrentUrl(enterpriseTabFragment);
        Log.d("EnterpriseCacheDelegate", "parserEnterpriseCache: newUrl=" + newUrl
                + ", currentUrl=" + currentUrl);
        // An empty current URL leaves the page as is. The same URL, ignoring case, only reloads
        // the web view, so "ABC" against "abc" refreshes. A different URL is loaded through
        // setUrl.
        if(TextUtils.isEmpty(currentUrl)){

            return;
        }else if(currentUrl.equalsIgnoreCase(newUrl)){
            enterpriseTabFragment.refreshWebView();
        } else {
            enterpriseTabFragment.setUrl(newUrl);
        }
    }

    private Fragment getTab0Fragment() {
        // Reads the first item of the adapter's live list, so a replaceFragment on position 0 is
        // seen here.
        return adapter.getFragments().get(0);
    }

    private String getCurrentUrl(EnterpriseTabFragment enterpriseTabFragment) {
        return enterpriseTabFragment.getUrl();
    }

    /**
     * 标识是否处于第一次加载当前页
     */
    private boolean firstLoad;

    /**
     * Only resumes after the first one check the cache, and only when the enterprise tab should
     * show.
     */
    public void onResume(Context context) {
        if(!firstLoad){
            //非首次加载时刷新企业缓存
            if(Tab0FragmentUtils.shouldShowEnterpriseTab(context)){
                refreshEnterpriseCache(context);
            }
        }else {
            firstLoad = false;
        }
    }

    private void refreshEnterpriseCache(Context context) {
        // With no change reported, nothing happens. The flag is cleared after the cache has been
        // applied.
        boolean changed = EnterpriseCacheManager.getInstance().isChanged();
        if(!changed)
            return;

        applyEnterpriseCache(context);
        EnterpriseCacheManager.getInstance().setChanged(false);
    }
}
