package com.pingan.papd.ui.activities.liveshow;

import android.os.Bundle;

import com.pingan.activity.BaseActivity;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import de.greenrobot.event.EventBus;

/**
 * Base of the live show activities: like BaseFluxFragment, each gets its own dispatcher on a new
 * EventBus; the screen and its stores (getStores) are registered on it while it is started.
 */
public class BaseFluxActivity extends BaseActivity {

    protected Dispatcher dispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createDispatcher();
    }

    @Override
    protected void onStart() {
        registerStores();
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterStores();
        super.onStop();
    }

    public void createDispatcher() {
        dispatcher = Dispatcher.create(new EventBus());
    }

    /** The stores this screen listens to; none by default. */
    protected Object[] getStores() {
        return new Object[0];
    }

    protected void registerStores() {
        if (dispatcher != null) {
            dispatcher.register(this);
            for (Object store : getStores()) {
                dispatcher.register(store);
            }
        }
    }

    protected void unregisterStores() {
        if (dispatcher != null) {
            dispatcher.unregister(this);
            for (Object store : getStores()) {
                dispatcher.unregister(store);
            }
        }
    }
}
