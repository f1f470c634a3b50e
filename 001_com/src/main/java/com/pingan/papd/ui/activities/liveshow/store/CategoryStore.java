package com.pingan.papd.ui.activities.liveshow.store;

import com.ixrovo.hm.sdk.android.entity.liveshow.CategoryMediaListVO;
import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.store.event.ActionEvent;

/**
 * Store of the category tab: takes in CategoryActionsCreator's actions, keeps the last list of
 * categories and posts each change to the screens.
 */
public class CategoryStore {
    private final Dispatcher dispatcher;
    private CategoryMediaListVO categories;

    private CategoryStore(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static CategoryStore create(Dispatcher dispatcher) {
        return new CategoryStore(dispatcher);
    }

    public void onEvent(Action action) {
        if (action.type == null || !action.type.startsWith("LSCategoryActionsCreator_")) {
            return;
        }
        if (action.data instanceof CategoryMediaListVO) {
            categories = (CategoryMediaListVO) action.data;
        }
        dispatcher.dispatch(new ActionEvent(action.type, action.data));
    }

    public CategoryMediaListVO getCategories() {
        return categories;
    }
}
