/*
 * Keeps one static list of update listeners for the whole process. addView creates the list on
 * first use and skips null or already-present views. removeView drops every copy of a view.
 * notifyUpdate calls onUpdate on each registered view in the order they were added.
 */
package com.pingan.papd.callback;

import android.os.RemoteException;

import com.pingan.papd.utils.TranslateUtil;

import java.util.ArrayList;

/**
 * 描述：月经回调管理器
 */
public class MensesCallBackManager {

    /**
     * Stays null until the first addView call, and removeView returns at once while it is null.
     */
    public static ArrayList<IMensesUpdateView> views;

    public static void addView(IMensesUpdateView view) throws RemoteException {
        if (views == null) {
            views = new ArrayList<IMensesUpdateView>();
        }
        if(null != view && !views.contains(view)){
            views.add(view);
        }
    }

    public static void removeView(IMensesUpdateView view) throws RemoteException {
        if (views == null) {
            return;
        }
        if(null != view){
            while (views.contains(view)) {
                if (views.remove(view)){
                    continue;
                }
                break;
            }
        }
    }

    public static void notifyUpdate() {
        if (!TranslateUtil.isEmpty(views)) {
            for (IMensesUpdateView view : views) {
                view.onUpdate();
            }
        }
    }

    public interface IMensesUpdateView {
        void onUpdate();
    }
}
