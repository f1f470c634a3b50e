package com.pingan.anydoor.anydoormain;

public final class R {
    public static final class anim {
        public static final int in_from_bottom = 2130772006;
        public static final int in_from_left = 2130772007;
        public static final int in_from_right = 2130772008;
        public static final int out_to_bottom = 2130772011;
        public static final int out_to_left = 2130772012;
        public static final int out_to_right = 2130772013;
        public static final int pop_hidden = 2130772017;
        public static final int pop_show = 2130772018;
        public static final int webview_anim_in = 2130772048;
        public static final int webview_progress_anim = 2130772049;
    }

    public static final class array {
        public static final int paapppkg = 2130903052;
    }

    public static final class attr {
        public static final int freezesAnimation = 2130968908;
        public static final int gifSource = 2130968918;
        public static final int isOpaque = 2130968965;
        public static final int rym_del_img_type = 2130969287;
        public static final int rym_digits = 2130969288;
        public static final int rym_edit_type = 2130969289;
        public static final int rym_hint_txt = 2130969290;
        public static final int rym_inputType = 2130969291;
        public static final int rym_layout_bg = 2130969292;
        public static final int rym_maxLenth = 2130969293;
        public static final int rym_noti_img = 2130969294;
        public static final int rym_noti_txt = 2130969295;
        public static final int rym_show_img = 2130969296;
        public static final int rym_sn_textColor = 2130969297;
        public static final int rym_textHintColor = 2130969298;
        public static final int rym_text_color_type = 2130969299;
    }

    public static final class color {
        public static final int color_rym_login_sdk_323232 = 2131099761;
        public static final int color_rym_login_sdk_333333 = 2131099762;
        public static final int color_rym_login_sdk_646464 = 2131099763;
        public static final int color_rym_login_sdk_666666 = 2131099764;
        public static final int color_rym_login_sdk_7F000000 = 2131099765;
        public static final int color_rym_login_sdk_969696 = 2131099766;
        public static final int color_rym_login_sdk_D0D0D0 = 2131099767;
        public static final int color_rym_login_sdk_FFFC6802 = 2131099768;
        public static final int color_rym_login_sdk_b8b8b8 = 2131099769;
        public static final int color_rym_login_sdk_c8c8c8 = 2131099770;
        public static final int color_rym_login_sdk_d8d8d8 = 2131099771;
        public static final int color_rym_login_sdk_ff6000 = 2131099772;
        public static final int color_rym_login_sdk_text_color = 2131099773;

        public static final int color_show = 2131099774;
        public static final int comm_edit_normal_hint_txt_color = 2131099778;

        public static final int comm_edit_normal_txt_color = 2131099779;

        public static final int logon_account_color = 2131099948;
        public static final int rym_black = 2131100095;
        public static final int rym_black_color = 2131100096;

        public static final int rym_blue_bar_mbg_01 = 2131100097;
        public static final int rym_blue_bar_mbg_010 = 2131100098;
        public static final int rym_center_background = 2131100099;
        public static final int rym_crop_bg_color = 2131100100;
        public static final int rym_crop_dark = 2131100101;
        public static final int rym_crop_transparent = 2131100102;
        public static final int rym_crop_ultra_dark = 2131100103;
        public static final int rym_crop_ultra_dark_40 = 2131100104;
        public static final int rym_crop_ultra_dark_overlay = 2131100105;
        public static final int rym_crop_white = 2131100106;
        public static final int rym_pcenter_background = 2131100107;
        public static final int rym_pcenter_redpot = 2131100108;
        public static final int rym_round_progressbar_color = 2131100109;
        public static final int rym_round_progressbar_progresscolor = 2131100110;
        public static final int rym_round_progressbar_textcolor = 2131100111;

        public static final int rym_transparent = 2131100112;
        public static final int rym_webview_navi_background = 2131100113;
        public static final int rym_webview_navi_divider = 2131100114;
        public static final int rym_white = 2131100115;
    }

    public static final class dimen{
        public static final int rym_apk_progressBar_heigth = 2131165762;

        public static final int rym_apk_progressBar_width = 2131165763;

        public static final int rym_app_appsmallname_heigth = 2131165764;

        public static final int rym_app_appsmallname_size = 2131165765;

        public static final int rym_app_appsmallname_width = 2131165766;

        public static final int rym_app_gap = 2131165767;

        public static final int rym_app_icon_bottom = 2131165768;

        public static final int rym_app_icon_heigth = 2131165769;

        public static final int rym_app_icon_width = 2131165770;

        public static final int rym_appname_size = 2131165771;

        public static final int rym_appname_to_left = 2131165772;

        public static final int rym_appname_to_top = 2131165773;

        public static final int rym_appname_to_top_small = 2131165774;

        public static final int rym_arcview_dis = 2131165775;

        public static final int rym_bean_pic_to_top = 2131165776;

        public static final int rym_btn_retry_layout_height = 2131165777;

        public static final int rym_btn_retry_layout_width = 2131165778;

        public static final int rym_btn_retry_marginTop = 2131165779;

        public static final int rym_btn_retry_textSize = 2131165780;

        public static final int rym_bule_height = 2131165781;

        public static final int rym_bule_padding_left = 2131165782;

        public static final int rym_bule_underview_height = 2131165783;

        public static final int rym_center_bule_text = 2131165784;

        public static final int rym_center_detail_to_top = 2131165785;

        public static final int rym_center_title_to_left = 2131165786;

        public static final int rym_circleplugin_margin = 2131165787;

        public static final int rym_circleradius = 2131165788;

        public static final int rym_comm_padding_size_1 = 2131165789;

        public static final int rym_comm_padding_size_1_2 = 2131165797;

        public static final int rym_comm_padding_size_10 = 2131165790;

        public static final int rym_comm_padding_size_11 = 2131165791;

        public static final int rym_comm_padding_size_12 = 2131165792;

        public static final int rym_comm_padding_size_13 = 2131165793;

        public static final int rym_comm_padding_size_14 = 2131165794;

        public static final int rym_comm_padding_size_15 = 2131165795;

        public static final int rym_comm_padding_size_16 = 2131165796;

        public static final int rym_comm_padding_size_2 = 2131165798;

        public static final int rym_comm_padding_size_2_3 = 2131165799;

        public static final int rym_comm_padding_size_3 = 2131165800;

        public static final int rym_comm_padding_size_3_1 = 2131165801;

        public static final int rym_comm_padding_size_4 = 2131165802;

        public static final int rym_comm_padding_size_5 = 2131165803;

        public static final int rym_comm_padding_size_6 = 2131165804;

        public static final int rym_comm_padding_size_7 = 2131165805;

        public static final int rym_comm_padding_size_8 = 2131165806;

        public static final int rym_comm_padding_size_9 = 2131165807;

        public static final int rym_comm_padding_size_list_line_height = 2131165808;

        public static final int rym_comm_text_size_1 = 2131165809;

        public static final int rym_crop_bottom_button_margin = 2131165810;

        public static final int rym_crop_bottom_button_size = 2131165811;

        public static final int rym_crop_bottom_button_text_size = 2131165812;

        public static final int rym_crop_top_button_side_margin = 2131165813;

        public static final int rym_crop_top_button_size = 2131165814;

        public static final int rym_crop_top_button_size_min = 2131165815;

        public static final int rym_crop_top_button_top_margin = 2131165816;

        public static final int rym_default_rightmargin = 2131165817;

        public static final int rym_detail_textSize = 2131165818;

        public static final int rym_icon_imageheight = 2131165819;

        public static final int rym_icon_imagewidth = 2131165820;

        public static final int rym_icon_marginLine = 2131165821;

        public static final int rym_icon_nowifi_layout_height = 2131165822;

        public static final int rym_icon_nowifi_layout_width = 2131165823;

        public static final int rym_icon_nowifi_marginTop = 2131165824;

        public static final int rym_icon_size = 2131165825;

        public static final int rym_item_height = 2131165826;

        public static final int rym_layout_margin = 2131165827;

        public static final int rym_login_sdk_10px = 2131165828;

        public static final int rym_login_sdk_20px = 2131165829;

        public static final int rym_login_sdk_30px = 2131165830;

        public static final int rym_login_sdk_40px = 2131165831;

        public static final int rym_login_sdk_50px = 2131165832;

        public static final int rym_login_sdk_60px = 2131165833;

        public static final int rym_login_sdk_70px = 2131165834;

        public static final int rym_login_sdk_80px = 2131165835;

        public static final int rym_login_sdk_auth_size_1 = 2131165836;

        public static final int rym_login_sdk_auth_size_2 = 2131165837;

        /* Text size */
        public static final int rym_login_sdk_size_24 = 2131165838;

        public static final int rym_login_sdk_size_26 = 2131165839;

        public static final int rym_login_sdk_size_28 = 2131165840;

        public static final int rym_login_sdk_size_30 = 2131165841;

        public static final int rym_login_sdk_size_32 = 2131165842;

        public static final int rym_login_sdk_size_34 = 2131165843;

        public static final int rym_max_size = 2131165844;

        public static final int rym_middle_size = 2131165845;

        public static final int rym_middle_size_three_col = 2131165846;

        public static final int rym_msg_line_size = 2131165847;

        public static final int rym_msg_line_width = 2131165848;

        public static final int rym_msg_over_line_width = 2131165849;

        public static final int rym_msgcenter_imgview_bottompading = 2131165850;

        public static final int rym_msgcenter_imgview_height = 2131165851;

        public static final int rym_msgcenter_imgview_toppading = 2131165852;

        public static final int rym_msgcenter_left_margin = 2131165853;

        public static final int rym_msgcenter_listview_item_bottompading = 2131165854;

        public static final int rym_msgcenter_listview_item_textsize = 2131165855;

        public static final int rym_msgcenter_listview_item_textview_leftpading = 2131165856;

        public static final int rym_msgcenter_listview_item_toppading = 2131165857;

        public static final int rym_msgcenter_listview_leftpading = 2131165858;

        public static final int rym_msgcenter_lock_height = 2131165859;

        public static final int rym_msgcenter_lock_width = 2131165860;

        public static final int rym_msgcenter_margin_lock_between_msg_protect_msg = 2131165861;

        public static final int rym_msgcenter_margin_pcenter = 2131165862;

        public static final int rym_msgcenter_margin_pcenter_enlarge = 2131165863;

        public static final int rym_msgcenter_margin_top_and_bottom_protect_msg = 2131165864;

        public static final int rym_msgcenter_text_size_protect_msg = 2131165865;

        public static final int rym_msgcenter_textview_bottompading = 2131165866;

        public static final int rym_msgcenter_textview_rightpading = 2131165867;

        public static final int rym_msgcenter_textview_textsize = 2131165868;

        public static final int rym_msgcenter_textview_toppading = 2131165869;

        public static final int rym_normal_desc_max_size = 2131165870;

        public static final int rym_pcenter_arc_out_width = 2131165871;

        public static final int rym_pcenter_login = 2131165872;

        public static final int rym_pcenter_name = 2131165873;

        public static final int rym_pcenter_name_max = 2131165874;

        public static final int rym_pcenter_oneP_to_right = 2131165875;

        public static final int rym_pcenter_p_to_left = 2131165876;

        public static final int rym_pcenter_person = 2131165877;

        public static final int rym_pcenter_person_to_left = 2131165878;

        public static final int rym_pcenter_presonname_to_left = 2131165879;

        public static final int rym_pcenter_three_plugin_to_left = 2131165880;

        public static final int rym_pcenter_three_plugin_to_right = 2131165881;

        public static final int rym_pcenter_title = 2131165882;

        public static final int rym_pcenter_title_max = 2131165883;

        public static final int rym_pcenter_width = 2131165884;

        public static final int rym_pcenter_width_for_xiaomi = 2131165885;

        public static final int rym_pean_padding = 2131165886;

        public static final int rym_plugin_default_icon_margin = 2131165887;

        public static final int rym_plugin_switch = 2131165888;

        public static final int rym_plugin_switch_to_bottom = 2131165889;

        public static final int rym_plugin_switch_to_right = 2131165890;

        public static final int rym_plugincollen_heigh = 2131165891;

        public static final int rym_plugincollent_hgap = 2131165892;

        public static final int rym_plugindefault_detail_size = 2131165893;

        public static final int rym_plugindefault_detail_to_top = 2131165894;

        public static final int rym_plugindefault_gap = 2131165895;

        public static final int rym_plugindefault_title_size = 2131165896;

        public static final int rym_plugindefault_title_to_left = 2131165897;

        public static final int rym_plugindefault_title_to_top = 2131165898;

        public static final int rym_plugindefault_width = 2131165899;

        public static final int rym_portrait_width = 2131165900;

        public static final int rym_red_point_width = 2131165901;

        public static final int rym_redmsgicon_anim_ydis = 2131165902;

        public static final int rym_redmsgicon_max_size = 2131165903;

        public static final int rym_redmsgicon_min_size = 2131165904;

        public static final int rym_redmsgtext_max_size = 2131165905;

        public static final int rym_redmsgtext_middle_size = 2131165906;

        public static final int rym_redmsgtext_min_size = 2131165907;

        public static final int rym_right_head_font = 2131165908;

        public static final int rym_round_progressbar_small_textsize = 2131165909;

        public static final int rym_round_progressbar_textsize = 2131165910;

        public static final int rym_round_progressbar_width = 2131165911;

        public static final int rym_shake_Margin_bottom = 2131165912;

        public static final int rym_shake_Margin_left = 2131165913;

        public static final int rym_share_img_other_width = 2131165914;

        public static final int rym_share_img_share_width = 2131165915;

        public static final int rym_share_img_width = 2131165916;

        public static final int rym_share_title_height = 2131165917;

        public static final int rym_share_title_img_width = 2131165918;

        public static final int rym_small_appitme_to_Bottom = 2131165919;

        public static final int rym_small_size = 2131165920;

        public static final int rym_switchbutton_width = 2131165921;

        public static final int rym_text_13_3sp = 2131165922;

        public static final int rym_text_13sp = 2131165923;

        public static final int rym_text_14sp = 2131165924;

        public static final int rym_text_17sp = 2131165925;

        public static final int rym_text_18sp = 2131165926;

        public static final int rym_text_20sp = 2131165927;

        public static final int rym_text_22sp = 2131165928;

        public static final int rym_text_size_huge = 2131165929;

        public static final int rym_text_size_large = 2131165930;

        public static final int rym_text_size_medium = 2131165931;

        public static final int rym_text_size_micro = 2131165932;

        public static final int rym_text_size_micro2 = 2131165933;

        public static final int rym_text_size_small = 2131165934;

        public static final int rym_tv_btn_setting_marginTop = 2131165935;

        public static final int rym_tv_btn_setting_textSize = 2131165936;

        public static final int rym_tv_content1_marginTop = 2131165937;

        public static final int rym_tv_content1_textSize = 2131165938;

        public static final int rym_tv_content2_marginTop = 2131165939;

        public static final int rym_tv_content2_textSize = 2131165940;

        public static final int rym_un_read_message_num_right = 2131165941;

        public static final int rym_voice_edit_margin_top = 2131165942;

        public static final int rym_voice_edit_max_height = 2131165943;

        public static final int rym_voice_edit_width = 2131165944;

        public static final int rym_voice_keyoard_margin_bottom = 2131165945;

        public static final int rym_voice_keyoard_margin_left = 2131165946;

        public static final int rym_voice_keyoard_width = 2131165947;

        public static final int rym_voice_record_margin_bottom = 2131165948;

        public static final int rym_voice_record_width = 2131165949;

        public static final int rym_voice_sendbotton_height = 2131165950;

        public static final int rym_voice_sendbotton_margin_left = 2131165951;

        public static final int rym_voice_sendbotton_width = 2131165952;

        public static final int rym_voice_switchimage_margin_left = 2131165953;

        public static final int rym_voice_switchimage_margin_right = 2131165954;

        public static final int rym_voice_switchimage_width = 2131165955;

        public static final int rym_voice_voiceinput_height = 2131165956;

        public static final int rym_webview_closebtn_marginRight = 2131165957;

        public static final int rym_webview_closebtn_marginTop = 2131165958;

        public static final int rym_webview_closebtn_width = 2131165959;

        public static final int rym_webview_navi_back_height = 2131165960;

        public static final int rym_webview_navi_back_width = 2131165961;

        public static final int rym_webview_navi_btn_margin = 2131165962;

        public static final int rym_webview_navi_close_width = 2131165963;

        public static final int rym_webview_navi_divider_height = 2131165964;

    }

    public static final class drawable {
        public static final int ad_default = 2131230810;
        public static final int chahao_blue = 2131231026;

        public static final int close_ico = 2131231052;

        public static final int exist_dialog_bg = 2131231113;

        public static final int icon_no_net = 2131231320;

        public static final int load = 2131231491;

        public static final int load_ico = 2131231492;

        public static final int progress_button_bg = 2131231787;

        public static final int rym_anydoor_webview_close_btn = 2131231875;

        public static final int rym_background = 2131231876;

        public static final int rym_circle_selector = 2131231877;

        public static final int rym_copy = 2131231878;

        public static final int rym_crop_back_an1 = 2131231879;

        public static final int rym_crop_button_white_rounded = 2131231880;

        public static final int rym_crop_close_an = 2131231881;

        public static final int rym_crop_rotate_an = 2131231882;

        public static final int rym_drawcircle = 2131231883;

        public static final int rym_drawcircle_press = 2131231884;

        public static final int rym_h5_title_service = 2131231885;

        public static final int rym_icon_nowifi = 2131231886;

        public static final int rym_left_pecter_head = 2131231887;

        public static final int rym_left_pecter_head_lodin = 2131231888;

        public static final int rym_login_sdk_account = 2131231889;

        public static final int rym_login_sdk_account_code = 2131231890;

        public static final int rym_login_sdk_account_code_refresh = 2131231891;

        public static final int rym_login_sdk_auth_logo = 2131231892;

        public static final int rym_login_sdk_back = 2131231893;

        public static final int rym_login_sdk_bg_del_edit_input = 2131231894;

        public static final int rym_login_sdk_btn_close = 2131231895;

        public static final int rym_login_sdk_check_on = 2131231896;

        public static final int rym_login_sdk_deledit_input_normal = 2131231897;

        public static final int rym_login_sdk_deledit_input_press = 2131231898;

        public static final int rym_login_sdk_edit_line = 2131231899;

        public static final int rym_login_sdk_icon_convert = 2131231900;

        public static final int rym_login_sdk_icon_line1 = 2131231901;

        public static final int rym_login_sdk_icon_line2 = 2131231902;

        public static final int rym_login_sdk_icon_selected = 2131231903;

        public static final int rym_login_sdk_loading = 2131231904;

        public static final int rym_login_sdk_login_btn = 2131231905;

        public static final int rym_login_sdk_login_btn_able = 2131231906;

        public static final int rym_login_sdk_login_btn_enable = 2131231907;

        public static final int rym_login_sdk_progress = 2131231908;

        public static final int rym_login_sdk_pwd = 2131231909;

        public static final int rym_login_sdk_shape_black = 2131231910;

        public static final int rym_login_sdk_sms_code_btn = 2131231911;

        public static final int rym_login_sdk_txz = 2131231912;

        public static final int rym_login_sdk_webview_progress_drawable = 2131231913;

        public static final int rym_login_sdk_yztlogo = 2131231914;

        public static final int rym_pcenter_9511 = 2131231915;

        public static final int rym_pcenter_background = 2131231916;

        public static final int rym_pcenter_message = 2131231917;

        public static final int rym_plugin_switch = 2131231918;

        public static final int rym_refresh = 2131231919;

        public static final int rym_server_exception = 2131231920;

        public static final int rym_share_back = 2131231921;

        public static final int rym_share_back_press = 2131231922;

        public static final int rym_share_back_selector = 2131231923;

        public static final int rym_share_close = 2131231924;

        public static final int rym_share_close_press = 2131231925;

        public static final int rym_share_close_selector = 2131231926;

        public static final int rym_share_copy = 2131231927;

        public static final int rym_share_copy_click = 2131231928;

        public static final int rym_share_copy_press = 2131231929;

        public static final int rym_share_copy_selector = 2131231930;

        public static final int rym_share_more = 2131231931;

        public static final int rym_share_more_press = 2131231932;

        public static final int rym_share_more_selector = 2131231933;

        public static final int rym_share_my = 2131231934;

        public static final int rym_share_my_click = 2131231935;

        public static final int rym_share_my_press = 2131231936;

        public static final int rym_share_my_selector = 2131231937;

        public static final int rym_share_refresh = 2131231938;

        public static final int rym_share_refresh_click = 2131231939;

        public static final int rym_share_refresh_press = 2131231940;

        public static final int rym_share_refresh_selector = 2131231941;

        public static final int rym_shareicon = 2131231942;

        public static final int rym_switch_mutiline = 2131231943;

        public static final int rym_switch_singleline = 2131231944;

        public static final int rym_timeout = 2131231945;

        public static final int rym_voice_shape = 2131231946;

        public static final int shake_close = 2131232078;

        public static final int shake_kf = 2131232079;

        public static final int shape_button = 2131232086;

        public static final int tucao = 2131232275;

        public static final int webview_progress_drawable = 2131232310;
    }

    public static final class id {

        public static final int IDCardNo = 2131296264;
        public static final int XY_TAG = 2131296268;
        public static final int anydoor_bigitem_appdetailtv = 2131296323;
        public static final int anydoor_bigitem_appname_tv = 2131296324;
        public static final int anydoor_bigitem_back_imgview = 2131296325;
        public static final int anydoor_bigitem_download_ll = 2131296326;
        public static final int anydoor_bigitem_icon = 2131296327;
        public static final int anydoor_bigitem_mask_imgview = 2131296328;
        public static final int anydoor_smallitem_appbigname_tv = 2131296329;
        public static final int anydoor_smallitem_appdetailtv = 2131296330;
        public static final int anydoor_smallitem_download_ll = 2131296331;
        public static final int anydoor_smallitem_icon = 2131296332;
        public static final int anydoor_smallitem_mask_imgview = 2131296333;
        public static final int auth_progress = 2131296351;
        public static final int bg_url = 2131296386;
        public static final int bigitem_progressBar = 2131296387;
        public static final int blue_bg = 2131296406;
        public static final int bottomll = 2131296414;
        public static final int btn_cancel_share = 2131296467;
        public static final int btn_dialog_cancel = 2131296474;
        public static final int btn_dialog_gallery = 2131296475;
        public static final int btn_dialog_photo = 2131296476;
        public static final int btn_done = 2131296477;
        public static final int btn_exit = 2131296479;
        public static final int btn_rechoose = 2131296505;
        public static final int btn_retry = 2131296510;
        public static final int btn_rotate = 2131296512;
        public static final int btn_setting = 2131296513;
        public static final int btn_update_agree = 2131296518;
        public static final int btn_update_close = 2131296520;
        public static final int cache_webview_close = 2131296524;
        public static final int cache_webview_close_bottom = 2131296525;
        public static final int cache_webview_close_top = 2131296526;
        public static final int cache_webview_content = 2131296527;
        public static final int cache_webview_txt_ad = 2131296528;
        public static final int cache_webview_txt_ad_bottom = 2131296529;
        public static final int cache_webview_txt_ad_top = 2131296530;
        public static final int comm_del_input_img = 2131296604;
        public static final int comm_input_edit_layout = 2131296605;
        public static final int comm_input_txt = 2131296606;
        public static final int comm_noti_img = 2131296607;
        public static final int comm_noti_input_txt = 2131296608;
        public static final int comm_show_img = 2131296609;
        public static final int content_frame = 2131296635;
        public static final int fl_root = 2131296826;
        public static final int float_btn = 2131296838;
        public static final int icon_select = 2131296987;
        public static final int icon_url = 2131296988;
        public static final int image = 2131296997;
        public static final int image_crop = 2131297001;
        public static final int ll_title_root = 2131297597;
        public static final int ll_web_view_root = 2131297604;
        public static final int login_progress = 2131297615;
        public static final int main_layout = 2131297658;
        public static final int main_web_view = 2131297667;
        public static final int moneyNum = 2131297731;
        public static final int none = 2131297783;
        public static final int normal = 2131297784;
        public static final int numAndChars = 2131297793;
        public static final int number = 2131297794;
        public static final int pb_loading_bg = 2131297835;
        public static final int phone = 2131297865;
        public static final int refreshBtn = 2131297973;
        public static final int remote_icon = 2131297975;
        public static final int remote_name = 2131297976;
        public static final int rl1 = 2131298007;
        public static final int rl2 = 2131298008;
        public static final int rl_nowifi = 2131298050;
        public static final int rl_titlebar = 2131298075;
        public static final int root_view = 2131298114;
        public static final int rym_back_menu = 2131298138;
        public static final int rym_icon_nowifi = 2131298139;
        public static final int rym_kitchen_back = 2131298140;
        public static final int rym_kitchen_container = 2131298141;
        public static final int rym_kitchen_left_back_layout = 2131298142;
        public static final int rym_kitchen_right_menu_img = 2131298143;
        public static final int rym_kitchen_right_menu_layout = 2131298144;
        public static final int rym_kitchen_right_pingan_is_here = 2131298145;
        public static final int rym_left_close_btn = 2131298146;
        public static final int rym_login_login_more = 2131298147;
        public static final int rym_login_logo = 2131298148;
        public static final int rym_login_sdk_back_img = 2131298149;
        public static final int rym_login_sdk_btn_close = 2131298150;
        public static final int rym_login_sdk_open_agreement_btn = 2131298151;
        public static final int rym_login_sdk_webview = 2131298152;
        public static final int rym_login_sdk_webview_error = 2131298153;
        public static final int rym_name = 2131298154;
        public static final int rym_share_gridview_layout = 2131298155;
        public static final int rym_share_scrollview = 2131298156;
        public static final int rym_share_title = 2131298157;
        public static final int rym_share_title_container = 2131298158;
        public static final int rym_share_web_domain = 2131298159;
        public static final int rym_t1 = 2131298160;
        public static final int rym_t2 = 2131298161;
        public static final int rym_title_textview = 2131298162;
        public static final int rym_tv_content1 = 2131298163;
        public static final int rym_tv_content2 = 2131298164;
        public static final int rym_web_operation_gridview = 2131298165;
        public static final int rym_web_share_gridview = 2131298166;
        public static final int rym_web_share_layout = 2131298167;
        public static final int safe = 2131298168;

        public static final int service_update = 2131298225;

        public static final int shadow = 2131298245;

        public static final int share_item = 2131298251;
        public static final int show_iamge = 2131298267;
        public static final int smallitem_progressBar = 2131298280;
        public static final int sms_get_verify_btn = 2131298287;
        public static final int text = 2131298382;
        public static final int textPassword = 2131298385;
        public static final int textVisiblePassword = 2131298395;
        public static final int title = 2131298414;
        public static final int title_tips = 2131298443;
        public static final int tv_update_agreement = 2131298959;
        public static final int tv_update_agreement_link = 2131298960;
        public static final int tv_update_title = 2131298961;
        public static final int update_tips = 2131299044;
        public static final int view_btn = 2131299083;
        public static final int viewstub_update = 2131299104;
        public static final int webview_ad_container = 2131299126;
        public static final int webview_ad_container_bottom = 2131299127;
        public static final int webview_ad_container_top = 2131299128;
        public static final int webview_circle_loading = 2131299129;
        public static final int webview_close = 2131299130;
        public static final int webview_err_img = 2131299132;
        public static final int webview_err_txt = 2131299133;
        public static final int webview_error = 2131299134;
        public static final int webview_pro = 2131299135;
        public static final int webview_title = 2131299136;
        public static final int webview_webview = 2131299137;
        public static final int webviewlayout_relativelayout = 2131299138;

        public static final int ysz_sdk_login_main_ll = 2131299169;
        public static final int yzt_sdk_login_account = 2131299170;
        public static final int yzt_sdk_login_account_code = 2131299171;
        public static final int yzt_sdk_login_account_code_img = 2131299172;
        public static final int yzt_sdk_login_account_code_img_layout = 2131299173;
        public static final int yzt_sdk_login_account_code_layout = 2131299174;
        public static final int yzt_sdk_login_account_code_layout_line = 2131299175;
        public static final int yzt_sdk_login_account_line = 2131299176;
        public static final int yzt_sdk_login_forget_cancel_btn = 2131299177;
        public static final int yzt_sdk_login_forget_pwd_btn = 2131299178;
        public static final int yzt_sdk_login_layout_view = 2131299179;
        public static final int yzt_sdk_login_login_btn = 2131299180;
        public static final int yzt_sdk_login_phone_code = 2131299181;
        public static final int yzt_sdk_login_phone_code_layout = 2131299182;
        public static final int yzt_sdk_login_phone_code_layout_line = 2131299183;
        public static final int yzt_sdk_login_pwd = 2131299184;
        public static final int yzt_sdk_login_pwd_line = 2131299185;
        public static final int yzt_sdk_login_register_btn = 2131299186;
        public static final int yzt_sdk_login_root_view = 2131299187;
        public static final int yzt_sdk_login_scroll_view = 2131299188;
    }

    public static final class layout {
        public static final int activity_cacheable_webview = 2131427375;
        public static final int activity_image_crop = 2131427387;
        public static final int crop_loading_dialog_layout = 2131427459;
        public static final int dialog_view = 2131427490;

        public static final int rym_advert_container = 2131427831;
        public static final int rym_advert_container_up = 2131427832;
        public static final int rym_left_pecter_head_icon = 2131427833;
        public static final int rym_left_pecter_head_icon2 = 2131427834;
        public static final int rym_left_view_uninstalled_big_item = 2131427835;
        public static final int rym_left_view_uninstalled_small_item = 2131427836;
        public static final int rym_login_by_account_pwd = 2131427837;
        public static final int rym_login_sdk_activity_common = 2131427838;

        public static final int rym_login_sdk_authorize_activity = 2131427839;
        public static final int rym_login_sdk_comminputedit_layout = 2131427840;

        public static final int rym_login_sdk_fragment = 2131427841;

        public static final int rym_login_sdk_login_popupwindow = 2131427842;

        public static final int rym_login_sdk_title_bar = 2131427843;

        public static final int rym_login_sdk_update_service = 2131427844;

        public static final int rym_login_sdk_webview_activity = 2131427845;

        public static final int rym_login_sdk_widget_progress = 2131427846;

        public static final int rym_prowebview_layout = 2131427847;

        public static final int rym_shar_popwindow_item = 2131427848;

        public static final int rym_share_popwindow = 2131427849;

        public static final int rym_title_bar = 2131427850;
    }

    public static final class string {
        public static final int action_settings = 2131623997;
        public static final int anydoor_bigitem_appdetailtv_default = 2131624010;
        public static final int app_name = 2131624085;
        public static final int camera_button = 2131624206;
        public static final int camera_title = 2131624209;
        public static final int camera_unauthorized_end = 2131624210;
        public static final int camera_unauthorized_pre = 2131624211;
        public static final int description = 2131624398;
        public static final int download_center_error_cannot_resume = 2131624465;
        public static final int download_center_error_device_not_found = 2131624466;

        public static final int download_center_error_file_already_exists = 2131624467;
        public static final int download_center_error_file_error = 2131624468;
        public static final int download_center_error_http_data_error = 2131624469;
        public static final int download_center_error_insufficient_space = 2131624470;
        public static final int download_center_error_too_many_redirects = 2131624471;
        public static final int download_center_paused_queued_for_wifi = 2131624472;

        public static final int download_center_paused_waiting_for_network = 2131624473;
        public static final int hello_world = 2131624671;
        public static final int image_illegal = 2131624696;
        public static final int invalid_share = 2131624703;
        public static final int ljs = 2131624763;
        public static final int netset = 2131625092;
        public static final int networkless = 2131625094;
        public static final int nonetwork = 2131625104;
        public static final int qq_share_no_app = 2131625239;
        public static final int qq_share_no_support = 2131625240;

        public static final int qq_unsupport_image_share = 2131625241;

        public static final int qq_unsupport_text_share = 2131625242;
        public static final int qq_zone_share_no_support = 2131625243;

        public static final int retry = 2131625262;

        public static final int rym_Download_permission = 2131625266;

        public static final int rym_Download_unnomally = 2131625267;

        public static final int rym_Plugin_display_mode_switch = 2131625268;

        public static final int rym_TalkingData_App_download_Center = 2131625269;
        public static final int rym_TalkingData_App_download_rotate_click = 2131625270;
        public static final int rym_TalkingData_Have_to_download_Click = 2131625271;
        public static final int rym_TalkingData_Have_to_installed_Click = 2131625272;
        public static final int rym_TalkingData_Not_click_download = 2131625273;
        public static final int rym_TalkingData_The_back_button = 2131625274;
        public static final int rym_TalkingData_The_back_page = 2131625275;
        public static final int rym_TalkingData_The_close_button = 2131625276;
        public static final int rym_TalkingData_The_msgcenter = 2131625277;
        public static final int rym_TalkingData_The_plugin_content_page = 2131625278;
        public static final int rym_TalkingData_The_protocol_close = 2131625279;
        public static final int rym_TalkingData_The_protocol_open = 2131625280;
        public static final int rym_TalkingData_downloadcenter_switch_to_msglist = 2131625281;
        public static final int rym_TalkingData_msglist_switch_to_downloadcenter = 2131625282;

        public static final int rym_apk_download_cancle = 2131625283;
        public static final int rym_apk_download_install_infoe = 2131625284;

        public static final int rym_apk_download_install_infop = 2131625285;
        public static final int rym_app_download_center_optimize = 2131625286;

        public static final int rym_app_name = 2131625287;

        public static final int rym_app_title_black = 2131625288;

        public static final int rym_app_title_close = 2131625289;
        public static final int rym_app_title_text = 2131625290;
        public static final int rym_capture_error_msg = 2131625291;

        public static final int rym_capture_title = 2131625292;
        public static final int rym_center_bule_text = 2131625293;

        public static final int rym_cricle_maxi_text = 2131625294;
        public static final int rym_cricle_text = 2131625295;

        public static final int rym_crop_cancel_profile_picture = 2131625296;

        public static final int rym_crop_dialog_cancel = 2131625297;
        public static final int rym_crop_dialog_gallery = 2131625298;
        public static final int rym_crop_dialog_photo = 2131625299;

        public static final int rym_crop_fail = 2131625300;

        public static final int rym_crop_update_profile_picture = 2131625301;
        public static final int rym_crop_upload = 2131625302;
        public static final int rym_find_sdcard_fail = 2131625303;

        public static final int rym_h5_bottom_message_bar_click = 2131625304;

        public static final int rym_hide = 2131625305;

        public static final int rym_init = 2131625306;
        public static final int rym_init_finish = 2131625307;
        public static final int rym_init_h5_load = 2131625308;

        public static final int rym_init_h5_view = 2131625309;
        public static final int rym_init_model = 2131625310;

        public static final int rym_init_view = 2131625311;
        public static final int rym_left_bule_text = 2131625312;

        public static final int rym_loading_black = 2131625313;
        public static final int rym_loading_defaut_max_number = 2131625314;
        public static final int rym_loading_failure = 2131625315;
        public static final int rym_loading_finsh = 2131625316;
        public static final int rym_loading_finsh_number = 2131625317;

        public static final int rym_loading_game_click = 2131625318;
        public static final int rym_loading_game_tip = 2131625319;

        public static final int rym_loading_netBreak = 2131625320;
        public static final int rym_loading_refreshing = 2131625321;
        public static final int rym_loading_talkdata_game_click = 2131625322;

        public static final int rym_loading_talkdata_game_close_buuton = 2131625323;
        public static final int rym_loading_talkdata_game_time = 2131625324;
        public static final int rym_loading_talkdata_game_tip = 2131625325;
        public static final int rym_loading_talkdata_game_tip_click = 2131625326;

        public static final int rym_loading_talkdata_over_click = 2131625327;
        public static final int rym_loading_talkdata_over_tip = 2131625328;
        public static final int rym_loading_talkdate_name = 2131625329;

        public static final int rym_login_sdk_account_hint = 2131625330;
        public static final int rym_login_sdk_account_pwd_hint = 2131625331;
        public static final int rym_login_sdk_account_pwd_login = 2131625332;
        public static final int rym_login_sdk_auth_agree_link = 2131625333;

        public static final int rym_login_sdk_auth_agree_tips = 2131625334;
        public static final int rym_login_sdk_auth_bottom_tips = 2131625335;

        public static final int rym_login_sdk_auth_bottom_tips2 = 2131625336;
        public static final int rym_login_sdk_auth_btn_agree = 2131625337;

        public static final int rym_login_sdk_auth_login_title = 2131625338;
        public static final int rym_login_sdk_auth_title = 2131625339;

        public static final int rym_login_sdk_more = 2131625340;
        public static final int rym_login_sdk_phone_code_hint = 2131625341;

        public static final int rym_login_sdk_phone_get_code = 2131625342;
        public static final int rym_login_sdk_phone_hint = 2131625343;
        public static final int rym_login_sdk_phone_login = 2131625344;
        public static final int rym_login_sdk_pop_cancel = 2131625345;
        public static final int rym_login_sdk_pop_findpw = 2131625346;
        public static final int rym_login_sdk_pop_reg = 2131625347;

        public static final int rym_login_sdk_update_agree = 2131625348;
        public static final int rym_login_sdk_update_agreeauth = 2131625349;

        public static final int rym_login_sdk_update_content = 2131625350;
        public static final int rym_login_sdk_update_title = 2131625351;

        public static final int rym_main_interface_message_receive_click = 2131625352;
        public static final int rym_main_interface_message_receive_notify = 2131625353;

        public static final int rym_not_found = 2131625354;

        public static final int rym_packge_is_not_found = 2131625355;

        public static final int rym_pcenter = 2131625356;
        public static final int rym_pcenter_9511 = 2131625357;
        public static final int rym_pcenter_asserttitle = 2131625358;

        public static final int rym_pcenter_defaultinfo = 2131625359;
        public static final int rym_pcenter_info = 2131625360;

        public static final int rym_pcenter_login = 2131625361;
        public static final int rym_pcenter_message_sub = 2131625362;

        public static final int rym_pcenter_messagetitle = 2131625363;
        public static final int rym_pcenter_name = 2131625364;
        public static final int rym_pcenter_spare = 2131625365;

        public static final int rym_plugin_export = 2131625366;
        public static final int rym_pull_to_refresh_pull_label = 2131625367;

        public static final int rym_pull_to_refresh_refreshing_label = 2131625368;
        public static final int rym_pull_to_refresh_release_label = 2131625369;

        public static final int rym_save_pic_fail = 2131625370;
        public static final int rym_save_pic_success = 2131625371;

        public static final int rym_share_email = 2131625372;
        public static final int rym_share_qq = 2131625373;

        public static final int rym_share_qq_zone = 2131625374;

        public static final int rym_share_wbo = 2131625375;
        public static final int rym_share_wx = 2131625376;
        public static final int rym_share_wx_friend = 2131625377;

        public static final int rym_system_push_message_click = 2131625378;

        public static final int rym_talkingdata_title_QQ = 2131625379;
        public static final int rym_talkingdata_title_QQ_Zone = 2131625380;

        public static final int rym_talkingdata_title_QQ_Zone_str = 2131625381;
        public static final int rym_talkingdata_title_QQ_str = 2131625382;
        public static final int rym_talkingdata_title_backup = 2131625383;
        public static final int rym_talkingdata_title_backup_str = 2131625384;

        public static final int rym_talkingdata_title_close = 2131625385;
        public static final int rym_talkingdata_title_close_str = 2131625386;

        public static final int rym_talkingdata_title_copyurl = 2131625387;
        public static final int rym_talkingdata_title_copyurl_str = 2131625388;

        public static final int rym_talkingdata_title_email = 2131625389;
        public static final int rym_talkingdata_title_email_str = 2131625390;

        public static final int rym_talkingdata_title_moments = 2131625391;
        public static final int rym_talkingdata_title_moments_str = 2131625392;

        public static final int rym_talkingdata_title_more = 2131625393;
        public static final int rym_talkingdata_title_more_str = 2131625394;

        public static final int rym_talkingdata_title_my = 2131625395;
        public static final int rym_talkingdata_title_my_str = 2131625396;

        public static final int rym_talkingdata_title_refresh = 2131625397;
        public static final int rym_talkingdata_title_refresh_str = 2131625398;

        public static final int rym_talkingdata_title_str = 2131625399;
        public static final int rym_talkingdata_title_wechat = 2131625400;
        public static final int rym_talkingdata_title_wechat_str = 2131625401;

        public static final int rym_talkingdata_title_weibo = 2131625402;
        public static final int rym_talkingdata_title_weibo_str = 2131625403;

        public static final int rym_unInvilid_url = 2131625404;

        public static final int rym_view = 2131625405;
        public static final int rym_voice_anydoor_exception = 2131625406;

        public static final int rym_voice_no_network = 2131625407;
        public static final int rym_voice_record_start = 2131625408;

        public static final int rym_voice_send = 2131625409;

        public static final int rym_voice_service_exception = 2131625410;
        public static final int rym_voice_talkingdata_keyboard_event_lable = 2131625411;

        public static final int rym_waiting_viewcreate = 2131625412;

        public static final int rym_webError_refresh = 2131625413;
        public static final int rym_web_copy = 2131625414;
        public static final int rym_web_my = 2131625415;

        public static final int rym_web_no_service = 2131625416;

        public static final int rym_web_refresh = 2131625417;
        public static final int rym_web_server_error = 2131625418;
        public static final int rym_web_time_out = 2131625419;
        public static final int rym_webview_no_net = 2131625420;
        public static final int share_back = 2131625911;
        public static final int share_cancle = 2131625914;

        public static final int share_close = 2131625920;

        public static final int share_copy = 2131625922;
        public static final int share_copy_fail = 2131625923;
        public static final int share_copy_no_url = 2131625924;
        public static final int share_copy_success = 2131625925;
        public static final int share_pa_wetalk = 2131625936;
        public static final int share_qq = 2131625938;
        public static final int share_qq_zone = 2131625939;

        public static final int share_sina_weibo = 2131625941;
        public static final int share_weixin = 2131625942;
        public static final int share_weixin_circle = 2131625943;

        public static final int talking_data_module_share = 2131626027;

        public static final int talking_data_req_cancel = 2131626028;
        public static final int talking_data_req_copy = 2131626029;
        public static final int talking_data_req_share = 2131626030;
        public static final int weibo_share_no_app = 2131626324;

        public static final int weibo_share_no_support = 2131626325;
        public static final int wx_share_no_app = 2131626343;

        public static final int wx_share_no_support = 2131626344;
    }

    public static final class style {

        public static final int Anydoor_Webview_SoftInput_Theme = 2131689480;

        public static final int AppBaseTheme = 2131689481;

        public static final int CacheWebViewThemeForFalse = 2131689650;

        public static final int CacheWebViewThemeForTrue = 2131689651;
        public static final int WebViewTheme = 2131689853;
        public static final int anim_pop_bottom = 2131689945;

        public static final int logon_img_style = 2131689957;

        public static final int mProgress_circle = 2131689958;

        public static final int rymAppTheme = 2131689968;

        public static final int rym_btn_kitchen_title = 2131689969;

        public static final int rym_btn_kitchen_title_left = 2131689970;

        public static final int rym_btn_kitchen_title_right = 2131689971;

        public static final int rym_dialogTheme = 2131689972;

        public static final int rym_kitchen_title = 2131689973;

        public static final int rym_kitchen_title_title = 2131689974;

        public static final int rym_login_sdk_edit_style = 2131689975;

        public static final int rym_share_noti_text = 2131689976;

        public static final int rym_style_common_title = 2131689977;

        public static final int rym_webview_progress = 2131689978;

        public static final int text_22 = 2131689982;
    }

    public static final class styleable {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifTextureView = {2130968918, 2130968965};
        public static final int GifView_freezesAnimation = 0;
        public static final int[] GifView = {2130968908};
        public static final int RymCommEdit_rym_del_img_type = 0;

        public static final int RymCommEdit_rym_digits = 1;
        public static final int RymCommEdit_rym_edit_type = 2;
        public static final int RymCommEdit_rym_hint_txt = 3;
        public static final int RymCommEdit_rym_inputType = 4;
        public static final int RymCommEdit_rym_layout_bg = 5;
        public static final int RymCommEdit_rym_maxLenth = 6;
        public static final int RymCommEdit_rym_noti_img = 7;
        public static final int RymCommEdit_rym_noti_txt = 8;
        public static final int RymCommEdit_rym_show_img = 9;
        public static final int RymCommEdit_rym_sn_textColor = 10;
        public static final int RymCommEdit_rym_textHintColor = 11;
        public static final int RymCommEdit_rym_text_color_type = 12;
        public static final int[] RymCommEdit = {2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299};
    }

    public static final class xml {
        public static final int file_paths = 2131820547;
    }
}
