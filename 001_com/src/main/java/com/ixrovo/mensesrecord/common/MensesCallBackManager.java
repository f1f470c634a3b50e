/*
 * Keeps a process-wide static list of observers and calls each one's onMensesUpdate in
 * registration order when notifyUpdate runs. The list is created on the first addCallback, which
 * ignores null and observers already present. removeCallback drops every copy of an observer and
 * does nothing before any registration.
 */
package com.ixrovo.mensesrecord.common;

import android.os.RemoteException;

import com.ixrovo.mensesrecord.utils.TranslateUtil;

import java.util.ArrayList;

/**
 * 
 * menses call back, notifies all registered observers to update data and view.
 *
 */
public class MensesCallBackManager {

    public interface IMensesUpdateView{
        void onMensesUpdate();
    }

    public static ArrayList<IMensesUpdateView> callbacks;

    public static void addCallback(IMensesUpdateView callback) throws RemoteException {
        if(callbacks == null){
            callbacks = new ArrayList<IMensesUpdateView>();
        }
        if(callback != null){
            if(!callbacks.contains(callback)){
                callbacks.add(callback);
            }
        }
    }

    public static void removeCallback(IMensesUpdateView callback) throws RemoteException {
        if(callbacks == null){
            return;
        }
        // The loop repeats until contains fails, so every occurrence is removed, though
        // addCallback keeps at most one.
        if(callback != null){
            while(callbacks.contains(callback) && callbacks.remove(callback));
        }
    }

    public static void notifyUpdate()
    {
    	if(!TranslateUtil.isNullOrEmpty(callbacks)){
    		// Observers must not add or remove callbacks from inside onMensesUpdate, because
    		// ArrayList's iterator throws ConcurrentModificationException when the list changes
    		// during this loop.
    		for(IMensesUpdateView callback: callbacks){
    			callback.onMensesUpdate();
    		}
    	}
    }
}
