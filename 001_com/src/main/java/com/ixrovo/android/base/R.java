package com.ixrovo.android.base;

public final class R {
    public static final class drawable {
        public static final int support_perm_dialog_background = 2131232177;
        public static final int support_perm_item_list = 2131232178;
    }

    public static final class id {
        public static final int perm_dialog_btn_cancel = 2131297849;
        public static final int perm_dialog_btn_confirm = 2131297850;
        public static final int perm_dialog_btn_group = 2131297851;
        public static final int perm_dialog_message = 2131297852;
        public static final int perm_dialog_title = 2131297853;
        public static final int perm_item_1 = 2131297854;
        public static final int perm_item_1_desc = 2131297855;
        public static final int perm_item_1_title = 2131297856;
        public static final int perm_item_2 = 2131297857;
        public static final int perm_item_2_desc = 2131297858;
        public static final int perm_item_2_title = 2131297859;
        public static final int perm_item_3 = 2131297860;
        public static final int perm_item_3_desc = 2131297861;
        public static final int perm_item_3_title = 2131297862;
    }

    public static final class layout {
        public static final int support_perm_common_dialog = 2131427943;
        public static final int support_perm_suggest_dialog = 2131427944;
        public static final int support_perm_transparent_activity = 2131427945;
    }

    public static final class string {
        public static final int app_name = 2131624085;
        public static final int support_perm_continue_title = 2131625988;
        public static final int support_perm_default_app_name = 2131625989;
        public static final int support_perm_deny_title = 2131625990;
        public static final int support_perm_desc_calendar = 2131625991;
        public static final int support_perm_desc_camera = 2131625992;
        public static final int support_perm_desc_contact = 2131625993;
        public static final int support_perm_desc_gps = 2131625994;
        public static final int support_perm_desc_mic = 2131625995;
        public static final int support_perm_desc_phone = 2131625996;
        public static final int support_perm_desc_sensor = 2131625997;
        public static final int support_perm_desc_sms = 2131625998;
        public static final int support_perm_desc_storage = 2131625999;
        public static final int support_perm_go_setting = 2131626000;
        public static final int support_perm_group_calendar = 2131626001;
        public static final int support_perm_group_camera = 2131626002;
        public static final int support_perm_group_contact = 2131626003;
        public static final int support_perm_group_gps = 2131626004;
        public static final int support_perm_group_mic = 2131626005;
        public static final int support_perm_group_phone = 2131626006;
        public static final int support_perm_group_sensor = 2131626007;
        public static final int support_perm_group_sms = 2131626008;
        public static final int support_perm_group_storage = 2131626009;
        public static final int support_perm_think_more = 2131626010;
        public static final int support_perm_tip_title = 2131626011;
        public static final int support_perm_title_calendar = 2131626012;
        public static final int support_perm_title_camera = 2131626013;
        public static final int support_perm_title_contact = 2131626014;
        public static final int support_perm_title_gps = 2131626015;
        public static final int support_perm_title_mic = 2131626016;
        public static final int support_perm_title_phone = 2131626017;
        public static final int support_perm_title_sensor = 2131626018;
        public static final int support_perm_title_sms = 2131626019;
        public static final int support_perm_title_storage = 2131626020;
        public static final int support_permdesc_and = 2131626021;
        public static final int support_permdesc_and_sig = 2131626022;
        public static final int support_permission_request = 2131626023;
    }

    public static final class style {
        public static final int AppPermissionTheme = 2131689482;
        public static final int notTransitionAnimation = 2131689960;
        public static final int permissionDialogTheme = 2131689962;
    }
}
