package com.ixrovo.advertmodule;

public final class R {
  public static final class styleable {
    public static final int[] Banner = new int[] { 0x7f040054, 0x7f0400f1, 0x7f040171, 0x7f040187, 0x7f0402e1 };
    public static final int Banner_banner_default_image = 0;
    public static final int Banner_delay_time = 1;
    public static final int Banner_image_scale_type = 2;
    public static final int Banner_is_auto_play = 3;
    public static final int Banner_scroll_time = 4;
    public static final int[] CirclePageIndicator = new int[] { 0x010100c4, 0x010100d4, 0x7f04008c, 0x7f040134, 0x7f040182, 0x7f040188, 0x7f04024c, 0x7f040297, 0x7f04030f, 0x7f040335, 0x7f040336, 0x7f040337 };
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 3;
    public static final int CirclePageIndicator_isCentered = 4;
    public static final int CirclePageIndicator_isright = 5;
    public static final int CirclePageIndicator_pageColor = 6;
    public static final int CirclePageIndicator_radius = 7;
    public static final int CirclePageIndicator_snap = 8;
    public static final int CirclePageIndicator_strokeColor = 9;
    public static final int CirclePageIndicator_strokeWidth = 11;
    public static final int CirclePageIndicator_strokeOfWidth = 10;
    public static final int[] FixedRelativeLayout = new int[] { 0x7f0400f2, 0x7f0400f3, 0x7f04032d };
    public static final int FixedRelativeLayout_demoHeight = 0;
    public static final int FixedRelativeLayout_demoWidth = 1;
    public static final int FixedRelativeLayout_standard = 2;
    public static final int[] ViewPagerIndicator = new int[] { 0x7f0403ca, 0x7f0403cb, 0x7f0403cc, 0x7f0403cd, 0x7f0403ce, 0x7f0403cf };
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
  }

  public static final class layout {
    public static final int activity_view_test = 0x7f0b005a;
    public static final int advert_module_banner_layout = 0x7f0b0065;
    public static final int layout_ad_tag = 0x7f0b0121;
    public static final int layout_ads_banner = 0x7f0b0122;
    public static final int layout_ads_banner_vp_item = 0x7f0b0123;
    public static final int layout_ads_image = 0x7f0b0124;
    public static final int layout_ads_image_hh_get_money = 0x7f0b0125;
    public static final int layout_ads_image_hh_mall = 0x7f0b0126;
    public static final int layout_ads_image_ls_float = 0x7f0b0127;
    public static final int layout_ads_image_period_mall = 0x7f0b0129;
    public static final int layout_ads_period_pop = 0x7f0b012a;
    public static final int layout_startup = 0x7f0b0159;
    public static final int layout_treasure_pop = 0x7f0b015b;
  }

  public static final class integer {
    public static final int default_circle_indicator_orientation = 0x7f0a0009;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0a000a;
    public static final int default_title_indicator_line_position = 0x7f0a000b;
    public static final int default_underline_indicator_fade_delay = 0x7f0a000c;
    public static final int default_underline_indicator_fade_length = 0x7f0a000d;
  }

  public static final class id {
    public static final int ad_iv = 0x7f090026;
    public static final int ad_tag = 0x7f090027;
    public static final int ads_image_iv = 0x7f090032;
    public static final int ads_image_rl = 0x7f090033;
    public static final int bannerContainer = 0x7f09006d;
    public static final int bannerIndicator = 0x7f09006e;
    public static final int bannerViewPager = 0x7f09006f;
    public static final int btnSkip = 0x7f0900c1;
    public static final int center = 0x7f09013c;
    public static final int center_crop = 0x7f09013d;
    public static final int center_inside = 0x7f09013f;
    public static final int fit_center = 0x7f09021d;
    public static final int fit_end = 0x7f09021e;
    public static final int fit_start = 0x7f09021f;
    public static final int fit_xy = 0x7f090220;
    public static final int fl_item_available = 0x7f09022a;
    public static final int fl_item_tag = 0x7f09022c;
    public static final int item_view = 0x7f090342;
    public static final int iv = 0x7f090343;
    public static final int iv_item_available = 0x7f0903a7;
    public static final int iv_item_img = 0x7f0903ab;
    public static final int iv_product = 0x7f0903e7;
    public static final int ll_item_price = 0x7f0904e1;
    public static final int matrix = 0x7f090589;
    public static final int pop_ad_cv = 0x7f09065f;
    public static final int pop_ad_iv = 0x7f090660;
    public static final int pop_ad_treasure_iv = 0x7f090666;
    public static final int pop_ad_treasure_tag = 0x7f090667;
    public static final int rl_item = 0x7f0906ea;
    public static final int root = 0x7f09073e;
    public static final int tv_item_ad_tag = 0x7f09096f;
    public static final int tv_item_available = 0x7f090970;
    public static final int tv_item_health_gold = 0x7f090973;
    public static final int tv_item_price_now = 0x7f090974;
    public static final int tv_item_price_original = 0x7f09097d;
    public static final int tv_item_price_unit = 0x7f09097e;
    public static final int tv_item_tag = 0x7f090985;
    public static final int tv_item_title = 0x7f09098b;
    public static final int tv_price_now = 0x7f090a05;
    public static final int tv_price_original = 0x7f090a06;
    public static final int tv_price_tag = 0x7f090a08;
    public static final int tv_product_name = 0x7f090a0a;
    public static final int tv_yuan = 0x7f090aa9;
    public static final int txtTime = 0x7f090acc;
    public static final int view_test_frame = 0x7f090b15;
  }

  public static final class drawable {
    public static final int ad_full_screen_default_bg = 0x7f08005e;
    public static final int bg_ad_default = 0x7f080092;
    public static final int ground_touxiang = 0x7f0801a1;
    public static final int shape_20_000000_oval = 0x7f080551;
    public static final int shape_black = 0x7f080554;
    public static final int shape_ffffff_8_border = 0x7f080562;
    public static final int shape_grey_oval = 0x7f080563;
    public static final int shape_orange_inner = 0x7f080574;
    public static final int shape_rectangle_frame = 0x7f08057b;
    public static final int shape_sy_mall_banner = 0x7f080595;
    public static final int sy_mall_falls_tag = 0x7f0805c2;
  }

  public static final class dimen {
    public static final int default_circle_indicator_radius = 0x7f07006a;
    public static final int default_circle_indicator_stroke_width = 0x7f07006b;
    public static final int default_line_indicator_gap_width = 0x7f07006d;
    public static final int default_line_indicator_line_width = 0x7f07006e;
    public static final int default_line_indicator_stroke_width = 0x7f07006f;
    public static final int default_title_indicator_clip_padding = 0x7f070071;
    public static final int default_title_indicator_footer_indicator_height = 0x7f070072;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f070073;
    public static final int default_title_indicator_footer_line_height = 0x7f070074;
    public static final int default_title_indicator_footer_padding = 0x7f070075;
    public static final int default_title_indicator_text_size = 0x7f070076;
    public static final int default_title_indicator_title_padding = 0x7f070077;
    public static final int default_title_indicator_top_padding = 0x7f070078;
    public static final int dp_10 = 0x7f0700be;
    public static final int dp_100 = 0x7f0700bf;
    public static final int dp_102 = 0x7f0700c0;
    public static final int dp_107 = 0x7f0700c1;
    public static final int dp_163 = 0x7f0700cd;
    public static final int dp_255 = 0x7f0700d2;
    public static final int dp_280 = 0x7f0700d4;
    public static final int dp_290 = 0x7f0700d6;
    public static final int dp_300 = 0x7f0700d8;
    public static final int dp_360 = 0x7f0700da;
    public static final int dp_380 = 0x7f0700db;
    public static final int dp_60 = 0x7f0700e5;
    public static final int dp_640 = 0x7f0700e7;
    public static final int dp_65 = 0x7f0700e8;
    public static final int dp_75 = 0x7f0700eb;
  }

  public static final class color {
    public static final int ad_80_ffffff = 0x7f060023;
    public static final int ad_default_color = 0x7f060024;
    public static final int default_circle_indicator_fill_color = 0x7f060091;
    public static final int default_circle_indicator_page_color = 0x7f060092;
    public static final int default_circle_indicator_stroke_color = 0x7f060093;
    public static final int default_line_indicator_selected_color = 0x7f060097;
    public static final int default_line_indicator_unselected_color = 0x7f060098;
    public static final int default_title_indicator_footer_color = 0x7f06009b;
    public static final int default_title_indicator_selected_color = 0x7f06009c;
    public static final int default_title_indicator_text_color = 0x7f06009d;
    public static final int default_underline_indicator_selected_color = 0x7f06009e;
    public static final int vpi__background_holo_dark = 0x7f06024d;
    public static final int vpi__background_holo_light = 0x7f06024e;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f06024f;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f060250;
    public static final int vpi__bright_foreground_holo_dark = 0x7f060251;
    public static final int vpi__bright_foreground_holo_light = 0x7f060252;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f060253;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f060254;
  }

  public static final class bool {
    public static final int default_circle_indicator_centered = 0x7f050006;
    public static final int default_circle_indicator_right = 0x7f050007;
    public static final int default_circle_indicator_snap = 0x7f050008;
    public static final int default_line_indicator_centered = 0x7f050009;
    public static final int default_title_indicator_selected_bold = 0x7f05000a;
    public static final int default_underline_indicator_fades = 0x7f05000b;
  }

  public static final class attr {
    public static final int banner_default_image = 0x7f040054;
    public static final int centered = 0x7f04008c;
    public static final int delay_time = 0x7f0400f1;
    public static final int demoHeight = 0x7f0400f2;
    public static final int demoWidth = 0x7f0400f3;
    public static final int fillColor = 0x7f040134;
    public static final int image_scale_type = 0x7f040171;
    public static final int is_auto_play = 0x7f040187;
    public static final int pageColor = 0x7f04024c;
    public static final int radius = 0x7f040297;
    public static final int scroll_time = 0x7f0402e1;
    public static final int selectedColor = 0x7f0402f5;
    public static final int snap = 0x7f04030f;
    public static final int standard = 0x7f04032d;
    public static final int strokeColor = 0x7f040335;
    public static final int strokeWidth = 0x7f040337;
    public static final int unselectedColor = 0x7f0403c1;
    public static final int vpiCirclePageIndicatorStyle = 0x7f0403ca;
  }

  public static final class string {
    public static final int app_name = 0x7f0e0095;
    public static final int price_old = 0x7f0e04fd;
    public static final int skip = 0x7f0e07db;
  }
}
