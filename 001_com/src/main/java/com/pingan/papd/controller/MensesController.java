package com.pingan.papd.controller;

import android.content.Context;
import android.os.Handler;

/**
 * The period card's loader on the period module's controller: today's period info (4121, or 4128
 * without records) and the tips of a day type (4113 with the recommendation, else 4114).
 */
public class MensesController extends com.ixrovo.mensesrecord.views.MensesController {

    public MensesController(Context context, Handler handler) {
        super(context, handler);
    }

    public void loadTips(String dayType) {
        fetchRecommendations(dayType);
    }

    public void loadLocalData() {
        fetchTodayInfo();
    }
}
