/*
 * Defines the player events and one transition table per State, each table holding one entry per
 * event in declaration order. State.dispatch picks the entry at event.ordinal(), runs its handler
 * against the PlayerContext and, only if the handler returns true, moves to the entry's next state
 * and reports its UIState. A null entry marks an event the state refuses, so dispatch logs it and
 * returns false without changing state. Every table must therefore keep the same length and order
 * as the constants.
 */
package rn.pajk.com.videomodules.advideomodule.player.state;

/**
 * 播放器事件定义，添加事件后需要同时在状态的跳转表里添加相应配置
 */


public enum Event {
    /**
     * Declaration order is the index into every transition table below; inserting or moving a
     * constant shifts which entry each event reads.
     */
    reset,
    onSurfaceCreated,
    onSurfaceDestroyed,
    prepareAsync,
    onPrepared,
    start,
    pause,
    seek,
    stop,
    onCompleted,
    release;

    /**
     * Builds an entry whose handler must return true for the transition to happen; the event
     * constant itself is not stored, since its position in the table identifies it.
     */
    public STItem createItem(Handler handler, State state, UIState uiState)
    {
        return new STItem(handler, state, uiState);
    }

    /**
     * Entry that always transitions, e.g. onPrepared while preparing goes straight to prepared
     * with UI paused.
     */
    public STItem createItem(State state, UIState uiState) {
        return new STItem(Handler.passAll, state, uiState);
    }

    /**
     * A null entry means the event is refused in that state.
     */
    public STItem createItem() {
        return null;
    }

    /**
     * From idle, onSurfaceCreated succeeds only when the first argument is an IDisplay, and
     * prepareAsync only when the context already holds both a url and a display; reset stays in
     * idle without touching the player.
     */
    public static STItem[] idleTransitions = {
            reset.createItem(State.idle, UIState.paused),
            onSurfaceCreated.createItem(Handler.setDisplayFromArgs, State.urlAndDisplay, UIState.paused),
            onSurfaceDestroyed.createItem(Handler.removeDisplay, State.idle, UIState.paused),
            prepareAsync.createItem(Handler.canPrepare, State.preparing, UIState.loading),
            onPrepared.createItem(), start.createItem(), pause.createItem(), seek.createItem(),
            stop.createItem(), onCompleted.createItem(),
            release.createItem(Handler.canRelease, State.end, UIState.paused),
    };

    /**
     * Here a second onSurfaceCreated is refused, and reset goes through canReset, which resets the
     * player and clears the url.
     */
    public static STItem[] urlAndDisplayTransitions = {
            reset.createItem(Handler.canReset, State.idle, UIState.paused),
            onSurfaceCreated.createItem(),
            onSurfaceDestroyed.createItem(Handler.removeDisplay, State.idle, UIState.paused),
            prepareAsync.createItem(Handler.canPrepare, State.preparing, UIState.loading),
            onPrepared.createItem(), start.createItem(), pause.createItem(), seek.createItem(),
            stop.createItem(), onCompleted.createItem(),
            release.createItem(Handler.canRelease, State.end, UIState.paused),
    };

    /**
     * While preparing, only onPrepared advances the state, and losing the surface stops the player
     * before dropping the display; a repeated prepareAsync is refused.
     */
    public static STItem[] preparingTransitions = {
            reset.createItem(Handler.canReset, State.idle, UIState.paused),
            onSurfaceCreated.createItem(),
            onSurfaceDestroyed.createItem(Handler.stopAndRemoveDisplay, State.idle, UIState.paused),
            prepareAsync.createItem(), onPrepared.createItem(State.prepared, UIState.paused),
            start.createItem(), pause.createItem(), seek.createItem(), stop.createItem(),
            onCompleted.createItem(),
            release.createItem(Handler.canRelease, State.end, UIState.paused),
    };

    /**
     * Once prepared, seek keeps the prepared state but reports UI loading, while start only moves
     * to started if startPlayer succeeds.
     */
    public static STItem[] preparedTransitions = {
            reset.createItem(Handler.canReset, State.idle, UIState.paused),
            onSurfaceCreated.createItem(),
            onSurfaceDestroyed.createItem(Handler.stopAndRemoveDisplay, State.idle, UIState.paused),
            prepareAsync.createItem(Handler.canPrepare, State.preparing, UIState.loading),
            onPrepared.createItem(),
            start.createItem(Handler.canStart, State.started, UIState.playing),
            pause.createItem(), seek.createItem(Handler.seekFromArgs, State.prepared, UIState.loading),
            stop.createItem(Handler.canStop, State.stopped, UIState.paused),
            onCompleted.createItem(),
            release.createItem(Handler.canRelease, State.end, UIState.paused),
    };

    /**
     * While started, a seek lands in paused rather than started, a second start is refused, and
     * onCompleted moves to completed unconditionally.
     */
    public static STItem[] startedTransitions = {
            reset.createItem(Handler.canReset, State.idle, UIState.paused),
            onSurfaceCreated.createItem(),
            onSurfaceDestroyed.createItem(Handler.stopAndRemoveDisplay, State.idle, UIState.paused),
            prepareAsync.createItem(Handler.canPrepare, State.preparing, UIState.loading),
            onPrepared.createItem(),
            start.createItem(),
            pause.createItem(Handler.canPause, State.paused, UIState.paused),
            seek.createItem(Handler.seekFromArgs, State.paused, UIState.paused),
            stop.createItem(Handler.canStop, State.stopped, UIState.paused),
            onCompleted.createItem(State.completed, UIState.paused),
            release.createItem(Handler.canRelease, State.end, UIState.paused),
    };

    /**
     * Paused matches started except that start is accepted and pause is refused.
     */
    public static STItem[] pausedTransitions = {
            reset.createItem(Handler.canReset, State.idle, UIState.paused),
            onSurfaceCreated.createItem(),
            onSurfaceDestroyed.createItem(Handler.stopAndRemoveDisplay, State.idle, UIState.paused),
            prepareAsync.createItem(Handler.canPrepare, State.preparing, UIState.loading),
            onPrepared.createItem(),
            start.createItem(Handler.canStart, State.started, UIState.playing),
            pause.createItem(),
            seek.createItem(Handler.seekFromArgs, State.paused, UIState.paused),
            stop.createItem(Handler.canStop, State.stopped, UIState.paused),
            onCompleted.createItem(State.completed, UIState.paused),
            release.createItem(Handler.canRelease, State.end, UIState.paused),
    };

    /**
     * From stopped, a new surface moves to urlAndDisplay, and a repeated stop is accepted without
     * touching the player.
     */
    public static STItem[] stoppedTransitions = {
            reset.createItem(Handler.canReset, State.idle, UIState.paused),
            onSurfaceCreated.createItem(Handler.setDisplayFromArgs, State.urlAndDisplay, UIState.paused),
            onSurfaceDestroyed.createItem(Handler.removeDisplay, State.idle, UIState.paused),
            prepareAsync.createItem(Handler.canPrepare, State.preparing, UIState.loading),
            onPrepared.createItem(), start.createItem(), pause.createItem(), seek.createItem(),
            stop.createItem(State.stopped, UIState.paused), onCompleted.createItem(),
            release.createItem(Handler.canRelease, State.end, UIState.paused),
    };

    /**
     * After completion, seek resumes by going to started with UI playing, unlike seek in started
     * or paused.
     */
    public static STItem[] completedTransitions = {
            reset.createItem(Handler.canReset, State.idle, UIState.paused),
            onSurfaceCreated.createItem(Handler.setDisplayFromArgs, State.urlAndDisplay, UIState.paused),
            onSurfaceDestroyed.createItem(Handler.stopAndRemoveDisplay, State.idle, UIState.paused),
            prepareAsync.createItem(Handler.canPrepare, State.preparing, UIState.loading),
            onPrepared.createItem(), start.createItem(Handler.canStart, State.started, UIState.playing),
            pause.createItem(), seek.createItem(Handler.seekFromArgs, State.started, UIState.playing),
            stop.createItem(Handler.canStop, State.stopped, UIState.paused),
            onCompleted.createItem(State.completed, UIState.paused),
            release.createItem(Handler.canRelease, State.end, UIState.paused),
    };

    /**
     * After release only release itself is accepted and it stays in end, so no event can bring
     * this context back into use.
     */
    public static STItem[] endTransitions = {
            reset.createItem(), onSurfaceCreated.createItem(), onSurfaceDestroyed.createItem(),
            prepareAsync.createItem(), onPrepared.createItem(), start.createItem(),
            pause.createItem(), seek.createItem(), stop.createItem(), onCompleted.createItem(),
            release.createItem(State.end, UIState.paused),
    };
}
