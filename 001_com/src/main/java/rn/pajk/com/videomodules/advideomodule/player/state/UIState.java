package rn.pajk.com.videomodules.advideomodule.player.state;

/**
 * Sent with each transition to onStateChanged, separately from State.
 */
public enum UIState {
    loading,
    playing,  //播放时
    paused, // 暂停
    pausedWithoutDisplay,  // 暂停 且没有 display
    error,  //播放错误
}
