/*
 * Ignores the Action's contents and calls refresh on the view model obtained for the activity each
 * time.
 */
package com.pingan.papd.mpd.actionhandler;

import android.support.v4.app.FragmentActivity;

import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.vm.PdMainViewModel;
import com.pingan.papd.mpd.vm.PdViewModelFactory;

public class StartLoadingMainPageDataActionHandler extends BaseActionHandler {

    public StartLoadingMainPageDataActionHandler(FragmentActivity activity) {
        // Sets the base class's public field, since this class declares no activity of its own.
        this.activity = activity;
    }

    @Override
    public void handle(Action action) {
        PdMainViewModel viewModel = PdViewModelFactory.obtainViewModel(activity);
        viewModel.refresh();
    }
}
