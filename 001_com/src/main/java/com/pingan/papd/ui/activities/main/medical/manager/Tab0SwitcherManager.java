package com.pingan.papd.ui.activities.main.medical.manager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Switches page 0 of the medical home: action 2000 shows the public medical page, 2001 the
 * enterprise page. switchTab and sendAction post the same action.
 */
public class Tab0SwitcherManager {
    private static final Tab0SwitcherManager INSTANCE = new Tab0SwitcherManager();
    private final RxEventBus bus = new RxEventBus();

    public static Tab0SwitcherManager getInstance() {
        return INSTANCE;
    }

    public Disposable subscribe(Consumer<Integer> onAction, Consumer<Throwable> onError) {
        return bus.subscribe(onAction, onError);
    }

    public void unsubscribe(Disposable subscription) {
        bus.unsubscribe(subscription);
    }

    public void sendAction(int action) {
        bus.post(action);
    }

    public void switchTab(int action) {
        sendAction(action);
    }
}
