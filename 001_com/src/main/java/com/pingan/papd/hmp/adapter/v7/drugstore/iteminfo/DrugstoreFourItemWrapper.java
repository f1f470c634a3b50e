/*
 * Wraps one showcase as a module item and reports delegate type 1, unlike the list wrapper, which
 * reports 0.
 */
package com.pingan.papd.hmp.adapter.v7.drugstore.iteminfo;

import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.pingan.papd.hmp.wrap.BaseModuleItem;

public class DrugstoreFourItemWrapper extends BaseModuleItem<OPMShowcase> {

    public DrugstoreFourItemWrapper(OPMShowcase showcase) {
        super(showcase);
    }

    @Override
    public int getDelegateType() {
        return 1;
    }
}
