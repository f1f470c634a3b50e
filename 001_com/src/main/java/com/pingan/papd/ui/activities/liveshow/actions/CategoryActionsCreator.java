package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

/**
 * Actions of the category tab: the categories with their shows (hm.listCategoryMedia).
 */
public class CategoryActionsCreator extends ActionsCreator {
    public static final String ACTION_GET_DATA = "LSCategoryActionsCreator_action_get_data";

    private CategoryActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static CategoryActionsCreator create(Dispatcher dispatcher) {
        return new CategoryActionsCreator(dispatcher);
    }

    public void requestData(Context context) {
        NetManager.getInstance(context).doListCategoryMedia(poster(ACTION_GET_DATA));
    }
}
