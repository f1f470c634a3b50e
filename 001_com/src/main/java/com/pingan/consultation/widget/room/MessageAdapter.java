/*
 * List adapter for chat room rows. It defines the RowType ids that item views return as ordinals
 * from getViewType. It reports their count, eight, as the number of row types, so reordering the
 * constants changes every id.
 */
package com.pingan.consultation.widget.room;

import android.content.Context;

import com.pingan.im.ui.widget.BaseItemAdapter;
import com.pingan.im.ui.widget.IItemView;

import java.util.List;

/**
 * 列表适配器
 */
public class MessageAdapter extends BaseItemAdapter {

    public MessageAdapter(Context context, List<IItemView> data) {
        super(context, data);
    }

    /**
     * 消息item类型
     */
    public enum RowType {
        RECEIVED_TEXT, SEND_TEXT, DIVIDER_TEXT, SEND_IMG, PUT_MSG, RECEIVED_IMG,SEND_AUDIO, RECEIVED_AUDIO;
    }

    @Override
    protected int getRowTypeCount() {
        return RowType.values().length;
    }

}
