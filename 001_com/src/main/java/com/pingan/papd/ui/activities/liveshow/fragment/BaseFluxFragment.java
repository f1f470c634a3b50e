/*
 * Base for fragments whose dispatcher runs on a fresh EventBus made in onCreate, so its events
 * stay apart from other fragments' buses. The fragment and the store returned by getStore(), which
 * may be null, are registered on that dispatcher only between onStart and onStop. Subclasses
 * supply the store and handle events in onEvent.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;

import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.store.BaseStore.ActionEvent;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

public abstract class BaseFluxFragment extends BaseTabFragment{

	protected Dispatcher dispatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createDispatcher();
	}

	@Override
	public void onStart() {
		// Registration comes before super.onStart() and is undone before super.onStop(), which
		// keeps it within the started span.
		registerStores();
		super.onStart();
	}

    @Override
    public void onStop() {
		unregisterStores();
		super.onStop();
    }
    
	protected void unregisterStores() {
		if (dispatcher != null) {
			dispatcher.unregister(this);
			if (getStore() != null) {
				dispatcher.unregister(getStore());
			}
		}
	}

	protected void registerStores() {
		if (dispatcher != null) {
			dispatcher.register(this);
			if (getStore() != null) {
				dispatcher.register(getStore());
			}
		}
	}
	
	public void createDispatcher() {
		dispatcher = Dispatcher.create(new EventBus());
	}
	
	public abstract Object getStore(); 
	
	@Subscribe
	public abstract void onEvent(ActionEvent  e);

}
