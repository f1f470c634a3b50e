/*
 * A LinearLayout that passes each of its size changes on to registered listeners, holding them
 * only through weak references so a listener can be garbage-collected without unregistering.
 * Listeners join through addOnSizeChangedListener; on each onSizeChanged pass, live listeners are
 * called in registration order and references whose targets were collected are pruned afterwards.
 */
package com.pingan.papd.health.homepage.widget.promoteatmosphere;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoSizeLinearLayout extends LinearLayout {
    
    /**
     * Created lazily on the first non-null registration, so it stays null while nobody listens.
     * Duplicates are not filtered: adding the same listener twice makes it get called twice per
     * change.
     */
    private List<WeakReference<OnSizeChangedListener>> listeners;

    public AutoSizeLinearLayout(Context context) {
        super(context);
    }

    public AutoSizeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnSizeChangedListener(OnSizeChangedListener listener) {
        
        if (null == listener) {
            return;
        }
        
        if (null == listeners) {
            listeners = new ArrayList<WeakReference<OnSizeChangedListener>>();
        }
        
        listeners.add(new WeakReference<OnSizeChangedListener>(listener));
    }

    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != listeners && listeners.size() > 0) {
            // Cleared references are gathered here and removed after the loop, because removing
            // from listeners while iterating over it would throw ConcurrentModificationException.
            ArrayList<WeakReference<OnSizeChangedListener>> toRemoves = new ArrayList<WeakReference<OnSizeChangedListener>>();
            
            for (WeakReference<OnSizeChangedListener> weakListener : listeners) {
                if (null == weakListener.get()) {
                    toRemoves.add(weakListener);
                } else {
                    weakListener.get().onSizeChanged(w, h, oldw, oldh);
                }
            }
            
            if (toRemoves.size() > 0) {
                listeners.removeAll(toRemoves);
            }
        }
        
    }

    /**
     * Receives the same arguments as View.onSizeChanged: new width and height, then old width and
     * height, in pixels.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
    
}
