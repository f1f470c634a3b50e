/*
 * Wraps a person list module in a ServiceCardItemInfo with the mapper's position and the fixed
 * code 0, so the base class can append it.
 */
package com.pingan.papd.mpd.mapper;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.PersonListModule;
import com.pingan.papd.mpd.ventity.ServiceCardItemInfo;

public class ServiceCardItemMapper extends AbsItemMapper<AbsItemInfo,PersonListModule> {
    public ServiceCardItemMapper(int position) {
        super(position);
    }


    @Override
    protected AbsItemInfo createItem(PersonListModule source, int position) {
        return new ServiceCardItemInfo(position, 0, source);
    }
}
