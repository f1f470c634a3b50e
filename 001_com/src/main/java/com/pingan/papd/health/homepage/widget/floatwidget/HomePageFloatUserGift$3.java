package com.pingan.papd.health.homepage.widget.floatwidget;

import io.reactivex.functions.Consumer;

 class HomePageFloatUserGift$3 implements Consumer<Throwable> {
    HomePageFloatUserGift$3() {
    }

    /**
     * Load errors are dropped, so the view keeps its current visibility.
     */
    public void accept(Throwable throwable) throws Exception {
    }
}
