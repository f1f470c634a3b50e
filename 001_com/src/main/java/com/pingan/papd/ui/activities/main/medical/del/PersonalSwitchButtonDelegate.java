/*
 * Wires the img_switch button inside the given view. A click sends action 2001 through
 * Tab0SwitcherManager. The button's visibility follows PersonalSwitchManager.shouldShowSwitch.
 * Visibility is set once when binding and again on each event 3000, and other event values are
 * ignored. Binding a second time replaces the stored subscription, so call unsubscribe once per
 * bind.
 */
package com.pingan.papd.ui.activities.main.medical.del;

import android.view.View;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.androidtools.ViewUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.medical.manager.PersonalSwitchManager;
import com.pingan.papd.ui.activities.main.medical.manager.Tab0SwitcherManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PersonalSwitchButtonDelegate {
    public void bindSwitchButton(View view){
        ImageView imageView = ViewUtil.findView(view, R.id.img_switch);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to CrashTrail before the action is sent.
                CrashTrail.getInstance().onClickEventEnter(v, PersonalSwitchButtonDelegate.class);
                Tab0SwitcherManager.getInstance().sendAction(2001);
            }
        });

        // Setting visibility before subscribing makes the button correct without waiting for the
        // first event.
        updateVisibility(imageView);
        subscribeVisibility(imageView);
    }

    private Disposable subscription;
    private void subscribeVisibility(ImageView imageView) {
        subscription = PersonalSwitchManager.getInstance().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                handleVisibilityEvent(integer);
            }

            private void handleVisibilityEvent(Integer visible) {
                if(3000 != visible)
                    return;

                updateVisibility(imageView);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {
                ThrowableExtension.printStackTrace(throwable);
            }
        });
    }

    public void unsubscribe() {
        if(subscription != null){
            PersonalSwitchManager.getInstance().unsubscribe(subscription);
        }
    }

    private void updateVisibility(ImageView imageView) {
        boolean visibility = PersonalSwitchManager.getInstance().shouldShowSwitch(imageView.getContext());
        // Uses GONE rather than INVISIBLE, so a hidden button takes no layout space.
        imageView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
