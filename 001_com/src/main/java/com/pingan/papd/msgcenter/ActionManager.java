/*
 * Routes incoming Intents to one of a fixed set of action processors through a single shared
 * instance. dispatchAction drops calls with a null context or intent, reads the intent's action,
 * and gives the whole intent to the first processor whose matchesAction accepts that action. Only
 * one processor runs per call, so the order in which the constructor adds them sets priority when
 * two would match. An action that no processor matches is ignored without a log.
 */
package com.pingan.papd.msgcenter;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.msgcenter.processor.BackgroundActionProcessor;
import com.pingan.papd.msgcenter.processor.BootCompleteActionProcessor;
import com.pingan.papd.msgcenter.processor.ClearContentActionProcessor;
import com.pingan.papd.msgcenter.processor.HealthCalendarActionProcessor;
import com.pingan.papd.msgcenter.processor.IActionProcessor;
import com.pingan.papd.msgcenter.processor.PreloadActionProcessor;
import com.pingan.papd.msgcenter.processor.PushMsgActionProcessor;
import com.pingan.papd.msgcenter.processor.PushMsgActionProcessorNew;
import com.pingan.papd.msgcenter.processor.RefreshDataActionProcessor;

import java.util.ArrayList;
import java.util.List;

public class ActionManager {

    // 采用单例的内部类变量进行初始化
    private static class SingletonHolder {
        /**
         * Built when getInstance first touches the holder class; class initialization runs once,
         * so concurrent first calls still share one instance.
         */
        private static final ActionManager instance = new ActionManager();
    }

    private List<IActionProcessor> actionProcessors;

    // 获取实例
    public static final ActionManager getInstance() {
        return SingletonHolder.instance;
    }

    private ActionManager() {
        // The order of registration here is the matching order that dispatchAction uses.
        actionProcessors = new ArrayList<>();
        actionProcessors.add(new BackgroundActionProcessor());
        actionProcessors.add(new BootCompleteActionProcessor());
        actionProcessors.add(new ClearContentActionProcessor());
        actionProcessors.add(new HealthCalendarActionProcessor());
        actionProcessors.add(new PreloadActionProcessor());
        actionProcessors.add(new PushMsgActionProcessor());
        actionProcessors.add(new PushMsgActionProcessorNew());
        actionProcessors.add(new RefreshDataActionProcessor());
    }

    public void dispatchAction(Context context, Intent intent) {
        if (context == null) {
            PajkLogger.warn("ActionManager", "actionDispatcher()--->: context maybe not null!");
            return;
        }
        if (intent == null) {
            PajkLogger.warn("ActionManager", "actionDispatcher()--->: intent maybe not null!");
            return;
        }

        String action = intent.getAction();
        PajkLogger.debug("ActionManager", "actionDispatcher()--->: action=" + action);
        for (IActionProcessor processor : actionProcessors) {
            if (processor.matchesAction(action)) {
                processor.process(context, intent);
                // Stops at the first match; later processors never see this intent.
                return;
            }
        }
    }
}
