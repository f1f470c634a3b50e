package com.pingan.papd.hmp.adapter.da;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pingan.papd.hmp.entity.DocActionInfDTO;

import java.util.List;

/**
 * Forwards each LiveData update to view.setItems. The view field must be set before this observer
 * is registered.
 */
class DynamicAppraiseView$1 implements Observer<List<DocActionInfDTO>> {
    DynamicAppraiseView view;
    @Override
    public void onChanged(@Nullable List<DocActionInfDTO> data) {
        view.setItems(data);
    }
}
