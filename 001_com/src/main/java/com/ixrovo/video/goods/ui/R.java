package com.ixrovo.video.goods.ui;

public final class R {
	public static final class anim {
		public static final int pocket_interpolator = com.ixrovo.video.launcher.R.anim.pocket_interpolator;
		public static final int push_up_in = com.ixrovo.video.launcher.R.anim.push_up_in;
		/** 底部向上进入的动画 */
		public static final int slide_in_from_bottom = com.ixrovo.video.launcher.R.anim.slide_in_from_bottom;
		/** 顶部向下进入的动画 */
		public static final int slide_in_from_top = com.ixrovo.video.launcher.R.anim.slide_in_from_top;
		/** 向底部移出的动画 */
		public static final int slide_out_to_bottom = com.ixrovo.video.launcher.R.anim.slide_out_to_bottom;
		/** 向顶部移出的动画 */
		public static final int slide_out_to_top = com.ixrovo.video.launcher.R.anim.slide_out_to_top;
	}

	public static final class attr {
		/**
		 * 圆点指示器中心点
		 */
		public static final int centered = com.ixrovo.video.launcher.R.attr.centered;
		/**
		 * 标题的裁剪填充
		 */
		public static final int clipPadding = com.ixrovo.video.launcher.R.attr.clipPadding;
		/**
		 * 设计高度
		 */
		public static final int demoHeight = com.ixrovo.video.launcher.R.attr.demoHeight;
		/**
		 * 设计宽度
		 */
		public static final int demoWidth = com.ixrovo.video.launcher.R.attr.demoWidth;
		/**
		 * 下划线指示器淡出之前的延迟
		 */
		public static final int fadeDelay = com.ixrovo.video.launcher.R.attr.fadeDelay;
		/**
		 * 下划线指示器淡出的长度
		 */
		public static final int fadeLength = com.ixrovo.video.launcher.R.attr.fadeLength;
		/**
		 * 下划线指示器是否要褪色
		 */
		public static final int fades = com.ixrovo.video.launcher.R.attr.fades;
		public static final int fillColor = com.ixrovo.video.launcher.R.attr.fillColor;
		/**
		 * 标题指示器的脚本的颜色
		 */
		public static final int footerColor = com.ixrovo.video.launcher.R.attr.footerColor;
		/**
		 * 标题指示器的脚本的行高
		 */
		public static final int footerIndicatorHeight = com.ixrovo.video.launcher.R.attr.footerIndicatorHeight;
		/**
		 * 标题指示器的脚部指示样式
		 */
		public static final int footerIndicatorStyle = com.ixrovo.video.launcher.R.attr.footerIndicatorStyle;
		/**
		 * 标题是脚下下划线的填充指示器
		 */
		public static final int footerIndicatorUnderlinePadding = com.ixrovo.video.launcher.R.attr.footerIndicatorUnderlinePadding;
		/**
		 * 标题是一个脚本的线的高度指标
		 */
		public static final int footerLineHeight = com.ixrovo.video.launcher.R.attr.footerLineHeight;
		/**
		 * 标题是脚下的填充脚
		 */
		public static final int footerPadding = com.ixrovo.video.launcher.R.attr.footerPadding;
		/**
		 * 线指示器线之间的间隙宽度
		 */
		public static final int gapWidth = com.ixrovo.video.launcher.R.attr.gapWidth;
		public static final int isright = com.ixrovo.video.launcher.R.attr.isright;
		/**
		 * 在页面标题指标线的定位
		 */
		public static final int linePosition = com.ixrovo.video.launcher.R.attr.linePosition;
		/**
		 * 每行线指示灯的宽度
		 */
		public static final int lineWidth = com.ixrovo.video.launcher.R.attr.lineWidth;
		public static final int pageColor = com.ixrovo.video.launcher.R.attr.pageColor;

		/** PullToRefresh **/
		public static final int ptrAdapterViewBackground = com.ixrovo.video.launcher.R.attr.ptrAdapterViewBackground;
		public static final int ptrAnimationStyle = com.ixrovo.video.launcher.R.attr.ptrAnimationStyle;

		public static final int ptrDrawable = com.ixrovo.video.launcher.R.attr.ptrDrawable;
		public static final int ptrDrawableBottom = com.ixrovo.video.launcher.R.attr.ptrDrawableBottom;
		public static final int ptrDrawableEnd = com.ixrovo.video.launcher.R.attr.ptrDrawableEnd;
		public static final int ptrDrawableStart = com.ixrovo.video.launcher.R.attr.ptrDrawableStart;
		public static final int ptrDrawableTop = com.ixrovo.video.launcher.R.attr.ptrDrawableTop;
		public static final int ptrHeaderBackground = com.ixrovo.video.launcher.R.attr.ptrHeaderBackground;
		public static final int ptrHeaderSubTextColor = com.ixrovo.video.launcher.R.attr.ptrHeaderSubTextColor;
		public static final int ptrHeaderTextAppearance = com.ixrovo.video.launcher.R.attr.ptrHeaderTextAppearance;
		public static final int ptrHeaderTextColor = com.ixrovo.video.launcher.R.attr.ptrHeaderTextColor;
		public static final int ptrListViewExtrasEnabled = com.ixrovo.video.launcher.R.attr.ptrListViewExtrasEnabled;
		public static final int ptrMode = com.ixrovo.video.launcher.R.attr.ptrMode;
		public static final int ptrOverScroll = com.ixrovo.video.launcher.R.attr.ptrOverScroll;
		public static final int ptrRefreshableViewBackground = com.ixrovo.video.launcher.R.attr.ptrRefreshableViewBackground;
		public static final int ptrRotateDrawableWhilePulling = com.ixrovo.video.launcher.R.attr.ptrRotateDrawableWhilePulling;
		public static final int ptrScrollingWhileRefreshingEnabled = com.ixrovo.video.launcher.R.attr.ptrScrollingWhileRefreshingEnabled;
		public static final int ptrShowIndicator = com.ixrovo.video.launcher.R.attr.ptrShowIndicator;
		public static final int ptrSubHeaderTextAppearance = com.ixrovo.video.launcher.R.attr.ptrSubHeaderTextAppearance;
		/**
		 * 大小的页面指示符圆圈
		 */
		public static final int radius = com.ixrovo.video.launcher.R.attr.radius;
		/**
		 * 定义字体粗体时选择
		 */
		public static final int selectedBold = com.ixrovo.video.launcher.R.attr.selectedBold;
		/**
		 * 指示器中选定项的颜色
		 */
		public static final int selectedColor = com.ixrovo.video.launcher.R.attr.selectedColor;
		public static final int snap = com.ixrovo.video.launcher.R.attr.snap;
		public static final int standard = com.ixrovo.video.launcher.R.attr.standard;
		/**
		 * 页面指示器中圆形轮廓的颜色
		 */
		public static final int strokeColor = com.ixrovo.video.launcher.R.attr.strokeColor;
		public static final int strokeWidth = com.ixrovo.video.launcher.R.attr.strokeWidth;
		/**
		 * 标题指示器标题的填充
		 */
		public static final int titlePadding = com.ixrovo.video.launcher.R.attr.titlePadding;
		/**
		 * 标题指示器标题的顶部填充
		 */
		public static final int topPadding = com.ixrovo.video.launcher.R.attr.topPadding;
		public static final int unselectedColor = com.ixrovo.video.launcher.R.attr.unselectedColor;
		public static final int vpiCirclePageIndicatorStyle = com.ixrovo.video.launcher.R.attr.vpiCirclePageIndicatorStyle;
		public static final int vpiIconPageIndicatorStyle = com.ixrovo.video.launcher.R.attr.vpiIconPageIndicatorStyle;
		public static final int vpiLinePageIndicatorStyle = com.ixrovo.video.launcher.R.attr.vpiLinePageIndicatorStyle;
		public static final int vpiTabPageIndicatorStyle = com.ixrovo.video.launcher.R.attr.vpiTabPageIndicatorStyle;
		public static final int vpiTitlePageIndicatorStyle = com.ixrovo.video.launcher.R.attr.vpiTitlePageIndicatorStyle;
		public static final int vpiUnderlinePageIndicatorStyle = com.ixrovo.video.launcher.R.attr.vpiUnderlinePageIndicatorStyle;
	}

	public static final class bool {
		public static final int default_circle_indicator_centered = com.ixrovo.video.launcher.R.bool.default_circle_indicator_centered;
		public static final int default_circle_indicator_right = com.ixrovo.video.launcher.R.bool.default_circle_indicator_right;
		public static final int default_circle_indicator_snap = com.ixrovo.video.launcher.R.bool.default_circle_indicator_snap;
		public static final int default_line_indicator_centered = com.ixrovo.video.launcher.R.bool.default_line_indicator_centered;
		public static final int default_title_indicator_selected_bold = com.ixrovo.video.launcher.R.bool.default_title_indicator_selected_bold;
		public static final int default_underline_indicator_fades = com.ixrovo.video.launcher.R.bool.default_underline_indicator_fades;
	}

	public static final class color {
		public static final int attention_user_bg = com.ixrovo.video.launcher.R.color.attention_user_bg;
		public static final int attention_user_item_bg = com.ixrovo.video.launcher.R.color.attention_user_item_bg;
		public static final int default_circle_indicator_fill_color = com.ixrovo.video.launcher.R.color.default_circle_indicator_fill_color;
		public static final int default_circle_indicator_page_color = com.ixrovo.video.launcher.R.color.default_circle_indicator_page_color;
		public static final int default_circle_indicator_stroke_color = com.ixrovo.video.launcher.R.color.default_circle_indicator_stroke_color;
		public static final int default_line_indicator_selected_color = com.ixrovo.video.launcher.R.color.default_line_indicator_selected_color;
		public static final int default_line_indicator_unselected_color = com.ixrovo.video.launcher.R.color.default_line_indicator_unselected_color;
		public static final int default_title_indicator_footer_color = com.ixrovo.video.launcher.R.color.default_title_indicator_footer_color;
		public static final int default_title_indicator_selected_color = com.ixrovo.video.launcher.R.color.default_title_indicator_selected_color;
		public static final int default_title_indicator_text_color = com.ixrovo.video.launcher.R.color.default_title_indicator_text_color;
		public static final int default_underline_indicator_selected_color = com.ixrovo.video.launcher.R.color.default_underline_indicator_selected_color;
		public static final int gray = com.ixrovo.video.launcher.R.color.gray;
		public static final int graydark = com.ixrovo.video.launcher.R.color.graydark;
		public static final int graydarker = com.ixrovo.video.launcher.R.color.graydarker;
		public static final int graylight = com.ixrovo.video.launcher.R.color.graylight;
		public static final int vpi__background_holo_light = com.ixrovo.video.launcher.R.color.vpi__background_holo_light;
		public static final int vpi__bright_foreground_disabled_holo_dark = com.ixrovo.video.launcher.R.color.vpi__bright_foreground_disabled_holo_dark;
		public static final int vpi__bright_foreground_holo_dark = com.ixrovo.video.launcher.R.color.vpi__bright_foreground_holo_dark;
		public static final int vpi__dark_theme = com.ixrovo.video.launcher.R.color.vpi__dark_theme;
	}

	public static final class dimen {
		public static final int default_circle_indicator_radius = com.ixrovo.video.launcher.R.dimen.default_circle_indicator_radius;
		public static final int default_circle_indicator_stroke_width = com.ixrovo.video.launcher.R.dimen.default_circle_indicator_stroke_width;
		public static final int default_line_indicator_gap_width = com.ixrovo.video.launcher.R.dimen.default_line_indicator_gap_width;
		public static final int default_line_indicator_line_width = com.ixrovo.video.launcher.R.dimen.default_line_indicator_line_width;
		public static final int default_line_indicator_stroke_width = com.ixrovo.video.launcher.R.dimen.default_line_indicator_stroke_width;
		public static final int default_title_indicator_clip_padding = com.ixrovo.video.launcher.R.dimen.default_title_indicator_clip_padding;
		public static final int default_title_indicator_footer_indicator_height = com.ixrovo.video.launcher.R.dimen.default_title_indicator_footer_indicator_height;
		public static final int default_title_indicator_footer_indicator_underline_padding = com.ixrovo.video.launcher.R.dimen.default_title_indicator_footer_indicator_underline_padding;
		public static final int default_title_indicator_footer_line_height = com.ixrovo.video.launcher.R.dimen.default_title_indicator_footer_line_height;
		public static final int default_title_indicator_footer_padding = com.ixrovo.video.launcher.R.dimen.default_title_indicator_footer_padding;
		public static final int default_title_indicator_text_size = com.ixrovo.video.launcher.R.dimen.default_title_indicator_text_size;
		public static final int default_title_indicator_title_padding = com.ixrovo.video.launcher.R.dimen.default_title_indicator_title_padding;
		public static final int default_title_indicator_top_padding = com.ixrovo.video.launcher.R.dimen.default_title_indicator_top_padding;
		public static final int fontsize_big = com.ixrovo.video.launcher.R.dimen.fontsize_big;
		public static final int fontsize_little = com.ixrovo.video.launcher.R.dimen.fontsize_little;
		public static final int fontsize_normal = com.ixrovo.video.launcher.R.dimen.fontsize_normal;
		public static final int fontsize_small = com.ixrovo.video.launcher.R.dimen.fontsize_small;
		public static final int header_footer_left_right_padding = com.ixrovo.video.launcher.R.dimen.header_footer_left_right_padding;
		public static final int header_footer_top_bottom_padding = com.ixrovo.video.launcher.R.dimen.header_footer_top_bottom_padding;
		public static final int indicator_corner_radius = com.ixrovo.video.launcher.R.dimen.indicator_corner_radius;
		public static final int indicator_internal_padding = com.ixrovo.video.launcher.R.dimen.indicator_internal_padding;
		public static final int indicator_right_padding = com.ixrovo.video.launcher.R.dimen.indicator_right_padding;
		public static final int pill_ptr_content_padding_bottom = com.ixrovo.video.launcher.R.dimen.pill_ptr_content_padding_bottom;
		public static final int pill_ptr_content_refresh_height = com.ixrovo.video.launcher.R.dimen.pill_ptr_content_refresh_height;
		public static final int pill_ptr_content_refresh_hide_height = com.ixrovo.video.launcher.R.dimen.pill_ptr_content_refresh_hide_height;
		public static final int pill_ptr_image_bg_height = com.ixrovo.video.launcher.R.dimen.pill_ptr_image_bg_height;
		public static final int pill_ptr_image_bg_width = com.ixrovo.video.launcher.R.dimen.pill_ptr_image_bg_width;
		public static final int pill_ptr_image_height = com.ixrovo.video.launcher.R.dimen.pill_ptr_image_height;
		public static final int pill_ptr_image_width = com.ixrovo.video.launcher.R.dimen.pill_ptr_image_width;
		public static final int wheel_line_split_height = com.ixrovo.video.launcher.R.dimen.wheel_line_split_height;
		public static final int wheel_line_text_size = com.ixrovo.video.launcher.R.dimen.wheel_line_text_size;
	}

	public static final class drawable {
		public static final int arrow_down = com.ixrovo.video.launcher.R.drawable.arrow_down;
		public static final int attention_follow_bg = com.ixrovo.video.launcher.R.drawable.attention_follow_bg;
		public static final int attention_unfollow_bg = com.ixrovo.video.launcher.R.drawable.attention_unfollow_bg;
		/**
		 * 默认的箭头翻转
		 */
		public static final int default_ptr_flip = com.ixrovo.video.launcher.R.drawable.default_ptr_flip;
		/**
		 * Rotate
		 */
		public static final int default_ptr_rotate = com.ixrovo.video.launcher.R.drawable.default_ptr_rotate;
		public static final int ic_loading_bar = com.ixrovo.video.launcher.R.drawable.ic_loading_bar;
		public static final int ic_loading_text = com.ixrovo.video.launcher.R.drawable.ic_loading_text;
		public static final int img_text_loading_1 = com.ixrovo.video.launcher.R.drawable.img_text_loading_1;
		public static final int img_text_loading_10 = com.ixrovo.video.launcher.R.drawable.img_text_loading_10;
		public static final int img_text_loading_11 = com.ixrovo.video.launcher.R.drawable.img_text_loading_11;
		public static final int img_text_loading_12 = com.ixrovo.video.launcher.R.drawable.img_text_loading_12;
		public static final int img_text_loading_13 = com.ixrovo.video.launcher.R.drawable.img_text_loading_13;
		public static final int img_text_loading_14 = com.ixrovo.video.launcher.R.drawable.img_text_loading_14;
		public static final int img_text_loading_15 = com.ixrovo.video.launcher.R.drawable.img_text_loading_15;
		public static final int img_text_loading_16 = com.ixrovo.video.launcher.R.drawable.img_text_loading_16;
		public static final int img_text_loading_17 = com.ixrovo.video.launcher.R.drawable.img_text_loading_17;
		public static final int img_text_loading_18 = com.ixrovo.video.launcher.R.drawable.img_text_loading_18;
		public static final int img_text_loading_19 = com.ixrovo.video.launcher.R.drawable.img_text_loading_19;
		public static final int img_text_loading_2 = com.ixrovo.video.launcher.R.drawable.img_text_loading_2;
		public static final int img_text_loading_20 = com.ixrovo.video.launcher.R.drawable.img_text_loading_20;
		public static final int img_text_loading_21 = com.ixrovo.video.launcher.R.drawable.img_text_loading_21;
		public static final int img_text_loading_22 = com.ixrovo.video.launcher.R.drawable.img_text_loading_22;
		public static final int img_text_loading_23 = com.ixrovo.video.launcher.R.drawable.img_text_loading_23;
		public static final int img_text_loading_24 = com.ixrovo.video.launcher.R.drawable.img_text_loading_24;
		public static final int img_text_loading_25 = com.ixrovo.video.launcher.R.drawable.img_text_loading_25;
		public static final int img_text_loading_26 = com.ixrovo.video.launcher.R.drawable.img_text_loading_26;
		public static final int img_text_loading_27 = com.ixrovo.video.launcher.R.drawable.img_text_loading_27;
		public static final int img_text_loading_28 = com.ixrovo.video.launcher.R.drawable.img_text_loading_28;
		public static final int img_text_loading_29 = com.ixrovo.video.launcher.R.drawable.img_text_loading_29;
		public static final int img_text_loading_3 = com.ixrovo.video.launcher.R.drawable.img_text_loading_3;
		public static final int img_text_loading_30 = com.ixrovo.video.launcher.R.drawable.img_text_loading_30;
		public static final int img_text_loading_31 = com.ixrovo.video.launcher.R.drawable.img_text_loading_31;
		public static final int img_text_loading_32 = com.ixrovo.video.launcher.R.drawable.img_text_loading_32;
		public static final int img_text_loading_33 = com.ixrovo.video.launcher.R.drawable.img_text_loading_33;
		public static final int img_text_loading_34 = com.ixrovo.video.launcher.R.drawable.img_text_loading_34;
		public static final int img_text_loading_35 = com.ixrovo.video.launcher.R.drawable.img_text_loading_35;
		public static final int img_text_loading_36 = com.ixrovo.video.launcher.R.drawable.img_text_loading_36;
		public static final int img_text_loading_37 = com.ixrovo.video.launcher.R.drawable.img_text_loading_37;
		public static final int img_text_loading_38 = com.ixrovo.video.launcher.R.drawable.img_text_loading_38;
		public static final int img_text_loading_4 = com.ixrovo.video.launcher.R.drawable.img_text_loading_4;
		public static final int img_text_loading_5 = com.ixrovo.video.launcher.R.drawable.img_text_loading_5;
		public static final int img_text_loading_6 = com.ixrovo.video.launcher.R.drawable.img_text_loading_6;
		public static final int img_text_loading_7 = com.ixrovo.video.launcher.R.drawable.img_text_loading_7;
		public static final int img_text_loading_8 = com.ixrovo.video.launcher.R.drawable.img_text_loading_8;
		public static final int img_text_loading_9 = com.ixrovo.video.launcher.R.drawable.img_text_loading_9;
		public static final int indicator_arrow = com.ixrovo.video.launcher.R.drawable.indicator_arrow;
		public static final int indicator_bg_bottom = com.ixrovo.video.launcher.R.drawable.indicator_bg_bottom;
		public static final int indicator_bg_top = com.ixrovo.video.launcher.R.drawable.indicator_bg_top;
		public static final int loading = com.ixrovo.video.launcher.R.drawable.loading;
		public static final int ls_consult_voice01_ic = com.ixrovo.video.launcher.R.drawable.ls_consult_voice01_ic;
		public static final int ls_consult_voice02_ic = com.ixrovo.video.launcher.R.drawable.ls_consult_voice02_ic;
		public static final int ls_consult_voice03_ic = com.ixrovo.video.launcher.R.drawable.ls_consult_voice03_ic;
		public static final int ls_scroll_down_arrow = com.ixrovo.video.launcher.R.drawable.ls_scroll_down_arrow;
		public static final int ls_treasure_content_bg = com.ixrovo.video.launcher.R.drawable.ls_treasure_content_bg;
		public static final int pill_loading_1 = com.ixrovo.video.launcher.R.drawable.pill_loading_1;
		public static final int pill_loading_10 = com.ixrovo.video.launcher.R.drawable.pill_loading_10;
		public static final int pill_loading_11 = com.ixrovo.video.launcher.R.drawable.pill_loading_11;
		public static final int pill_loading_12 = com.ixrovo.video.launcher.R.drawable.pill_loading_12;
		public static final int pill_loading_2 = com.ixrovo.video.launcher.R.drawable.pill_loading_2;
		public static final int pill_loading_3 = com.ixrovo.video.launcher.R.drawable.pill_loading_3;
		public static final int pill_loading_4 = com.ixrovo.video.launcher.R.drawable.pill_loading_4;
		public static final int pill_loading_5 = com.ixrovo.video.launcher.R.drawable.pill_loading_5;
		public static final int pill_loading_6 = com.ixrovo.video.launcher.R.drawable.pill_loading_6;
		public static final int pill_loading_7 = com.ixrovo.video.launcher.R.drawable.pill_loading_7;
		public static final int pill_loading_8 = com.ixrovo.video.launcher.R.drawable.pill_loading_8;
		public static final int pill_loading_9 = com.ixrovo.video.launcher.R.drawable.pill_loading_9;
		public static final int pill_loading_bg = com.ixrovo.video.launcher.R.drawable.pill_loading_bg;
		public static final int pill_loading_layout = com.ixrovo.video.launcher.R.drawable.pill_loading_layout;
		public static final int question_arrow_right = com.ixrovo.video.launcher.R.drawable.question_arrow_right;
		public static final int shape_loading_bg = com.ixrovo.video.launcher.R.drawable.shape_loading_bg;
		public static final int sy_jkjh_sq = com.ixrovo.video.launcher.R.drawable.sy_jkjh_sq;
		public static final int vpi__tab_indicator = com.ixrovo.video.launcher.R.drawable.vpi__tab_indicator;
		public static final int vpi__tab_selected_focused_holo = com.ixrovo.video.launcher.R.drawable.vpi__tab_selected_focused_holo;
		public static final int vpi__tab_selected_holo = com.ixrovo.video.launcher.R.drawable.vpi__tab_selected_holo;
		public static final int vpi__tab_selected_pressed_holo = com.ixrovo.video.launcher.R.drawable.vpi__tab_selected_pressed_holo;
		public static final int vpi__tab_unselected_focused_holo = com.ixrovo.video.launcher.R.drawable.vpi__tab_unselected_focused_holo;
		public static final int vpi__tab_unselected_holo = com.ixrovo.video.launcher.R.drawable.vpi__tab_unselected_holo;
		public static final int vpi__tab_unselected_pressed_holo = com.ixrovo.video.launcher.R.drawable.vpi__tab_unselected_pressed_holo;
	}

	public static final class id {
		/**
		 * 关注按钮
		 */
		public static final int attention_btn = com.ixrovo.video.launcher.R.id.attention_btn;
		public static final int bottom = com.ixrovo.video.launcher.R.id.bottom;
		public static final int eiv_left = com.ixrovo.video.launcher.R.id.eiv_left;
		public static final int et_right = com.ixrovo.video.launcher.R.id.et_right;
		public static final int fl_inner = com.ixrovo.video.launcher.R.id.fl_inner;
		public static final int gridview = com.ixrovo.video.launcher.R.id.gridview;
		public static final int item_flag_iv = com.ixrovo.video.launcher.R.id.item_flag_iv;
		public static final int item_tag_more = com.ixrovo.video.launcher.R.id.item_tag_more;
		public static final int item_tag_tv = com.ixrovo.video.launcher.R.id.item_tag_tv;
		public static final int iv = com.ixrovo.video.launcher.R.id.iv;
		public static final int iv_loading_icon = com.ixrovo.video.launcher.R.id.iv_loading_icon;
		/** 底层背影 */
		public static final int loading_bg = com.ixrovo.video.launcher.R.id.loading_bg;
		/*** 动画资源 */
		public static final int ls_waiting_iv = com.ixrovo.video.launcher.R.id.ls_waiting_iv;
		public static final int none = com.ixrovo.video.launcher.R.id.none;
		/** Ptr Id */
		public static final int pull_to_refresh_image = com.ixrovo.video.launcher.R.id.pull_to_refresh_image;
		public static final int pull_to_refresh_image_bg = com.ixrovo.video.launcher.R.id.pull_to_refresh_image_bg;
		public static final int pull_to_refresh_progress = com.ixrovo.video.launcher.R.id.pull_to_refresh_progress;
		public static final int pull_to_refresh_sub_text = com.ixrovo.video.launcher.R.id.pull_to_refresh_sub_text;
		public static final int pull_to_refresh_text = com.ixrovo.video.launcher.R.id.pull_to_refresh_text;
		public static final int pull_to_refresh_text_group = com.ixrovo.video.launcher.R.id.pull_to_refresh_text_group;
		public static final int scrollview = com.ixrovo.video.launcher.R.id.scrollview;
		public static final int selected_view = com.ixrovo.video.launcher.R.id.selected_view;
		public static final int top = com.ixrovo.video.launcher.R.id.top;
		public static final int triangle = com.ixrovo.video.launcher.R.id.triangle;
		public static final int tv = com.ixrovo.video.launcher.R.id.tv;
		/** 信息 */
		public static final int tv_loading_message = com.ixrovo.video.launcher.R.id.tv_loading_message;
		public static final int tv_msg = com.ixrovo.video.launcher.R.id.tv_msg;
		public static final int tv_time_divider = com.ixrovo.video.launcher.R.id.tv_time_divider;
		public static final int underline = com.ixrovo.video.launcher.R.id.underline;
		public static final int webview = com.ixrovo.video.launcher.R.id.webview;
	}

	public static final class integer {
		public static final int default_circle_indicator_orientation = com.ixrovo.video.launcher.R.integer.default_circle_indicator_orientation;
		public static final int default_title_indicator_footer_indicator_style = com.ixrovo.video.launcher.R.integer.default_title_indicator_footer_indicator_style;
		public static final int default_title_indicator_line_position = com.ixrovo.video.launcher.R.integer.default_title_indicator_line_position;
		public static final int default_underline_indicator_fade_delay = com.ixrovo.video.launcher.R.integer.default_underline_indicator_fade_delay;
		public static final int default_underline_indicator_fade_length = com.ixrovo.video.launcher.R.integer.default_underline_indicator_fade_length;
		public static final int duration_loading_frame = com.ixrovo.video.launcher.R.integer.duration_loading_frame;
	}

	public static final class layout {
		public static final int layout_auto_load_footer = com.ixrovo.video.launcher.R.layout.layout_auto_load_footer;
		public static final int layout_ptr_ptl = com.ixrovo.video.launcher.R.layout.layout_ptr_ptl;
		public static final int loading_text_view = com.ixrovo.video.launcher.R.layout.loading_text_view;
		public static final int ls_attention_button = com.ixrovo.video.launcher.R.layout.ls_attention_button;
		public static final int period_item_title_view = com.ixrovo.video.launcher.R.layout.period_item_title_view;
		public static final int pull_to_refresh_header_horizontal = com.ixrovo.video.launcher.R.layout.pull_to_refresh_header_horizontal;
		public static final int pull_to_refresh_header_vertical = com.ixrovo.video.launcher.R.layout.pull_to_refresh_header_vertical;
		public static final int pull_to_refresh_header_vertical_pill = com.ixrovo.video.launcher.R.layout.pull_to_refresh_header_vertical_pill;
		public static final int wg_loading_dialog = com.ixrovo.video.launcher.R.layout.wg_loading_dialog;
	}

	public static final class mipmap {
		public static final int img_loading_01 = com.ixrovo.video.launcher.R.mipmap.img_loading_01;
		public static final int img_loading_02 = com.ixrovo.video.launcher.R.mipmap.img_loading_02;
		public static final int img_loading_03 = com.ixrovo.video.launcher.R.mipmap.img_loading_03;
		public static final int img_loading_04 = com.ixrovo.video.launcher.R.mipmap.img_loading_04;
		public static final int img_loading_05 = com.ixrovo.video.launcher.R.mipmap.img_loading_05;
		public static final int img_loading_06 = com.ixrovo.video.launcher.R.mipmap.img_loading_06;
		public static final int img_loading_07 = com.ixrovo.video.launcher.R.mipmap.img_loading_07;
		public static final int img_loading_08 = com.ixrovo.video.launcher.R.mipmap.img_loading_08;
		public static final int img_loading_09 = com.ixrovo.video.launcher.R.mipmap.img_loading_09;
		public static final int img_loading_10 = com.ixrovo.video.launcher.R.mipmap.img_loading_10;
		public static final int img_loading_11 = com.ixrovo.video.launcher.R.mipmap.img_loading_11;
		public static final int img_loading_12 = com.ixrovo.video.launcher.R.mipmap.img_loading_12;
	}

	public static final class string {
		/**
		 * 关注
		 */
		public static final int hc_add_attention = com.ixrovo.video.launcher.R.string.hc_add_attention;
		/**
		 * 已关注
		 */
		public static final int hc_has_pay_attention = com.ixrovo.video.launcher.R.string.hc_has_pay_attention;
		public static final int label_day = com.ixrovo.video.launcher.R.string.label_day;
		public static final int label_month = com.ixrovo.video.launcher.R.string.label_month;
		public static final int label_year = com.ixrovo.video.launcher.R.string.label_year;
		/** Ptr String */
		public static final int ls_video_good_no_more = com.ixrovo.video.launcher.R.string.ls_video_good_no_more;
		public static final int ls_video_good_pull_label = com.ixrovo.video.launcher.R.string.ls_video_good_pull_label;
		public static final int ls_video_good_refreshing_label = com.ixrovo.video.launcher.R.string.ls_video_good_refreshing_label;
		public static final int ls_video_good_release_label = com.ixrovo.video.launcher.R.string.ls_video_good_release_label;
		public static final int ls_video_has_voted = com.ixrovo.video.launcher.R.string.ls_video_has_voted;
		public static final int ls_video_it_is_final = com.ixrovo.video.launcher.R.string.ls_video_it_is_final;
		public static final int ls_video_play_next = com.ixrovo.video.launcher.R.string.ls_video_play_next;
		public static final int pull_to_refresh_from_bottom_pull_label = com.ixrovo.video.launcher.R.string.pull_to_refresh_from_bottom_pull_label;
		public static final int pull_to_refresh_from_bottom_refreshing_label = com.ixrovo.video.launcher.R.string.pull_to_refresh_from_bottom_refreshing_label;
		public static final int pull_to_refresh_from_bottom_release_label = com.ixrovo.video.launcher.R.string.pull_to_refresh_from_bottom_release_label;
		/** Ptr String **/
		public static final int pull_to_refresh_pull_label = com.ixrovo.video.launcher.R.string.pull_to_refresh_pull_label;
		public static final int pull_to_refresh_refreshing_label = com.ixrovo.video.launcher.R.string.pull_to_refresh_refreshing_label;
		public static final int pull_to_refresh_release_label = com.ixrovo.video.launcher.R.string.pull_to_refresh_release_label;
	}

	public static final class style {
		/**
		 * Tab 页指示器的文字样式
		 */
		public static final int TextAppearance_TabPageIndicator = com.ixrovo.video.launcher.R.style.TextAppearance_TabPageIndicator;
		/**
		 * 页指示器默认主题
		 */
		public static final int Theme_PageIndicatorDefaults = com.ixrovo.video.launcher.R.style.Theme_PageIndicatorDefaults;
		public static final int Widget = com.ixrovo.video.launcher.R.style.Widget;
		public static final int Widget_IconPageIndicator = com.ixrovo.video.launcher.R.style.Widget_IconPageIndicator;
		public static final int Widget_TabPageIndicator = com.ixrovo.video.launcher.R.style.Widget_TabPageIndicator;
		public static final int line_style = com.ixrovo.video.launcher.R.style.line_style;
		public static final int loading_dialog = com.ixrovo.video.launcher.R.style.loading_dialog;
	}

	public static final class styleable {
		public static final int[] CirclePageIndicator = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#background}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 */
		public static final int CirclePageIndicator_android_background = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_android_background;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 */
		public static final int CirclePageIndicator_android_orientation = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_android_orientation;
		/**
		 * <p>
		 * 圆点指示器中心点
		 * 必须为布尔值, true或false
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#centered} attribute's value can
		 * be found in the {@link #CirclePageIndicator} array.
		 */
		public static final int CirclePageIndicator_centered = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_centered;
		/**
		 * <p>
		 * The value can be a color value in the form of
		 * <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>, or
		 * <code>#aarrggbb</code>.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>)
		 * containing a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#fillColor} attribute's value
		 * can be found in the {@link #CirclePageIndicator} array.
		 */
		public static final int CirclePageIndicator_fillColor = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_fillColor;
		/**
		 * <p>
		 * 圆点指示器位置
		 * must be a boolean value, either true or false.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#isright} attribute's value can
		 * be found in the {@link #CirclePageIndicator} array.
		 */
		public static final int CirclePageIndicator_isright = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_isright;
		/**
		 * <p>
		 * The value can be a color value in the form of
		 * <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>, or
		 * <code>#aarrggbb</code>.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>)
		 * containing a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#pageColor} attribute's value
		 * can be found in the {@link #CirclePageIndicator} array.
		 */
		public static final int CirclePageIndicator_pageColor = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_pageColor;
		/**
		 * <p>
		 * 圆点指示器大小
		 * Can be a floating point value, such as "<code>1.2</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#radius} attribute's value can be
		 * found in the {@link #CirclePageIndicator} array.
		 */
		public static final int CirclePageIndicator_radius = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_radius;
		/**
		 * <p>
		 * 圆指示器卡扣对齐页面而不是平滑移动
		 * must be a boolean value, either true or false.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#snap} attribute's value can be
		 * found in the {@link #CirclePageIndicator} array.
		 */
		public static final int CirclePageIndicator_snap = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_snap;
		/**
		 * <p>
		 * The value can be a color value in the form of
		 * <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>, or
		 * <code>#aarrggbb</code>.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>)
		 * containing a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#strokeColor} attribute's value
		 * can be found in the {@link #CirclePageIndicator} array.
		 */
		public static final int CirclePageIndicator_strokeColor = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_strokeColor;
		/**
		 * <p>
		 * 页面指示器中圆形轮廓的宽度
		 * Must be a floating point value, such as "<code>1.2</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#strokeWidth} attribute's value
		 * can be found in the {@link #CirclePageIndicator} array.
		 */
		public static final int CirclePageIndicator_strokeWidth = com.ixrovo.video.launcher.R.styleable.CirclePageIndicator_strokeWidth;
		public static final int[] FiexedRelativeLayout = com.ixrovo.video.launcher.R.styleable.FiexedRelativeLayout;
		/**
		 * <p>
		 * 设计高度
		 * must be a floating point value, such as "<code>1.2</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#demoHeight} attribute's value
		 * can be found in the {@link #FiexedRelativeLayout} array.
		 */
		public static final int FiexedRelativeLayout_demoHeight = com.ixrovo.video.launcher.R.styleable.FiexedRelativeLayout_demoHeight;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#demoWidth} attribute's value can
		 * be found in the {@link #FiexedRelativeLayout} array.
		 */
		public static final int FiexedRelativeLayout_demoWidth = com.ixrovo.video.launcher.R.styleable.FiexedRelativeLayout_demoWidth;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#standard} attribute's value can
		 * be found in the {@link #FiexedRelativeLayout} array.
		 */
		public static final int FiexedRelativeLayout_standard = com.ixrovo.video.launcher.R.styleable.FiexedRelativeLayout_standard;
		public static final int[] LinePageIndicator = com.ixrovo.video.launcher.R.styleable.LinePageIndicator;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#background}
		 * attribute's value can be found in the {@link #LinePageIndicator}
		 * array.
		 */
		public static final int LinePageIndicator_android_background = com.ixrovo.video.launcher.R.styleable.LinePageIndicator_android_background;
		/**
		 * <p>
		 * 线指示器线位于中心
		 * must be a boolean value, either true or false.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#centered} attribute's value can
		 * be found in the {@link #LinePageIndicator} array.
		 */
		public static final int LinePageIndicator_centered = com.ixrovo.video.launcher.R.styleable.LinePageIndicator_centered;
		/**
		 * <p>
		 * 线指示器线之间的距离
		 * Can be a floating point value, such as "<code>1.2</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#gapWidth} attribute's value can
		 * be found in the {@link #LinePageIndicator} array.
		 */
		public static final int LinePageIndicator_gapWidth = com.ixrovo.video.launcher.R.styleable.LinePageIndicator_gapWidth;
		/**
		 * <p>
		 * 线指示器线宽线
		 * Can be a floating point value, such as "<code>1.2</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#lineWidth} attribute's value can
		 * be found in the {@link #LinePageIndicator} array.
		 */
		public static final int LinePageIndicator_lineWidth = com.ixrovo.video.launcher.R.styleable.LinePageIndicator_lineWidth;
		/**
		 * <p>
		 * The value can be a color value in the form of
		 * <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>, or
		 * <code>#aarrggbb</code>.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>)
		 * containing a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#selectedColor} attribute's value
		 * can be found in the {@link #LinePageIndicator} array.
		 */
		public static final int LinePageIndicator_selectedColor = com.ixrovo.video.launcher.R.styleable.LinePageIndicator_selectedColor;
		/**
		 * <p>
		 * 线指示器的宽度
		 * Can be a floating point value, such as "<code>1.2</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#strokeWidth} attribute's value
		 * can be found in the {@link #LinePageIndicator} array.
		 */
		public static final int LinePageIndicator_strokeWidth = com.ixrovo.video.launcher.R.styleable.LinePageIndicator_strokeWidth;
		/**
		 * <p>
		 * The value can be a color value in the form of
		 * <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>, or
		 * <code>#aarrggbb</code>.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>)
		 * containing a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#unselectedColor} attribute's value
		 * can be found in the {@link #LinePageIndicator} array.
		 */
		public static final int LinePageIndicator_unselectedColor = com.ixrovo.video.launcher.R.styleable.LinePageIndicator_unselectedColor;
		/** Attrs for PullToRefresh **/
		public static final int[] PullToRefresh = com.ixrovo.video.launcher.R.styleable.PullToRefresh;
		/**
		 * <p>
		 * PullToRefresh_ptrAdapterViewBackground
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrAdapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrAdapterViewBackground;
		/**
		 * <p>
		 * PullToRefresh_ptrAnimationStyle
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrAnimationStyle} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrAnimationStyle = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrAnimationStyle;
		/**
		 * <p>
		 * Reference to a drawable resource.
		 * <p>
		 * May also be a reference to a complex
		 * {@link android.graphics.drawable.Drawable} to be inflated.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) containing
		 * a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrDrawable} attribute's value
		 * can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrDrawable = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrDrawable;
		/**
		 * <p>
		 * Reference to a drawable resource.
		 * <p>
		 * May also be a reference to a complex
		 * {@link android.graphics.drawable.Drawable} to be inflated.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) containing
		 * a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrDrawableBottom} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrDrawableBottom = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrDrawableBottom;
		/**
		 * <p>
		 * Reference to a drawable resource.
		 * <p>
		 * May also be a reference to a complex
		 * {@link android.graphics.drawable.Drawable} to be inflated.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) containing
		 * a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrDrawableEnd} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrDrawableEnd = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrDrawableEnd;
		/**
		 * <p>
		 * Reference to a drawable resource.
		 * <p>
		 * May also be a reference to a complex
		 * {@link android.graphics.drawable.Drawable} to be inflated.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) containing
		 * a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrDrawableStart} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrDrawableStart = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrDrawableStart;
		/**
		 * <p>
		 * Reference to a drawable resource.
		 * <p>
		 * May also be a reference to a complex
		 * {@link android.graphics.drawable.Drawable} to be inflated.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) containing
		 * a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrDrawableTop} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrDrawableTop = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrDrawableTop;
		/**
		 * <p>
		 * PullToRefresh_ptrHeaderBackground
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrHeaderBackground} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrHeaderBackground = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrHeaderBackground;
		/**
		 * <p>
		 * PullToRefresh_ptrHeaderSubTextColor
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrHeaderSubTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrHeaderSubTextColor;
		/**
		 * <p>
		 * PullToRefresh_ptrHeaderTextAppearance
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrHeaderTextAppearance;
		/**
		 * <p>
		 * PullToRefresh_ptrHeaderTextColor
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrHeaderTextColor} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrHeaderTextColor = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrHeaderTextColor;
		/**
		 * <p>
		 * Used on AdapterView's to enable/disable the scrolling of the sub
		 * content view.
		 * must be a boolean value, either "<code>true</code>" or
		 * "<code>false</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrListViewExtrasEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrListViewExtrasEnabled;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrMode} attribute's value can be
		 * found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrMode = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrMode;
		/**
		 * <p>
		 * Whether or not the content view should support Over-Scrolling on
		 * Gingerbread and greater.
		 * must be a boolean value, either "<code>true</code>" or
		 * "<code>false</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrOverScroll} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrOverScroll = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrOverScroll;
		/**
		 * <p>
		 * Drawable to use as Background to the Refreshable View. Only used when
		 * Pull-to-Refresh is disabled.
		 * Reference to a drawable resource.
		 * <p>
		 * May also be a reference to a complex
		 * {@link android.graphics.drawable.Drawable} to be inflated.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) containing
		 * a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrRefreshableViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrRefreshableViewBackground;
		/**
		 * <p>
		 * Whether to rotate the drawable as the user pulls.
		 * must be a boolean value, either "<code>true</code>" or
		 * "<code>false</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrRotateDrawableWhilePulling}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling;
		/**
		 * <p>
		 * Controls whether the Scrolling View should be scrolled to it's
		 * maximum when refreshing and it's contents are still being pulled.
		 * must be a boolean value, either "<code>true</code>" or
		 * "<code>false</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrScrollingWhileRefreshingEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled;
		/**
		 * <p>
		 * Whether the Indicator overlay(s) should be used
		 * must be a boolean value, either "<code>true</code>" or
		 * "<code>false</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrShowIndicator} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrShowIndicator = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrShowIndicator;
		/**
		 * <p>
		 * PullToRefresh_ptrSubHeaderTextAppearance
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#ptrSubHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = com.ixrovo.video.launcher.R.styleable.PullToRefresh_ptrSubHeaderTextAppearance;
		public static final int[] TitlePageIndicator = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#background}
		 * attribute's value can be found in the {@link #TitlePageIndicator}
		 * array.
		 */
		public static final int TitlePageIndicator_android_background = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_android_background;
		/**
		 * <p>
		 * 定义字符串的颜色
		 * The value can be a color value in the form of
		 * <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>, or
		 * <code>#aarrggbb</code>.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>)
		 * containing a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link android.R.attr#textColor} attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_android_textColor = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_android_textColor;
		/**
		 * <p>
		 * 标题文本的大小
		 * Dimension is a floating point number appended with a units identifier.
		 * Acceptable unit identifiers are:
		 * <ul>
		 * <li><b>px</b> - Pixels
		 * <li><b>dip</b> or <b>dp</b> - Device Independent Pixels
		 * <li><b>sp</b> - Scaled Pixels - preferred for text
		 * <li><b>pt</b> - Points
		 * <li><b>in</b> - Inches
		 * <li><b>mm</b> - Millimeters
		 * </ul>
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#textSize}
		 * attribute's value can be found in the {@link #TitlePageIndicator}
		 * array.
		 */
		public static final int TitlePageIndicator_android_textSize = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_android_textSize;
		/**
		 * <p>
		 * The value can be a color value in the form of
		 * <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>, or
		 * <code>#aarrggbb</code>.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>)
		 * containing a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#selectedColor} attribute's
		 * value can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_selectedColor = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_selectedColor;
		/**
		 * <p>
		 * 标题两边的裁剪填充
		 * Dimension is a floating point number appended with a units identifier.
		 * Acceptable unit identifiers are:
		 * <ul>
		 * <li><b>px</b> - Pixels
		 * <li><b>dip</b> or <b>dp</b> - Device Independent Pixels
		 * <li><b>sp</b> - Scaled Pixels - preferred for text
		 * <li><b>pt</b> - Points
		 * <li><b>in</b> - Inches
		 * <li><b>mm</b> - Millimeters
		 * </ul>
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#clipPadding} attribute's value
		 * can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_clipPadding = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_clipPadding;
		/**
		 * <p>
		 * 标题指示器的脚本的颜色
		 * The value can be a color value in the form of
		 * <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>, or
		 * <code>#aarrggbb</code>.
		 * This may also be a reference to a resource (in the form
		 * <code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>) or
		 * theme attribute (in the form
		 * <code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>)
		 * containing a value of this type.
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#footerColor} attribute's value
		 * can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_footerColor = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_footerColor;
		/**
		 * <p>
		 * 标题指示器的脚本的行高
		 * Dimension is a floating point number appended with a units identifier.
		 * Acceptable unit identifiers are:
		 * <ul>
		 * <li><b>px</b> - Pixels
		 * <li><b>dip</b> or <b>dp</b> - Device Independent Pixels
		 * <li><b>sp</b> - Scaled Pixels - preferred for text
		 * <li><b>pt</b> - Points
		 * <li><b>in</b> - Inches
		 * <li><b>mm</b> - Millimeters
		 * </ul>
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#footerIndicatorHeight}
		 * attribute's value can be found in the {@link #TitlePageIndicator}
		 * array.
		 */
		public static final int TitlePageIndicator_footerIndicatorHeight = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_footerIndicatorHeight;
		/**
		 * <p>
		 * 标题指示器的脚部指示样式
		 * must be one of the following constant values.
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" />
		 * <colgroup align="left" /> <tr>
		 * <th>Constant</th>
		 * <th>Value</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>none</code></td>
		 * <td><code>0x00</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>triangle</code></td>
		 * <td><code>0x01</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>underline</code></td>
		 * <td><code>0x02</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#footerIndicatorStyle} attribute's
		 * value can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_footerIndicatorStyle = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_footerIndicatorStyle;
		/**
		 * <p>
		 * 标题是脚下下划线的填充指标器
		 * Dimension is a floating point number appended with a units identifier.
		 * Acceptable unit identifiers are:
		 * <ul>
		 * <li><b>px</b> - Pixels
		 * <li><b>dip</b> or <b>dp</b> - Device Independent Pixels
		 * <li><b>sp</b> - Scaled Pixels - preferred for text
		 * <li><b>pt</b> - Points
		 * <li><b>in</b> - Inches
		 * <li><b>mm</b> - Millimeters
		 * </ul>
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#footerIndicatorUnderlinePadding}
		 * attribute's value can be found in the {@link #TitlePageIndicator}
		 * array.
		 */
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_footerIndicatorUnderlinePadding;
		/**
		 * <p>
		 * 标题是一个脚本的线的高度指标
		 * Dimension is a floating point number appended with a units identifier.
		 * Acceptable unit identifiers are:
		 * <ul>
		 * <li><b>px</b> - Pixels
		 * <li><b>dip</b> or <b>dp</b> - Device Independent Pixels
		 * <li><b>sp</b> - Scaled Pixels - preferred for text
		 * <li><b>pt</b> - Points
		 * <li><b>in</b> - Inches
		 * <li><b>mm</b> - Millimeters
		 * </ul>
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#footerLineHeight} attribute's
		 * value can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_footerLineHeight = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_footerLineHeight;
		/**
		 * <p>
		 * 标题是脚下的填充脚
		 * Dimension is a floating point number appended with a units identifier.
		 * Acceptable unit identifiers are:
		 * <ul>
		 * <li><b>px</b> - Pixels
		 * <li><b>dip</b> or <b>dp</b> - Device Independent Pixels
		 * <li><b>sp</b> - Scaled Pixels - preferred for text
		 * <li><b>pt</b> - Points
		 * <li><b>in</b> - Inches
		 * <li><b>mm</b> - Millimeters
		 * </ul>
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#footerPadding} attribute's value
		 * can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_footerPadding = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_footerPadding;
		/**
		 * <p>
		 * 在页面标题指标线的定位
		 * must be one of the following constant values.
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" />
		 * <colgroup align="left" /> <tr>
		 * <th>Constant</th>
		 * <th>Value</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>top</code></td>
		 * <td><code>0x00</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>bottom</code></td>
		 * <td><code>0x01</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#linePosition} attribute's value
		 * can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_linePosition = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_linePosition;
		/**
		 * <p>
		 * 定义字体粗体时选择
		 * Must be a boolean value, either "<code>true</code>" or
		 * "<code>false</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#selectedBold} attribute's value
		 * can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_selectedBold = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_selectedBold;
		/**
		 * <p>
		 * 标题指示器标题的填充
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#titlePadding} attribute's
		 * value can be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_titlePadding = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_titlePadding;
		/**
		 * <p>
		 * 标题指示器标题的顶部填充
		 * Dimension is a floating point number appended with a units identifier.
		 * Acceptable unit identifiers are:
		 * <ul>
		 * <li><b>px</b> - Pixels
		 * <li><b>dip</b> or <b>dp</b> - Device Independent Pixels
		 * <li><b>sp</b> - Scaled Pixels - preferred for text
		 * <li><b>pt</b> - Points
		 * <li><b>in</b> - Inches
		 * <li><b>mm</b> - Millimeters
		 * </ul>
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#topPadding} attribute's value can
		 * be found in the {@link #TitlePageIndicator} array.
		 */
		public static final int TitlePageIndicator_topPadding = com.ixrovo.video.launcher.R.styleable.TitlePageIndicator_topPadding;
		public static final int[] UnderlinePageIndicator = com.ixrovo.video.launcher.R.styleable.UnderlinePageIndicator;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#background}
		 * attribute's value can be found in the {@link #UnderlinePageIndicator}
		 * array.
		 */
		public static final int UnderlinePageIndicator_android_background = com.ixrovo.video.launcher.R.styleable.UnderlinePageIndicator_android_background;
		/**
		 * <p>
		 * 下划线指示器淡出之前的延迟
		 * must be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
		 * or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>
		 * ".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#fadeDelay} attribute's value can
		 * be found in the {@link #UnderlinePageIndicator} array.
		 */
		public static final int UnderlinePageIndicator_fadeDelay = com.ixrovo.video.launcher.R.styleable.UnderlinePageIndicator_fadeDelay;
		/**
		 * <p>
		 * 下划线指示器的淡出时间
		 * must be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
		 * or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>
		 * ".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#fadeLength} attribute's value
		 * can be found in the {@link #UnderlinePageIndicator} array.
		 */
		public static final int UnderlinePageIndicator_fadeLength = com.ixrovo.video.launcher.R.styleable.UnderlinePageIndicator_fadeLength;
		/**
		 * <p>
		 * 下划线指示器是否要褪色
		 * Must be a boolean value, either "<code>true</code>" or
		 * "<code>false</code>".
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#fades} attribute's value can be
		 * found in the {@link #UnderlinePageIndicator} array.
		 */
		public static final int UnderlinePageIndicator_fades = com.ixrovo.video.launcher.R.styleable.UnderlinePageIndicator_fades;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#selectedColor} attribute's
		 * value can be found in the {@link #UnderlinePageIndicator} array.
		 */
		public static final int UnderlinePageIndicator_selectedColor = com.ixrovo.video.launcher.R.styleable.UnderlinePageIndicator_selectedColor;
		public static final int[] ViewPagerIndicator = com.ixrovo.video.launcher.R.styleable.ViewPagerIndicator;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#vpiCirclePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = com.ixrovo.video.launcher.R.styleable.ViewPagerIndicator_vpiCirclePageIndicatorStyle;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#vpiIconPageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 */
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = com.ixrovo.video.launcher.R.styleable.ViewPagerIndicator_vpiIconPageIndicatorStyle;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#vpiLinePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 */
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = com.ixrovo.video.launcher.R.styleable.ViewPagerIndicator_vpiLinePageIndicatorStyle;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#vpiTabPageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = com.ixrovo.video.launcher.R.styleable.ViewPagerIndicator_vpiTabPageIndicatorStyle;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#vpiTitlePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = com.ixrovo.video.launcher.R.styleable.ViewPagerIndicator_vpiTitlePageIndicatorStyle;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ixrovo.video.launcher.R.attr#vpiUnderlinePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 */
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = com.ixrovo.video.launcher.R.styleable.ViewPagerIndicator_vpiUnderlinePageIndicatorStyle;
	}
}
