package com.ixrovo.treasure.moduletreasure;

public final class R {
    public R() {
    }

    public static final class anim {
        public static final int treasure_light_rotate = 2130772041;
        public static final int treasure_show_gift_anim = 2130772042;
        public static final int treasure_show_zoom_in_out = 2130772043;

        public anim() {
        }
    }

    public static final class attr {
        public static final int mask = 2130969108;

        public attr() {
        }
    }

    public static final class color {
        public static final int transparent = 2131100214;
        public static final int treasure_exchange = 2131100222;
        public static final int treasure_exchangeable = 2131100223;
        public static final int white = 2131100246;

        public color() {
        }
    }

    public static final class dimen {
        public static final int treasure_ad_card_view_corner_radius = 2131166066;
        public static final int treasure_ad_pic_height = 2131166067;
        public static final int treasure_ad_pic_width = 2131166068;
        public static final int treasure_box_list_item_gold_margin_top_bottom = 2131166069;
        public static final int treasure_box_list_item_piece_margin_top_bottom = 2131166070;
        public static final int treasure_close_icon_size = 2131166071;
        public static final int treasure_close_margin = 2131166072;
        public static final int treasure_display_iknow_margins = 2131166073;
        public static final int treasure_share_result_qr = 2131166074;
        public static final int treasure_share_result_root_height = 2131166075;
        public static final int treasure_share_result_root_width = 2131166076;
        public static final int treasure_share_result_user_icon = 2131166077;
        public static final int treasure_share_ui_puzzle = 2131166078;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int gray_linearlayout_divider_shape = 2131231126;
        public static final int icon_share_friend_circle = 2131231334;
        public static final int icon_share_xinlang = 2131231335;
        public static final int icon_wechat_friend = 2131231349;
        public static final int progress_bar_treasure_ad_box = 2131231785;
        public static final int progress_bar_treasure_box = 2131231786;
        public static final int rectangle_treasurebox = 2131231849;
        public static final int rectangle_treasurebox_coupon = 2131231850;
        public static final int rectangle_treasurebox_empty_bg = 2131231851;
        public static final int right_close = 2131231855;
        public static final int sy_duoshoujia_jz = 2131232184;
        public static final int treasure_ad_bg_no_pieces = 2131232240;
        public static final int treasure_ad_bg_pieces = 2131232241;
        public static final int treasure_ad_rule_arrow = 2131232242;
        public static final int treasure_bg = 2131232243;
        public static final int treasure_box_light = 2131232244;
        public static final int treasure_close = 2131232245;
        public static final int treasure_coupon_general = 2131232246;
        public static final int treasure_coupon_general_big = 2131232247;
        public static final int treasure_fail_get_box = 2131232248;
        public static final int treasure_gift_bg = 2131232249;
        public static final int treasure_gift_bg_big = 2131232250;
        public static final int treasure_gift_exchange_bg = 2131232251;
        public static final int treasure_gift_gold = 2131232252;
        public static final int treasure_gift_gold_big = 2131232253;
        public static final int treasure_gift_instant_use_btn_bg = 2131232254;
        public static final int treasure_goldbox_1 = 2131232255;
        public static final int treasure_goldbox_2 = 2131232256;
        public static final int treasure_goldbox_3 = 2131232257;
        public static final int treasure_goldbox_4 = 2131232258;
        public static final int treasure_goldbox_5 = 2131232259;
        public static final int treasure_puzzle_bg = 2131232260;
        public static final int treasure_puzzle_mask = 2131232261;
        public static final int treasure_rule_arrow = 2131232262;
        public static final int treasure_several_pieces = 2131232263;
        public static final int treasure_share_result_bg = 2131232264;
        public static final int treasure_share_result_location = 2131232265;
        public static final int treasure_share_result_puzzle_bg = 2131232266;
        public static final int treasure_share_ui_bg = 2131232267;
        public static final int treasure_share_ui_puzzle_bg = 2131232268;
        public static final int treasure_sliverbox_1 = 2131232269;
        public static final int treasure_sliverbox_2 = 2131232270;
        public static final int treasure_sliverbox_3 = 2131232271;
        public static final int treasure_sliverbox_4 = 2131232272;
        public static final int treasure_sliverbox_5 = 2131232273;
        public static final int white_linearlayout_divider_shape = 2131232315;

        public drawable() {
        }
    }

    public static final class id {
        public static final int bt_treasurebox_know = 2131296427;
        public static final int bt_treasurebox_share = 2131296428;
        public static final int coupon_layout_id = 2131296645;
        public static final int coupon_price_id = 2131296647;
        public static final int coupon_price_title_id = 2131296648;
        public static final int cv_ad_gifts_layout_id = 2131296660;
        public static final int gift_icon_layout_id = 2131296892;
        public static final int gift_image_id = 2131296893;
        public static final int gift_name_id = 2131296894;
        public static final int gift_name_layout_id = 2131296895;
        public static final int gift_number_id = 2131296896;
        public static final int gift_tips_id = 2131296897;
        public static final int iv_ad_pic = 2131297099;
        public static final int iv_location = 2131297206;
        public static final int iv_qrcode = 2131297258;
        public static final int iv_share_friend_circle = 2131297281;
        public static final int iv_share_sina = 2131297286;
        public static final int iv_share_wechat = 2131297287;
        public static final int iv_t_ad = 2131297299;
        public static final int iv_t_ad_bg = 2131297300;
        public static final int iv_tr_puzzle = 2131297314;
        public static final int iv_treasure_share_close = 2131297317;
        public static final int iv_treasure_share_piece = 2131297318;
        public static final int iv_treasure_share_result_piece = 2131297319;
        public static final int iv_user_icon = 2131297324;
        public static final int ll_treasure_ad_bottom_btn = 2131297600;
        public static final int margin_text_id = 2131297670;
        public static final int miv_treasure_puzzle = 2131297713;
        public static final int miv_treasure_puzzle_bg = 2131297714;
        public static final int pb_t_ad_pieces = 2131297836;
        public static final int pb_t_ad_pieces_tv = 2131297837;
        public static final int piece_percent_id = 2131297872;
        public static final int piece_process_layout = 2131297873;
        public static final int piece_progressBar_id = 2131297874;
        public static final int rl_treasure_ad_bottom = 2131298078;
        public static final int rl_treasure_share_result_root = 2131298079;
        public static final int rl_treasure_share_root = 2131298080;
        public static final int tr_empty_gift_layout_id = 2131298470;
        public static final int tr_empty_iknow_id = 2131298471;
        public static final int tr_empty_image_id = 2131298472;
        public static final int tr_empty_tips1_id = 2131298473;
        public static final int tr_empty_tips2_id = 2131298474;
        public static final int tr_gifts_layout_id = 2131298475;
        public static final int tr_gifts_root_layout_id = 2131298476;
        public static final int tr_multi_gifts_listview_id = 2131298477;
        public static final int tr_single_gift_detail_layout_id = 2131298478;
        public static final int tr_single_gift_icon_id = 2131298479;
        public static final int tr_single_gift_icon_layout_id = 2131298480;
        public static final int tr_single_gift_layout_id = 2131298481;
        public static final int tr_single_gift_name_id = 2131298482;
        public static final int tr_single_gift_name_layout_id = 2131298483;
        public static final int tr_single_gift_number_id = 2131298484;
        public static final int tr_single_gift_subtitle_id = 2131298485;
        public static final int tr_single_piece_percent_id = 2131298486;
        public static final int tr_single_piece_process_layout = 2131298487;
        public static final int tr_single_piece_progressBar_id = 2131298488;
        public static final int treasure_box_id = 2131298494;
        public static final int treasure_close_id = 2131298495;
        public static final int treasure_dialog_id = 2131298496;
        public static final int treasure_exchange_id = 2131298497;
        public static final int treasure_gifts_id = 2131298498;
        public static final int treasure_image_id = 2131298499;
        public static final int treasure_light_image_id = 2131298500;
        public static final int treasure_rule_layout = 2131298501;
        public static final int treasure_rule_text = 2131298502;
        public static final int treasure_share_id = 2131298503;
        public static final int treasure_text_id = 2131298504;
        public static final int tv_ad_treasurebox_exchange_bt = 2131298536;
        public static final int tv_ad_treasurebox_iknow = 2131298537;
        public static final int tv_ad_treasurebox_share_bt = 2131298538;
        public static final int tv_location = 2131298715;
        public static final int tv_single_coupon_instant_use = 2131298880;
        public static final int tv_t_ad_coupon = 2131298903;
        public static final int tv_t_ad_gold_content = 2131298904;
        public static final int tv_t_ad_link = 2131298905;
        public static final int tv_t_ad_pieces_content = 2131298906;
        public static final int tv_t_ad_title = 2131298907;
        public static final int tv_treasure_share = 2131298952;
        public static final int tv_treasure_share_result = 2131298953;
        public static final int tv_user_name = 2131298964;

        public id() {
        }
    }

    public static final class layout {
        public static final int treasure_module_box_layout = 2131427975;
        public static final int treasure_module_dialog_activity_layout = 2131427976;
        public static final int treasure_module_dialog_layout = 2131427977;
        public static final int treasure_module_display_gifts_layout = 2131427978;
        public static final int treasure_module_display_share_layout = 2131427979;
        public static final int treasure_module_display_share_result_layout = 2131427980;
        public static final int treasure_module_gift_item = 2131427981;

        public layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624085;
        public static final int map_treasure_share_first = 2131624867;
        public static final int map_treasure_share_getshareinfo_failed = 2131624868;
        public static final int map_treasure_share_normal = 2131624869;
        public static final int map_treasure_share_orther = 2131624870;
        public static final int map_treasure_share_piece_end = 2131624871;
        public static final int map_treasure_share_piece_start = 2131624872;
        public static final int treasure_box_promo_text = 2131626127;
        public static final int treasure_exchangeable_already = 2131626128;
        public static final int treasure_gifts_36 = 2131626129;
        public static final int treasure_gifts_collect = 2131626130;
        public static final int treasure_gifts_coupons = 2131626131;
        public static final int treasure_gifts_exchange = 2131626132;
        public static final int treasure_gifts_gold = 2131626133;
        public static final int treasure_gifts_gold_36 = 2131626134;
        public static final int treasure_gifts_yuan = 2131626135;
        public static final int treasure_health_gold = 2131626136;
        public static final int weixin_not_installed = 2131626331;

        public string() {
        }
    }

    public static final class styleable {
        public static final int MaskImageView_mask = 0;
        public static final int[] MaskImageView = {2130969108};

        public styleable() {
        }
    }
}
