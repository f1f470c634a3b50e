package com.pingan.papd.ui.activities.main.medical.manager;

import android.content.Context;

import com.ixrovo.modulebasic.user.common.UserInfoUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The switch button on the medical page that leads to the enterprise page: shown to a user who
 * has an enterprise page (enterprise user or cached enterprise details). reset() posts 3000 so
 * the buttons look again.
 */
public class PersonalSwitchManager {
    public static final int EVENT_VISIBILITY = 3000;
    private static final PersonalSwitchManager INSTANCE = new PersonalSwitchManager();
    private final RxEventBus bus = new RxEventBus();

    public static PersonalSwitchManager getInstance() {
        return INSTANCE;
    }

    public Disposable subscribe(Consumer<Integer> onEvent, Consumer<Throwable> onError) {
        return bus.subscribe(onEvent, onError);
    }

    public void unsubscribe(Disposable subscription) {
        bus.unsubscribe(subscription);
    }

    public boolean shouldShowSwitch(Context context) {
        return EnterpriseCacheManager.getInstance().hasCache() || UserInfoUtil.isEnterpriseUser(context);
    }

    public void reset() {
        bus.post(EVENT_VISIBILITY);
    }
}
