package com.branoro.ac.iotappen;

public final class R {

	public static final class anim {
		public static final int fade = 0x7f040000;
		public static final int hold = 0x7f040001;
		public static final int slide_in_from_bottom = 0x7f040002;
		public static final int slide_in_from_top = 0x7f040003;
		public static final int slide_out_to_bottom = 0x7f040004;
		public static final int slide_out_to_top = 0x7f040005;
		public static final int translate_anim = 0x7f040006;

	}

	
	public static final class array {
		public static final int add_device_list_two = 0x7f0c0002;
		public static final int chan_pin_xi_lie = 0x7f0c0012;
		public static final int chan_pin_xing_hao = 0x7f0c0013;

		public static final int city_array = 0x7f0c002b;

		public static final int device_configer_register_finish = 0x7f0c0001;
		public static final int device_configer_wifi_finish = 0x7f0c0000;

		public static final int device_info_chandi = 0x7f0c0026;
		public static final int device_info_pinpaima = 0x7f0c0025;
		public static final int device_info_version = 0x7f0c0023;
		public static final int device_info_xiaoshouma = 0x7f0c0024;

		public static final int fenggu_setting_type = 0x7f0c0028;
		public static final int huanjing_xianshi_index = 0x7f0c0017;
		public static final int huanjing_xianshi_key = 0x7f0c0014;
		public static final int huanjing_xianshi_key_local = 0x7f0c0015;
		public static final int huanjing_xianshi_value = 0x7f0c0018;
		public static final int huanjing_xianshi_value_local = 0x7f0c0016;

		public static final int pm25_level = 0x7f0c0027;
		public static final int scene_name = 0x7f0c0004;
		public static final int server_net_status = 0x7f0c0003;
		public static final int setting_bangzhu = 0x7f0c000a;
		public static final int setting_list_family = 0x7f0c0006;
		public static final int setting_list_remote = 0x7f0c0005;
		public static final int setting_shiyonggongju = 0x7f0c000b;
		public static final int setting_shouhou = 0x7f0c0009;
		public static final int setting_smartbox_manager = 0x7f0c0008;
		public static final int setting_user_manager = 0x7f0c0007;

		public static final int shushi_chuanyi_name = 0x7f0c0019;

		public static final int shushi_chuanyi_value = 0x7f0c001a;
		public static final int shushi_pmv_show = 0x7f0c001d;
		public static final int shushi_pmv_show_action = 0x7f0c001e;
		public static final int shushi_yundong_name = 0x7f0c001b;
		public static final int shushi_yundong_value = 0x7f0c001c;

		public static final int week_show = 0x7f0c002a;
		public static final int yaokongqi_xinghao = 0x7f0c0022;
		public static final int yaokongqi_xinghao_biaozhun = 0x7f0c001f;
		public static final int yaokongqi_xinghao_gaoji = 0x7f0c0021;
		public static final int yaokongqi_xinghao_shushi = 0x7f0c0020;
		public static final int yuyue_month_date = 0x7f0c000c;
		public static final int yuyue_month_day_data_28 = 0x7f0c000f;
		public static final int yuyue_month_day_data_29 = 0x7f0c0010;
		public static final int yuyue_month_day_data_30 = 0x7f0c000e;
		public static final int yuyue_month_day_data_31 = 0x7f0c000d;
		public static final int yuyue_time_date = 0x7f0c0011;

		
		public static final int yuyue_week_show = 0x7f0c0029;
	}

	public static final class attr {
		public static final int backgroundMask = 0x7f010034;
		public static final int center_layout_bg = 0x7f010020;

		public static final int drawableOff = 0x7f010029;
		public static final int drawableOn = 0x7f010028;

		public static final int internalLayout = 0x7f01001c;
		public static final int internalMaxHeight = 0x7f010019;
		public static final int internalMaxWidth = 0x7f01001b;
		public static final int internalMinHeight = 0x7f010018;
		public static final int internalMinWidth = 0x7f01001a;
		public static final int layout_position = 0x7f01001e;

		public static final int leftBackground = 0x7f010022;
		public static final int rightBackground = 0x7f010023;

		public static final int max = 0x7f010043;
		public static final int mySwitchStyleAttr = 0x7f01003d;
		public static final int numberPickerStyle = 0x7f010013;
		public static final int orientation = 0x7f010033;
		
		public static final int progresstextColor = 0x7f010041;
		public static final int progresstextSize = 0x7f010042;
		public static final int ptrAdapterViewBackground = 0x7f010010;
		public static final int ptrAnimationStyle = 0x7f01000c;
		public static final int ptrDrawable = 0x7f010006;
		public static final int ptrDrawableBottom = 0x7f010012;
		public static final int ptrDrawableEnd = 0x7f010008;
		public static final int ptrDrawableStart = 0x7f010007;
		public static final int ptrDrawableTop = 0x7f010011;
		public static final int ptrHeaderBackground = 0x7f010001;
		public static final int ptrHeaderSubTextColor = 0x7f010003;
		public static final int ptrHeaderTextAppearance = 0x7f01000a;
		public static final int ptrHeaderTextColor = 0x7f010002;
		public static final int ptrListViewExtrasEnabled = 0x7f01000e;
		public static final int ptrMode = 0x7f010004;
		public static final int ptrOverScroll = 0x7f010009;
		public static final int ptrRefreshableViewBackground = 0x7f010000;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
		public static final int ptrShowIndicator = 0x7f010005;
		public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
		public static final int pushStyle = 0x7f01002a;
		public static final int roundColor = 0x7f01003e;
		public static final int roundProgressColor = 0x7f01003f;
		public static final int roundWidth = 0x7f010040;
		public static final int selectionDivider = 0x7f010015;
		public static final int selectionDividerHeight = 0x7f010016;
		public static final int selectionDividersDistance = 0x7f010017;
		public static final int solidColor = 0x7f010014;
		public static final int style = 0x7f010045;
		public static final int style_text_color = 0x7f010021;
		public static final int switchMinHeight = 0x7f010031;
		public static final int switchMinWidth = 0x7f010030;
		public static final int switchPadding = 0x7f010032;
		public static final int switchTextAppearanceAttrib = 0x7f01002f;
		public static final int textAllCaps = 0x7f01003c;
		public static final int textColor = 0x7f010035;
		public static final int textColorHighlight = 0x7f010039;
		public static final int textColorHint = 0x7f01003a;
		public static final int textColorLink = 0x7f01003b;
		public static final int textIsDisplayable = 0x7f010044;
		public static final int textOff = 0x7f010027;
		public static final int textOn = 0x7f010026;
		public static final int textOnThumb = 0x7f01002b;
		public static final int textSize = 0x7f010036;
		public static final int textStyle = 0x7f010037;
		public static final int thumb = 0x7f010024;
		public static final int thumbExtraMovement = 0x7f01002c;
		public static final int thumbTextPadding = 0x7f01002d;
		public static final int top_bg = 0x7f01001f;
		public static final int track = 0x7f010025;
		public static final int trackTextPadding = 0x7f01002e;
		public static final int typeface = 0x7f010038;
		public static final int virtualButtonPressedDrawable = 0x7f01001d;
		
	}

	public static final class color {
		public static final int ac_black = 0x7f0a0001;
		public static final int ac_blue = 0x7f0a0006;
		public static final int ac_blue_light = 0x7f0a0007;
		public static final int ac_green = 0x7f0a0004;
		public static final int ac_grey = 0x7f0a0009;
		public static final int ac_grey2 = 0x7f0a000a;
		public static final int ac_light_green = 0x7f0a0005;
		public static final int ac_qianblue = 0x7f0a0008;
		public static final int ac_shoushi = 0x7f0a0031;
		public static final int ac_yellow = 0x7f0a0003;
		public static final int achart_axis_grey = 0x7f0a000e;
		public static final int achart_margins_grey = 0x7f0a0011;
		public static final int air_check_status = 0x7f0a002a;

		public static final int background_grey = 0x7f0a001d;
		public static final int black = 0x7f0a0018;
		public static final int blue = 0x7f0a0017;
		public static final int chengse = 0x7f0a000d;

		public static final int color_radiobtn = 0x7f0a0034;
		public static final int cyan = 0x7f0a0030;

		public static final int deep_ac_grey = 0x7f0a000f;
		public static final int deep_blue = 0x7f0a001e;
		public static final int deep_gery = 0x7f0a0028;
		
		public static final int deep_orange = 0x7f0a0014;
		public static final int device_list_color = 0x7f0a000b;
		public static final int device_manager_list_item = 0x7f0a0025;
		public static final int dialog_background = 0x7f0a001a;
		public static final int dialog_div = 0x7f0a001b;
		public static final int half_deep_blue = 0x7f0a0015;
		public static final int half_deep_green = 0x7f0a0016;
		
		public static final int jieneng_txt_radiobtn = 0x7f0a0035;
		public static final int light_ac_gray = 0x7f0a0010;
		public static final int login_bottom_layout_color = 0x7f0a0027;
		public static final int login_device_list_bottom_layout = 0x7f0a0012;
		public static final int login_device_list_font_color = 0x7f0a0026;
		public static final int orange = 0x7f0a0019;
		public static final int possible_result_points = 0x7f0a0024;
		public static final int pure_blue = 0x7f0a001f;
		public static final int qian_black = 0x7f0a0002;
		public static final int qian_grey = 0x7f0a0029;
		public static final int qian_hui = 0x7f0a0013;
		public static final int radio_qian_blue = 0x7f0a0033;
		public static final int red = 0x7f0a000c;
		
		public static final int result_view = 0x7f0a0023;
		public static final int shushi_blue = 0x7f0a0032;
		public static final int shushi_cool_1 = 0x7f0a002c;
		public static final int shushi_cool_2 = 0x7f0a002b;
		public static final int shushi_hot_1 = 0x7f0a002e;
		public static final int shushi_hot_2 = 0x7f0a002f;
		public static final int shushi_no = 0x7f0a002d;
		
		public static final int transparent = 0x7f0a0000;
		
		public static final int viewfinder_frame = 0x7f0a0020;
		public static final int viewfinder_laser = 0x7f0a0021;
		public static final int viewfinder_mask = 0x7f0a0022;
		public static final int white = 0x7f0a001c;

	}

	public static final class dimen {
		public static final int MarginLeft = 0x7f070014;
		public static final int MarginLeftSize = 0x7f07000c;
		public static final int ModeFontSize = 0x7f07000b;

		public static final int RoundProgressBar_width = 0x7f070052;

		public static final int activity_horizontal_margin = 0x7f070005;
		public static final int activity_vertical_margin = 0x7f070006;
		public static final int activity_vertical_padding = 0x7f07001b;

		public static final int arc_bmainBtn_x = 0x7f070027;
		public static final int arc_bmainBtn_y = 0x7f070028;

		public static final int arc_mainBtn_x = 0x7f070025;
		public static final int arc_mainBtn_y = 0x7f070026;

		public static final int arc_margin_bottom = 0x7f07004a;
		public static final int bottom_margin = 0x7f070050;
		
		public static final int button_margintop = 0x7f070022;
		
		public static final int connectwifi_bottom = 0x7f070051;
		
		public static final int edittext_width = 0x7f070010;
		
		public static final int fuwu_progress_jilu = 0x7f070049;
		
		public static final int gexingdaofeng_seek_width = 0x7f070015;
		
		public static final int header_footer_left_right_padding = 0x7f070003;
		public static final int header_footer_top_bottom_padding = 0x7f070004;
		public static final int indicator_corner_radius = 0x7f070001;
		public static final int indicator_internal_padding = 0x7f070002;
		public static final int indicator_right_padding = 0x7f070000;
		
		public static final int input_big_width = 0x7f07001e;
		public static final int input_text_height = 0x7f07000e;
		public static final int input_text_width = 0x7f07000d;
		public static final int input_text_width_sn = 0x7f07001c;
		
		public static final int left_Sheet = 0x7f070047;
		
		public static final int list_padding = 0x7f070008;
		public static final int login_LOGO_top = 0x7f07004c;
		public static final int login_bottom_textsize = 0x7f07004b;
		public static final int login_in_textSize_bottom = 0x7f070055;
		public static final int login_llt_width = 0x7f070016;
		public static final int login_loading = 0x7f070060;
		public static final int login_loading_marginLeft = 0x7f07005f;
		public static final int login_text_sise = 0x7f070017;
		public static final int middle2_width = 0x7f070013;
		public static final int middle_width = 0x7f070012;
		public static final int middle_width2 = 0x7f07001d;
		public static final int myFontSize = 0x7f07000a;
		
		public static final int pic1_x = 0x7f070035;
		public static final int pic1_y = 0x7f070036;
		public static final int pic2_x = 0x7f070037;
		public static final int pic2_y = 0x7f070038;
		public static final int pic3_x = 0x7f070039;
		public static final int pic3_y = 0x7f07003a;
		public static final int pic4_x = 0x7f07003b;
		public static final int pic4_y = 0x7f07003c;
		public static final int pic5_x = 0x7f07003d;
		public static final int pic5_y = 0x7f07003e;
		
		public static final int power_height = 0x7f070020;
		
		public static final int radiButton_Hight = 0x7f070059;
		public static final int radiButton_Weight = 0x7f07005a;
		public static final int radio_weigth = 0x7f07005c;
		public static final int register_agreement = 0x7f07004d;
		public static final int register_marginTop = 0x7f070056;
		public static final int register_margin_virtaul = 0x7f070057;
		public static final int register_text_size = 0x7f070048;
		public static final int register_virtual = 0x7f07004e;
		
		public static final int scene_edit_item_text_left_margin = 0x7f07000f;
		public static final int scene_radio_text = 0x7f07005b;
		public static final int seek_width = 0x7f07001f;
		public static final int seekbar_top = 0x7f070018;
		public static final int shadow_width = 0x7f070009;
		public static final int slidingmenu_offset = 0x7f070007;
		public static final int suqiu_width = 0x7f070021;
		
		public static final int text1_x = 0x7f07002b;
		public static final int text1_y = 0x7f07002c;
		public static final int text2_x = 0x7f07002d;
		public static final int text2_y = 0x7f07002e;
		public static final int text3_x = 0x7f07002f;
		public static final int text3_y = 0x7f070030;
		public static final int text4_x = 0x7f070031;
		public static final int text4_y = 0x7f070032;
		public static final int text5_x = 0x7f070033;
		public static final int text5_y = 0x7f070034;
		
		public static final int textP = 0x7f070043;
		public static final int textPs = 0x7f070044;
		public static final int textSize = 0x7f070042;
		public static final int text_size_b = 0x7f070040;
		public static final int text_size_s = 0x7f07003f;
		public static final int textview_width = 0x7f070011;
		
		public static final int tijian_item_number = 0x7f070054;
		public static final int tijian_item_state = 0x7f070053;
		public static final int timerText_x = 0x7f070029;
		public static final int timerText_y = 0x7f07002a;
		public static final int timer_text = 0x7f070045;
		
		public static final int top_icon_padding = 0x7f07005d;
		public static final int twoPointTextSize = 0x7f070058;
		
		public static final int voiceBtn = 0x7f070041;
		public static final int wifisetting_toptext = 0x7f07004f;
		public static final int window_width = 0x7f07001a;
		
		public static final int xiaoyuan_textSize = 0x7f070046;
		
		public static final int yuyin_btn_textsize = 0x7f070024;
		public static final int yuyin_btn_width = 0x7f070023;
		public static final int yuyin_bottom = 0x7f070019;

		public static final int yuyue_radio_length = 0x7f07005e;
	}

	public static final class drawable {
		public static final int about_img = 0x7f020000;
		public static final int aclist_equipment_bg = 0x7f020001;
		public static final int add_bt = 0x7f020002;
		public static final int add_device = 0x7f020003;
		public static final int add_remote_bg = 0x7f020004;
		public static final int addcity_bg = 0x7f020005;
		
		public static final int air_bt = 0x7f020006;
		public static final int air_check_process_bar_bg1 = 0x7f020007;
		public static final int air_check_process_bar_bg2 = 0x7f020008;
		public static final int air_conductor = 0x7f020009;
		public static final int anfang_right_button = 0x7f02000a;
		public static final int back = 0x7f02000b;
		public static final int back_bt_green = 0x7f02000c;
		public static final int background_fenced = 0x7f02000d;
		
		public static final int bar_fanhui = 0x7f02000e;
		public static final int bar_settings = 0x7f02000f;
		public static final int bg = 0x7f020010;
		public static final int bg_add = 0x7f020011;
		public static final int bg_blue = 0x7f020012;
		public static final int bg_gray = 0x7f020013;
		public static final int bg_shape = 0x7f020014;
		public static final int bg_shape_2 = 0x7f020015;
		public static final int bg_shape_3 = 0x7f020016;
		public static final int bg_switch_off = 0x7f020017;
		public static final int bg_switch_on = 0x7f020018;
		public static final int blue_bg_shape = 0x7f020019;
		public static final int box_checked = 0x7f02001a;
		public static final int box_disable = 0x7f02001b;
		public static final int box_enbled = 0x7f02001c;
		public static final int bt_new = 0x7f02001d;
		public static final int bt_up = 0x7f02001e;
		public static final int bt_white_bg = 0x7f02001f;
		public static final int btn_bg = 0x7f020020;
		public static final int btn_deep_blue = 0x7f020021;
		public static final int btn_shape = 0x7f020022;
		public static final int btn_white = 0x7f020023;
		public static final int button_bg = 0x7f020024;
		public static final int button_bg2 = 0x7f020025;
		public static final int button_center = 0x7f020026;
		public static final int button_check = 0x7f020027;
		public static final int button_down = 0x7f020028;
		public static final int button_left = 0x7f020029;
		public static final int button_on = 0x7f02002a;
		public static final int button_right = 0x7f02002b;
		public static final int button_style = 0x7f02002c;
		public static final int button_xuan = 0x7f02002d;
		public static final int button_xuan_down = 0x7f02002e;
		public static final int button_xuan_off = 0x7f02002f;
		public static final int button_xuan_on = 0x7f020030;
		
		public static final int check_bt = 0x7f020031;
		public static final int check_xuan1 = 0x7f020032;
		public static final int check_xuan1_down = 0x7f020033;
		public static final int check_xuan2 = 0x7f020034;
		public static final int check_xuan2_down = 0x7f020035;
		public static final int check_xuan3 = 0x7f020036;
		public static final int check_xuan3_down = 0x7f020037;
		public static final int checkbox_btn = 0x7f020038;
		public static final int city_listitem_bg = 0x7f020039;
		public static final int cleaning = 0x7f02003a;
		public static final int cleaning_selected = 0x7f02003b;
		public static final int clip_volume = 0x7f02003c;
		public static final int clock = 0x7f02003d;
		public static final int coats_more = 0x7f02003e;
		public static final int coats_more_selected = 0x7f02003f;
		public static final int code_bg_shape = 0x7f020040;
		public static final int comfort_alert_bg1 = 0x7f020041;
		public static final int comfort_alert_bg2 = 0x7f020042;
		public static final int comfort_alert_bg3 = 0x7f020043;
		public static final int comfort_alert_bg4 = 0x7f020044;
		public static final int comfort_calculation = 0x7f020045;
		public static final int comfort_down = 0x7f020046;
		public static final int comfort_up = 0x7f020047;
		public static final int confirm = 0x7f020048;
		public static final int cook = 0x7f020049;
		public static final int cook_selected = 0x7f02004a;
		public static final int cosysleep_add = 0x7f02004b;
		public static final int curtain_bt = 0x7f02004c;
		public static final int curve_icon_curve1 = 0x7f02004d;
		public static final int curve_icon_curve2 = 0x7f02004e;
		public static final int curve_icon_list1 = 0x7f02004f;
		public static final int curve_icon_list2 = 0x7f020050;
		public static final int curve_tip_bg = 0x7f020051;
		public static final int curve_tip_jian1 = 0x7f020052;
		public static final int curve_tip_jian2 = 0x7f020053;
		public static final int curve_title_bg = 0x7f020054;
		public static final int customize_icon_kong = 0x7f020055;
		public static final int cycle_icon = 0x7f020056;
		
		public static final int dayuan_button_background = 0x7f020057;
		public static final int dayuan_button_background2 = 0x7f020058;
		public static final int dayuan_button_fengxiang = 0x7f020059;
		public static final int default1 = 0x7f02005a;
		public static final int default_ptr_flip = 0x7f02005b;
		public static final int default_ptr_rotate = 0x7f02005c;
		public static final int delete_bt = 0x7f02005d;
		public static final int delete_button = 0x7f02005e;
		public static final int device_icon_kongtiao = 0x7f02005f;
		public static final int device_item_icon_selector = 0x7f020060;
		public static final int device_list_offline = 0x7f020061;
		public static final int device_list_online = 0x7f020062;
		public static final int down = 0x7f020063;
		public static final int down_arrow = 0x7f020064;
		public static final int down_arrow_2 = 0x7f020065;
		public static final int down_arrow_white = 0x7f020066;
		
		public static final int edit_bg = 0x7f020067;
		public static final int edittext_shape = 0x7f020068;
		public static final int electric_bt = 0x7f020069;
		public static final int examination_abnormal_icon = 0x7f02006a;
		public static final int examination_detected_icon = 0x7f02006b;
		public static final int examination_loading_bg1 = 0x7f02006c;
		public static final int examination_loading_bg2 = 0x7f02006d;
		public static final int examination_normal_icon = 0x7f02006e;
		public static final int examination_value_bg = 0x7f02006f;
		public static final int extra_item_bg = 0x7f020070;
		public static final int eyesbox_btn = 0x7f020071;
		
		public static final int fuwujindu_drawable = 0x7f020072;
		public static final int fuwujindu_process_image = 0x7f020073;
		
		public static final int gesture_1 = 0x7f020074;
		public static final int gesture_2 = 0x7f020075;
		public static final int gou_btn = 0x7f020076;
		public static final int grey_btn_bg = 0x7f020077;
		
		public static final int half_sleeve_shirt_thin_trousers = 0x7f020078;
		public static final int half_sleeve_shirt_thin_trousers_2 = 0x7f020079;
		public static final int half_sleeve_shirt_thin_trousers_3 = 0x7f02007a;
		public static final int half_sleeve_shirt_thin_trousers_new = 0x7f02007b;
		public static final int half_sleeve_shirt_thin_trousers_selected = 0x7f02007c;
		public static final int half_sleeve_shirt_thin_trousers_selected_2 = 0x7f02007d;
		public static final int half_sleeve_shirt_thin_trousers_selected_3 = 0x7f02007e;
		public static final int half_sleeve_shirt_thin_trousers_selected_new = 0x7f02007f;
		public static final int hom_dehumidifiers = 0x7f020080;
		public static final int hom_dehumidifiers_empty = 0x7f020081;
		public static final int hom_dehumidifiers_full = 0x7f020082;
		public static final int hom_dehumidifiers_half = 0x7f020083;
		public static final int hom_wind_direction_allaround = 0x7f020084;
		public static final int hom_wind_direction_left_right = 0x7f020085;
		public static final int hom_wind_direction_off = 0x7f020086;
		public static final int hom_wind_direction_up_down = 0x7f020087;
		public static final int home_air_supply_bg = 0x7f020088;
		public static final int home_automatic_bg = 0x7f020089;
		public static final int home_big_circle_pattern_cold_icon = 0x7f02008a;
		public static final int home_button_oc = 0x7f02008b;
		public static final int home_button_of = 0x7f02008c;
		public static final int home_dehumidifiers_bg = 0x7f02008d;
		public static final int home_hot_bg = 0x7f02008e;
		public static final int home_intelligence_energy = 0x7f02008f;
		public static final int home_intelligence_energy_cyan = 0x7f020090;
		public static final int home_intelligence_energy_green = 0x7f020091;
		public static final int home_intelligence_healthy = 0x7f020092;
		public static final int home_intelligence_healthy_cyan = 0x7f020093;
		public static final int home_intelligence_healthy_green = 0x7f020094;
		public static final int home_intelligence_scene = 0x7f020095;
		public static final int home_intelligence_scene_cyan = 0x7f020096;
		public static final int home_intelligence_scene_green = 0x7f020097;
		public static final int home_intelligence_small = 0x7f020098;
		public static final int home_intelligence_small_cyan = 0x7f020099;
		public static final int home_intelligence_small_green = 0x7f02009a;
		public static final int home_intelligence_soft_sleep = 0x7f02009b;
		public static final int home_intelligence_soft_sleep_cyan = 0x7f02009c;
		public static final int home_intelligence_soft_sleep_green = 0x7f02009d;
		public static final int home_menu_blue_airplay = 0x7f02009e;
		public static final int home_menu_blue_airplay_down = 0x7f02009f;
		public static final int home_menu_blue_auxiliary = 0x7f0200a0;
		public static final int home_menu_blue_auxiliary_down = 0x7f0200a1;
		public static final int home_menu_blue_auxiliary_heat = 0x7f0200a2;
		public static final int home_menu_blue_auxiliary_heat_down = 0x7f0200a3;
		public static final int home_menu_blue_dry = 0x7f0200a4;
		public static final int home_menu_blue_dry_down = 0x7f0200a5;
		public static final int home_menu_blue_eco = 0x7f0200a6;
		public static final int home_menu_blue_eco_down = 0x7f0200a7;
		public static final int home_menu_blue_eco_small = 0x7f0200a8;
		public static final int home_menu_blue_eco_small_down = 0x7f0200a9;
		public static final int home_menu_blue_intelligence = 0x7f0200aa;
		public static final int home_menu_blue_intelligence_down = 0x7f0200ab;
		public static final int home_menu_blue_mode = 0x7f0200ac;
		public static final int home_menu_blue_purify = 0x7f0200ad;
		public static final int home_menu_blue_purify_down = 0x7f0200ae;
		public static final int home_menu_blue_shake = 0x7f0200af;
		public static final int home_menu_blue_shake_down = 0x7f0200b0;
		public static final int home_menu_blue_wind = 0x7f0200b1;
	}

}
