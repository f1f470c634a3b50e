/*
 * Ignores the Action's type and params: it fetches the activity's view model and calls reload.
 */
package com.pingan.papd.mpd.actionhandler;

import android.support.v4.app.FragmentActivity;

import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.vm.PdMainViewModel;
import com.pingan.papd.mpd.vm.PdViewModelFactory;

public class GetMsgListFromDbActionHandler extends BaseActionHandler {

    private FragmentActivity activity;

    public GetMsgListFromDbActionHandler(FragmentActivity activity) {
        this.activity = activity;

    }

    @Override
    public void handle(Action action) {
        // The view model is fetched again on every handle, not cached in the handler.
        PdMainViewModel viewModel = PdViewModelFactory.obtainViewModel(activity);
        viewModel.reload();
    }
}
