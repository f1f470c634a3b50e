/*
 * Routes Action objects to handlers keyed by the integer from getType. The constructor fills a map
 * with five handlers, all built on the same FragmentActivity. dispatch then looks up and runs
 * exactly one handler per action. clearHandlers empties the map, after which every dispatch only
 * shows the toast.
 */
package com.pingan.papd.mpd.dispatcher;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.actionhandler.BaseActionHandler;
import com.pingan.papd.mpd.actionhandler.ClickActionHandler;
import com.pingan.papd.mpd.actionhandler.GetMsgListFromDbActionHandler;
import com.pingan.papd.mpd.actionhandler.RefreshDynamicModuleActionHandler;
import com.pingan.papd.mpd.actionhandler.RefreshMainPageActionHandler;
import com.pingan.papd.mpd.actionhandler.StartLoadingMainPageDataActionHandler;

import java.util.HashMap;

public class Dispatcher {

    private FragmentActivity activity;

    private HashMap<Integer, BaseActionHandler> handlers;

    public Dispatcher(FragmentActivity activity) {
        this.handlers = new HashMap<>();
        this.activity = activity;
        registerHandlers();
    }

    /**
     * 注册所有的handler
     */
    private void registerHandlers() {
        // Keys 1, 3, 4, 5 and 6 are registered. Type 2 or any other value has no handler and falls
        // into the toast branch of dispatch.
        handlers.put(1, new StartLoadingMainPageDataActionHandler(activity));
        handlers.put(4, new RefreshMainPageActionHandler(activity));
        handlers.put(3, new ClickActionHandler(activity));
        handlers.put(5, new GetMsgListFromDbActionHandler(activity));
        handlers.put(6, new RefreshDynamicModuleActionHandler(activity));
    }

    /**
     * 这个方法根据 Action, 匹配对应的ActionHandler, 由 ActionHandler的handle方法继续处理, 每个方法单独处理一个消息
     *
     * @param action
     */
    public void dispatch(Action action) {
        BaseActionHandler actionHandler = handlers.get(action.getType());
        // An unmatched type does not throw: it shows a short toast naming the type and drops the
        // action.
        if (actionHandler == null) {
            Toast.makeText(activity, "Event handler is null with the event type : " + action.getType(), Toast.LENGTH_SHORT).show();
            return;
        }
        actionHandler.handle(action);
    }

    public void clearHandlers() {
        handlers.clear();
    }
}
