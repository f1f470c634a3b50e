/*
 * Single callback; PeriodMainActivity's implementation starts its promotional box request.
 */
package com.pingan.papd.ui.activities.period;

public interface PeriodMainNotifyInterface {

    void notifyTreasureCheck();

}
