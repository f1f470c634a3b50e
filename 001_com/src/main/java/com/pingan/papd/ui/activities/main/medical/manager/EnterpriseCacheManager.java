package com.pingan.papd.ui.activities.main.medical.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.EnterpriseDetails;
import com.ixrovo.support.util.SharedPreferenceUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The cached enterprise details of the user (the enterprise page of the medical home), kept in
 * memory and in the "log_status" preferences. Storing new details sets the changed flag and posts
 * 1000 to the subscribers.
 */
public class EnterpriseCacheManager {
    public static final int EVENT_CACHE_UPDATED = 1000;
    private static final String SP = "log_status";
    private static final String KEY_DETAILS = "enterprise_details_cache";
    private static final String KEY_ENABLED = "enterprise_enabled";
    private static final EnterpriseCacheManager INSTANCE = new EnterpriseCacheManager();

    private final RxEventBus bus = new RxEventBus();
    private EnterpriseDetails details;
    private String detailsJson;
    private boolean changed;
    private boolean enterpriseEnabled;
    private boolean cleared;

    public static EnterpriseCacheManager getInstance() {
        return INSTANCE;
    }

    public Disposable subscribe(Consumer<Integer> onEvent, Consumer<Throwable> onError) {
        return bus.subscribe(onEvent, onError);
    }

    public void unsubscribe(Disposable subscription) {
        bus.unsubscribe(subscription);
    }

    /** keeps new details; a change from the cached ones marks the cache changed and tells the subscribers */
    public synchronized void saveEnterpriseDetails(Context context, EnterpriseDetails newDetails) {
        String json = null;
        if (newDetails != null) {
            try {
                json = newDetails.serialize().toString();
            } catch (Exception e) {
                json = null;
            }
        }
        boolean differs = !TextUtils.equals(json, detailsJson);
        cleared = false;
        details = newDetails;
        detailsJson = json;
        if (json == null) {
            SharedPreferenceUtil.remove(context, SP, KEY_DETAILS);
        } else {
            SharedPreferenceUtil.putString(context, SP, KEY_DETAILS, json);
        }
        if (differs) {
            changed = true;
            bus.post(EVENT_CACHE_UPDATED);
        }
    }

    /** the cached details, read from the preferences on first use; null when none */
    public synchronized EnterpriseDetails getEnterpriseDetails(Context context) {
        if (cleared && context != null) {
            SharedPreferenceUtil.remove(context, SP, KEY_DETAILS);
            cleared = false;
        }
        if (details == null && context != null) {
            String json = SharedPreferenceUtil.getString(context, SP, KEY_DETAILS);
            if (!TextUtils.isEmpty(json)) {
                try {
                    details = EnterpriseDetails.deserialize(json);
                    detailsJson = json;
                } catch (Exception e) {
                    details = null;
                }
            }
        }
        return details;
    }

    public synchronized boolean hasCache() {
        return details != null;
    }

    public synchronized boolean isChanged() {
        return changed;
    }

    public synchronized void setChanged(boolean changed) {
        this.changed = changed;
    }

    public synchronized boolean isEnterpriseEnabled() {
        return enterpriseEnabled;
    }

    public synchronized void setEnterpriseEnabled(boolean enabled) {
        this.enterpriseEnabled = enabled;
    }

    /** forgets the details (sign-out or a new user) */
    public synchronized void clear() {
        details = null;
        detailsJson = null;
        changed = false;
        enterpriseEnabled = false;
        cleared = true;
    }
}
