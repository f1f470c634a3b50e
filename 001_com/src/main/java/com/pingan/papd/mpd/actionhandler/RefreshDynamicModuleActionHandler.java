/*
 * Ignores the Action's contents and calls loadDynamicModules(false) on the view model fetched for
 * the activity on each handle.
 */
package com.pingan.papd.mpd.actionhandler;

import android.support.v4.app.FragmentActivity;

import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.vm.PdMainViewModel;
import com.pingan.papd.mpd.vm.PdViewModelFactory;

public class RefreshDynamicModuleActionHandler extends BaseActionHandler {

    private FragmentActivity activity;

    public RefreshDynamicModuleActionHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Action action) {
        PdMainViewModel viewModel = PdViewModelFactory.obtainViewModel(activity);
        viewModel.loadDynamicModules(false);
    }
}
