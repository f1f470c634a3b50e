/*
 * Immutable transition-table entry: the guard handler, the state entered when it succeeds, and the
 * UIState passed to onStateChanged.
 */
package rn.pajk.com.videomodules.advideomodule.player.state;

import android.support.annotation.NonNull;

/**
 * 状态跳转表项（下一个状态，下一个事件，回调，上屏效果）
 */

class STItem {
    @NonNull
    public final State nextState;
    /**
     * The only constructor sets this to null, so dispatch never chains.
     */
    public final Event nextEvent;
    @NonNull
    public final Handler handler;
    @NonNull
    public final UIState uiState;
    public STItem(@NonNull Handler handler, @NonNull State nextState, @NonNull UIState uiState) {
        this.handler = handler;
        this.nextState = nextState;
        this.nextEvent = null;
        this.uiState = uiState;
    }
}
