package com.pingan.anydoor.rymlogin.loginui;

public final class R {

	/**
	 * Resource ids of this module, forwarded from the main module's R class.
	 */
    public static final class styleable {

        public static int[] RymCommEdit = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit;
        public static int RymCommEdit_rym_hint_txt = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_hint_txt;
        public static int RymCommEdit_rym_del_img_type = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_del_img_type;
        public static int RymCommEdit_rym_edit_type = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_edit_type;
        public static int RymCommEdit_rym_digits = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_digits;
        public static int RymCommEdit_rym_layout_bg = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_layout_bg;
        public static int RymCommEdit_rym_maxLenth = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_maxLenth;
        public static int RymCommEdit_rym_noti_txt = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_noti_txt;
        public static int RymCommEdit_rym_noti_img = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_noti_img;
        public static int RymCommEdit_rym_show_img = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_show_img;
        public static int RymCommEdit_rym_sn_textColor = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_sn_textColor;
        public static int RymCommEdit_rym_inputType = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_inputType;
        public static int RymCommEdit_rym_text_color_type = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_text_color_type;
        public static int RymCommEdit_rym_textHintColor = com.pingan.anydoor.anydoormain.R.styleable.RymCommEdit_rym_textHintColor;

        public static int [] GifTextureView = com.pingan.anydoor.anydoormain.R.styleable.GifTextureView;
		public static int GifTextureView_isOpaque = com.pingan.anydoor.anydoormain.R.styleable.GifTextureView_isOpaque;
		public static int GifTextureView_gifSource = com.pingan.anydoor.anydoormain.R.styleable.GifTextureView_gifSource;


		public static int[] GifView = com.pingan.anydoor.anydoormain.R.styleable.GifView;
    	public static int GifView_freezesAnimation = com.pingan.anydoor.anydoormain.R.styleable.GifView_freezesAnimation;
    }

	public static final class string {

	    //LoginSdk String
	    public static int rym_login_sdk_account_hint = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_account_hint;
	    public static int rym_login_sdk_account_pwd_hint = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_account_pwd_hint;
	    public static int rym_login_sdk_account_pwd_login = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_account_pwd_login;
	    public static int rym_login_sdk_phone_hint = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_phone_hint;
	    public static int rym_login_sdk_phone_code_hint = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_phone_code_hint;
	    public static int rym_login_sdk_phone_login = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_phone_login;
	    public static int rym_login_sdk_more = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_more;
	    public static int rym_login_sdk_phone_get_code = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_phone_get_code;
        public static int rym_login_sdk_pop_cancel= com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_pop_cancel;
	    public static int rym_login_sdk_pop_findpw= com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_pop_findpw;
	    public static int rym_login_sdk_pop_reg = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_pop_reg;
	    public static int rym_login_sdk_auth_title = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_auth_title;
	    public static int rym_login_sdk_auth_agree_tips = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_auth_agree_tips;
	    public static int rym_login_sdk_auth_agree_link = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_auth_agree_link;
	    public static int rym_login_sdk_auth_btn_agree = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_auth_btn_agree;
	    public static int rym_login_sdk_auth_bottom_tips = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_auth_bottom_tips;
	    public static int rym_login_sdk_auth_bottom_tips2 = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_auth_bottom_tips2;
	    public static int rym_login_sdk_auth_login_title = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_auth_login_title;
	    public static int rym_login_sdk_update_title = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_update_title;
	    public static int rym_login_sdk_update_content = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_update_content;
	    public static int rym_login_sdk_update_agree = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_update_agree;
	    public static int rym_login_sdk_update_agreeauth = com.pingan.anydoor.anydoormain.R.string.rym_login_sdk_update_agreeauth;

	    public static int action_settings = com.pingan.anydoor.anydoormain.R.string.action_settings;
	    public static int anydoor_bigitem_appdetailtv_default = com.pingan.anydoor.anydoormain.R.string.anydoor_bigitem_appdetailtv_default;
	    public static int app_name = com.pingan.anydoor.anydoormain.R.string.app_name;
	    public static int camera_button = com.pingan.anydoor.anydoormain.R.string.camera_button;
	    public static int camera_title = com.pingan.anydoor.anydoormain.R.string.camera_title;
	    public static int camera_unauthorized_end = com.pingan.anydoor.anydoormain.R.string.camera_unauthorized_end;
	    public static int camera_unauthorized_pre = com.pingan.anydoor.anydoormain.R.string.camera_unauthorized_pre;
	    public static int description = com.pingan.anydoor.anydoormain.R.string.description;
	    public static int download_center_error_cannot_resume = com.pingan.anydoor.anydoormain.R.string.download_center_error_cannot_resume;
	    public static int download_center_error_device_not_found = com.pingan.anydoor.anydoormain.R.string.download_center_error_device_not_found;
	    public static int download_center_error_file_already_exists = com.pingan.anydoor.anydoormain.R.string.download_center_error_file_already_exists;
	    public static int download_center_error_file_error = com.pingan.anydoor.anydoormain.R.string.download_center_error_file_error;
	    public static int download_center_error_http_data_error = com.pingan.anydoor.anydoormain.R.string.download_center_error_http_data_error;
	    public static int download_center_error_insufficient_space = com.pingan.anydoor.anydoormain.R.string.download_center_error_insufficient_space;
	    public static int download_center_error_too_many_redirects = com.pingan.anydoor.anydoormain.R.string.download_center_error_too_many_redirects;
	    public static int download_center_paused_queued_for_wifi = com.pingan.anydoor.anydoormain.R.string.download_center_paused_queued_for_wifi;
	    public static int download_center_paused_waiting_for_network = com.pingan.anydoor.anydoormain.R.string.download_center_paused_waiting_for_network;
	    public static int hello_world = com.pingan.anydoor.anydoormain.R.string.hello_world;
	    public static int image_illegal = com.pingan.anydoor.anydoormain.R.string.image_illegal;
	    public static int invalid_share = com.pingan.anydoor.anydoormain.R.string.invalid_share;
	    public static int ljs = com.pingan.anydoor.anydoormain.R.string.ljs;
	    public static int netset = com.pingan.anydoor.anydoormain.R.string.netset;
	    public static int networkless = com.pingan.anydoor.anydoormain.R.string.networkless;
	    public static int nonetwork = com.pingan.anydoor.anydoormain.R.string.nonetwork;
	    public static int qq_share_no_app = com.pingan.anydoor.anydoormain.R.string.qq_share_no_app;
	    public static int qq_share_no_support = com.pingan.anydoor.anydoormain.R.string.qq_share_no_support;
	    public static int qq_unsupport_image_share = com.pingan.anydoor.anydoormain.R.string.qq_unsupport_image_share;
	    public static int qq_unsupport_text_share = com.pingan.anydoor.anydoormain.R.string.qq_unsupport_text_share;
	    public static int qq_zone_share_no_support = com.pingan.anydoor.anydoormain.R.string.qq_zone_share_no_support;
	    public static int retry = com.pingan.anydoor.anydoormain.R.string.retry;
	    public static int rym_Download_permission = com.pingan.anydoor.anydoormain.R.string.rym_Download_permission;
	    public static int rym_Download_unnomally = com.pingan.anydoor.anydoormain.R.string.rym_Download_unnomally;
	    public static int rym_Plugin_display_mode_switch = com.pingan.anydoor.anydoormain.R.string.rym_Plugin_display_mode_switch;
	    public static int rym_TalkingData_Have_to_installed_Click = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_Have_to_installed_Click;
	    public static int rym_TalkingData_The_back_button = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_The_back_button;
	    public static int rym_TalkingData_The_back_page = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_The_back_page;
	    public static int rym_TalkingData_The_close_button = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_The_close_button;
	    public static int rym_TalkingData_The_msgcenter = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_The_msgcenter;
	    public static int rym_TalkingData_The_plugin_content_page = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_The_plugin_content_page;
	    public static int rym_TalkingData_The_protocol_close = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_The_protocol_close;
	    public static int rym_TalkingData_The_protocol_open = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_The_protocol_open;
	    public static int rym_TalkingData_downloadcenter_switch_to_msglist = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_downloadcenter_switch_to_msglist;
	    public static int rym_TalkingData_msglist_switch_to_downloadcenter = com.pingan.anydoor.anydoormain.R.string.rym_TalkingData_msglist_switch_to_downloadcenter;
	    public static int rym_apk_download_cancle = com.pingan.anydoor.anydoormain.R.string.rym_apk_download_cancle;
	    public static int rym_apk_download_install_infoe = com.pingan.anydoor.anydoormain.R.string.rym_apk_download_install_infoe;
	    public static int rym_apk_download_install_infop = com.pingan.anydoor.anydoormain.R.string.rym_apk_download_install_infop;
	    public static int rym_app_download_center_optimize = com.pingan.anydoor.anydoormain.R.string.rym_app_download_center_optimize;
	    public static int rym_app_name = com.pingan.anydoor.anydoormain.R.string.rym_app_name;
	    public static int rym_app_title_black = com.pingan.anydoor.anydoormain.R.string.rym_app_title_black;
	    public static int rym_app_title_close = com.pingan.anydoor.anydoormain.R.string.rym_app_title_close;
	    public static int rym_app_title_text = com.pingan.anydoor.anydoormain.R.string.rym_app_title_text;
	    public static int rym_capture_error_msg = com.pingan.anydoor.anydoormain.R.string.rym_capture_error_msg;
	    public static int rym_cricle_maxi_text = com.pingan.anydoor.anydoormain.R.string.rym_cricle_maxi_text;
	    public static int rym_cricle_text = com.pingan.anydoor.anydoormain.R.string.rym_cricle_text;
	    public static int rym_crop_cancel_profile_picture = com.pingan.anydoor.anydoormain.R.string.rym_crop_cancel_profile_picture;
	    public static int rym_crop_dialog_cancel = com.pingan.anydoor.anydoormain.R.string.rym_crop_dialog_cancel;
	    public static int rym_crop_dialog_gallery = com.pingan.anydoor.anydoormain.R.string.rym_crop_dialog_gallery;
	    public static int rym_crop_dialog_photo = com.pingan.anydoor.anydoormain.R.string.rym_crop_dialog_photo;
	    public static int rym_crop_fail = com.pingan.anydoor.anydoormain.R.string.rym_crop_fail;
	    public static int rym_crop_update_profile_picture = com.pingan.anydoor.anydoormain.R.string.rym_crop_update_profile_picture;
	    public static int rym_crop_upload = com.pingan.anydoor.anydoormain.R.string.rym_crop_upload;
	    public static int rym_find_sdcard_fail = com.pingan.anydoor.anydoormain.R.string.rym_find_sdcard_fail;
	    public static int rym_hide = com.pingan.anydoor.anydoormain.R.string.rym_hide;
	    public static int rym_init = com.pingan.anydoor.anydoormain.R.string.rym_init;
	    public static int rym_init_finish = com.pingan.anydoor.anydoormain.R.string.rym_init_finish;
	    public static int rym_init_h5_load = com.pingan.anydoor.anydoormain.R.string.rym_init_h5_load;
	    public static int rym_init_h5_view = com.pingan.anydoor.anydoormain.R.string.rym_init_h5_view;
	    public static int rym_init_model = com.pingan.anydoor.anydoormain.R.string.rym_init_model;
	    public static int rym_init_view = com.pingan.anydoor.anydoormain.R.string.rym_init_view;
	    public static int rym_loading_black = com.pingan.anydoor.anydoormain.R.string.rym_loading_black;
	    public static int rym_loading_defaut_max_number = com.pingan.anydoor.anydoormain.R.string.rym_loading_defaut_max_number;
	    public static int rym_loading_failure = com.pingan.anydoor.anydoormain.R.string.rym_loading_failure;
	    public static int rym_loading_finsh = com.pingan.anydoor.anydoormain.R.string.rym_loading_finsh;
	    public static int rym_loading_finsh_number = com.pingan.anydoor.anydoormain.R.string.rym_loading_finsh_number;
	    public static int rym_loading_game_click = com.pingan.anydoor.anydoormain.R.string.rym_loading_game_click;
	    public static int rym_loading_game_tip = com.pingan.anydoor.anydoormain.R.string.rym_loading_game_tip;
	    public static int rym_loading_netBreak = com.pingan.anydoor.anydoormain.R.string.rym_loading_netBreak;
	    public static int rym_loading_refreshing = com.pingan.anydoor.anydoormain.R.string.rym_loading_refreshing;
	    public static int rym_loading_talkdata_game_click = com.pingan.anydoor.anydoormain.R.string.rym_loading_talkdata_game_click;
	    public static int rym_loading_talkdata_game_close_buuton = com.pingan.anydoor.anydoormain.R.string.rym_loading_talkdata_game_close_buuton;
	    public static int rym_loading_talkdata_game_time = com.pingan.anydoor.anydoormain.R.string.rym_loading_talkdata_game_time;
	    public static int rym_loading_talkdata_game_tip = com.pingan.anydoor.anydoormain.R.string.rym_loading_talkdata_game_tip;
	    public static int rym_loading_talkdata_game_tip_click = com.pingan.anydoor.anydoormain.R.string.rym_loading_talkdata_game_tip_click;
	    public static int rym_loading_talkdata_over_click = com.pingan.anydoor.anydoormain.R.string.rym_loading_talkdata_over_click;
	    public static int rym_loading_talkdata_over_tip = com.pingan.anydoor.anydoormain.R.string.rym_loading_talkdata_over_tip;
	    public static int rym_loading_talkdate_name = com.pingan.anydoor.anydoormain.R.string.rym_loading_talkdate_name;
	    public static int rym_main_interface_message_receive_click = com.pingan.anydoor.anydoormain.R.string.rym_main_interface_message_receive_click;
	    public static int rym_main_interface_message_receive_notify = com.pingan.anydoor.anydoormain.R.string.rym_main_interface_message_receive_notify;
	    public static int rym_not_found = com.pingan.anydoor.anydoormain.R.string.rym_not_found;
	    public static int rym_plugin_export = com.pingan.anydoor.anydoormain.R.string.rym_plugin_export;
	    public static int rym_pull_to_refresh_pull_label = com.pingan.anydoor.anydoormain.R.string.rym_pull_to_refresh_pull_label;
	    public static int rym_pull_to_refresh_refreshing_label = com.pingan.anydoor.anydoormain.R.string.rym_pull_to_refresh_refreshing_label;
	    public static int rym_pull_to_refresh_release_label = com.pingan.anydoor.anydoormain.R.string.rym_pull_to_refresh_release_label;
	    public static int rym_save_pic_fail = com.pingan.anydoor.anydoormain.R.string.rym_save_pic_fail;
	    public static int rym_save_pic_success = com.pingan.anydoor.anydoormain.R.string.rym_save_pic_success;
	    public static int rym_share_email = com.pingan.anydoor.anydoormain.R.string.rym_share_email;
	    public static int rym_share_qq = com.pingan.anydoor.anydoormain.R.string.rym_share_qq;
	    public static int rym_share_qq_zone = com.pingan.anydoor.anydoormain.R.string.rym_share_qq_zone;
	    public static int rym_share_wbo = com.pingan.anydoor.anydoormain.R.string.rym_share_wbo;
	    public static int rym_share_wx = com.pingan.anydoor.anydoormain.R.string.rym_share_wx;
	    public static int rym_share_wx_friend = com.pingan.anydoor.anydoormain.R.string.rym_share_wx_friend;
	    public static int rym_system_push_message_click = com.pingan.anydoor.anydoormain.R.string.rym_system_push_message_click;
	    public static int rym_view = com.pingan.anydoor.anydoormain.R.string.rym_view;
	    public static int rym_voice_anydoor_exception = com.pingan.anydoor.anydoormain.R.string.rym_voice_anydoor_exception;
	    public static int rym_voice_no_network = com.pingan.anydoor.anydoormain.R.string.rym_voice_no_network;
	    public static int rym_voice_record_start = com.pingan.anydoor.anydoormain.R.string.rym_voice_record_start;
	    public static int rym_voice_send = com.pingan.anydoor.anydoormain.R.string.rym_voice_send;
	    public static int rym_voice_service_exception = com.pingan.anydoor.anydoormain.R.string.rym_voice_service_exception;
	    public static int rym_voice_talkingdata_keyboard_event_lable = com.pingan.anydoor.anydoormain.R.string.rym_voice_talkingdata_keyboard_event_lable;
	    public static int rym_waiting_viewcreate = com.pingan.anydoor.anydoormain.R.string.rym_waiting_viewcreate;
	    public static int rym_web_copy = com.pingan.anydoor.anydoormain.R.string.rym_web_copy;
	    public static int rym_web_my = com.pingan.anydoor.anydoormain.R.string.rym_web_my;
	    public static int rym_web_no_service = com.pingan.anydoor.anydoormain.R.string.rym_web_no_service;
	    public static int rym_web_refresh = com.pingan.anydoor.anydoormain.R.string.rym_web_refresh;
	    public static int rym_web_server_error = com.pingan.anydoor.anydoormain.R.string.rym_web_server_error;
	    public static int rym_web_time_out = com.pingan.anydoor.anydoormain.R.string.rym_web_time_out;
	    public static int rym_webview_no_net = com.pingan.anydoor.anydoormain.R.string.rym_webview_no_net;
	    public static int share_back = com.pingan.anydoor.anydoormain.R.string.share_back;
	    public static int share_cancle = com.pingan.anydoor.anydoormain.R.string.share_cancle;
	    public static int share_close = com.pingan.anydoor.anydoormain.R.string.share_close;
	    public static int share_copy = com.pingan.anydoor.anydoormain.R.string.share_copy;
	    public static int share_copy_fail = com.pingan.anydoor.anydoormain.R.string.share_copy_fail;
	    public static int share_copy_no_url = com.pingan.anydoor.anydoormain.R.string.share_copy_no_url;
	    public static int share_copy_success = com.pingan.anydoor.anydoormain.R.string.share_copy_success;
	    public static int share_pa_wetalk = com.pingan.anydoor.anydoormain.R.string.share_pa_wetalk;
	    public static int share_qq = com.pingan.anydoor.anydoormain.R.string.share_qq;
	    public static int share_qq_zone = com.pingan.anydoor.anydoormain.R.string.share_qq_zone;
	    public static int share_sina_weibo = com.pingan.anydoor.anydoormain.R.string.share_sina_weibo;
	    public static int share_weixin = com.pingan.anydoor.anydoormain.R.string.share_weixin;
	    public static int share_weixin_circle = com.pingan.anydoor.anydoormain.R.string.share_weixin_circle;
	    public static int talking_data_module_share = com.pingan.anydoor.anydoormain.R.string.talking_data_module_share;
	    public static int talking_data_req_cancel = com.pingan.anydoor.anydoormain.R.string.talking_data_req_cancel;
	    public static int talking_data_req_copy = com.pingan.anydoor.anydoormain.R.string.talking_data_req_copy;
	    public static int talking_data_req_share = com.pingan.anydoor.anydoormain.R.string.talking_data_req_share;
	    public static int weibo_share_no_app = com.pingan.anydoor.anydoormain.R.string.weibo_share_no_app;
	    public static int weibo_share_no_support = com.pingan.anydoor.anydoormain.R.string.weibo_share_no_support;
	    public static int wx_share_no_app = com.pingan.anydoor.anydoormain.R.string.wx_share_no_app;
	    public static int wx_share_no_support = com.pingan.anydoor.anydoormain.R.string.wx_share_no_support;
    }

	public static final class dimen {

	    public static int rym_btn_retry_layout_height = com.pingan.anydoor.anydoormain.R.dimen.rym_btn_retry_layout_height;
	    public static int rym_btn_retry_layout_width = com.pingan.anydoor.anydoormain.R.dimen.rym_btn_retry_layout_width;
	    public static int rym_btn_retry_marginTop = com.pingan.anydoor.anydoormain.R.dimen.rym_btn_retry_marginTop;
	    public static int rym_btn_retry_textSize = com.pingan.anydoor.anydoormain.R.dimen.rym_btn_retry_textSize;
	    public static int rym_bule_height = com.pingan.anydoor.anydoormain.R.dimen.rym_bule_height;
	    public static int rym_bule_padding_left = com.pingan.anydoor.anydoormain.R.dimen.rym_bule_padding_left;
	    public static int rym_bule_underview_height = com.pingan.anydoor.anydoormain.R.dimen.rym_bule_underview_height;
	    public static int rym_center_bule_text = com.pingan.anydoor.anydoormain.R.dimen.rym_center_bule_text;
	    public static int rym_center_detail_to_top = com.pingan.anydoor.anydoormain.R.dimen.rym_center_detail_to_top;
	    public static int rym_center_title_to_left = com.pingan.anydoor.anydoormain.R.dimen.rym_center_title_to_left;
	    public static int rym_circleplugin_margin = com.pingan.anydoor.anydoormain.R.dimen.rym_circleplugin_margin;
	    public static int rym_circleradius = com.pingan.anydoor.anydoormain.R.dimen.rym_circleradius;
	    public static int rym_comm_padding_size_1 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_1;
	    public static int rym_comm_padding_size_10 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_10;
	    public static int rym_comm_padding_size_11 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_11;
	    public static int rym_comm_padding_size_12 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_12;
	    public static int rym_comm_padding_size_13 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_13;
	    public static int rym_comm_padding_size_14 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_14;
	    public static int rym_comm_padding_size_15 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_15;
	    public static int rym_comm_padding_size_16 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_16;
	    public static int rym_comm_padding_size_1_2 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_1_2;
	    public static int rym_comm_padding_size_2 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_2;
	    public static int rym_comm_padding_size_2_3 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_2_3;
	    public static int rym_comm_padding_size_3 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_3;
	    public static int rym_comm_padding_size_3_1 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_3_1;
	    public static int rym_comm_padding_size_4 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_4;
	    public static int rym_comm_padding_size_5 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_5;
	    public static int rym_comm_padding_size_6 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_6;
	    public static int rym_comm_padding_size_7 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_7;
	    public static int rym_comm_padding_size_8 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_8;
	    public static int rym_comm_padding_size_9 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_9;
	    public static int rym_comm_padding_size_list_line_height = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_padding_size_list_line_height;
	    public static int rym_comm_text_size_1 = com.pingan.anydoor.anydoormain.R.dimen.rym_comm_text_size_1;
	    public static int rym_crop_bottom_button_margin = com.pingan.anydoor.anydoormain.R.dimen.rym_crop_bottom_button_margin;
	    public static int rym_crop_bottom_button_size = com.pingan.anydoor.anydoormain.R.dimen.rym_crop_bottom_button_size;
	    public static int rym_crop_bottom_button_text_size = com.pingan.anydoor.anydoormain.R.dimen.rym_crop_bottom_button_text_size;
	    public static int rym_crop_top_button_side_margin = com.pingan.anydoor.anydoormain.R.dimen.rym_crop_top_button_side_margin;
	    public static int rym_crop_top_button_size = com.pingan.anydoor.anydoormain.R.dimen.rym_crop_top_button_size;
	    public static int rym_crop_top_button_size_min = com.pingan.anydoor.anydoormain.R.dimen.rym_crop_top_button_size_min;
	    public static int rym_crop_top_button_top_margin = com.pingan.anydoor.anydoormain.R.dimen.rym_crop_top_button_top_margin;
	    public static int rym_icon_marginLine = com.pingan.anydoor.anydoormain.R.dimen.rym_icon_marginLine;
	    public static int rym_icon_nowifi_layout_height = com.pingan.anydoor.anydoormain.R.dimen.rym_icon_nowifi_layout_height;
	    public static int rym_icon_nowifi_layout_width = com.pingan.anydoor.anydoormain.R.dimen.rym_icon_nowifi_layout_width;
	    public static int rym_icon_nowifi_marginTop = com.pingan.anydoor.anydoormain.R.dimen.rym_icon_nowifi_marginTop;
	    public static int rym_icon_size = com.pingan.anydoor.anydoormain.R.dimen.rym_icon_size;
	    public static int rym_item_height = com.pingan.anydoor.anydoormain.R.dimen.rym_item_height;
	    public static int rym_login_sdk_10px = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_10px;
	    public static int rym_login_sdk_20px = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_20px;
	    public static int rym_login_sdk_30px = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_30px;
	    public static int rym_login_sdk_40px = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_40px;
	    public static int rym_login_sdk_50px = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_50px;
	    public static int rym_login_sdk_60px = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_60px;
	    public static int rym_login_sdk_70px = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_70px;
	    public static int rym_login_sdk_80px = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_80px;
	    public static int rym_login_sdk_auth_size_1 = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_auth_size_1;
	    public static int rym_login_sdk_auth_size_2 = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_auth_size_2;
	    public static int rym_login_sdk_size_24 = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_size_24;
	    public static int rym_login_sdk_size_26 = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_size_26;
	    public static int rym_login_sdk_size_28 = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_size_28;
	    public static int rym_login_sdk_size_30 = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_size_30;
	    public static int rym_login_sdk_size_32 = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_size_32;
	    public static int rym_login_sdk_size_34 = com.pingan.anydoor.anydoormain.R.dimen.rym_login_sdk_size_34;
	    public static int rym_msg_line_size = com.pingan.anydoor.anydoormain.R.dimen.rym_msg_line_size;
	    public static int rym_msg_line_width = com.pingan.anydoor.anydoormain.R.dimen.rym_msg_line_width;
	    public static int rym_msg_over_line_width = com.pingan.anydoor.anydoormain.R.dimen.rym_msg_over_line_width;
	    public static int rym_pcenter_width = com.pingan.anydoor.anydoormain.R.dimen.rym_pcenter_width;
	    public static int rym_pcenter_width_for_xiaomi = com.pingan.anydoor.anydoormain.R.dimen.rym_pcenter_width_for_xiaomi;
	    public static int rym_pean_padding = com.pingan.anydoor.anydoormain.R.dimen.rym_pean_padding;
	    public static int rym_plugin_default_icon_margin = com.pingan.anydoor.anydoormain.R.dimen.rym_plugin_default_icon_margin;
	    public static int rym_plugindefault_detail_to_top = com.pingan.anydoor.anydoormain.R.dimen.rym_plugindefault_detail_to_top;
	    public static int rym_plugindefault_gap = com.pingan.anydoor.anydoormain.R.dimen.rym_plugindefault_gap;
	    public static int rym_plugindefault_width = com.pingan.anydoor.anydoormain.R.dimen.rym_plugindefault_width;
	    public static int rym_redmsgicon_max_size = com.pingan.anydoor.anydoormain.R.dimen.rym_redmsgicon_max_size;
	    public static int rym_redmsgicon_min_size = com.pingan.anydoor.anydoormain.R.dimen.rym_redmsgicon_min_size;
	    public static int rym_redmsgtext_max_size = com.pingan.anydoor.anydoormain.R.dimen.rym_redmsgtext_max_size;
	    public static int rym_redmsgtext_min_size = com.pingan.anydoor.anydoormain.R.dimen.rym_redmsgtext_min_size;
	    public static int rym_share_img_other_width = com.pingan.anydoor.anydoormain.R.dimen.rym_share_img_other_width;
	    public static int rym_share_img_share_width = com.pingan.anydoor.anydoormain.R.dimen.rym_share_img_share_width;
	    public static int rym_share_img_width = com.pingan.anydoor.anydoormain.R.dimen.rym_share_img_width;
	    public static int rym_share_title_height = com.pingan.anydoor.anydoormain.R.dimen.rym_share_title_height;
	    public static int rym_share_title_img_width = com.pingan.anydoor.anydoormain.R.dimen.rym_share_title_img_width;
	    public static int rym_text_13_3sp = com.pingan.anydoor.anydoormain.R.dimen.rym_text_13_3sp;
	    public static int rym_text_13sp = com.pingan.anydoor.anydoormain.R.dimen.rym_text_13sp;
	    public static int rym_text_14sp = com.pingan.anydoor.anydoormain.R.dimen.rym_text_14sp;
	    public static int rym_text_17sp = com.pingan.anydoor.anydoormain.R.dimen.rym_text_17sp;
	    public static int rym_text_18sp = com.pingan.anydoor.anydoormain.R.dimen.rym_text_18sp;
	    public static int rym_text_20sp = com.pingan.anydoor.anydoormain.R.dimen.rym_text_20sp;
	    public static int rym_text_22sp = com.pingan.anydoor.anydoormain.R.dimen.rym_text_22sp;
	    public static int rym_text_size_huge = com.pingan.anydoor.anydoormain.R.dimen.rym_text_size_huge;
	    public static int rym_text_size_large = com.pingan.anydoor.anydoormain.R.dimen.rym_text_size_large;
	    public static int rym_text_size_medium = com.pingan.anydoor.anydoormain.R.dimen.rym_text_size_medium;
	    public static int rym_text_size_micro = com.pingan.anydoor.anydoormain.R.dimen.rym_text_size_micro;
	    public static int rym_text_size_micro2 = com.pingan.anydoor.anydoormain.R.dimen.rym_text_size_micro2;
	    public static int rym_text_size_small = com.pingan.anydoor.anydoormain.R.dimen.rym_text_size_small;
	    public static int rym_tv_btn_setting_marginTop = com.pingan.anydoor.anydoormain.R.dimen.rym_tv_btn_setting_marginTop;
	    public static int rym_tv_btn_setting_textSize = com.pingan.anydoor.anydoormain.R.dimen.rym_tv_btn_setting_textSize;
	    public static int rym_tv_content1_marginTop = com.pingan.anydoor.anydoormain.R.dimen.rym_tv_content1_marginTop;
	    public static int rym_tv_content1_textSize = com.pingan.anydoor.anydoormain.R.dimen.rym_tv_content1_textSize;
	    public static int rym_tv_content2_marginTop = com.pingan.anydoor.anydoormain.R.dimen.rym_tv_content2_marginTop;
	    public static int rym_tv_content2_textSize = com.pingan.anydoor.anydoormain.R.dimen.rym_tv_content2_textSize;
	    public static int rym_voice_edit_margin_top = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_edit_margin_top;
	    public static int rym_voice_edit_max_height = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_edit_max_height;
	    public static int rym_voice_edit_width = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_edit_width;
	    public static int rym_voice_keyoard_margin_bottom = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_keyoard_margin_bottom;
	    public static int rym_voice_keyoard_margin_left = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_keyoard_margin_left;
	    public static int rym_voice_keyoard_width = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_keyoard_width;
	    public static int rym_voice_record_margin_bottom = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_record_margin_bottom;
	    public static int rym_voice_record_width = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_record_width;
	    public static int rym_voice_sendbotton_height = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_sendbotton_height;
	    public static int rym_voice_sendbotton_margin_left = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_sendbotton_margin_left;
	    public static int rym_voice_sendbotton_width = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_sendbotton_width;
	    public static int rym_voice_switchimage_margin_left = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_switchimage_margin_left;
	    public static int rym_voice_switchimage_margin_right = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_switchimage_margin_right;
	    public static int rym_voice_switchimage_width = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_switchimage_width;
	    public static int rym_voice_voiceinput_height = com.pingan.anydoor.anydoormain.R.dimen.rym_voice_voiceinput_height;
	}


	  public static final class layout{

	    	//LoginSdk
	    	public static int rym_login_sdk_login_popupwindow = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_login_popupwindow;
	    	public static int rym_login_sdk_activity_common = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_activity_common;
	    	public static int rym_login_sdk_fragment = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_fragment;
	    	public static int rym_login_sdk_title_bar = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_title_bar;
	    	public static int rym_login_by_account_pwd = com.pingan.anydoor.anydoormain.R.layout.rym_login_by_account_pwd;
	    	public static int rym_login_sdk_authorize_activity = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_authorize_activity;
	    	public static int rym_login_sdk_update_service = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_update_service;
	    	public static int rym_login_sdk_webview_activity = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_webview_activity;
	    	public static int rym_login_sdk_widget_progress = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_widget_progress;
	    	public static int rym_login_sdk_comminputedit_layout = com.pingan.anydoor.anydoormain.R.layout.rym_login_sdk_comminputedit_layout;
	    	public static int crop_loading_dialog_layout=com.pingan.anydoor.anydoormain.R.layout.crop_loading_dialog_layout;
	    	public static int dialog_view=com.pingan.anydoor.anydoormain.R.layout.dialog_view;
	    	public static int activity_image_crop=com.pingan.anydoor.anydoormain.R.layout.activity_image_crop;
	    }

	public static final class color {

	    public static int logon_account_color = com.pingan.anydoor.anydoormain.R.color.logon_account_color;
	    public static int rym_white=com.pingan.anydoor.anydoormain.R.color.rym_white;

	    //LoginSdk
	    public static int comm_edit_normal_txt_color = com.pingan.anydoor.anydoormain.R.color.comm_edit_normal_txt_color;
	    public static int comm_edit_normal_hint_txt_color = com.pingan.anydoor.anydoormain.R.color.comm_edit_normal_hint_txt_color;
	    public static int color_rym_login_sdk_666666  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_666666;
	    public static int color_rym_login_sdk_c8c8c8  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_c8c8c8;
	    public static int color_rym_login_sdk_d8d8d8  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_d8d8d8;
	    public static int color_rym_login_sdk_b8b8b8  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_b8b8b8;
	    public static int color_rym_login_sdk_969696  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_969696;
	    public static int color_rym_login_sdk_D0D0D0  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_D0D0D0;
	    public static int color_rym_login_sdk_ff6000  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_ff6000;
	    public static int color_rym_login_sdk_646464  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_646464;
	    public static int color_rym_login_sdk_333333  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_333333;
	    public static int color_rym_login_sdk_323232  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_323232;
	    public static int color_rym_login_sdk_text_color  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_text_color;
	    public static int color_rym_login_sdk_FFFC6802  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_FFFC6802;
	    public static int color_rym_login_sdk_7F000000  = com.pingan.anydoor.anydoormain.R.color.color_rym_login_sdk_7F000000;

	    public static int rym_transparent = com.pingan.anydoor.anydoormain.R.color.rym_transparent;
	    public static int rym_black = com.pingan.anydoor.anydoormain.R.color.rym_black;
	    public static int rym_crop_transparent=com.pingan.anydoor.anydoormain.R.color.rym_crop_transparent;
	    public static int rym_center_background=com.pingan.anydoor.anydoormain.R.color.rym_center_background;
	    public static int rym_black_color=com.pingan.anydoor.anydoormain.R.color.rym_black_color;
	    public static int rym_crop_ultra_dark = com.pingan.anydoor.anydoormain.R.color.rym_crop_ultra_dark;
	    public static int rym_crop_ultra_dark_40 = com.pingan.anydoor.anydoormain.R.color.rym_crop_ultra_dark_40;
	    public static int rym_crop_white = com.pingan.anydoor.anydoormain.R.color.rym_crop_white;
	    public static int rym_crop_ultra_dark_overlay = com.pingan.anydoor.anydoormain.R.color.rym_crop_ultra_dark_overlay;
	    public static int rym_crop_dark = com.pingan.anydoor.anydoormain.R.color.rym_crop_dark;
	    public static int rym_crop_bg_color = com.pingan.anydoor.anydoormain.R.color.rym_crop_bg_color;
	}
	public static final class id {

	    public static int comm_input_txt = com.pingan.anydoor.anydoormain.R.id.comm_input_txt;
	    public static int comm_input_edit_layout = com.pingan.anydoor.anydoormain.R.id.comm_input_edit_layout;
	    public static int comm_del_input_img = com.pingan.anydoor.anydoormain.R.id.comm_del_input_img;
	    public static int comm_noti_input_txt = com.pingan.anydoor.anydoormain.R.id.comm_noti_input_txt;
	    public static int comm_noti_img = com.pingan.anydoor.anydoormain.R.id.comm_noti_img;
	    public static int comm_show_img = com.pingan.anydoor.anydoormain.R.id.comm_show_img;

	    public static int moneyNum = com.pingan.anydoor.anydoormain.R.id.moneyNum;
	    public static int IDCardNo = com.pingan.anydoor.anydoormain.R.id.IDCardNo;
	    public static int safe = com.pingan.anydoor.anydoormain.R.id.safe;
	    //LoginSdk
	    public static int rym_login_sdk_btn_close = com.pingan.anydoor.anydoormain.R.id.rym_login_sdk_btn_close;
	    public static int yzt_sdk_login_account_line = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_account_line;
	    public static int yzt_sdk_login_pwd_line = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_pwd_line;
	    public static int yzt_sdk_login_account_code_layout = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_account_code_layout;
	    public static int yzt_sdk_login_account_code_layout_line = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_account_code_layout_line;
	    public static int yzt_sdk_login_account_code = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_account_code;
	    public static int yzt_sdk_login_account_code_img_layout = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_account_code_img_layout;
	    public static int yzt_sdk_login_account_code_img = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_account_code_img;
	    public static int yzt_sdk_login_phone_code_layout = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_phone_code_layout;
	    public static int yzt_sdk_login_phone_code_layout_line = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_phone_code_layout_line;
	    public static int yzt_sdk_login_phone_code = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_phone_code;
	    public static int yzt_sdk_login_forget_pwd_btn = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_forget_pwd_btn;
	    public static int yzt_sdk_login_account = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_account;
	    public static int yzt_sdk_login_pwd = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_pwd;
	    public static int yzt_sdk_login_forget_cancel_btn = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_forget_cancel_btn;
	    public static int yzt_sdk_login_register_btn = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_register_btn;
	    public static int ysz_sdk_login_main_ll = com.pingan.anydoor.anydoormain.R.id.ysz_sdk_login_main_ll;
	    public static int yzt_sdk_login_layout_view = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_layout_view;
	    public static int yzt_sdk_login_login_btn = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_login_btn;
	    public static int rym_login_sdk_webview = com.pingan.anydoor.anydoormain.R.id.rym_login_sdk_webview;
	    public static int rym_login_sdk_webview_error = com.pingan.anydoor.anydoormain.R.id.rym_login_sdk_webview_error;
	    public static int rl_titlebar = com.pingan.anydoor.anydoormain.R.id.rl_titlebar;
	    public static int rym_left_close_btn = com.pingan.anydoor.anydoormain.R.id.rym_left_close_btn;
	    public static int rym_title_textview = com.pingan.anydoor.anydoormain.R.id.rym_title_textview;
	    public static int rym_login_sdk_back_img = com.pingan.anydoor.anydoormain.R.id.rym_login_sdk_back_img;
	    public static int rym_login_sdk_open_agreement_btn = com.pingan.anydoor.anydoormain.R.id.rym_login_sdk_open_agreement_btn;
	    public static int update_tips = com.pingan.anydoor.anydoormain.R.id.update_tips;
	    public static int shadow = com.pingan.anydoor.anydoormain.R.id.shadow;

	    public static int phone =com.pingan.anydoor.anydoormain.R.id.phone;
	    public static int  textPassword=com.pingan.anydoor.anydoormain.R.id.textPassword;
	    public static int    textVisiblePassword=com.pingan.anydoor.anydoormain.R.id.textVisiblePassword;
	    public static int   numAndChars=com.pingan.anydoor.anydoormain.R.id.numAndChars;
	    public static int  number=com.pingan.anydoor.anydoormain.R.id.number;

	    public static int btn_update_close=com.pingan.anydoor.anydoormain.R.id.btn_update_close;
	    public static int btn_update_agree=com.pingan.anydoor.anydoormain.R.id.btn_update_agree;
	    public static int service_update=com.pingan.anydoor.anydoormain.R.id.service_update;
	    public static int bottomll=com.pingan.anydoor.anydoormain.R.id.bottomll;

	    public static int rym_login_login_more=com.pingan.anydoor.anydoormain.R.id.rym_login_login_more;
        public static int sms_get_verify_btn=com.pingan.anydoor.anydoormain.R.id.sms_get_verify_btn;
	    public static int cache_webview_content=com.pingan.anydoor.anydoormain.R.id.cache_webview_content;
        public static int webview_title=com.pingan.anydoor.anydoormain.R.id.webview_title;
	    public static int webview_pro=com.pingan.anydoor.anydoormain.R.id.webview_pro;
	    public static int webview_circle_loading=com.pingan.anydoor.anydoormain.R.id.webview_circle_loading;
	    public static int yzt_sdk_login_root_view = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_root_view;
	    public static int yzt_sdk_login_scroll_view = com.pingan.anydoor.anydoormain.R.id.yzt_sdk_login_scroll_view;

	    public static int rym_kitchen_left_back_layout = com.pingan.anydoor.anydoormain.R.id.rym_kitchen_left_back_layout;
        public static int rym_kitchen_container = com.pingan.anydoor.anydoormain.R.id.rym_kitchen_container;
        public static int rym_kitchen_back = com.pingan.anydoor.anydoormain.R.id.rym_kitchen_back;

		public static int none = com.pingan.anydoor.anydoormain.R.id.none;
		public static int view_btn = com.pingan.anydoor.anydoormain.R.id.view_btn;
		public static int normal = com.pingan.anydoor.anydoormain.R.id.normal;
		public static int root_view = com.pingan.anydoor.anydoormain.R.id.root_view;
		public static int blue_bg = com.pingan.anydoor.anydoormain.R.id.blue_bg;
		public static int title_tips = com.pingan.anydoor.anydoormain.R.id.title_tips;
		public static int remote_icon = com.pingan.anydoor.anydoormain.R.id.remote_icon;
		public static int remote_name = com.pingan.anydoor.anydoormain.R.id.remote_name;

		public static int XY_TAG = com.pingan.anydoor.anydoormain.R.id.XY_TAG;
		public static int auth_progress = com.pingan.anydoor.anydoormain.R.id.auth_progress;
		public static int btn_dialog_cancel = com.pingan.anydoor.anydoormain.R.id.btn_dialog_cancel;
		public static int btn_dialog_gallery = com.pingan.anydoor.anydoormain.R.id.btn_dialog_gallery;
		public static int btn_dialog_photo = com.pingan.anydoor.anydoormain.R.id.btn_dialog_photo;
		public static int btn_done = com.pingan.anydoor.anydoormain.R.id.btn_done;
		public static int btn_exit = com.pingan.anydoor.anydoormain.R.id.btn_exit;
		public static int btn_rechoose = com.pingan.anydoor.anydoormain.R.id.btn_rechoose;
		public static int btn_rotate = com.pingan.anydoor.anydoormain.R.id.btn_rotate;
		public static int content_frame = com.pingan.anydoor.anydoormain.R.id.content_frame;
		public static int icon_select = com.pingan.anydoor.anydoormain.R.id.icon_select;
		public static int image_crop = com.pingan.anydoor.anydoormain.R.id.image_crop;
		public static int login_progress = com.pingan.anydoor.anydoormain.R.id.login_progress;
		public static int rym_login_logo = com.pingan.anydoor.anydoormain.R.id.rym_login_logo;
		public static int title = com.pingan.anydoor.anydoormain.R.id.title;
		public static int tv_update_agreement = com.pingan.anydoor.anydoormain.R.id.tv_update_agreement;
		public static int tv_update_agreement_link = com.pingan.anydoor.anydoormain.R.id.tv_update_agreement_link;
		public static int tv_update_title = com.pingan.anydoor.anydoormain.R.id.tv_update_title;
		public static int viewstub_update = com.pingan.anydoor.anydoormain.R.id.viewstub_update;
		public static int webview_err_txt = com.pingan.anydoor.anydoormain.R.id.webview_err_txt;
	}

        public static final class anim {

            public static int pop_show = com.pingan.anydoor.anydoormain.R.anim.pop_show;
            public static int pop_hidden = com.pingan.anydoor.anydoormain.R.anim.pop_hidden;
            public static int in_from_right = com.pingan.anydoor.anydoormain.R.anim.in_from_right;
            public static int out_to_right = com.pingan.anydoor.anydoormain.R.anim.out_to_right;
            public static int webview_progress_anim = com.pingan.anydoor.anydoormain.R.anim.webview_progress_anim;

        }

        //string arr
        public static final class array {
        	public static int paapppkg = com.pingan.anydoor.anydoormain.R.array.paapppkg;
        }

        public static final class drawable {
        	public static int close_ico = com.pingan.anydoor.anydoormain.R.drawable.close_ico;
        	public static int exist_dialog_bg = com.pingan.anydoor.anydoormain.R.drawable.exist_dialog_bg;
        	public static int load = com.pingan.anydoor.anydoormain.R.drawable.load;
        	public static int load_ico = com.pingan.anydoor.anydoormain.R.drawable.load_ico;
        	public static int progress_button_bg = com.pingan.anydoor.anydoormain.R.drawable.progress_button_bg;
        	public static int rym_crop_back_an1 = com.pingan.anydoor.anydoormain.R.drawable.rym_crop_back_an1;
        	public static int rym_crop_button_white_rounded = com.pingan.anydoor.anydoormain.R.drawable.rym_crop_button_white_rounded;
        	public static int rym_crop_close_an = com.pingan.anydoor.anydoormain.R.drawable.rym_crop_close_an;
        	public static int rym_crop_rotate_an = com.pingan.anydoor.anydoormain.R.drawable.rym_crop_rotate_an;
        	public static int rym_login_sdk_account = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_account;
        	public static int rym_login_sdk_account_code = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_account_code;
        	public static int rym_login_sdk_account_code_refresh = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_account_code_refresh;
        	public static int rym_login_sdk_auth_logo = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_auth_logo;
        	public static int rym_login_sdk_back = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_back;
        	public static int rym_login_sdk_bg_del_edit_input = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_bg_del_edit_input;
        	public static int rym_login_sdk_btn_close = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_btn_close;
        	public static int rym_login_sdk_check_on = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_check_on;
        	public static int rym_login_sdk_deledit_input_normal = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_deledit_input_normal;
        	public static int rym_login_sdk_deledit_input_press = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_deledit_input_press;
        	public static int rym_login_sdk_edit_line = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_edit_line;
        	public static int rym_login_sdk_icon_convert = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_icon_convert;
        	public static int rym_login_sdk_icon_line1 = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_icon_line1;
        	public static int rym_login_sdk_icon_line2 = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_icon_line2;
        	public static int rym_login_sdk_icon_selected = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_icon_selected;
        	public static int rym_login_sdk_loading = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_loading;
        	public static int rym_login_sdk_login_btn = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_login_btn;
        	public static int rym_login_sdk_login_btn_able = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_login_btn_able;
        	public static int rym_login_sdk_login_btn_enable = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_login_btn_enable;
        	public static int rym_login_sdk_progress = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_progress;
        	public static int rym_login_sdk_pwd = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_pwd;
        	public static int rym_login_sdk_shape_black = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_shape_black;
        	public static int rym_login_sdk_sms_code_btn = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_sms_code_btn;
        	public static int rym_login_sdk_txz = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_txz;
        	public static int rym_login_sdk_webview_progress_drawable = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_webview_progress_drawable;
        	public static int rym_login_sdk_yztlogo = com.pingan.anydoor.anydoormain.R.drawable.rym_login_sdk_yztlogo;
        	public static int rym_voice_shape = com.pingan.anydoor.anydoormain.R.drawable.rym_voice_shape;
        }

        public static final class style {
            public static int AppBaseTheme= com.pingan.anydoor.anydoormain.R.style.AppBaseTheme;
            public static int anim_pop_bottom = com.pingan.anydoor.anydoormain.R.style.anim_pop_bottom;
            public static int logon_img_style = com.pingan.anydoor.anydoormain.R.style.logon_img_style;
            public static int mProgress_circle = com.pingan.anydoor.anydoormain.R.style.mProgress_circle;
            public static int rymAppTheme = com.pingan.anydoor.anydoormain.R.style.rymAppTheme;
            public static int rym_btn_kitchen_title = com.pingan.anydoor.anydoormain.R.style.rym_btn_kitchen_title;
            public static int rym_btn_kitchen_title_left = com.pingan.anydoor.anydoormain.R.style.rym_btn_kitchen_title_left;
            public static int rym_dialogTheme = com.pingan.anydoor.anydoormain.R.style.rym_dialogTheme;
            public static int rym_kitchen_title = com.pingan.anydoor.anydoormain.R.style.rym_kitchen_title;
            public static int rym_kitchen_title_title = com.pingan.anydoor.anydoormain.R.style.rym_kitchen_title_title;
            public static int rym_login_sdk_edit_style = com.pingan.anydoor.anydoormain.R.style.rym_login_sdk_edit_style;
            public static int rym_share_noti_text = com.pingan.anydoor.anydoormain.R.style.rym_share_noti_text;
            public static int rym_style_common_title = com.pingan.anydoor.anydoormain.R.style.rym_style_common_title;
            public static int rym_webview_progress = com.pingan.anydoor.anydoormain.R.style.rym_webview_progress;
            public static int text_22 = com.pingan.anydoor.anydoormain.R.style.text_22;
        }

        public static final class attr {
            public static int freezesAnimation = com.pingan.anydoor.anydoormain.R.attr.freezesAnimation;
            public static int gifSource = com.pingan.anydoor.anydoormain.R.attr.gifSource;
            public static int isOpaque = com.pingan.anydoor.anydoormain.R.attr.isOpaque;
            public static int rym_del_img_type = com.pingan.anydoor.anydoormain.R.attr.rym_del_img_type;
            public static int rym_digits = com.pingan.anydoor.anydoormain.R.attr.rym_digits;
            public static int rym_edit_type = com.pingan.anydoor.anydoormain.R.attr.rym_edit_type;
            public static int rym_hint_txt = com.pingan.anydoor.anydoormain.R.attr.rym_hint_txt;
            public static int rym_inputType = com.pingan.anydoor.anydoormain.R.attr.rym_inputType;
            public static int rym_layout_bg = com.pingan.anydoor.anydoormain.R.attr.rym_layout_bg;
            public static int rym_maxLenth = com.pingan.anydoor.anydoormain.R.attr.rym_maxLenth;
            public static int rym_noti_img = com.pingan.anydoor.anydoormain.R.attr.rym_noti_img;
            public static int rym_noti_txt = com.pingan.anydoor.anydoormain.R.attr.rym_noti_txt;
            public static int rym_show_img = com.pingan.anydoor.anydoormain.R.attr.rym_show_img;
            public static int rym_sn_textColor = com.pingan.anydoor.anydoormain.R.attr.rym_sn_textColor;
            public static int rym_textHintColor = com.pingan.anydoor.anydoormain.R.attr.rym_textHintColor;
            public static int rym_text_color_type = com.pingan.anydoor.anydoormain.R.attr.rym_text_color_type;
        }
}
