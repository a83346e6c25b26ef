package com.ralbetec.jalnoren.autolayout;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
        public static final int auto_full_screen = 0x7f040056;
        public static final int auto_gravity = 0x7f040057;
        public static final int auto_height = 0x7f040058;
        public static final int auto_height_extra = 0x7f040059;
        public static final int auto_line_spacing_extra = 0x7f04005a;
        public static final int auto_margin_bottom = 0x7f04005b;
        public static final int auto_margin_bottom_extra = 0x7f04005c;
        public static final int auto_margin_end = 0x7f04005d;
        public static final int auto_margin_end_extra = 0x7f04005e;
        public static final int auto_margin_left = 0x7f04005f;
        public static final int auto_margin_left_extra = 0x7f040060;
        public static final int auto_margin_right = 0x7f040061;
        public static final int auto_margin_right_extra = 0x7f040062;
        public static final int auto_margin_start = 0x7f040063;
        public static final int auto_margin_start_extra = 0x7f040064;
        public static final int auto_margin_top = 0x7f040065;
        public static final int auto_margin_top_extra = 0x7f040066;
        public static final int auto_max_height = 0x7f040067;
        public static final int auto_max_width = 0x7f040068;
        public static final int auto_min_height = 0x7f040069;
        public static final int auto_min_width = 0x7f04006a;
        public static final int auto_padding_bottom = 0x7f04006b;
        public static final int auto_padding_bottom_extra = 0x7f04006c;
        public static final int auto_padding_end = 0x7f04006d;
        public static final int auto_padding_end_extra = 0x7f04006e;
        public static final int auto_padding_left = 0x7f04006f;
        public static final int auto_padding_left_extra = 0x7f040070;
        public static final int auto_padding_right = 0x7f040071;
        public static final int auto_padding_right_extra = 0x7f040072;
        public static final int auto_padding_start = 0x7f040073;
        public static final int auto_padding_start_extra = 0x7f040074;
        public static final int auto_padding_top = 0x7f040075;
        public static final int auto_padding_top_extra = 0x7f040076;
        public static final int auto_ratio_refer_to = 0x7f040077;
        public static final int auto_scale_all = 0x7f040078;
        public static final int auto_shadow_border_color = 0x7f04007d;
        public static final int auto_shadow_border_width = 0x7f04007e;
        public static final int auto_shadow_color = 0x7f04007f;
        public static final int auto_shadow_inner_color = 0x7f040080;
        public static final int auto_shadow_inner_offset_x = 0x7f040081;
        public static final int auto_shadow_inner_offset_y = 0x7f040082;
        public static final int auto_shadow_inner_padding_bottom = 0x7f040083;
        public static final int auto_shadow_inner_padding_left = 0x7f040084;
        public static final int auto_shadow_inner_padding_right = 0x7f040085;
        public static final int auto_shadow_inner_padding_top = 0x7f040086;
        public static final int auto_shadow_inner_width = 0x7f040087;
        public static final int auto_shadow_outside_color = 0x7f040088;
        public static final int auto_shadow_outside_dx = 0x7f040089;
        public static final int auto_shadow_outside_dy = 0x7f04008a;
        public static final int auto_shadow_outside_width = 0x7f04008b;
        public static final int auto_shadow_radius = 0x7f04008c;
        public static final int auto_shadow_round = 0x7f04008d;
        public static final int auto_src = 0x7f04008f;
        public static final int auto_src_scale = 0x7f040091;
        public static final int auto_sync = 0x7f040094;
        public static final int auto_text_size = 0x7f040097;
        public static final int auto_width = 0x7f040098;
        public static final int auto_width_extra = 0x7f040099;
        public static final int auto_width_height_ratio = 0x7f04009a;
        public static final int bbui_border_color = 0x7f0400af;
        public static final int bbui_border_width = 0x7f0400b0;
        public static final int bbui_close_type = 0x7f0400b1;
        public static final int bbui_colose_image_drawable = 0x7f0400b2;
        public static final int bbui_colose_image_height = 0x7f0400b3;
        public static final int bbui_colose_image_width = 0x7f0400b4;
        public static final int bbui_countdown_text_color = 0x7f0400b5;
        public static final int bbui_countdown_text_size = 0x7f0400b6;
        public static final int bbui_countdown_time = 0x7f0400b7;
        public static final int bbui_isCircle = 0x7f0400b8;
        public static final int bbui_radius = 0x7f0400b9;
        public static final int bbui_radius_bottom = 0x7f0400ba;
        public static final int bbui_radius_horizontal = 0x7f0400bb;
        public static final int bbui_radius_left = 0x7f0400bc;
        public static final int bbui_radius_right = 0x7f0400bd;
        public static final int bbui_radius_top = 0x7f0400be;
        public static final int bbui_radius_vertical = 0x7f0400bf;
        public static final int bbui_solid = 0x7f0400c0;
        public static final int bg_type = 0x7f0400cc;
        public static final int focus_animation_duration = 0x7f0401f8;
        public static final int focus_blur = 0x7f0401f9;
        public static final int focus_color = 0x7f0401fa;
        public static final int focus_rect_bottom = 0x7f0401fb;
        public static final int focus_rect_left = 0x7f0401fc;
        public static final int focus_rect_right = 0x7f0401fd;
        public static final int focus_rect_top = 0x7f0401fe;
        public static final int focus_round = 0x7f0401ff;
        public static final int reduceTemplate = 0x7f04037f;
        public static final int round_all = 0x7f04038b;
        public static final int round_all_dimen = 0x7f04038c;
        public static final int round_end_bottom = 0x7f04038d;
        public static final int round_end_bottom_dimen = 0x7f04038e;
        public static final int round_end_top = 0x7f04038f;
        public static final int round_end_top_dimen = 0x7f040390;
        public static final int round_left_bottom = 0x7f040391;
        public static final int round_left_bottom_dimen = 0x7f040392;
        public static final int round_left_top = 0x7f040393;
        public static final int round_left_top_dimen = 0x7f040394;
        public static final int round_right_bottom = 0x7f040395;
        public static final int round_right_bottom_dimen = 0x7f040396;
        public static final int round_right_top = 0x7f040397;
        public static final int round_right_top_dimen = 0x7f040398;
        public static final int round_start_bottom = 0x7f04039e;
        public static final int round_start_bottom_dimen = 0x7f04039f;
        public static final int round_start_top = 0x7f0403a0;
        public static final int round_start_top_dimen = 0x7f0403a1;
        public static final int shade_color = 0x7f0403b7;
        public static final int strike_through_color = 0x7f0403f6;
        public static final int strike_through_width = 0x7f0403f7;
        public static final int stroke_color = 0x7f0403fa;
        public static final int stroke_fit = 0x7f0403fb;
        public static final int stroke_join = 0x7f0403fc;
        public static final int stroke_width = 0x7f0403fd;
        public static final int waveAmplitude = 0x7f0404ba;
        public static final int waveColor = 0x7f0404bb;
        public static final int waveFillBottom = 0x7f0404bd;
        public static final int waveFillTop = 0x7f0404be;
        public static final int waveRadius = 0x7f0404c1;
        public static final int waveRadius_dimen = 0x7f0404c2;
        public static final int waveRadius_lb = 0x7f0404c3;
        public static final int waveRadius_lb_dimen = 0x7f0404c4;
        public static final int waveRadius_lt = 0x7f0404c5;
        public static final int waveRadius_lt_dimen = 0x7f0404c6;
        public static final int waveRadius_rb = 0x7f0404c7;
        public static final int waveRadius_rb_dimen = 0x7f0404c8;
        public static final int waveRadius_rt = 0x7f0404c9;
        public static final int waveRadius_rt_dimen = 0x7f0404ca;
        public static final int waveSpeed = 0x7f0404cc;
        public static final int waveStartPeriod = 0x7f0404cd;
    }
    public static final class color {
        private color() {
        }
        public static final int black = 0x7f060042;
        public static final int black0 = 0x7f060043;
        public static final int black10 = 0x7f060044;
        public static final int black15 = 0x7f060045;
        public static final int black20 = 0x7f060046;
        public static final int black25 = 0x7f060047;
        public static final int black30 = 0x7f060048;
        public static final int black35 = 0x7f060049;
        public static final int black40 = 0x7f06004a;
        public static final int black45 = 0x7f06004b;
        public static final int black5 = 0x7f06004c;
        public static final int black50 = 0x7f06004d;
        public static final int black55 = 0x7f06004e;
        public static final int black60 = 0x7f06004f;
        public static final int black65 = 0x7f060050;
        public static final int black70 = 0x7f060051;
        public static final int black75 = 0x7f060052;
        public static final int black80 = 0x7f060053;
        public static final int black85 = 0x7f060054;
        public static final int black90 = 0x7f060055;
        public static final int black95 = 0x7f060056;
        public static final int transparent = 0x7f06020e;
        public static final int white = 0x7f060210;
        public static final int white0 = 0x7f060211;
        public static final int white10 = 0x7f060212;
        public static final int white15 = 0x7f060213;
        public static final int white20 = 0x7f060214;
        public static final int white25 = 0x7f060215;
        public static final int white30 = 0x7f060216;
        public static final int white35 = 0x7f060217;
        public static final int white40 = 0x7f060218;
        public static final int white45 = 0x7f060219;
        public static final int white5 = 0x7f06021a;
        public static final int white50 = 0x7f06021b;
        public static final int white55 = 0x7f06021c;
        public static final int white60 = 0x7f06021d;
        public static final int white65 = 0x7f06021e;
        public static final int white70 = 0x7f06021f;
        public static final int white75 = 0x7f060220;
        public static final int white80 = 0x7f060221;
        public static final int white85 = 0x7f060222;
        public static final int white90 = 0x7f060223;
        public static final int white95 = 0x7f060224;
    }
    public static final class id {
        private id() {
        }
        public static final int bevel = 0x7f0a00a2;
        public static final int blue_bottom = 0x7f0a00ab;
        public static final int blue_top = 0x7f0a00ac;
        public static final int gravity_center = 0x7f0a01a9;
        public static final int gravity_default = 0x7f0a01aa;
        public static final int icon = 0x7f0a01b7;
        public static final int iv = 0x7f0a01d1;
        public static final int largeicon = 0x7f0a0234;
        public static final int miter = 0x7f0a02f5;
        public static final int parentFl = 0x7f0a034e;
        public static final int refer_to_height = 0x7f0a0374;
        public static final int refer_to_width = 0x7f0a0375;
        public static final int round = 0x7f0a03c3;
        public static final int tv = 0x7f0a0459;
        public static final int white_bottom = 0x7f0a0581;
        public static final int white_top = 0x7f0a0582;
    }
    public static final class layout {
        private layout() {
        }
        public static final int bbui_super_close_view = 0x7f0d006c;
    }
    public static final class string {
        private string() {
        }
        public static final int app_name = 0x7f130069;
    }
    public static final class styleable {
        private styleable() {
        }
        public static final int[] AutoEditText = {
            0x7f04005a, 0x7f040067, 0x7f040068, 0x7f040069,
            0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d,
            0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040071,
            0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075,
            0x7f040076, 0x7f040078, 0x7f040097, 0x7f0403f6,
            0x7f0403f7
        };
        public static final int AutoEditText_auto_line_spacing_extra = 0;
        public static final int AutoEditText_auto_max_height = 1;
        public static final int AutoEditText_auto_max_width = 2;
        public static final int AutoEditText_auto_min_height = 3;
        public static final int AutoEditText_auto_min_width = 4;
        public static final int AutoEditText_auto_padding_bottom = 5;
        public static final int AutoEditText_auto_padding_bottom_extra = 6;
        public static final int AutoEditText_auto_padding_end = 7;
        public static final int AutoEditText_auto_padding_end_extra = 8;
        public static final int AutoEditText_auto_padding_left = 9;
        public static final int AutoEditText_auto_padding_left_extra = 10;
        public static final int AutoEditText_auto_padding_right = 11;
        public static final int AutoEditText_auto_padding_right_extra = 12;
        public static final int AutoEditText_auto_padding_start = 13;
        public static final int AutoEditText_auto_padding_start_extra = 14;
        public static final int AutoEditText_auto_padding_top = 15;
        public static final int AutoEditText_auto_padding_top_extra = 16;
        public static final int AutoEditText_auto_scale_all = 17;
        public static final int AutoEditText_auto_text_size = 18;
        public static final int AutoEditText_strike_through_color = 19;
        public static final int AutoEditText_strike_through_width = 20;
        public static final int[] AutoFrameLayout_Layout = {
            0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059,
            0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e,
            0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062,
            0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066,
            0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c,
            0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070,
            0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074,
            0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078,
            0x7f040098, 0x7f040099, 0x7f04009a
        };
        public static final int AutoFrameLayout_Layout_auto_full_screen = 0;
        public static final int AutoFrameLayout_Layout_auto_gravity = 1;
        public static final int AutoFrameLayout_Layout_auto_height = 2;
        public static final int AutoFrameLayout_Layout_auto_height_extra = 3;
        public static final int AutoFrameLayout_Layout_auto_margin_bottom = 4;
        public static final int AutoFrameLayout_Layout_auto_margin_bottom_extra = 5;
        public static final int AutoFrameLayout_Layout_auto_margin_end = 6;
        public static final int AutoFrameLayout_Layout_auto_margin_end_extra = 7;
        public static final int AutoFrameLayout_Layout_auto_margin_left = 8;
        public static final int AutoFrameLayout_Layout_auto_margin_left_extra = 9;
        public static final int AutoFrameLayout_Layout_auto_margin_right = 10;
        public static final int AutoFrameLayout_Layout_auto_margin_right_extra = 11;
        public static final int AutoFrameLayout_Layout_auto_margin_start = 12;
        public static final int AutoFrameLayout_Layout_auto_margin_start_extra = 13;
        public static final int AutoFrameLayout_Layout_auto_margin_top = 14;
        public static final int AutoFrameLayout_Layout_auto_margin_top_extra = 15;
        public static final int AutoFrameLayout_Layout_auto_min_height = 16;
        public static final int AutoFrameLayout_Layout_auto_min_width = 17;
        public static final int AutoFrameLayout_Layout_auto_padding_bottom = 18;
        public static final int AutoFrameLayout_Layout_auto_padding_bottom_extra = 19;
        public static final int AutoFrameLayout_Layout_auto_padding_end = 20;
        public static final int AutoFrameLayout_Layout_auto_padding_end_extra = 21;
        public static final int AutoFrameLayout_Layout_auto_padding_left = 22;
        public static final int AutoFrameLayout_Layout_auto_padding_left_extra = 23;
        public static final int AutoFrameLayout_Layout_auto_padding_right = 24;
        public static final int AutoFrameLayout_Layout_auto_padding_right_extra = 25;
        public static final int AutoFrameLayout_Layout_auto_padding_start = 26;
        public static final int AutoFrameLayout_Layout_auto_padding_start_extra = 27;
        public static final int AutoFrameLayout_Layout_auto_padding_top = 28;
        public static final int AutoFrameLayout_Layout_auto_padding_top_extra = 29;
        public static final int AutoFrameLayout_Layout_auto_ratio_refer_to = 30;
        public static final int AutoFrameLayout_Layout_auto_scale_all = 31;
        public static final int AutoFrameLayout_Layout_auto_width = 32;
        public static final int AutoFrameLayout_Layout_auto_width_extra = 33;
        public static final int AutoFrameLayout_Layout_auto_width_height_ratio = 34;
        public static final int[] AutoLinearLayout_Layout = {
            0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059,
            0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e,
            0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062,
            0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066,
            0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c,
            0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070,
            0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074,
            0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078,
            0x7f040098, 0x7f040099, 0x7f04009a
        };
        public static final int AutoLinearLayout_Layout_auto_full_screen = 0;
        public static final int AutoLinearLayout_Layout_auto_gravity = 1;
        public static final int AutoLinearLayout_Layout_auto_height = 2;
        public static final int AutoLinearLayout_Layout_auto_height_extra = 3;
        public static final int AutoLinearLayout_Layout_auto_margin_bottom = 4;
        public static final int AutoLinearLayout_Layout_auto_margin_bottom_extra = 5;
        public static final int AutoLinearLayout_Layout_auto_margin_end = 6;
        public static final int AutoLinearLayout_Layout_auto_margin_end_extra = 7;
        public static final int AutoLinearLayout_Layout_auto_margin_left = 8;
        public static final int AutoLinearLayout_Layout_auto_margin_left_extra = 9;
        public static final int AutoLinearLayout_Layout_auto_margin_right = 10;
        public static final int AutoLinearLayout_Layout_auto_margin_right_extra = 11;
        public static final int AutoLinearLayout_Layout_auto_margin_start = 12;
        public static final int AutoLinearLayout_Layout_auto_margin_start_extra = 13;
        public static final int AutoLinearLayout_Layout_auto_margin_top = 14;
        public static final int AutoLinearLayout_Layout_auto_margin_top_extra = 15;
        public static final int AutoLinearLayout_Layout_auto_min_height = 16;
        public static final int AutoLinearLayout_Layout_auto_min_width = 17;
        public static final int AutoLinearLayout_Layout_auto_padding_bottom = 18;
        public static final int AutoLinearLayout_Layout_auto_padding_bottom_extra = 19;
        public static final int AutoLinearLayout_Layout_auto_padding_end = 20;
        public static final int AutoLinearLayout_Layout_auto_padding_end_extra = 21;
        public static final int AutoLinearLayout_Layout_auto_padding_left = 22;
        public static final int AutoLinearLayout_Layout_auto_padding_left_extra = 23;
        public static final int AutoLinearLayout_Layout_auto_padding_right = 24;
        public static final int AutoLinearLayout_Layout_auto_padding_right_extra = 25;
        public static final int AutoLinearLayout_Layout_auto_padding_start = 26;
        public static final int AutoLinearLayout_Layout_auto_padding_start_extra = 27;
        public static final int AutoLinearLayout_Layout_auto_padding_top = 28;
        public static final int AutoLinearLayout_Layout_auto_padding_top_extra = 29;
        public static final int AutoLinearLayout_Layout_auto_ratio_refer_to = 30;
        public static final int AutoLinearLayout_Layout_auto_scale_all = 31;
        public static final int AutoLinearLayout_Layout_auto_width = 32;
        public static final int AutoLinearLayout_Layout_auto_width_extra = 33;
        public static final int AutoLinearLayout_Layout_auto_width_height_ratio = 34;
        public static final int[] AutoNinePatchRelativeLayout = {
            0x7f04008f, 0x7f040091, 0x7f040094
        };
        public static final int AutoNinePatchRelativeLayout_auto_src = 0;
        public static final int AutoNinePatchRelativeLayout_auto_src_scale = 1;
        public static final int AutoNinePatchRelativeLayout_auto_sync = 2;
        public static final int[] AutoRelativeLayout_Layout = {
            0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059,
            0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e,
            0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062,
            0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066,
            0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c,
            0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070,
            0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074,
            0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078,
            0x7f040098, 0x7f040099, 0x7f04009a
        };
        public static final int AutoRelativeLayout_Layout_auto_full_screen = 0;
        public static final int AutoRelativeLayout_Layout_auto_gravity = 1;
        public static final int AutoRelativeLayout_Layout_auto_height = 2;
        public static final int AutoRelativeLayout_Layout_auto_height_extra = 3;
        public static final int AutoRelativeLayout_Layout_auto_margin_bottom = 4;
        public static final int AutoRelativeLayout_Layout_auto_margin_bottom_extra = 5;
        public static final int AutoRelativeLayout_Layout_auto_margin_end = 6;
        public static final int AutoRelativeLayout_Layout_auto_margin_end_extra = 7;
        public static final int AutoRelativeLayout_Layout_auto_margin_left = 8;
        public static final int AutoRelativeLayout_Layout_auto_margin_left_extra = 9;
        public static final int AutoRelativeLayout_Layout_auto_margin_right = 10;
        public static final int AutoRelativeLayout_Layout_auto_margin_right_extra = 11;
        public static final int AutoRelativeLayout_Layout_auto_margin_start = 12;
        public static final int AutoRelativeLayout_Layout_auto_margin_start_extra = 13;
        public static final int AutoRelativeLayout_Layout_auto_margin_top = 14;
        public static final int AutoRelativeLayout_Layout_auto_margin_top_extra = 15;
        public static final int AutoRelativeLayout_Layout_auto_min_height = 16;
        public static final int AutoRelativeLayout_Layout_auto_min_width = 17;
        public static final int AutoRelativeLayout_Layout_auto_padding_bottom = 18;
        public static final int AutoRelativeLayout_Layout_auto_padding_bottom_extra = 19;
        public static final int AutoRelativeLayout_Layout_auto_padding_end = 20;
        public static final int AutoRelativeLayout_Layout_auto_padding_end_extra = 21;
        public static final int AutoRelativeLayout_Layout_auto_padding_left = 22;
        public static final int AutoRelativeLayout_Layout_auto_padding_left_extra = 23;
        public static final int AutoRelativeLayout_Layout_auto_padding_right = 24;
        public static final int AutoRelativeLayout_Layout_auto_padding_right_extra = 25;
        public static final int AutoRelativeLayout_Layout_auto_padding_start = 26;
        public static final int AutoRelativeLayout_Layout_auto_padding_start_extra = 27;
        public static final int AutoRelativeLayout_Layout_auto_padding_top = 28;
        public static final int AutoRelativeLayout_Layout_auto_padding_top_extra = 29;
        public static final int AutoRelativeLayout_Layout_auto_ratio_refer_to = 30;
        public static final int AutoRelativeLayout_Layout_auto_scale_all = 31;
        public static final int AutoRelativeLayout_Layout_auto_width = 32;
        public static final int AutoRelativeLayout_Layout_auto_width_extra = 33;
        public static final int AutoRelativeLayout_Layout_auto_width_height_ratio = 34;
        public static final int[] AutoRoundImageView = {
            0x7f040078, 0x7f04038b, 0x7f04038c, 0x7f04038d,
            0x7f04038e, 0x7f04038f, 0x7f040390, 0x7f040391,
            0x7f040392, 0x7f040393, 0x7f040394, 0x7f040395,
            0x7f040396, 0x7f040397, 0x7f040398, 0x7f04039e,
            0x7f04039f, 0x7f0403a0, 0x7f0403a1
        };
        public static final int AutoRoundImageView_auto_scale_all = 0;
        public static final int AutoRoundImageView_round_all = 1;
        public static final int AutoRoundImageView_round_all_dimen = 2;
        public static final int AutoRoundImageView_round_end_bottom = 3;
        public static final int AutoRoundImageView_round_end_bottom_dimen = 4;
        public static final int AutoRoundImageView_round_end_top = 5;
        public static final int AutoRoundImageView_round_end_top_dimen = 6;
        public static final int AutoRoundImageView_round_left_bottom = 7;
        public static final int AutoRoundImageView_round_left_bottom_dimen = 8;
        public static final int AutoRoundImageView_round_left_top = 9;
        public static final int AutoRoundImageView_round_left_top_dimen = 10;
        public static final int AutoRoundImageView_round_right_bottom = 11;
        public static final int AutoRoundImageView_round_right_bottom_dimen = 12;
        public static final int AutoRoundImageView_round_right_top = 13;
        public static final int AutoRoundImageView_round_right_top_dimen = 14;
        public static final int AutoRoundImageView_round_start_bottom = 15;
        public static final int AutoRoundImageView_round_start_bottom_dimen = 16;
        public static final int AutoRoundImageView_round_start_top = 17;
        public static final int AutoRoundImageView_round_start_top_dimen = 18;
        public static final int[] AutoRoundShadowView = {
            0x7f04007d, 0x7f04007e, 0x7f04007f, 0x7f040080,
            0x7f040081, 0x7f040082, 0x7f040083, 0x7f040084,
            0x7f040085, 0x7f040086, 0x7f040087, 0x7f040088,
            0x7f040089, 0x7f04008a, 0x7f04008b, 0x7f04008d
        };
        public static final int AutoRoundShadowView_auto_shadow_border_color = 0;
        public static final int AutoRoundShadowView_auto_shadow_border_width = 1;
        public static final int AutoRoundShadowView_auto_shadow_color = 2;
        public static final int AutoRoundShadowView_auto_shadow_inner_color = 3;
        public static final int AutoRoundShadowView_auto_shadow_inner_offset_x = 4;
        public static final int AutoRoundShadowView_auto_shadow_inner_offset_y = 5;
        public static final int AutoRoundShadowView_auto_shadow_inner_padding_bottom = 6;
        public static final int AutoRoundShadowView_auto_shadow_inner_padding_left = 7;
        public static final int AutoRoundShadowView_auto_shadow_inner_padding_right = 8;
        public static final int AutoRoundShadowView_auto_shadow_inner_padding_top = 9;
        public static final int AutoRoundShadowView_auto_shadow_inner_width = 10;
        public static final int AutoRoundShadowView_auto_shadow_outside_color = 11;
        public static final int AutoRoundShadowView_auto_shadow_outside_dx = 12;
        public static final int AutoRoundShadowView_auto_shadow_outside_dy = 13;
        public static final int AutoRoundShadowView_auto_shadow_outside_width = 14;
        public static final int AutoRoundShadowView_auto_shadow_round = 15;
        public static final int[] AutoShadowView = {
            0x7f04007f, 0x7f040080, 0x7f040087, 0x7f040088,
            0x7f040089, 0x7f04008a, 0x7f04008b, 0x7f04008c
        };
        public static final int AutoShadowView_auto_shadow_color = 0;
        public static final int AutoShadowView_auto_shadow_inner_color = 1;
        public static final int AutoShadowView_auto_shadow_inner_width = 2;
        public static final int AutoShadowView_auto_shadow_outside_color = 3;
        public static final int AutoShadowView_auto_shadow_outside_dx = 4;
        public static final int AutoShadowView_auto_shadow_outside_dy = 5;
        public static final int AutoShadowView_auto_shadow_outside_width = 6;
        public static final int AutoShadowView_auto_shadow_radius = 7;
        public static final int[] AutoStrokeTextView = {
            0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fd
        };
        public static final int AutoStrokeTextView_stroke_color = 0;
        public static final int AutoStrokeTextView_stroke_fit = 1;
        public static final int AutoStrokeTextView_stroke_join = 2;
        public static final int AutoStrokeTextView_stroke_width = 3;
        public static final int[] AutoTextView = {
            0x7f04005a, 0x7f040067, 0x7f040068, 0x7f040069,
            0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d,
            0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040071,
            0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075,
            0x7f040076, 0x7f040078, 0x7f040097, 0x7f0403f6,
            0x7f0403f7
        };
        public static final int AutoTextView_auto_line_spacing_extra = 0;
        public static final int AutoTextView_auto_max_height = 1;
        public static final int AutoTextView_auto_max_width = 2;
        public static final int AutoTextView_auto_min_height = 3;
        public static final int AutoTextView_auto_min_width = 4;
        public static final int AutoTextView_auto_padding_bottom = 5;
        public static final int AutoTextView_auto_padding_bottom_extra = 6;
        public static final int AutoTextView_auto_padding_end = 7;
        public static final int AutoTextView_auto_padding_end_extra = 8;
        public static final int AutoTextView_auto_padding_left = 9;
        public static final int AutoTextView_auto_padding_left_extra = 10;
        public static final int AutoTextView_auto_padding_right = 11;
        public static final int AutoTextView_auto_padding_right_extra = 12;
        public static final int AutoTextView_auto_padding_start = 13;
        public static final int AutoTextView_auto_padding_start_extra = 14;
        public static final int AutoTextView_auto_padding_top = 15;
        public static final int AutoTextView_auto_padding_top_extra = 16;
        public static final int AutoTextView_auto_scale_all = 17;
        public static final int AutoTextView_auto_text_size = 18;
        public static final int AutoTextView_strike_through_color = 19;
        public static final int AutoTextView_strike_through_width = 20;
        public static final int[] AutoView = {
            0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059,
            0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e,
            0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062,
            0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066,
            0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c,
            0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070,
            0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074,
            0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078,
            0x7f040098, 0x7f040099, 0x7f04009a
        };
        public static final int AutoView_auto_full_screen = 0;
        public static final int AutoView_auto_gravity = 1;
        public static final int AutoView_auto_height = 2;
        public static final int AutoView_auto_height_extra = 3;
        public static final int AutoView_auto_margin_bottom = 4;
        public static final int AutoView_auto_margin_bottom_extra = 5;
        public static final int AutoView_auto_margin_end = 6;
        public static final int AutoView_auto_margin_end_extra = 7;
        public static final int AutoView_auto_margin_left = 8;
        public static final int AutoView_auto_margin_left_extra = 9;
        public static final int AutoView_auto_margin_right = 10;
        public static final int AutoView_auto_margin_right_extra = 11;
        public static final int AutoView_auto_margin_start = 12;
        public static final int AutoView_auto_margin_start_extra = 13;
        public static final int AutoView_auto_margin_top = 14;
        public static final int AutoView_auto_margin_top_extra = 15;
        public static final int AutoView_auto_min_height = 16;
        public static final int AutoView_auto_min_width = 17;
        public static final int AutoView_auto_padding_bottom = 18;
        public static final int AutoView_auto_padding_bottom_extra = 19;
        public static final int AutoView_auto_padding_end = 20;
        public static final int AutoView_auto_padding_end_extra = 21;
        public static final int AutoView_auto_padding_left = 22;
        public static final int AutoView_auto_padding_left_extra = 23;
        public static final int AutoView_auto_padding_right = 24;
        public static final int AutoView_auto_padding_right_extra = 25;
        public static final int AutoView_auto_padding_start = 26;
        public static final int AutoView_auto_padding_start_extra = 27;
        public static final int AutoView_auto_padding_top = 28;
        public static final int AutoView_auto_padding_top_extra = 29;
        public static final int AutoView_auto_ratio_refer_to = 30;
        public static final int AutoView_auto_scale_all = 31;
        public static final int AutoView_auto_width = 32;
        public static final int AutoView_auto_width_extra = 33;
        public static final int AutoView_auto_width_height_ratio = 34;
        public static final int[] BBUI = {
            0x7f0400b9, 0x7f0400ba, 0x7f0400bb, 0x7f0400bc,
            0x7f0400bd, 0x7f0400be, 0x7f0400bf
        };
        public static final int BBUI_bbui_radius = 0;
        public static final int BBUI_bbui_radius_bottom = 1;
        public static final int BBUI_bbui_radius_horizontal = 2;
        public static final int BBUI_bbui_radius_left = 3;
        public static final int BBUI_bbui_radius_right = 4;
        public static final int BBUI_bbui_radius_top = 5;
        public static final int BBUI_bbui_radius_vertical = 6;
        public static final int[] BBUISuperCloseView = {
            0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400b4,
            0x7f0400b5, 0x7f0400b6, 0x7f0400b7, 0x7f0400b9,
            0x7f0400ba, 0x7f0400bb, 0x7f0400bc, 0x7f0400bd,
            0x7f0400be, 0x7f0400bf, 0x7f0400c0
        };
        public static final int BBUISuperCloseView_bbui_close_type = 0;
        public static final int BBUISuperCloseView_bbui_colose_image_drawable = 1;
        public static final int BBUISuperCloseView_bbui_colose_image_height = 2;
        public static final int BBUISuperCloseView_bbui_colose_image_width = 3;
        public static final int BBUISuperCloseView_bbui_countdown_text_color = 4;
        public static final int BBUISuperCloseView_bbui_countdown_text_size = 5;
        public static final int BBUISuperCloseView_bbui_countdown_time = 6;
        public static final int BBUISuperCloseView_bbui_radius = 7;
        public static final int BBUISuperCloseView_bbui_radius_bottom = 8;
        public static final int BBUISuperCloseView_bbui_radius_horizontal = 9;
        public static final int BBUISuperCloseView_bbui_radius_left = 10;
        public static final int BBUISuperCloseView_bbui_radius_right = 11;
        public static final int BBUISuperCloseView_bbui_radius_top = 12;
        public static final int BBUISuperCloseView_bbui_radius_vertical = 13;
        public static final int BBUISuperCloseView_bbui_solid = 14;
        public static final int[] BBUISuperImageView = {
            0x7f0400af, 0x7f0400b0, 0x7f0400b8, 0x7f0400b9
        };
        public static final int BBUISuperImageView_bbui_border_color = 0;
        public static final int BBUISuperImageView_bbui_border_width = 1;
        public static final int BBUISuperImageView_bbui_isCircle = 2;
        public static final int BBUISuperImageView_bbui_radius = 3;
    }
}
