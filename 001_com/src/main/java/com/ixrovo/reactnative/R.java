package com.ixrovo.reactnative;

public final class R {
    public static final class anim {
        public static final int rn_common_animation_left_to_screen = 0x7f010039;
        public static final int rn_common_animation_right_to_screen = 0x7f01003a;
        public static final int rn_common_animation_screen_to_left = 0x7f01003b;
        public static final int rn_common_animation_screen_to_right = 0x7f01003c;
    }
    public static final class drawable {
        public static final int rn_common_activity_debug_tab_selector = 0x7f080470;
        public static final int rn_common_fragment_gray_conner_bg = 0x7f080471;
        public static final int rn_common_fragment_net_error = 0x7f080472;
    }
    public static final class id {
        public static final int add_bt = 0x7f090029;
        public static final int btn_error_refresh = 0x7f0900de;
        public static final int cb_plugin_debug_enable = 0x7f090137;
        public static final int component_et = 0x7f090171;
        public static final int component_spinner = 0x7f090172;
        public static final int debug_plugin_rv = 0x7f0901a8;
        public static final int delete_tv = 0x7f0901ac;
        public static final int editText = 0x7f0901e5;
        public static final int et_dialog_ip_port = 0x7f0901f1;
        public static final int info_rv = 0x7f090316;
        public static final int ip_et = 0x7f090322;
        public static final int ll_plugin_ip_port = 0x7f090506;
        public static final int module_et = 0x7f0905c1;
        public static final int module_spinner = 0x7f0905c2;
        public static final int params_et = 0x7f09061e;
        public static final int plugin_et = 0x7f090658;
        public static final int plugin_spinner = 0x7f090659;
        public static final int port_et = 0x7f09066f;
        public static final int rn_content = 0x7f090730;
        public static final int rn_error = 0x7f090731;
        public static final int submit_bt = 0x7f090829;
        public static final int textView = 0x7f09085a;
        public static final int tv_dialog_no = 0x7f090926;
        public static final int tv_dialog_title = 0x7f090927;
        public static final int tv_dialog_yes = 0x7f090928;
        public static final int tv_ipport = 0x7f09096c;
        public static final int tv_plugin = 0x7f0909fb;
        public static final int tv_plugin_debug_edit = 0x7f0909fc;
        public static final int tv_rn_add = 0x7f090a24;
        public static final int tv_rn_start = 0x7f090a25;
        public static final int vp_rn_debug = 0x7f090b2a;
    }
    public static final class layout {
        public static final int rn_common_activity_debug_add = 0x7f0b01eb;
        public static final int rn_common_activity_debug_edit_dialog = 0x7f0b01ec;
        public static final int rn_common_activity_debug_item_add = 0x7f0b01ed;
        public static final int rn_common_activity_debug_layout = 0x7f0b01ee;
        public static final int rn_common_activity_debug_start = 0x7f0b01ef;
        public static final int rn_common_activity_main_layout = 0x7f0b01f0;
        public static final int rn_common_fragment_headline = 0x7f0b01f1;
    }
}
