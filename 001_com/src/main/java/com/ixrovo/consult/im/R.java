package com.ixrovo.consult.im;

public final class R {

    public static final class  string{
        public static final int app_name = 2131624085;

        public static final int ci_sdk_msg_type_audio = 2131624261;
        public static final int ci_sdk_msg_type_audio_msg = 2131624262;
        public static final int ci_sdk_msg_type_img = 2131624263;
        public static final int ci_sdk_msg_type_new_msg = 2131624264;
        public static final int ci_sdk_msg_type_video = 2131624265;

        public static final int ci_sdk_summary_already_use_one_times = 2131624266;
        public static final int ci_sdk_summary_audio = 2131624267;
        public static final int ci_sdk_summary_buy_successful = 2131624268;
        public static final int ci_sdk_summary_famous_doc_rec = 2131624269;
        public static final int ci_sdk_summary_jump_url = 2131624270;
        public static final int ci_sdk_summary_old_version = 2131624271;
        public static final int ci_sdk_summary_recv_any_questions = 2131624272;
        public static final int ci_sdk_summary_send_consult_order = 2131624273;
        public static final int ci_sdk_summary_server_card_and_check = 2131624274;
        public static final int ci_sdk_summary_video = 2131624275;
        public static final int ci_sdk_summary_video_over = 2131624276;

        public static final int ci_sdk_user = 2131624277;

    }

    public static final class  array{
        public static final int chat_msg_types = 2130903040;
        public static final int msg_list_tab_types = 2130903051;

    }
}
