package com.pingan.papd.ui.activities.login;

import com.ixrovo.support.logger.PajkLogger;

import io.reactivex.functions.Consumer;

class JKLoginActivityNew$3 implements Consumer<Throwable> {
    /**
     * Only logs. The throwable's details are dropped and the default hint text stays.
     */
    public void accept(Throwable value) throws Exception {
        PajkLogger.error("JKLoginActivityNew", "request login rc exception");
    }
}
