/*
 * Wraps a list of showcases as one module item with delegate type 0; addShowcase appends a
 * showcase to the data held by the base item.
 */
package com.pingan.papd.hmp.adapter.v7.drugstore.iteminfo;

import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.pingan.papd.hmp.wrap.BaseModuleItem;

import java.util.List;

public class DrugstoreThreeItemWrapper extends BaseModuleItem<List<OPMShowcase>> {

    public DrugstoreThreeItemWrapper(List<OPMShowcase> showcases) {
        super(showcases);
    }

    public void addShowcase(OPMShowcase showcase){
        mModuleItemData.add(showcase);
    }

    @Override
    public int getDelegateType() {
        return 0;
    }

}
