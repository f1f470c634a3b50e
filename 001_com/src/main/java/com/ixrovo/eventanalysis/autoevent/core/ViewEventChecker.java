/*
 * Tells whether a view has listeners attached, mostly by reading private fields of framework and
 * support-library classes through reflection. getFieldValue looks up a field on the exact class
 * passed in, so each caller names the class that declares the field. Any reflection failure is
 * printed and returns null, which each check reports as no listener.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.os.Build;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.util.ArrayList;

class ViewEventChecker {

    /**
     * View keeps its listeners in a holder object stored in mListenerInfo, and this method reads
     * the touch listener from that holder. A null holder gives false.
     */
    static boolean hasTouchListener(View view) {
        Object listenerInfo = getFieldValue(View.class, "mListenerInfo", view);
        if (listenerInfo != null) {
            Object onClickListener = getFieldValue(listenerInfo.getClass(), "mOnTouchListener", listenerInfo);
            return onClickListener != null;
        } else {
            return false;
        }
    }

    static boolean hasClickListener(View view) {
        if (view == null) {
            return false;
        }
        // From API 15 the public hasOnClickListeners is used; older versions read the listener
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {// API 15
            return view.hasOnClickListeners();
        } else {
            Object listenerInfo = getFieldValue(View.class, "mListenerInfo", view);
            if (listenerInfo != null) {
                Object onClickListener = getFieldValue(listenerInfo.getClass(), "mOnClickListener", listenerInfo);
                return onClickListener != null;
            } else {
                return false;
            }
        }
    }

    static boolean hasLongClickListener(View view) {
        Object listenerInfo = getFieldValue(View.class, "mListenerInfo", view);
        if (listenerInfo != null) {
            Object onLongClickListener = getFieldValue(listenerInfo.getClass(), "mOnLongClickListener", listenerInfo);
            return onLongClickListener != null;
        } else {
            return false;
        }
    }

    /**
     * Reads the checked-change listener field declared on CompoundButton itself.
     */
    static boolean hasCompoundCheckListener(CompoundButton compoundButton) {
        Object onCheckedChangeListener = getFieldValue(CompoundButton.class, "mOnCheckedChangeListener", compoundButton);
        return onCheckedChangeListener != null;
    }

    static boolean hasRadioCheckListener(RadioGroup radioGroup) {
        Object onCheckedChangeListener = getFieldValue(RadioGroup.class, "mOnCheckedChangeListener", radioGroup);
        return onCheckedChangeListener != null;
    }

    /**
     * Any one of the item click, item long-click or item selected listeners counts; a null view
     * gives false.
     */
    static boolean hasAdapterItemListener(AdapterView adapterView) {
        return adapterView == null ? false :
                adapterView.getOnItemClickListener() != null
                        || adapterView.getOnItemLongClickListener() != null
                        || adapterView.getOnItemSelectedListener() != null;
    }

    @SuppressWarnings("unchecked")
    static boolean hasRecyclerTouchListener(RecyclerView recyclerView) {
        try {
            Object onItemTouchListeners = getFieldValue(RecyclerView.class, "mOnItemTouchListeners", recyclerView);
            if (onItemTouchListeners != null) {
                return !((ArrayList) onItemTouchListeners).isEmpty();
            } else {
                return false;
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            return false;
        }
    }

    static boolean hasSeekBarListener(SeekBar seekBar) {
        Object onSeekBarChangeListener = getFieldValue(SeekBar.class, "mOnSeekBarChangeListener", seekBar);
        return onSeekBarChangeListener != null;
    }

    static boolean hasToolbarMenuListener(Toolbar toolbar) {
        Object onMenuItemClickListener = getFieldValue(Toolbar.class, "mOnMenuItemClickListener", toolbar);
        return onMenuItemClickListener != null;
    }

    static boolean hasActionMenuListener(ActionMenuView actionMenuView) {
        Object onMenuItemClickListener = getFieldValue(ActionMenuView.class, "mOnMenuItemClickListener", actionMenuView);
        return onMenuItemClickListener != null;
    }

    /**
     * getDeclaredField does not search superclasses, which is why the declaring class is passed
     * explicitly. setAccessible lifts the private access check before obj's value is read.
     */
    private static Object getFieldValue(Class<?> clazz, String fieldName, Object obj) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            return null;
        }
    }
}
