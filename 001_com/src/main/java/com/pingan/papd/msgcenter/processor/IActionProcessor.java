/*
 * Lets a caller pick a handler by action string, then run it.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;

public interface IActionProcessor {
    boolean matchesAction(String action);
    void process(Context context, Intent intent);
}
