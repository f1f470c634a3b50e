/*
 * Shows and hides a page's network error view based on the main pager data in the view model
 * obtained for the activity. The constructor subscribes to that LiveData for the given lifecycle
 * owner. A failed load inflates or reveals the error stub and a successful one hides it. The
 * stub's refresh button dispatches an action through the supplied ActionsCreator. The errorShown
 * flag stops repeated failures from showing the view again until a success resets it.
 */
package com.pingan.papd.mpd.view;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.R;
import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.entity.MainPagerEntity;
import com.pingan.papd.mpd.vm.PdViewModelFactory;

public class NetworkErrorVM {
    /**
     * True after a failure has shown the error view; any successful load clears it.
     */
    private boolean errorShown = false;
    private ViewStub errorStub;
    private ActionsCreator actionsCreator;

    public NetworkErrorVM(FragmentActivity pageActivity, LifecycleOwner pageFragment, ActionsCreator actionsCreator, ViewStub errorStub) {
        this.actionsCreator = actionsCreator;
        this.errorStub = errorStub;
        observeMainPagerEntity(pageActivity, pageFragment);
    }

    private void observeMainPagerEntity(FragmentActivity activity, LifecycleOwner owner) {
        // Observing with the fragment's lifecycle owner delivers updates only while that owner is
        // active and removes the observer when it is destroyed.
        PdViewModelFactory.obtainViewModel(activity).getMainPagerData().observe(owner, new Observer<MainPagerEntity>() {
            @Override
            public void onChanged(@Nullable MainPagerEntity mainPagerEntity) {
                if (mainPagerEntity.isDataLoadFailed) {
                    if (errorShown) {
                        return;
                    }
                    showErrorView();
                    errorShown = true;
                } else {
                    errorShown = false;
                    // After inflation the stub forwards this visibility change to the inflated
                    // error view; before inflation there is nothing to hide.
                    errorStub.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A ViewStub can be inflated only once. After inflation it has no parent, so later calls
     * make the existing view visible again and return early.
     */
    public void showErrorView() {
        // 主动加载error
        if (errorStub.getParent() == null) {
            errorStub.setVisibility(View.VISIBLE);
            return;
        }
        View inflate = errorStub.inflate();
        inflate.setVisibility(View.VISIBLE);
        Button btnRefresh = (Button) inflate.findViewById(R.id.btn_error_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, NetworkErrorVM.class);
                // The click only dispatches this type-1 action; the error view is hidden only by
                // the observer above, when an entity without isDataLoadFailed arrives.
                Action fetchItems = new Action.Builder()
                        .setType(1)
                        .build();
                actionsCreator.dispatch(fetchItems);
            }
        });
    }
}
