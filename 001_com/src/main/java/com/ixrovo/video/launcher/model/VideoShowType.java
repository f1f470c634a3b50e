package com.ixrovo.video.launcher.model;

public enum VideoShowType {
    LIVE, REPLAY, UNICAST;

    /**
     * 根据{@code type}的值返回{@link #LIVE}或{@link #REPLAY}.
     *
     * @return 根据type值返回{@link #LIVE}或{@link #REPLAY}.
     */
    public static VideoShowType toLiveOrReplay(String type) {
        // Any other value, including null, yields REPLAY; UNICAST is never returned here.
        return "BROADCAST".equalsIgnoreCase(type) ? VideoShowType.LIVE : VideoShowType.REPLAY;
    }

}
