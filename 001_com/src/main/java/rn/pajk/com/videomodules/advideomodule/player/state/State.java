/*
 * Player states, each bound lazily to its transition table in Event. dispatch looks up the entry
 * for an event by ordinal, runs its handler, and only on success switches the context to the
 * entry's state; refused events return false and leave the state alone.
 */
package rn.pajk.com.videomodules.advideomodule.player.state;

import android.support.annotation.NonNull;

import rn.pajk.com.videomodules.advideomodule.player.log.LocalLogHelper;

/**
 * 播放器状态定义，添加状态后需在 Event 中添加对应的状态跳转表（跳转表项的顺序应与 Event 定义一致）
 */


public enum State {
    idle,
    urlAndDisplay,
    preparing,
    prepared,
    started,
    paused,
    stopped,
    completed,
    end;
    /**
     * Cached on the enum constant, so every PlayerContext shares the same table.
     */
    private STItem[] transitions;

    @NonNull
    private STItem[] buildTransitions() {
        switch (this) {
            case idle:
                return Event.idleTransitions;
            case urlAndDisplay:
                return Event.urlAndDisplayTransitions;
            case preparing:
                return Event.preparingTransitions;
            case prepared:
                return Event.preparedTransitions;
            case started:
                return Event.startedTransitions;
            case paused:
                return Event.pausedTransitions;
            case stopped:
                return Event.stoppedTransitions;
            case completed:
                return Event.completedTransitions;
            case end:
                return Event.endTransitions;
            default:
                LocalLogHelper.logInfo("!!! 没找到跳转表");
                return Event.endTransitions;
        }

    }

    @NonNull
    public STItem[] getTransitions() {
        // Filled on first use and reused afterwards.
        if (transitions == null) {
            transitions = buildTransitions();
        }
        return transitions;
    }

    // 尝试分发事件
    public boolean dispatch(@NonNull PlayerContext context, @NonNull Event event, Object... args) {
        STItem[] transitions = getTransitions();
        STItem item = null;
        // A table shorter than the event list yields no entry, which is treated like a refused
        // event.
        if (event.ordinal() < transitions.length) {
            item = transitions[event.ordinal()];
        }
        if (item == null) {
            LocalLogHelper.logInfo("!!! " + this + ":跳转表异常，触发事件：" + event);
            return false;
        }
        Handler handler = item.handler;
        State nextState = item.nextState;
        Event nextEvent = item.nextEvent;
        UIState uiState = item.uiState;
        boolean handled = handler.handle(context, args);
        if (handled) {
            // This state is passed as oldState, since the context's field is overwritten inside
            // changeState.
            context.changeState(this, nextState, event, uiState);
        }
        if (handled && nextEvent != null) {  // 开始链式调用
            // The chained event runs from the new state with the same arguments.
            return nextState.dispatch(context, nextEvent, args);
        }
        return handled;
    }

    public void logState(String message) {
        LocalLogHelper.logInfo("!!! " + this + ":" + message);
    }
}
