package com.ixrovo.video.goods.view;

import com.ixrovo.video.goods.utils.EventHelperListener;

/**
 * Owner of a shopping panel: told when the panel shows and closes, and the panel's default sink
 * for analytics events.
 */
public interface LSShoppingListener extends EventHelperListener {

    void onShow();

    void onDismiss();
}
