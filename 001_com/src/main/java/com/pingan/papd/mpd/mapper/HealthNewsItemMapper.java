/*
 * Wraps a health news message in a HealthNewsItemInfo carrying the mapper's position and the fixed
 * code 4, for the base class to append.
 */
package com.pingan.papd.mpd.mapper;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.HealthMessageNews;
import com.pingan.papd.mpd.ventity.HealthNewsItemInfo;

public class HealthNewsItemMapper extends AbsItemMapper<AbsItemInfo,HealthMessageNews> {
    public HealthNewsItemMapper(int position) {
        super(position);
    }

    @Override
    protected AbsItemInfo createItem(HealthMessageNews source, int position) {
        return new HealthNewsItemInfo(position, 4, source);
    }
}
