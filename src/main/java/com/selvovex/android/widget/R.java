package com.selvovex.android.widget;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040016;
        public static final int slide_in_from_top=0x7f040017;
        public static final int slide_in_right=0x7f040018;
        public static final int slide_out_right=0x7f040019;
        public static final int slide_out_to_bottom=0x7f04001a;
        public static final int slide_out_to_top=0x7f04001b;
    }
    public static final class array {
        public static final int WheelArrayConstellation=0x7f0b0000;
        public static final int WheelArrayZodiac=0x7f0b0001;
        public static final int WheelArrayDefault=0x7f0b0004;
    }
    public static final class attr {
        public static final int SwipeBackLayoutStyle=0x7f010000;
        public static final int border_color=0x7f01003e;
        public static final int border_width=0x7f01003d;
        public static final int centered=0x7f010001;
        public static final int clipPadding=0x7f010124;
        public static final int drawSelectorOnTop=0x7f0100ad;
        public static final int edge_flag=0x7f0100b1;
        public static final int edge_size=0x7f0100b0;
        public static final int fadeDelay=0x7f01013c;
        public static final int fadeLength=0x7f01013d;
        public static final int fades=0x7f01013b;
        public static final int fb_borderColor=0x7f01005a;
        public static final int fb_borderWidth=0x7f01005b;
        public static final int fb_defaultColor=0x7f010049;
        public static final int fb_focusColor=0x7f01005c;
        public static final int fb_fontIconResource=0x7f010051;
        public static final int fb_fontIconSize=0x7f010052;
        public static final int fb_ghost=0x7f01005e;
        public static final int fb_iconColor=0x7f01004c;
        public static final int fb_iconFont=0x7f01004e;
        public static final int fb_iconPaddingBottom=0x7f010059;
        public static final int fb_iconPaddingLeft=0x7f010056;
        public static final int fb_iconPaddingRight=0x7f010057;
        public static final int fb_iconPaddingTop=0x7f010058;
        public static final int fb_iconPosition=0x7f010053;
        public static final int fb_iconResource=0x7f010050;
        public static final int fb_radius=0x7f01005d;
        public static final int fb_text=0x7f01004a;
        public static final int fb_textColor=0x7f01004b;
        public static final int fb_textFont=0x7f01004d;
        public static final int fb_textGravity=0x7f010055;
        public static final int fb_textPosition=0x7f010054;
        public static final int fb_textSize=0x7f01004f;
        public static final int fillColor=0x7f010036;
        public static final int footerColor=0x7f010125;
        public static final int footerIndicatorHeight=0x7f010128;
        public static final int footerIndicatorStyle=0x7f010127;
        public static final int footerIndicatorUnderlinePadding=0x7f010129;
        public static final int footerLineHeight=0x7f010126;
        public static final int footerPadding=0x7f01012a;
        public static final int gapWidth=0x7f010075;
        public static final int gbs_anchor_height=0x7f01006c;
        public static final int gbs_anchor_width=0x7f01006d;
        public static final int gbs_background=0x7f01006b;
        public static final int gbs_paddingBottom=0x7f01006a;
        public static final int gbs_paddingLeft=0x7f010067;
        public static final int gbs_paddingRight=0x7f010069;
        public static final int gbs_paddingTop=0x7f010068;
        public static final int gbs_placeholder_height=0x7f01006e;
        public static final int gbs_placeholder_width=0x7f01006f;
        public static final int gbs_textColor=0x7f010072;
        public static final int gbs_textSize=0x7f010071;
        public static final int gbs_text_margin=0x7f010073;
        public static final int gbs_type=0x7f010070;
        public static final int indicatorPadding=0x7f01003b;
        public static final int itemMargin=0x7f0100af;
        public static final int linePosition=0x7f01012b;
        public static final int lineWidth=0x7f010074;
        public static final int matProg_barColor=0x7f010081;
        public static final int matProg_barSpinCycleTime=0x7f010085;
        public static final int matProg_barWidth=0x7f010088;
        public static final int matProg_circleRadius=0x7f010086;
        public static final int matProg_fillRadius=0x7f010087;
        public static final int matProg_linearProgress=0x7f010089;
        public static final int matProg_progressIndeterminate=0x7f010080;
        public static final int matProg_rimColor=0x7f010082;
        public static final int matProg_rimWidth=0x7f010083;
        public static final int matProg_spinSpeed=0x7f010084;
        public static final int numColumns=0x7f0100ae;
        public static final int pageColor=0x7f010037;
        public static final int ptrAdapterViewBackground=0x7f01009a;
        public static final int ptrAnimationStyle=0x7f010096;
        public static final int ptrDrawable=0x7f010090;
        public static final int ptrDrawableBottom=0x7f01009c;
        public static final int ptrDrawableEnd=0x7f010092;
        public static final int ptrDrawableStart=0x7f010091;
        public static final int ptrDrawableTop=0x7f01009b;
        public static final int ptrHeaderBackground=0x7f01008b;
        public static final int ptrHeaderSubTextColor=0x7f01008d;
        public static final int ptrHeaderTextAppearance=0x7f010094;
        public static final int ptrHeaderTextColor=0x7f01008c;
        public static final int ptrListViewExtrasEnabled=0x7f010098;
        public static final int ptrMode=0x7f01008e;
        public static final int ptrOverScroll=0x7f010093;
        public static final int ptrRefreshableViewBackground=0x7f01008a;
        public static final int ptrRotateDrawableWhilePulling=0x7f010099;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010097;
        public static final int ptrShowIndicator=0x7f01008f;
        public static final int ptrSubHeaderTextAppearance=0x7f010095;
        public static final int radius=0x7f010038;
        public static final int selectedBold=0x7f01012c;
        public static final int selectedColor=0x7f010005;
        public static final int shadow_bottom=0x7f0100b4;
        public static final int shadow_left=0x7f0100b2;
        public static final int shadow_right=0x7f0100b3;
        public static final int shape=0x7f01003f;
        public static final int snap=0x7f010039;
        public static final int strokeColor=0x7f01003a;
        public static final int strokeWidth=0x7f010006;
        public static final int svg_raw_resource=0x7f010040;
        public static final int titlePadding=0x7f01012d;
        public static final int topPadding=0x7f01012e;
        public static final int unselectedColor=0x7f010008;
        public static final int vpiCirclePageIndicatorStyle=0x7f010143;
        public static final int vpiIconPageIndicatorStyle=0x7f010144;
        public static final int vpiLinePageIndicatorStyle=0x7f010145;
        public static final int vpiTabPageIndicatorStyle=0x7f010147;
        public static final int vpiTitlePageIndicatorStyle=0x7f010146;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f010148;
        public static final int wheel_data=0x7f010009;
        public static final int wheel_direction=0x7f01000b;
        public static final int wheel_item_count=0x7f01000e;
        public static final int wheel_item_index=0x7f01000c;
        public static final int wheel_item_same_size=0x7f01000d;
        public static final int wheel_item_space=0x7f01000f;
        public static final int wheel_style=0x7f01000a;
        public static final int wheel_text_color=0x7f010011;
        public static final int wheel_text_color_current=0x7f010012;
        public static final int wheel_text_size=0x7f010010;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f090007;
        public static final int default_circle_indicator_snap=0x7f090008;
        public static final int default_line_indicator_centered=0x7f090009;
        public static final int default_title_indicator_selected_bold=0x7f09000a;
        public static final int default_underline_indicator_fades=0x7f09000b;
    }
    public static final class color {
        public static final int ColorButtonDisable=0x7f0c0000;
        public static final int ColorButtonPressed=0x7f0c0001;
        public static final int ColorButtonRelease=0x7f0c0002;
        public static final int default_circle_indicator_fill_color=0x7f0c002a;
        public static final int default_circle_indicator_page_color=0x7f0c002b;
        public static final int default_circle_indicator_stroke_color=0x7f0c002c;
        public static final int default_line_indicator_selected_color=0x7f0c002d;
        public static final int default_line_indicator_unselected_color=0x7f0c002e;
        public static final int default_title_indicator_footer_color=0x7f0c002f;
        public static final int default_title_indicator_selected_color=0x7f0c0030;
        public static final int default_title_indicator_text_color=0x7f0c0031;
        public static final int default_underline_indicator_selected_color=0x7f0c0032;
        public static final int vpi__background_holo_dark=0x7f0c00b8;
        public static final int vpi__background_holo_light=0x7f0c00b9;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0c00ba;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f0c00bb;
        public static final int vpi__bright_foreground_holo_dark=0x7f0c00bc;
        public static final int vpi__bright_foreground_holo_light=0x7f0c00bd;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0c00be;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f0c00bf;
        public static final int vpi__dark_theme = 0x7f0c00da;
        public static final int vpi__light_theme = 0x7f0c00db;
    }
    public static final class dimen {
        public static final int WheelItemSpace=0x7f060012;
        public static final int WheelLabelTextSize=0x7f060013;
        public static final int WheelPadding=0x7f060014;
        public static final int WheelTextSize=0x7f060015;
        public static final int default_circle_indicator_padding=0x7f06009d;
        public static final int default_circle_indicator_radius=0x7f06009e;
        public static final int default_circle_indicator_stroke_width=0x7f06009f;
        public static final int default_line_indicator_gap_width=0x7f0600a0;
        public static final int default_line_indicator_line_width=0x7f0600a1;
        public static final int default_line_indicator_stroke_width=0x7f0600a2;
        public static final int default_title_indicator_clip_padding=0x7f0600a3;
        public static final int default_title_indicator_footer_indicator_height=0x7f0600a4;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0600a5;
        public static final int default_title_indicator_footer_line_height=0x7f0600a6;
        public static final int default_title_indicator_footer_padding=0x7f0600a7;
        public static final int default_title_indicator_text_size=0x7f0600a8;
        public static final int default_title_indicator_title_padding=0x7f0600a9;
        public static final int default_title_indicator_top_padding=0x7f0600aa;
        public static final int header_footer_left_right_padding=0x7f0600e7;
        public static final int header_footer_progress_bar_left_padding=0x7f0600e8;
        public static final int header_footer_top_bottom_padding=0x7f0600e9;
        public static final int indicator_corner_radius=0x7f0600ee;
        public static final int indicator_internal_padding=0x7f0600ef;
        public static final int indicator_right_padding=0x7f0600f0;
    }
    public static final class drawable {
        public static final int badge_bg=0x7f02004c;
        public static final int bg_btn=0x7f020056;
        public static final int default_ptr_flip=0x7f020082;
        public static final int default_ptr_rotate=0x7f020083;
        public static final int indicator_arrow=0x7f020186;
        public static final int indicator_bg_bottom=0x7f020187;
        public static final int indicator_bg_top=0x7f020188;
        public static final int shadow_bottom=0x7f02021d;
        public static final int shadow_left=0x7f02021e;
        public static final int shadow_right=0x7f02021f;
        public static final int vpi__tab_indicator=0x7f020395;
        public static final int vpi__tab_selected_focused_holo=0x7f020396;
        public static final int vpi__tab_selected_holo=0x7f020397;
        public static final int vpi__tab_selected_pressed_holo=0x7f020398;
        public static final int vpi__tab_unselected_focused_holo=0x7f020399;
        public static final int vpi__tab_unselected_holo=0x7f02039a;
        public static final int vpi__tab_unselected_pressed_holo=0x7f02039b;
        public static final int wheel_bg=0x7f02039d;
        public static final int wheel_val=0x7f02039f;
    }
    public static final class id {
        public static final int all=0x7f0d003e;
        public static final int both=0x7f0d0033;
        public static final int bottom=0x7f0d001e;
        public static final int center=0x7f0d0022;
        public static final int center_horizontal=0x7f0d0023;
        public static final int center_vertical=0x7f0d0024;
        public static final int circle=0x7f0d001b;
        public static final int clip_horizontal=0x7f0d0025;
        public static final int clip_vertical=0x7f0d0026;
        public static final int curved=0x7f0d000d;
        public static final int disabled=0x7f0d0034;
        public static final int end=0x7f0d0027;
        public static final int fill=0x7f0d0028;
        public static final int fill_horizontal=0x7f0d0029;
        public static final int fill_vertical=0x7f0d002a;
        public static final int fl_inner=0x7f0d021a;
        public static final int flip=0x7f0d003a;
        public static final int gridview=0x7f0d0005;
        public static final int horizontal=0x7f0d000f;
        public static final int left=0x7f0d001f;
        public static final int manualOnly=0x7f0d0035;
        public static final int none=0x7f0d0016;
        public static final int pullDownFromTop=0x7f0d0036;
        public static final int pullFromEnd=0x7f0d0037;
        public static final int pullFromStart=0x7f0d0038;
        public static final int pullUpFromBottom=0x7f0d0039;
        public static final int pull_to_refresh_image=0x7f0d021b;
        public static final int pull_to_refresh_progress=0x7f0d021c;
        public static final int pull_to_refresh_sub_text=0x7f0d021e;
        public static final int pull_to_refresh_text=0x7f0d021d;
        public static final int rectangle=0x7f0d001c;
        public static final int right=0x7f0d0020;
        public static final int rotate=0x7f0d003b;
        public static final int scrollview=0x7f0d0009;
        public static final int start=0x7f0d002b;
        public static final int straight=0x7f0d000e;
        public static final int svg=0x7f0d001d;
        public static final int swipe=0x7f0d022c;
        public static final int top=0x7f0d0021;
        public static final int triangle=0x7f0d0040;
        public static final int underline=0x7f0d0041;
        public static final int vertical=0x7f0d0010;
        public static final int webview=0x7f0d000c;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f0a0003;
        public static final int default_title_indicator_footer_indicator_style=0x7f0a0004;
        public static final int default_title_indicator_line_position=0x7f0a0005;
        public static final int default_underline_indicator_fade_delay=0x7f0a0006;
        public static final int default_underline_indicator_fade_length=0x7f0a0007;
    }
    public static final class layout {
        public static final int pull_to_refresh_header_horizontal=0x7f0300b0;
        public static final int pull_to_refresh_header_vertical=0x7f0300b1;
        public static final int swipeback_layout=0x7f0300b8;
    }
    public static final class string {
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080229;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f08022a;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f08022b;
        public static final int pull_to_refresh_pull_label=0x7f08001a;
        public static final int pull_to_refresh_refreshing_label=0x7f08001b;
        public static final int pull_to_refresh_release_label=0x7f08001c;
    }
    public static final class style {
        public static final int SwipeBackLayout=0x7f0700f4;
        public static final int TextAppearance_TabPageIndicator=0x7f070121;
        public static final int Theme_PageIndicatorDefaults=0x7f070134;
        public static final int Widget=0x7f07013e;
        public static final int Widget_IconPageIndicator=0x7f070180;
        public static final int Widget_TabPageIndicator=0x7f070181;
    }
    public static final class styleable {
        public static final int[] AbstractWheelPicker = {
                0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011,
                0x7f010012
        };
        public static final int AbstractWheelPicker_wheel_data = 0;
        public static final int AbstractWheelPicker_wheel_direction = 2;
        public static final int AbstractWheelPicker_wheel_item_count = 5;
        public static final int AbstractWheelPicker_wheel_item_index = 3;
        public static final int AbstractWheelPicker_wheel_item_same_size = 4;
        public static final int AbstractWheelPicker_wheel_item_space = 6;
        public static final int AbstractWheelPicker_wheel_style = 1;
        public static final int AbstractWheelPicker_wheel_text_color = 8;
        public static final int AbstractWheelPicker_wheel_text_color_current = 9;
        public static final int AbstractWheelPicker_wheel_text_size = 7;
        public static final int[] CirclePageIndicator = {
                0x010100c4, 0x010100d4, 0x7f010001,
                0x7f010006, 0x7f010036, 0x7f010037,
                0x7f010038, 0x7f010039, 0x7f01003a,
                0x7f01003b
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_indicatorPadding = 9;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] CustomCircleImageView = {
                0x7f01003d, 0x7f01003e
        };
        public static final int CustomCircleImageView_border_color = 1;
        public static final int CustomCircleImageView_border_width = 0;
        public static final int[] CustomShapeImageView = {
                0x7f01003f, 0x7f010040
        };
        public static final int CustomShapeImageView_shape = 0;
        public static final int CustomShapeImageView_svg_raw_resource = 1;
        public static final int[] FancyButtonsAttrs = {
                0x7f010049, 0x7f01004a, 0x7f01004b,
                0x7f01004c, 0x7f01004d, 0x7f01004e,
                0x7f01004f, 0x7f010050, 0x7f010051,
                0x7f010052, 0x7f010053, 0x7f010054,
                0x7f010055, 0x7f010056, 0x7f010057,
                0x7f010058, 0x7f010059, 0x7f01005a,
                0x7f01005b, 0x7f01005c, 0x7f01005d,
                0x7f01005e
        };
        public static final int FancyButtonsAttrs_fb_borderColor = 17;
        public static final int FancyButtonsAttrs_fb_borderWidth = 18;
        public static final int FancyButtonsAttrs_fb_defaultColor = 0;
        public static final int FancyButtonsAttrs_fb_focusColor = 19;
        public static final int FancyButtonsAttrs_fb_fontIconResource = 8;
        public static final int FancyButtonsAttrs_fb_fontIconSize = 9;
        public static final int FancyButtonsAttrs_fb_ghost = 21;
        public static final int FancyButtonsAttrs_fb_iconColor = 3;
        public static final int FancyButtonsAttrs_fb_iconFont = 5;
        public static final int FancyButtonsAttrs_fb_iconPaddingBottom = 16;
        public static final int FancyButtonsAttrs_fb_iconPaddingLeft = 13;
        public static final int FancyButtonsAttrs_fb_iconPaddingRight = 14;
        public static final int FancyButtonsAttrs_fb_iconPaddingTop = 15;
        public static final int FancyButtonsAttrs_fb_iconPosition = 10;
        public static final int FancyButtonsAttrs_fb_iconResource = 7;
        public static final int FancyButtonsAttrs_fb_radius = 20;
        public static final int FancyButtonsAttrs_fb_text = 1;
        public static final int FancyButtonsAttrs_fb_textColor = 2;
        public static final int FancyButtonsAttrs_fb_textFont = 4;
        public static final int FancyButtonsAttrs_fb_textGravity = 12;
        public static final int FancyButtonsAttrs_fb_textPosition = 11;
        public static final int FancyButtonsAttrs_fb_textSize = 6;
        public static final int[] GBSlideBar = {
                0x7f010067, 0x7f010068, 0x7f010069,
                0x7f01006a, 0x7f01006b, 0x7f01006c,
                0x7f01006d, 0x7f01006e, 0x7f01006f,
                0x7f010070, 0x7f010071, 0x7f010072,
                0x7f010073
        };
        public static final int GBSlideBar_gbs_anchor_height = 5;
        public static final int GBSlideBar_gbs_anchor_width = 6;
        public static final int GBSlideBar_gbs_background = 4;
        public static final int GBSlideBar_gbs_paddingBottom = 3;
        public static final int GBSlideBar_gbs_paddingLeft = 0;
        public static final int GBSlideBar_gbs_paddingRight = 2;
        public static final int GBSlideBar_gbs_paddingTop = 1;
        public static final int GBSlideBar_gbs_placeholder_height = 7;
        public static final int GBSlideBar_gbs_placeholder_width = 8;
        public static final int GBSlideBar_gbs_textColor = 11;
        public static final int GBSlideBar_gbs_textSize = 10;
        public static final int GBSlideBar_gbs_text_margin = 12;
        public static final int GBSlideBar_gbs_type = 9;
        public static final int[] LinePageIndicator = {
                0x010100d4, 0x7f010001, 0x7f010005,
                0x7f010006, 0x7f010008, 0x7f010074,
                0x7f010075
        };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int[] ProgressWheel = {
                0x7f010080, 0x7f010081, 0x7f010082,
                0x7f010083, 0x7f010084, 0x7f010085,
                0x7f010086, 0x7f010087, 0x7f010088,
                0x7f010089
        };
        public static final int ProgressWheel_matProg_barColor = 1;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        public static final int ProgressWheel_matProg_barWidth = 8;
        public static final int ProgressWheel_matProg_circleRadius = 6;
        public static final int ProgressWheel_matProg_fillRadius = 7;
        public static final int ProgressWheel_matProg_linearProgress = 9;
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        public static final int ProgressWheel_matProg_rimColor = 2;
        public static final int ProgressWheel_matProg_rimWidth = 3;
        public static final int ProgressWheel_matProg_spinSpeed = 4;
        public static final int[] PullToRefresh = {
                0x7f01008a, 0x7f01008b, 0x7f01008c,
                0x7f01008d, 0x7f01008e, 0x7f01008f,
                0x7f010090, 0x7f010091, 0x7f010092,
                0x7f010093, 0x7f010094, 0x7f010095,
                0x7f010096, 0x7f010097, 0x7f010098,
                0x7f010099, 0x7f01009a, 0x7f01009b,
                0x7f01009c
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] StaggeredGridView = {
                0x7f0100ad, 0x7f0100ae, 0x7f0100af
        };
        public static final int StaggeredGridView_drawSelectorOnTop = 0;
        public static final int StaggeredGridView_itemMargin = 2;
        public static final int StaggeredGridView_numColumns = 1;
        public static final int[] SwipeBackLayout = {
                0x7f0100b0, 0x7f0100b1, 0x7f0100b2,
                0x7f0100b3, 0x7f0100b4
        };
        public static final int SwipeBackLayout_edge_flag = 1;
        public static final int SwipeBackLayout_edge_size = 0;
        public static final int SwipeBackLayout_shadow_bottom = 4;
        public static final int SwipeBackLayout_shadow_left = 2;
        public static final int SwipeBackLayout_shadow_right = 3;
        public static final int[] TitlePageIndicator = {
                0x01010095, 0x01010098, 0x010100d4,
                0x7f010005, 0x7f010124, 0x7f010125,
                0x7f010126, 0x7f010127, 0x7f010128,
                0x7f010129, 0x7f01012a, 0x7f01012b,
                0x7f01012c, 0x7f01012d, 0x7f01012e
        };
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int[] UnderlinePageIndicator = {
                0x010100d4, 0x7f010005, 0x7f01013b,
                0x7f01013c, 0x7f01013d
        };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int[] ViewPagerIndicator = {
                0x7f010143, 0x7f010144, 0x7f010145,
                0x7f010146, 0x7f010147, 0x7f010148
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}
