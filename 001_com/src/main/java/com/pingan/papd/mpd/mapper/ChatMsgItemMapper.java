/*
 * Wraps each non-null consult dialog response in a ConsultDialogItemInfo built from the mapper's
 * position and the fixed code 2, for the base class to append.
 */
package com.pingan.papd.mpd.mapper;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.ConsultDialogResp;
import com.pingan.papd.mpd.ventity.ConsultDialogItemInfo;

/**
 * 聊天消息Mapper
 */

public class ChatMsgItemMapper extends AbsItemMapper<AbsItemInfo,ConsultDialogResp> {

    public ChatMsgItemMapper(int position) {
        super(position);
    }

    @Override
    protected AbsItemInfo createItem(ConsultDialogResp source, int position) {
        return new ConsultDialogItemInfo(position, 2, source);
    }
}
