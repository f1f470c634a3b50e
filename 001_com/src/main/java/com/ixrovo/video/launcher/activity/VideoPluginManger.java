/*
 * Maps plugin activity classes to the host proxy activities that run them. init registers a lookup
 * object with the DLPluginManager singleton. On each request, the lookup picks one of three fixed
 * tables according to which plugin base class the activity extends. It then searches that table
 * for the longest name fragment contained in the class name.
 */
package com.ixrovo.video.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.DLBasePluginFragmentActivity;
import com.ryg.dynamicload.DLBasePluginFragmentAutoActivity;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.IGetProxyActivityClass;

public class VideoPluginManger {
    /**
     * Registers the shared static proxyActivityClass lookup; calling this again only sets the same
     * object again.
     */
    public static void init(Context context) {
        DLPluginManager pluginManager= DLPluginManager.getInstance(context);
        pluginManager.setGetProxyClassInterface(proxyActivityClass);
    }

    /**
     * This table is consulted for plugins extending DLBasePluginFragmentAutoActivity. Entries are
     * name fragments, not full class names, so a new plugin activity needs an entry whose fragment
     * its name contains.
     */
    private static ActivityClassInfo[] FRAGMENT_AUTO_TABLE = new ActivityClassInfo[] {
            new ActivityClassInfo("LSMediaPlayActivity",LSMediaPlayProxyActivity.class),
            new ActivityClassInfo("LiveActivity",LiveProxyActivity.class),
            new ActivityClassInfo("PhoneLiveActivity",PhoneLiveProxyActivity.class),
            new ActivityClassInfo("LSConsultLiveActivity",LSConsultLiveProxyActivity.class),
            new ActivityClassInfo("ScrollShowActivity",ScrollShowProxyActivity.class),
            new ActivityClassInfo("RicherShowActivity",RicherShowProxyActivity.class),
            new ActivityClassInfo("ScrollHeadShowActivity",ScrollHeadShowProxyActivity.class),
    };

    /**
     * This table is consulted for DLBasePluginActivity subclasses; the proxies shown for it extend
     * DLProxyActivity.
     */
    private static ActivityClassInfo[] SIMPLE_TABLE = new ActivityClassInfo[] {
            new ActivityClassInfo("LiveEndActivity",LiveEndProxyActivity.class),
            new ActivityClassInfo("LSRankingListActivity",LSRankingListProxyActivity.class),
            new ActivityClassInfo("VideoPreviewActivity",VideoPreviewProxyActivity.class),
            new ActivityClassInfo("VideoRecordActivity",VideoRecordProxyActivity.class),
            new ActivityClassInfo("PhotoPreviewActivity",PhotoPreviewProxyActivity.class),
            new ActivityClassInfo("TakePhotoActivity",TakePhotoProxyActivity.class),
            new ActivityClassInfo("TakePhotoPreviewActivity",TakePhotoPreviewProxyActivity.class),
    };

    /**
     * This table is consulted for DLBasePluginFragmentActivity subclasses; the proxies shown for
     * it extend DLProxyFragmentActivity.
     */
    private static ActivityClassInfo[] FRAGMENT_TABLE = new ActivityClassInfo[] {
            new ActivityClassInfo("VideoMainActivity",VideoMainProxyActivity.class),
            new ActivityClassInfo("VideoDetailActivity",VideoDetailProxyActivity.class),
            new ActivityClassInfo("VideoPickerActivity",VideoPickerProxyActivity.class),
            new ActivityClassInfo("PhotoPickerActivity",PhotoPickerProxyActivity.class),
    };

    /**
     * Pairs a fragment of a plugin class name with the proxy activity class that hosts it.
     */
    static class ActivityClassInfo {
        ActivityClassInfo(String clazz, Class<? extends Activity> proxy) {
            activityName = clazz;
            activityClass = proxy;
        }

        String activityName;
        Class<? extends Activity> activityClass;
    }

    /**
     * The match uses contains on the fully qualified name and returns null when nothing matches.
     * On equal lengths the earlier entry wins, because the comparison is strict. For example, a
     * class ending in TakePhotoPreviewActivity contains both "PhotoPreviewActivity" (20
     * characters) and "TakePhotoPreviewActivity" (24), so TakePhotoPreviewProxyActivity is
     * returned.
     */
    private static Class<? extends Activity> findFromTable(@NonNull Class<?> clazz, @NonNull ActivityClassInfo[] table) {
        // Prefer the longest matching name so e.g. "PhoneLiveActivity" is not taken for "LiveActivity"
        ActivityClassInfo best = null;
        for (ActivityClassInfo info : table) {
            if (clazz.getName().contains(info.activityName)
                    && (best == null || info.activityName.length() > best.activityName.length())) {
                best = info;
            }
        }
        return best == null ? null : best.activityClass;
    }

    private static IGetProxyActivityClass proxyActivityClass = new IGetProxyActivityClass() {
        @Override
        public Class<? extends Activity> getProxyActivityClass(Class<?> activity_class) {
            Class<? extends Activity> cls = null;
            if (activity_class == null) return cls;

            // The first base class that fits decides the table, so a class assignable to several
            // of these bases is searched only in the earlier table. No matching base, or no match
            // in the chosen table, returns null.
            if (DLBasePluginFragmentAutoActivity.class.isAssignableFrom(activity_class)) {
                cls = findFromTable(activity_class, FRAGMENT_AUTO_TABLE);
            }else if (DLBasePluginActivity.class.isAssignableFrom(activity_class)) {
                cls = findFromTable(activity_class, SIMPLE_TABLE);
            }else if (DLBasePluginFragmentActivity.class.isAssignableFrom(activity_class)) {
                cls = findFromTable(activity_class, FRAGMENT_TABLE);
            }

            return cls;
        }
    };
}
