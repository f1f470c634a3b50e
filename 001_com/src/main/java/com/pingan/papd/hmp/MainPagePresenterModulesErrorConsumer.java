/*
 * On a module-list failure, hides the loading view if the view is still attached; nothing is shown
 * or logged, and no timing mark is ended.
 */
package com.pingan.papd.hmp;

import io.reactivex.functions.Consumer;

class MainPagePresenterModulesErrorConsumer implements Consumer<Throwable> {
    MainPagePresenter presenter;

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.view.hideLoadView();
        }
    }
}
