/*
 * Wraps a dialog config response in a DynamicModulesItemInfo with the mapper's position and the
 * fixed code 1, logging the source first.
 */
package com.pingan.papd.mpd.mapper;

import com.pingan.devlog.DLog;
import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;
import com.pingan.papd.mpd.ventity.DynamicModulesItemInfo;

/**
 * 动态组件 Mapper
 */
public class DynamicModulesItemMapper extends AbsItemMapper<AbsItemInfo,DialogConfigInfoResp>{

    public DynamicModulesItemMapper(int position) {
        super(position);
    }

    @Override
    protected AbsItemInfo createItem(DialogConfigInfoResp source, int position) {
        // Runs once for each non-null element given to mapAndAdd or mapAndAddAll, logging the
        // element's string form.
        DLog.withTag("DynamicModulesItemMapper").logMessage("create DynamicModulesItemMapper-->" + source);
        return new DynamicModulesItemInfo(position, 1, source);
    }
}
