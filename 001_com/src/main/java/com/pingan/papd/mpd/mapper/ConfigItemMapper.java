/*
 * Wraps a dialog config response in a ConfigItemInfo with the mapper's position and the fixed code
 * 5. The base class skips null sources before createItem runs.
 */
package com.pingan.papd.mpd.mapper;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;
import com.pingan.papd.mpd.ventity.ConfigItemInfo;

public class ConfigItemMapper extends AbsItemMapper<AbsItemInfo,DialogConfigInfoResp> {
    public ConfigItemMapper(int position) {
        super(position);
    }
    @Override
    protected AbsItemInfo createItem(DialogConfigInfoResp source, int position) {
        return new ConfigItemInfo(position, 5, source);
    }
}
