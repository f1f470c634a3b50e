/*
 * Forwards tab-0 switch actions from Tab0SwitcherManager to the medical main activity. Only 2000
 * and 2001 reach onMedicalStatusChanged, other values are dropped, and errors are printed. Action
 * 2001 comes from the personal switch button and from EnterpriseCacheDelegate.
 */
package com.pingan.papd.ui.activities.main.medical.del;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pingan.papd.ui.activities.main.MainActivityMedical;
import com.pingan.papd.ui.activities.main.medical.manager.Tab0SwitcherManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class Tab0SwitchDelegate {
    private Disposable subscription;

    public void subscribe(MainActivityMedical activity){
        subscription = Tab0SwitcherManager.getInstance().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                handleTabSwitch(integer);
            }

            private void handleTabSwitch(Integer integer) throws Exception {
                // Every event uses the activity captured at subscribe time, so unsubscribe before
                // that activity goes away. A null activity drops the event.
                if (!((2000 == integer)
                        || (2001 == integer)))
                    return;

                if (activity == null)
                    return;

                activity.onMedicalStatusChanged(integer);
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

    /**
     * Does nothing if subscribe was never called.
     */
    public void unsubscribe(){
        if(subscription != null){
            Tab0SwitcherManager.getInstance().unsubscribe(subscription);
        }
    }
}
