package com.ixrovo.video.goods;

public final class R {

    public static final class anim {

        public static final int push_bottom_in = com.ixrovo.video.launcher.R.anim.push_bottom_in;
        public static final int push_bottom_out = com.ixrovo.video.launcher.R.anim.push_bottom_out;
    }

    public static final class attr {
        /**
         * 虚线的颜色
         */
        public static final int dashLineColor = com.ixrovo.video.launcher.R.attr.dashLineColor;
        /**
         * 虚线的高度
         */
        public static final int dashLineHeight = com.ixrovo.video.launcher.R.attr.dashLineHeight;
        /**
         * 虚线的宽度
         */
        public static final int dashLineWidth = com.ixrovo.video.launcher.R.attr.dashLineWidth;
        /**
         * 虚线的方向
         */
        public static final int dashOrientation = com.ixrovo.video.launcher.R.attr.dashOrientation;
        /**
         * dash 的宽度
         */
        public static final int dashWidth = com.ixrovo.video.launcher.R.attr.dashWidth;
    }

    public static final class color {

        public static final int live_show_shopping_btn_buy = com.ixrovo.video.launcher.R.color.live_show_shopping_btn_buy;
        public static final int live_show_shopping_btn_cart = com.ixrovo.video.launcher.R.color.live_show_shopping_btn_cart;
        public static final int live_show_shopping_btn_exchange = com.ixrovo.video.launcher.R.color.live_show_shopping_btn_exchange;
        public static final int live_show_shopping_goods_name = com.ixrovo.video.launcher.R.color.live_show_shopping_goods_name;
        public static final int live_show_shopping_gray = com.ixrovo.video.launcher.R.color.live_show_shopping_gray;
        public static final int live_show_shopping_old_price = com.ixrovo.video.launcher.R.color.live_show_shopping_old_price;
        public static final int live_show_shopping_price = com.ixrovo.video.launcher.R.color.live_show_shopping_price;
        public static final int live_show_shopping_seller_name = com.ixrovo.video.launcher.R.color.live_show_shopping_seller_name;
        public static final int live_show_shopping_white = com.ixrovo.video.launcher.R.color.live_show_shopping_white;
    }

    public static final class dimen {

        public static final int text_15sp = com.ixrovo.video.launcher.R.dimen.text_15sp;
    }

    public static final class drawable {

        public static final int close = com.ixrovo.video.launcher.R.drawable.close;
        public static final int ic_launcher = com.ixrovo.video.launcher.R.drawable.ic_launcher;
        public static final int ic_loading = com.ixrovo.video.launcher.R.drawable.ic_loading;
        public static final int img_loading_1 = com.ixrovo.video.launcher.R.drawable.img_loading_1;
        public static final int img_loading_10 = com.ixrovo.video.launcher.R.drawable.img_loading_10;
        public static final int img_loading_11 = com.ixrovo.video.launcher.R.drawable.img_loading_11;
        public static final int img_loading_12 = com.ixrovo.video.launcher.R.drawable.img_loading_12;
        public static final int img_loading_13 = com.ixrovo.video.launcher.R.drawable.img_loading_13;
        public static final int img_loading_14 = com.ixrovo.video.launcher.R.drawable.img_loading_14;
        public static final int img_loading_15 = com.ixrovo.video.launcher.R.drawable.img_loading_15;
        public static final int img_loading_16 = com.ixrovo.video.launcher.R.drawable.img_loading_16;
        public static final int img_loading_17 = com.ixrovo.video.launcher.R.drawable.img_loading_17;
        public static final int img_loading_18 = com.ixrovo.video.launcher.R.drawable.img_loading_18;
        public static final int img_loading_19 = com.ixrovo.video.launcher.R.drawable.img_loading_19;
        public static final int img_loading_2 = com.ixrovo.video.launcher.R.drawable.img_loading_2;
        public static final int img_loading_20 = com.ixrovo.video.launcher.R.drawable.img_loading_20;
        public static final int img_loading_21 = com.ixrovo.video.launcher.R.drawable.img_loading_21;
        public static final int img_loading_22 = com.ixrovo.video.launcher.R.drawable.img_loading_22;
        public static final int img_loading_23 = com.ixrovo.video.launcher.R.drawable.img_loading_23;
        public static final int img_loading_24 = com.ixrovo.video.launcher.R.drawable.img_loading_24;
        public static final int img_loading_25 = com.ixrovo.video.launcher.R.drawable.img_loading_25;
        public static final int img_loading_26 = com.ixrovo.video.launcher.R.drawable.img_loading_26;
        public static final int img_loading_27 = com.ixrovo.video.launcher.R.drawable.img_loading_27;
        public static final int img_loading_28 = com.ixrovo.video.launcher.R.drawable.img_loading_28;
        public static final int img_loading_29 = com.ixrovo.video.launcher.R.drawable.img_loading_29;
        public static final int img_loading_3 = com.ixrovo.video.launcher.R.drawable.img_loading_3;
        public static final int img_loading_30 = com.ixrovo.video.launcher.R.drawable.img_loading_30;
        public static final int img_loading_31 = com.ixrovo.video.launcher.R.drawable.img_loading_31;
        public static final int img_loading_32 = com.ixrovo.video.launcher.R.drawable.img_loading_32;
        public static final int img_loading_33 = com.ixrovo.video.launcher.R.drawable.img_loading_33;
        public static final int img_loading_34 = com.ixrovo.video.launcher.R.drawable.img_loading_34;
        public static final int img_loading_35 = com.ixrovo.video.launcher.R.drawable.img_loading_35;
        public static final int img_loading_36 = com.ixrovo.video.launcher.R.drawable.img_loading_36;
        public static final int img_loading_37 = com.ixrovo.video.launcher.R.drawable.img_loading_37;
        public static final int img_loading_38 = com.ixrovo.video.launcher.R.drawable.img_loading_38;
        public static final int img_loading_4 = com.ixrovo.video.launcher.R.drawable.img_loading_4;
        public static final int img_loading_5 = com.ixrovo.video.launcher.R.drawable.img_loading_5;
        public static final int img_loading_6 = com.ixrovo.video.launcher.R.drawable.img_loading_6;
        public static final int img_loading_7 = com.ixrovo.video.launcher.R.drawable.img_loading_7;
        public static final int img_loading_8 = com.ixrovo.video.launcher.R.drawable.img_loading_8;
        public static final int img_loading_9 = com.ixrovo.video.launcher.R.drawable.img_loading_9;
        public static final int jkt_move_warning1 = com.ixrovo.video.launcher.R.drawable.jkt_move_warning1;
        public static final int light_black_corner_bg = com.ixrovo.video.launcher.R.drawable.light_black_corner_bg;
        public static final int ls_goods_idx_bg = com.ixrovo.video.launcher.R.drawable.ls_goods_idx_bg;
        public static final int ls_one_coupon_new_bg = com.ixrovo.video.launcher.R.drawable.ls_one_coupon_new_bg;
        public static final int shape_dash_line = com.ixrovo.video.launcher.R.drawable.shape_dash_line;
        public static final int shape_dash_line_h = com.ixrovo.video.launcher.R.drawable.shape_dash_line_h;
        public static final int shape_shopping_btn_buy = com.ixrovo.video.launcher.R.drawable.shape_shopping_btn_buy;
        public static final int shape_shopping_btn_cart = com.ixrovo.video.launcher.R.drawable.shape_shopping_btn_cart;
        public static final int shape_shopping_btn_exchange = com.ixrovo.video.launcher.R.drawable.shape_shopping_btn_exchange;
        public static final int shopping_cart = com.ixrovo.video.launcher.R.drawable.shopping_cart;
        public static final int shopping_default_iv = com.ixrovo.video.launcher.R.drawable.shopping_default_iv;
    }

    public static final class id {

        public static final int bottom_line = com.ixrovo.video.launcher.R.id.bottom_line;
        public static final int fl_btn = com.ixrovo.video.launcher.R.id.fl_btn;
        public static final int fl_loading = com.ixrovo.video.launcher.R.id.fl_loading;
        public static final int goods_button = com.ixrovo.video.launcher.R.id.goods_button;
        public static final int goods_idx_btn = com.ixrovo.video.launcher.R.id.goods_idx_btn;
        public static final int goods_iv = com.ixrovo.video.launcher.R.id.goods_iv;
        public static final int goods_name = com.ixrovo.video.launcher.R.id.goods_name;
        public static final int goods_old_price = com.ixrovo.video.launcher.R.id.goods_old_price;
        public static final int goods_price = com.ixrovo.video.launcher.R.id.goods_price;
        public static final int goods_sellerName = com.ixrovo.video.launcher.R.id.goods_sellerName;
        public static final int iv_loading = com.ixrovo.video.launcher.R.id.iv_loading;
        public static final int ll_coupon = com.ixrovo.video.launcher.R.id.ll_coupon;
        public static final int ll_old_price = com.ixrovo.video.launcher.R.id.ll_old_price;
        public static final int ll_price = com.ixrovo.video.launcher.R.id.ll_price;
        public static final int more_coupons_layout = com.ixrovo.video.launcher.R.id.more_coupons_layout;
        public static final int one_coupon_layout = com.ixrovo.video.launcher.R.id.one_coupon_layout;
        public static final int plist = com.ixrovo.video.launcher.R.id.plist;
        public static final int rl_layout = com.ixrovo.video.launcher.R.id.rl_layout;
        public static final int share_view_layout_id = com.ixrovo.video.launcher.R.id.share_view_layout_id;
        public static final int shopping_cart = com.ixrovo.video.launcher.R.id.shopping_cart;
        public static final int shopping_cart_point = com.ixrovo.video.launcher.R.id.shopping_cart_point;
        public static final int shopping_close = com.ixrovo.video.launcher.R.id.shopping_close;
        public static final int shopping_content_layout = com.ixrovo.video.launcher.R.id.shopping_content_layout;
        public static final int shopping_root_layout = com.ixrovo.video.launcher.R.id.shopping_root_layout;
        public static final int show_goods_parent_rl = com.ixrovo.video.launcher.R.id.show_goods_parent_rl;
        public static final int show_goods_root_layout_id = com.ixrovo.video.launcher.R.id.show_goods_root_layout_id;
        public static final int tv = com.ixrovo.video.launcher.R.id.tv;
        public static final int tv_all_products = com.ixrovo.video.launcher.R.id.tv_all_products;
        public static final int tv_conditions_of_use = com.ixrovo.video.launcher.R.id.tv_conditions_of_use;
        public static final int tv_description = com.ixrovo.video.launcher.R.id.tv_description;
        public static final int tv_expire_time = com.ixrovo.video.launcher.R.id.tv_expire_time;
        public static final int tv_money = com.ixrovo.video.launcher.R.id.tv_money;
        public static final int tv_net_error = com.ixrovo.video.launcher.R.id.tv_net_error;
        public static final int tv_receive_coupon_ly = com.ixrovo.video.launcher.R.id.tv_receive_coupon_ly;
    }

    public static final class integer {

        public static final int duration_loading_frame_63 = com.ixrovo.video.launcher.R.integer.duration_loading_frame_63;
    }

    public static final class layout {

        public static final int ls_toast_layout = com.ixrovo.video.launcher.R.layout.ls_toast_layout;
        public static final int ls_video_coupons_header = com.ixrovo.video.launcher.R.layout.ls_video_coupons_header;
        public static final int ls_video_one_coupon_new_01 = com.ixrovo.video.launcher.R.layout.ls_video_one_coupon_new_01;
        public static final int ls_video_one_coupon_new_02 = com.ixrovo.video.launcher.R.layout.ls_video_one_coupon_new_02;
        public static final int ls_video_shopping = com.ixrovo.video.launcher.R.layout.ls_video_shopping;
        public static final int ls_video_shopping_item = com.ixrovo.video.launcher.R.layout.ls_video_shopping_item;
        public static final int ls_video_show_goods_dialog = com.ixrovo.video.launcher.R.layout.ls_video_show_goods_dialog;
    }

    public static final class string {

        public static final int buy_now = com.ixrovo.video.launcher.R.string.buy_now;
        public static final int exchange_now = com.ixrovo.video.launcher.R.string.exchange_now;
        public static final int join_cart = com.ixrovo.video.launcher.R.string.join_cart;
        public static final int ls_video_shopping_add_cart_error = com.ixrovo.video.launcher.R.string.ls_video_shopping_add_cart_error;
        public static final int ls_video_shopping_add_cart_ok = com.ixrovo.video.launcher.R.string.ls_video_shopping_add_cart_ok;
        public static final int ls_video_shopping_error_network_string = com.ixrovo.video.launcher.R.string.ls_video_shopping_error_network_string;
        public static final int ls_video_shopping_get_coupon_ko_msg = com.ixrovo.video.launcher.R.string.ls_video_shopping_get_coupon_ko_msg;
        public static final int ls_video_shopping_get_coupon_ok = com.ixrovo.video.launcher.R.string.ls_video_shopping_get_coupon_ok;
        public static final int ls_video_shopping_goods_not_in_shop_error = com.ixrovo.video.launcher.R.string.ls_video_shopping_goods_not_in_shop_error;
        public static final int ls_video_shopping_max_cart_num_error = com.ixrovo.video.launcher.R.string.ls_video_shopping_max_cart_num_error;
        public static final int ls_video_shopping_network_error = com.ixrovo.video.launcher.R.string.ls_video_shopping_network_error;
        public static final int ls_video_shopping_network_error_get_coupon = com.ixrovo.video.launcher.R.string.ls_video_shopping_network_error_get_coupon;
        public static final int ls_video_shopping_network_error_wait = com.ixrovo.video.launcher.R.string.ls_video_shopping_network_error_wait;
        public static final int ls_video_shopping_no_threshold_coupon = com.ixrovo.video.launcher.R.string.ls_video_shopping_no_threshold_coupon;
        public static final int ls_video_shopping_not_support_add_cart_error = com.ixrovo.video.launcher.R.string.ls_video_shopping_not_support_add_cart_error;
        public static final int ls_video_shopping_threshold_1f = com.ixrovo.video.launcher.R.string.ls_video_shopping_threshold_1f;
        public static final int ls_video_shopping_threshold_2f = com.ixrovo.video.launcher.R.string.ls_video_shopping_threshold_2f;
        public static final int ls_video_shopping_threshold_d = com.ixrovo.video.launcher.R.string.ls_video_shopping_threshold_d;
        public static final int ls_video_shopping_total_goods = com.ixrovo.video.launcher.R.string.ls_video_shopping_total_goods;
        public static final int ls_video_shopping_total_goods_empty = com.ixrovo.video.launcher.R.string.ls_video_shopping_total_goods_empty;
    }

    public static final class styleable {

        public static final int[] DashView = com.ixrovo.video.launcher.R.styleable.DashView;
        public static final int DashView_dashLineColor = com.ixrovo.video.launcher.R.styleable.DashView_dashLineColor;
        public static final int DashView_dashLineHeight = com.ixrovo.video.launcher.R.styleable.DashView_dashLineHeight;
        public static final int DashView_dashLineWidth = com.ixrovo.video.launcher.R.styleable.DashView_dashLineWidth;
        public static final int DashView_dashOrientation = com.ixrovo.video.launcher.R.styleable.DashView_dashOrientation;
        public static final int DashView_dashWidth = com.ixrovo.video.launcher.R.styleable.DashView_dashWidth;
    }
}
