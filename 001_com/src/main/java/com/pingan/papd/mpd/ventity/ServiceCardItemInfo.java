/*
 * List item wrapping a PersonListModule; providerTime ignores the module and always returns 0.
 */
package com.pingan.papd.mpd.ventity;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.PersonListModule;

public class ServiceCardItemInfo extends AbsItemInfo<PersonListModule> {
    public ServiceCardItemInfo(int itemViewType, int delegateType, PersonListModule data) {
        super(itemViewType, delegateType, data);
    }

    @Override
    protected long providerTime() {
        /**
         *  服务的图文,固定权重
         */
        return 0;
    }
}
