/*
 * Handles the clear-content action by running a new ClearContentController's prepare step with a
 * fresh, empty intent, so no extras from the incoming intent reach it.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;

import com.pingan.papd.msgcenter.controller.ClearContentController;

public class ClearContentActionProcessor implements IActionProcessor {
    @Override
    public boolean matchesAction(String action) {
        return "action_clear_content".equalsIgnoreCase(action);
    }

    @Override
    public void process(Context context, Intent intent) {
        Intent clearContentIntent = new Intent();
        new ClearContentController(context).prepare(clearContentIntent);
    }
}
