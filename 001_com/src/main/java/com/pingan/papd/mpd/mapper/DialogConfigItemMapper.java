/*
 * Wraps a dialog config response in a DialogConfigItemInfo built from the mapper's position and
 * the fixed code 1, which mapAndAdd in the base class then appends.
 */
package com.pingan.papd.mpd.mapper;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;
import com.pingan.papd.mpd.ventity.DialogConfigItemInfo;

public class DialogConfigItemMapper extends AbsItemMapper<AbsItemInfo,DialogConfigInfoResp> {

    public DialogConfigItemMapper(int position) {
        super(position);
    }

    @Override
    protected AbsItemInfo createItem(DialogConfigInfoResp source, int position) {
        return new DialogConfigItemInfo(position, 1, source);
    }
}
