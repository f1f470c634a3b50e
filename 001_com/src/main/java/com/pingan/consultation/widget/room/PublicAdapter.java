/*
 * Adapter for the public message list, whose only row type TEXT is used by PublicMsgView.
 * getViewTypeCount returns 1, the number of RowType constants, and getRowTypeCount returns 0.
 */
package com.pingan.consultation.widget.room;

import android.content.Context;

import com.pingan.im.ui.widget.BaseItemAdapter;
import com.pingan.im.ui.widget.IItemView;

import java.util.List;

public class PublicAdapter extends BaseItemAdapter {

    public PublicAdapter(Context context, List<IItemView> data) {
        super(context, data);
    }

    @Override
    public int getViewTypeCount() {
        return RowType.values().length;
    }

    public enum RowType {
        TEXT;
    }

    @Override
    protected int getRowTypeCount() {
        return 0;
    }
}
