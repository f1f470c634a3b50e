/*
 * Ignores the Action's contents and calls refreshNoCache on the view model fetched for this
 * activity on each handle.
 */
package com.pingan.papd.mpd.actionhandler;

import android.support.v4.app.FragmentActivity;

import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.vm.PdMainViewModel;
import com.pingan.papd.mpd.vm.PdViewModelFactory;

public class RefreshMainPageActionHandler extends BaseActionHandler {

    private FragmentActivity activity;

    public RefreshMainPageActionHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Action action) {
        PdMainViewModel viewModel = PdViewModelFactory.obtainViewModel(activity);
        viewModel.refreshNoCache();
    }
}
