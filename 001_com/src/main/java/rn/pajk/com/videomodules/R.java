package rn.pajk.com.videomodules;

public final class R {
    public static final class id {
        public static final int rn_video_view_frame = 2131298109;
        public static final int test_view = 2131298381;
    }
    public static final class layout {
        public static final int ls_rn_video_layout = 2131427692;
        public static final int media_player_test_activity = 2131427711;
    }
    public static final class string {
        public static final int app_name = 2131624085;
        public static final int mc_connect_net_work_changed = 2131624921;
        public static final int mc_connect_net_work_fail = 2131624922;
        public static final int mc_connect_net_work_fail_when_disconnect = 2131624923;
        public static final int mc_live_connect_net_work_fail = 2131624924;
        public static final int mc_status_preview_live_over = 2131624933;
        public static final int mc_status_preview_replay_over = 2131624934;
    }
}
