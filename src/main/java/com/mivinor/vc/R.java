package com.mivinor.vc;

public final class R {

  public static final class anim {

    public static final int bottom_close_enter = 0x7f040000;

    public static final int bottom_close_exit = 0x7f040001;

    public static final int bottom_open_enter = 0x7f040002;

    public static final int bottom_open_exit = 0x7f040003;

    public static final int close_enter = 0x7f040004;

    public static final int close_exit = 0x7f040005;

    public static final int del_done = 0x7f040006;

    public static final int del_down = 0x7f040007;

    public static final int del_up = 0x7f040008;

    public static final int loading_rotate_icon = 0x7f040009;

    public static final int open_enter = 0x7f04000a;

    public static final int open_exit = 0x7f04000b;

    public static final int out = 0x7f04000c;

    public static final int push_bottom_in = 0x7f04000d;

    public static final int push_bottom_out = 0x7f04000e;

    public static final int rotate_icon = 0x7f04000f;

    public static final int rotate_refresh_drawable_default = 0x7f040010;

    public static final int scale_in = 0x7f040011;

    public static final int scale_out = 0x7f040012;

    public static final int top_enter = 0x7f040013;

    public static final int top_exit = 0x7f040014;

    public static final int zoom_in = 0x7f040015;

    public static final int zoom_none = 0x7f040016;

    public static final int zoom_out = 0x7f040017;
  }

  public static final class array {

    public static final int date = 0x7f0c0000;
  }

  public static final class attr {

    public static final int adapterViewBackground = 0x7f010012;

    public static final int behindOffset = 0x7f010003;

    public static final int behindScrollScale = 0x7f010005;

    public static final int behindWidth = 0x7f010004;

    public static final int fadeDegree = 0x7f01000b;

    public static final int fadeEnabled = 0x7f01000a;

    public static final int headerBackground = 0x7f010013;

    public static final int headerTextColor = 0x7f010014;

    public static final int mode = 0x7f010000;

    public static final int new_mode = 0x7f010015;

    public static final int refreshAdapterViewBackground = 0x7f01000e;

    public static final int refreshHeaderBackground = 0x7f01000f;

    public static final int refreshHeaderTextColor = 0x7f010010;

    public static final int refresh_mode = 0x7f010011;

    public static final int selectorDrawable = 0x7f01000d;

    public static final int selectorEnabled = 0x7f01000c;

    public static final int shadowDrawable = 0x7f010008;

    public static final int shadowWidth = 0x7f010009;

    public static final int touchModeAbove = 0x7f010006;

    public static final int touchModeBehind = 0x7f010007;

    public static final int viewAbove = 0x7f010001;

    public static final int viewBehind = 0x7f010002;
  }

  public static final class color {

    public static final int AF = 0x7f0a0090;

    public static final int aliceblue = 0x7f0a007b;

    public static final int all_bgcolor = 0x7f0a00ae;

    public static final int antiquewhite = 0x7f0a0026;

    public static final int aqua = 0x7f0a006c;

    public static final int aquamarine = 0x7f0a004c;

    public static final int aurantiumBtnBg = 0x7f0a00a8;

    public static final int azure = 0x7f0a0028;

    public static final int backcolor = 0x7f0a0094;

    public static final int beige = 0x7f0a001b;

    public static final int bgcolor = 0x7f0a0096;

    public static final int bgcolor1 = 0x7f0a00ad;

    public static final int bisque = 0x7f0a0010;

    public static final int black = 0x7f0a009c;

    public static final int blanchedalmond = 0x7f0a000e;

    public static final int blue = 0x7f0a0054;

    public static final int blueviolet = 0x7f0a0086;

    public static final int body_back = 0x7f0a00b4;

    public static final int brown = 0x7f0a0040;

    public static final int burlywood = 0x7f0a008a;

    public static final int cadetblue = 0x7f0a0061;

    public static final int chartreuse = 0x7f0a004d;

    public static final int chocolate = 0x7f0a0030;

    public static final int clear = 0x7f0a009b;

    public static final int clear_line = 0x7f0a009d;

    public static final int coral = 0x7f0a0016;

    public static final int cornflowerblue = 0x7f0a0060;

    public static final int cornsilk = 0x7f0a000a;

    public static final int crimson = 0x7f0a008b;

    public static final int cyan = 0x7f0a006d;

    public static final int darkblue = 0x7f0a0056;

    public static final int darkcyan = 0x7f0a0050;

    public static final int darkgoldenrod = 0x7f0a0038;

    public static final int darkgreen = 0x7f0a0053;

    public static final int darkgrey = 0x7f0a003f;

    public static final int darkkhaki = 0x7f0a0035;

    public static final int darkmagenta = 0x7f0a0084;

    public static final int darkolivegreen = 0x7f0a0062;

    public static final int darkorange = 0x7f0a0015;

    public static final int darkorchid = 0x7f0a0042;

    public static final int darkred = 0x7f0a0085;

    public static final int darksalmon = 0x7f0a0080;

    public static final int darkseagreen = 0x7f0a0082;

    public static final int darkslateblue = 0x7f0a0065;

    public static final int darkslategray = 0x7f0a0074;

    public static final int darkslategrey = 0x7f0a0075;

    public static final int darkturquoise = 0x7f0a0071;

    public static final int darkviolet = 0x7f0a0044;

    public static final int deeppink = 0x7f0a0020;

    public static final int deepskyblue = 0x7f0a0072;

    public static final int dialog_white_bg = 0x7f0a00a6;

    public static final int dimgray = 0x7f0a005d;

    public static final int dimgrey = 0x7f0a005e;

    public static final int dodgerblue = 0x7f0a0079;

    public static final int firebrick = 0x7f0a0039;

    public static final int floralwhite = 0x7f0a0008;

    public static final int forestgreen = 0x7f0a0077;

    public static final int fuchsia = 0x7f0a0021;

    public static final int full_clear_line = 0x7f0a009e;

    public static final int gainsboro = 0x7f0a008d;

    public static final int ghostwhite = 0x7f0a0018;

    public static final int gold = 0x7f0a0003;

    public static final int goldenrod = 0x7f0a002a;

    public static final int gray = 0x7f0a0047;

    public static final int green = 0x7f0a0052;

    public static final int greenyellow = 0x7f0a003d;

    public static final int grey = 0x7f0a0048;

    public static final int header_back = 0x7f0a00b3;

    public static final int honeydew = 0x7f0a007a;

    public static final int hotpink = 0x7f0a0017;

    public static final int ilp_back = 0x7f0a00b2;

    public static final int indianred = 0x7f0a0032;

    public static final int indigo = 0x7f0a0063;

    public static final int is_false = 0x7f0a00b1;

    public static final int is_true = 0x7f0a00b0;

    public static final int item_bgcolor = 0x7f0a00af;

    public static final int item_color = 0x7f0a0093;

    public static final int itemcolor = 0x7f0a0091;

    public static final int ivory = 0x7f0a0004;

    public static final int khaki = 0x7f0a007c;

    public static final int lavender = 0x7f0a0088;

    public static final int lavenderblush = 0x7f0a000c;

    public static final int lawngreen = 0x7f0a004e;

    public static final int lemonchiffon = 0x7f0a0009;

    public static final int lightblue = 0x7f0a003e;

    public static final int lightcoral = 0x7f0a007d;

    public static final int lightcyan = 0x7f0a0089;

    public static final int lightgoldenrodyellow = 0x7f0a0024;

    public static final int lightgray = 0x7f0a002d;

    public static final int lightgreen = 0x7f0a0081;

    public static final int lightgrey = 0x7f0a002e;

    public static final int lightpink = 0x7f0a0001;

    public static final int lightsalmon = 0x7f0a0014;

    public static final int lightseagreen = 0x7f0a0078;

    public static final int lightskyblue = 0x7f0a0087;

    public static final int lightslategray = 0x7f0a0057;

    public static final int lightslategrey = 0x7f0a0058;

    public static final int lightsteelblue = 0x7f0a003b;

    public static final int lightyellow = 0x7f0a0005;

    public static final int lime = 0x7f0a006f;

    public static final int limegreen = 0x7f0a006a;

    public static final int linen = 0x7f0a0025;

    public static final int login_with_other_plat_text_color = 0x7f0a00a5;

    public static final int logo_text_color = 0x7f0a00a4;

    public static final int magenta = 0x7f0a0022;

    public static final int maroon = 0x7f0a004b;

    public static final int mediumaquamarine = 0x7f0a005f;

    public static final int mediumblue = 0x7f0a0055;

    public static final int mediumorchid = 0x7f0a0037;

    public static final int mediumpurple = 0x7f0a0045;

    public static final int mediumseagreen = 0x7f0a0069;

    public static final int mediumslateblue = 0x7f0a004f;

    public static final int mediumspringgreen = 0x7f0a0070;

    public static final int mediumturquoise = 0x7f0a0064;

    public static final int mediumvioletred = 0x7f0a0033;

    public static final int midnightblue = 0x7f0a006b;

    public static final int mintcream = 0x7f0a0019;

    public static final int mistyrose = 0x7f0a000f;

    public static final int moccasin = 0x7f0a0011;

    public static final int navajowhite = 0x7f0a0012;

    public static final int navy = 0x7f0a0073;

    public static final int newsest_title_bg = 0x7f0a0095;

    public static final int oldlace = 0x7f0a0023;

    public static final int olive = 0x7f0a0049;

    public static final int olivedrab = 0x7f0a005b;

    public static final int one_color = 0x7f0a00b7;

    public static final int orange = 0x7f0a0013;

    public static final int orangered = 0x7f0a001f;

    public static final int orchid = 0x7f0a002b;

    public static final int page_back = 0x7f0a00a3;

    public static final int palegoldenrod = 0x7f0a007e;

    public static final int palegreen = 0x7f0a0043;

    public static final int paleturquoise = 0x7f0a003c;

    public static final int palevioletred = 0x7f0a0029;

    public static final int papayawhip = 0x7f0a000d;

    public static final int peachpuff = 0x7f0a0002;

    public static final int peru = 0x7f0a0031;

    public static final int pink = 0x7f0a0000;

    public static final int plum = 0x7f0a008c;

    public static final int powderblue = 0x7f0a003a;

    public static final int purple = 0x7f0a004a;

    public static final int red = 0x7f0a009f;

    public static final int rosybrown = 0x7f0a0036;

    public static final int royalblue = 0x7f0a0067;

    public static final int saddlebrown = 0x7f0a0083;

    public static final int salmon = 0x7f0a0027;

    public static final int sandybrown = 0x7f0a001d;

    public static final int seaShell = 0x7f0a000b;

    public static final int seagreen = 0x7f0a0076;

    public static final int secondTitleListColor = 0x7f0a00aa;

    public static final int sienna = 0x7f0a0041;

    public static final int silver = 0x7f0a0034;

    public static final int skyblue = 0x7f0a0046;

    public static final int slateblue = 0x7f0a005c;

    public static final int slategray = 0x7f0a0059;

    public static final int slategrey = 0x7f0a005a;

    public static final int snow = 0x7f0a0007;

    public static final int sortTwocolor = 0x7f0a0097;

    public static final int sort_action = 0x7f0a00a1;

    public static final int sort_default = 0x7f0a00a0;

    public static final int springgreen = 0x7f0a006e;

    public static final int steelblue = 0x7f0a0066;

    public static final int tab_item_text_color = 0x7f0a00b6;

    public static final int tabline = 0x7f0a0098;

    public static final int tan = 0x7f0a002f;

    public static final int teal = 0x7f0a0051;

    public static final int telColor = 0x7f0a00ab;

    public static final int textColor = 0x7f0a00ac;

    public static final int text_color = 0x7f0a00b5;

    public static final int text_color_hui = 0x7f0a0092;

    public static final int textview = 0x7f0a00b8;

    public static final int thistle = 0x7f0a002c;

    public static final int titleListColor = 0x7f0a00a9;

    public static final int title_red = 0x7f0a008f;

    public static final int tomato = 0x7f0a001e;

    public static final int topline = 0x7f0a0099;

    public static final int translucent_background = 0x7f0a00a7;

    public static final int transparent = 0x7f0a008e;

    public static final int transparents = 0x7f0a00a2;

    public static final int turquoise = 0x7f0a0068;

    public static final int violet = 0x7f0a007f;

    public static final int wheat = 0x7f0a001c;

    public static final int white = 0x7f0a009a;

    public static final int whitesmoke = 0x7f0a001a;

    public static final int yellow = 0x7f0a0006;
  }

  public static final class dimen {

    public static final int activity_horizontal_margin = 0x7f0b0012;

    public static final int activity_vertical_margin = 0x7f0b0013;

    public static final int all_textline = 0x7f0b007b;

    public static final int app_button_text_size = 0x7f0b007c;

    public static final int bottom_height = 0x7f0b0048;

    public static final int bottom_tab_padding_up = 0x7f0b007a;

    public static final int bottomtoup_18dp = 0x7f0b009a;

    public static final int bottomtoup_40dp = 0x7f0b0099;

    public static final int bottomtoup_50dp = 0x7f0b009b;

    public static final int bottomtoup_size = 0x7f0b0098;

    public static final int button_select_text_size = 0x7f0b007d;

    public static final int client_detail_marleft = 0x7f0b0095;

    public static final int clientdetail_margintop = 0x7f0b0097;

    public static final int common_text_size = 0x7f0b0001;

    public static final int dip15 = 0x7f0b0070;

    public static final int dip20 = 0x7f0b0071;

    public static final int dip3 = 0x7f0b0073;

    public static final int dip5 = 0x7f0b0072;

    public static final int dip8 = 0x7f0b006f;

    public static final int divider_height = 0x7f0b0063;

    public static final int dp1 = 0x7f0b0075;

    public static final int dp_0 = 0x7f0b0014;

    public static final int dp_1 = 0x7f0b0016;

    public static final int dp_10 = 0x7f0b001d;

    public static final int dp_100 = 0x7f0b0037;

    public static final int dp_105 = 0x7f0b0038;

    public static final int dp_108 = 0x7f0b0039;

    public static final int dp_11 = 0x7f0b001e;

    public static final int dp_110 = 0x7f0b003a;

    public static final int dp_12 = 0x7f0b001f;

    public static final int dp_120 = 0x7f0b003b;

    public static final int dp_130 = 0x7f0b003c;

    public static final int dp_140 = 0x7f0b003d;

    public static final int dp_15 = 0x7f0b0020;

    public static final int dp_160 = 0x7f0b003e;

    public static final int dp_17 = 0x7f0b0021;

    public static final int dp_180 = 0x7f0b003f;

    public static final int dp_2 = 0x7f0b0017;

    public static final int dp_20 = 0x7f0b0022;

    public static final int dp_200 = 0x7f0b0040;

    public static final int dp_22 = 0x7f0b0023;

    public static final int dp_225 = 0x7f0b0041;

    public static final int dp_25 = 0x7f0b0024;

    public static final int dp_250 = 0x7f0b0042;

    public static final int dp_29 = 0x7f0b0025;

    public static final int dp_3 = 0x7f0b0018;

    public static final int dp_30 = 0x7f0b0026;

    public static final int dp_35 = 0x7f0b0027;

    public static final int dp_36 = 0x7f0b0028;

    public static final int dp_360 = 0x7f0b0043;

    public static final int dp_390 = 0x7f0b0044;

    public static final int dp_4 = 0x7f0b0019;

    public static final int dp_40 = 0x7f0b0029;

    public static final int dp_45 = 0x7f0b002a;

    public static final int dp_5 = 0x7f0b001a;

    public static final int dp_50 = 0x7f0b002b;

    public static final int dp_54 = 0x7f0b002c;

    public static final int dp_55 = 0x7f0b002d;

    public static final int dp_6 = 0x7f0b001b;

    public static final int dp_60 = 0x7f0b002e;

    public static final int dp_63 = 0x7f0b002f;

    public static final int dp_65 = 0x7f0b0030;

    public static final int dp_70 = 0x7f0b0031;

    public static final int dp_75 = 0x7f0b0032;

    public static final int dp_76 = 0x7f0b0033;

    public static final int dp_8 = 0x7f0b001c;

    public static final int dp_80 = 0x7f0b0034;

    public static final int dp_90 = 0x7f0b0035;

    public static final int dp_95 = 0x7f0b0036;

    public static final int dp_tiny = 0x7f0b0015;

    public static final int find_white_space = 0x7f0b006e;

    public static final int float_button_size = 0x7f0b007e;

    public static final int font_size_large = 0x7f0b004c;

    public static final int font_size_normal = 0x7f0b004b;

    public static final int font_size_small = 0x7f0b004a;

    public static final int font_size_tiny = 0x7f0b0049;

    public static final int font_size_xlarge = 0x7f0b004d;

    public static final int font_size_xxlarge = 0x7f0b004e;

    public static final int font_size_xxxlarge = 0x7f0b004f;

    public static final int header_footer_left_right_padding = 0x7f0b0053;

    public static final int header_footer_top_bottom_padding = 0x7f0b0054;

    public static final int home_content_bottommargin = 0x7f0b006d;

    public static final int home_content_leftmargin = 0x7f0b006a;

    public static final int home_content_rightmargin = 0x7f0b006b;

    public static final int home_content_textsize = 0x7f0b0069;

    public static final int home_content_topmargin = 0x7f0b006c;

    public static final int hot_list_imagesize = 0x7f0b0061;

    public static final int indicator_corner_radius = 0x7f0b0051;

    public static final int indicator_internal_padding = 0x7f0b0052;

    public static final int indicator_right_padding = 0x7f0b0050;

    public static final int large_text_size = 0x7f0b0004;

    public static final int line_size = 0x7f0b009c;

    public static final int line_size_two = 0x7f0b009d;

    public static final int list202 = 0x7f0b0096;

    public static final int listforheight = 0x7f0b0090;

    public static final int listitem = 0x7f0b0092;

    public static final int listitembig = 0x7f0b0093;

    public static final int listmag = 0x7f0b0094;

    public static final int listtitleheight = 0x7f0b0091;

    public static final int login_editText_height = 0x7f0b007f;

    public static final int login_title_textsize = 0x7f0b0064;

    public static final int login_top_margin = 0x7f0b0065;

    public static final int login_valid_hint_textsize = 0x7f0b0066;

    public static final int login_white_panel_edittext_margin = 0x7f0b0068;

    public static final int login_white_panel_height = 0x7f0b0067;

    public static final int middle_larger_text_size = 0x7f0b0003;

    public static final int middle_text_size = 0x7f0b0002;

    public static final int mine_liearLayout_height = 0x7f0b0080;

    public static final int minedata_liearLayout_height = 0x7f0b0081;

    public static final int popmenu_width = 0x7f0b0005;

    public static final int popmenu_yoff = 0x7f0b0006;

    public static final int public_bottom_forbottom = 0x7f0b008f;

    public static final int public_bottom_fortop = 0x7f0b008e;

    public static final int public_bottom_height = 0x7f0b008d;

    public static final int public_bottom_textsize = 0x7f0b0084;

    public static final int public_list_margin = 0x7f0b008c;

    public static final int public_namesize = 0x7f0b0085;

    public static final int public_phoneorcontentsize = 0x7f0b0087;

    public static final int public_search_height = 0x7f0b008b;

    public static final int public_timesize = 0x7f0b0088;

    public static final int public_titile_height = 0x7f0b0082;

    public static final int public_titile_textsize = 0x7f0b0083;

    public static final int public_typeize = 0x7f0b0086;

    public static final int public_viewpager_height = 0x7f0b008a;

    public static final int public_viewpager_title = 0x7f0b0089;

    public static final int px1 = 0x7f0b0074;

    public static final int small_text_size = 0x7f0b0000;

    public static final int sp12 = 0x7f0b0076;

    public static final int sp13 = 0x7f0b0077;

    public static final int sp14 = 0x7f0b0078;

    public static final int sp21 = 0x7f0b0079;

    public static final int sp_12 = 0x7f0b005a;

    public static final int sp_14 = 0x7f0b005b;

    public static final int sp_16 = 0x7f0b005c;

    public static final int sp_18 = 0x7f0b005d;

    public static final int sp_26 = 0x7f0b005e;

    public static final int special_item_height = 0x7f0b0062;

    public static final int stabd_margin_right = 0x7f0b0056;

    public static final int stand_button_height = 0x7f0b005f;

    public static final int stand_button_textsize = 0x7f0b0060;

    public static final int stand_margin_left = 0x7f0b0055;

    public static final int stand_margin_right = 0x7f0b009e;

    public static final int stand_title_bar_height = 0x7f0b0057;

    public static final int stand_title_right_textsize = 0x7f0b0059;

    public static final int stand_title_textsize = 0x7f0b0058;

    public static final int text_10 = 0x7f0b000a;

    public static final int text_11 = 0x7f0b000b;

    public static final int text_12 = 0x7f0b000c;

    public static final int text_13 = 0x7f0b000d;

    public static final int text_15 = 0x7f0b000e;

    public static final int text_16 = 0x7f0b000f;

    public static final int text_18 = 0x7f0b0010;

    public static final int text_20 = 0x7f0b0011;

    public static final int text_8 = 0x7f0b0008;

    public static final int text_9 = 0x7f0b0009;

    public static final int text_size = 0x7f0b0007;

    public static final int title_height = 0x7f0b0045;

    public static final int title_horizontal_padding = 0x7f0b0046;

    public static final int title_vertical_padding = 0x7f0b0047;
  }

  public static final class drawable {

    public static final int address_default = 0x7f020000;

    public static final int address_drawable = 0x7f020001;

    public static final int address_edit = 0x7f020002;

    public static final int address_seleter = 0x7f020003;

    public static final int againload = 0x7f020004;

    public static final int all_orders_icon = 0x7f020005;

    public static final int arrow2down = 0x7f020006;

    public static final int arrow_down = 0x7f020007;

    public static final int arrow_right = 0x7f020008;

    public static final int arrow_up = 0x7f020009;

    public static final int arrow_up_b = 0x7f02000a;

    public static final int asc_icon0 = 0x7f02000b;

    public static final int asc_icon1 = 0x7f02000c;

    public static final int assortment_b_selector = 0x7f02000d;

    public static final int assortment_h_selector = 0x7f02000e;

    public static final int assortment_icon = 0x7f02000f;

    public static final int assortment_p_selector = 0x7f020010;

    public static final int assortment_y_selector = 0x7f020011;

    public static final int auth_follow_cb_chd = 0x7f020012;

    public static final int auth_follow_cb_unc = 0x7f020013;

    public static final int auth_title_back = 0x7f020014;

    public static final int back = 0x7f020015;

    public static final int back_icon = 0x7f020016;

    public static final int backgroud_btn = 0x7f020017;

    public static final int baidu_icon = 0x7f020018;

    public static final int baijiu = 0x7f020019;

    public static final int baijiu_seleter = 0x7f02001a;

    public static final int baijiu_title = 0x7f02001b;

    public static final int baijiuarror = 0x7f02001c;

    public static final int baijiuarrow = 0x7f02001d;

    public static final int banner_ilp = 0x7f02001e;

    public static final int banner_red_core = 0x7f02001f;

    public static final int banner_red_core_selected = 0x7f020020;

    public static final int banner_red_core_selecter = 0x7f020021;

    public static final int base_empty_view = 0x7f020022;

    public static final int base_loading_large_icon = 0x7f020023;

    public static final int bg_cb_helpcard_item = 0x7f020024;

    public static final int bg_pop_item = 0x7f020025;

    public static final int bian = 0x7f020026;

    public static final int bj_new = 0x7f020027;

    public static final int blue_line = 0x7f020028;

    public static final int border = 0x7f020029;

    public static final int bot = 0x7f02002a;

    public static final int bottom_bg = 0x7f02002b;

    public static final int brand_total = 0x7f02002c;

    public static final int btn_back_nor = 0x7f02002d;

    public static final int btn_cancel = 0x7f02002e;

    public static final int btn_cancel_back = 0x7f02002f;

    public static final int btn_ok_normal = 0x7f020030;

    public static final int btn_style_alert_dialog_background = 0x7f020031;

    public static final int btn_style_alert_dialog_button = 0x7f020032;

    public static final int btn_style_alert_dialog_button_normal = 0x7f020033;

    public static final int btn_style_alert_dialog_button_pressed = 0x7f020034;

    public static final int btn_style_alert_dialog_cancel = 0x7f020035;

    public static final int btn_style_alert_dialog_cancel_normal = 0x7f020036;

    public static final int btn_style_alert_dialog_special = 0x7f020037;

    public static final int btn_style_alert_dialog_special_normal = 0x7f020038;

    public static final int btn_style_alert_dialog_special_pressed = 0x7f020039;

    public static final int but_bg_default = 0x7f02003a;

    public static final int but_bg_drawable = 0x7f02003b;

    public static final int but_bg_seleter = 0x7f02003c;

    public static final int buy_car = 0x7f02003d;

    public static final int call_icon = 0x7f02003e;

    public static final int canceled_order_icon = 0x7f02003f;

    public static final int car_bang = 0x7f020040;

    public static final int car_del = 0x7f020041;

    public static final int car_edit = 0x7f020042;

    public static final int car_more = 0x7f020043;

    public static final int cart = 0x7f020044;

    public static final int cart_add = 0x7f020045;

    public static final int cart_minus = 0x7f020046;

    public static final int cart_num = 0x7f020047;

    public static final int chanageaddress_addr_bg = 0x7f020048;

    public static final int chanageaddress_city_icon = 0x7f020049;

    public static final int changaddress_bg = 0x7f02004a;

    public static final int changeaddress_map_icon = 0x7f02004b;

    public static final int changeaddress_search_bg = 0x7f02004c;

    public static final int changeaddress_tel_icon = 0x7f02004d;

    public static final int check_anim = 0x7f02004e;

    public static final int check_left = 0x7f02004f;

    public static final int check_right = 0x7f020050;

    public static final int checkbox_btn = 0x7f020051;

    public static final int checked = 0x7f020052;

    public static final int checktv_anim = 0x7f020053;

    public static final int claear = 0x7f020054;

    public static final int clearance = 0x7f020055;

    public static final int close = 0x7f020056;

    public static final int collect_icon_default = 0x7f020057;

    public static final int collect_icon_seleted = 0x7f020058;

    public static final int corner_view = 0x7f020059;

    public static final int corners_bottom_left = 0x7f02005a;

    public static final int corners_bottom_right = 0x7f02005b;

    public static final int corners_top = 0x7f02005c;

    public static final int cur_address_bg = 0x7f02005d;

    public static final int cur_address_icon = 0x7f02005e;

    public static final int dadian = 0x7f02005f;

    public static final int defalut_circle = 0x7f020060;

    public static final int delete = 0x7f020061;

    public static final int delete2 = 0x7f020062;

    public static final int dian1 = 0x7f020063;

    public static final int dianji = 0x7f020064;

    public static final int dis_edit = 0x7f020065;

    public static final int dotted = 0x7f020066;

    public static final int edit_input_bg = 0x7f020067;

    public static final int edittext_back = 0x7f020068;

    public static final int enter_icon = 0x7f020069;

    public static final int find_pwd = 0x7f02006a;

    public static final int finished_order_icon = 0x7f02006b;

    public static final int five_main = 0x7f02006c;

    public static final int flag = 0x7f02006d;

    public static final int followus = 0x7f02006e;

    public static final int fouanim = 0x7f02006f;

    public static final int four = 0x7f020070;

    public static final int four_main = 0x7f020071;

    public static final int gps_default = 0x7f020072;

    public static final int gps_drawable = 0x7f020073;

    public static final int gps_seleter = 0x7f020074;

    public static final int gradient_bg = 0x7f020075;

    public static final int gradient_line = 0x7f020076;

    public static final int gray_point = 0x7f020077;

    public static final int header = 0x7f020078;

    public static final int header_bg = 0x7f020079;

    public static final int header_title_bg = 0x7f02007a;

    public static final int his_address_icon = 0x7f02007b;

    public static final int his_addresss_line = 0x7f02007c;

    public static final int home_exit = 0x7f02007d;

    public static final int hongjiu = 0x7f02007e;

    public static final int hongjiu_seleter = 0x7f02007f;

    public static final int hongjiu_title = 0x7f020080;

    public static final int hongjiuarror = 0x7f020081;

    public static final int hongjiuarrow = 0x7f020082;

    public static final int hot_14 = 0x7f020083;

    public static final int huangjiu = 0x7f020084;

    public static final int huangjiu_seleter = 0x7f020085;

    public static final int huangjiuarror = 0x7f020086;

    public static final int huangjiuarrow = 0x7f020087;

    public static final int huantai = 0x7f020088;

    public static final int ic_action_search = 0x7f020089;

    public static final int ic_home_focused = 0x7f02008a;

    public static final int ic_home_normal = 0x7f02008b;

    public static final int ic_launcher = 0x7f02008c;

    public static final int ic_preference_first_normal = 0x7f02008d;

    public static final int ic_preference_first_pressed = 0x7f02008e;

    public static final int ic_preference_last_normal = 0x7f02008f;

    public static final int ic_preference_last_pressed = 0x7f020090;

    public static final int ic_preference_normal = 0x7f020091;

    public static final int ic_preference_pressed = 0x7f020092;

    public static final int ic_preference_single_normal = 0x7f020093;

    public static final int ic_preference_single_pressed = 0x7f020094;

    public static final int ic_pulltorefresh_arrow = 0x7f020095;

    public static final int ic_pulltorefresh_arrow_up = 0x7f020096;

    public static final int ic_richpush_actionbar_back = 0x7f020097;

    public static final int ic_richpush_actionbar_divider = 0x7f020098;

    public static final int ic_search_focused = 0x7f020099;

    public static final int ic_search_normal = 0x7f02009a;

    public static final int ic_settings_focused = 0x7f02009b;

    public static final int ic_settings_normal = 0x7f02009c;

    public static final int ilp_back = 0x7f02009d;

    public static final int ilp_bj = 0x7f02009e;

    public static final int ilp_car = 0x7f02009f;

    public static final int ilp_del = 0x7f0200a0;

    public static final int ilp_five = 0x7f0200a1;

    public static final int ilp_four = 0x7f0200a2;

    public static final int ilp_icon = 0x7f0200a3;

    public static final int ilp_logo = 0x7f0200a4;

    public static final int ilp_new = 0x7f0200a5;

    public static final int ilp_one = 0x7f0200a6;

    public static final int ilp_shop = 0x7f0200a7;

    public static final int ilp_three = 0x7f0200a8;

    public static final int ilp_two = 0x7f0200a9;

    public static final int img4 = 0x7f0200aa;

    public static final int img_32_c = 0x7f0200ab;

    public static final int img_cancel = 0x7f0200ac;

    public static final int ispay_n = 0x7f0200ad;

    public static final int ispay_y = 0x7f0200ae;

    public static final int kaisuo = 0x7f0200af;

    public static final int kong_shop = 0x7f0200b0;

    public static final int kuaixiu = 0x7f0200b1;

    public static final int lan = 0x7f0200b2;

    public static final int launcher_icon = 0x7f0200b3;

    public static final int left_bg = 0x7f0200b4;

    public static final int left_but_bg = 0x7f0200b5;

    public static final int left_item_bg_seleter = 0x7f0200b6;

    public static final int left_item_icon_0 = 0x7f0200b7;

    public static final int left_item_icon_1 = 0x7f0200b8;

    public static final int left_item_icon_2 = 0x7f0200b9;

    public static final int left_item_icon_3 = 0x7f0200ba;

    public static final int left_item_icon_4 = 0x7f0200bb;

    public static final int left_item_icon_5 = 0x7f0200bc;

    public static final int left_pro_down = 0x7f0200bd;

    public static final int left_pro_up = 0x7f0200be;

    public static final int left_solid = 0x7f0200bf;

    public static final int line11 = 0x7f0200c0;

    public static final int line_right = 0x7f0200c1;

    public static final int linear = 0x7f0200c2;

    public static final int list_cell_bg_seleter = 0x7f0200c3;

    public static final int list_item_default_bg = 0x7f0200c4;

    public static final int list_item_seleter_bg = 0x7f0200c5;

    public static final int loadding_image = 0x7f0200c6;

    public static final int login_banner = 0x7f0200c7;

    public static final int login_btn = 0x7f0200c8;

    public static final int login_logo = 0x7f0200c9;

    public static final int logo_douban = 0x7f0200ca;

    public static final int logo_dropbox = 0x7f0200cb;

    public static final int logo_email = 0x7f0200cc;

    public static final int logo_evernote = 0x7f0200cd;

    public static final int logo_facebook = 0x7f0200ce;

    public static final int logo_flickr = 0x7f0200cf;

    public static final int logo_for_more = 0x7f0200d0;

    public static final int logo_foursquare = 0x7f0200d1;

    public static final int logo_googleplus = 0x7f0200d2;

    public static final int logo_instagram = 0x7f0200d3;

    public static final int logo_kaixin = 0x7f0200d4;

    public static final int logo_linkedin = 0x7f0200d5;

    public static final int logo_mingdao = 0x7f0200d6;

    public static final int logo_neteasemicroblog = 0x7f0200d7;

    public static final int logo_pinterest = 0x7f0200d8;

    public static final int logo_qq = 0x7f0200d9;

    public static final int logo_qzone = 0x7f0200da;

    public static final int logo_renren = 0x7f0200db;

    public static final int logo_shortmessage = 0x7f0200dc;

    public static final int logo_sinaweibo = 0x7f0200dd;

    public static final int logo_sohumicroblog = 0x7f0200de;

    public static final int logo_sohusuishenkan = 0x7f0200df;

    public static final int logo_tencentweibo = 0x7f0200e0;

    public static final int logo_tumblr = 0x7f0200e1;

    public static final int logo_twitter = 0x7f0200e2;

    public static final int logo_vkontakte = 0x7f0200e3;

    public static final int logo_wechat = 0x7f0200e4;

    public static final int logo_wechatfavorite = 0x7f0200e5;

    public static final int logo_wechatmoments = 0x7f0200e6;

    public static final int logo_yixin = 0x7f0200e7;

    public static final int logo_yixinmoments = 0x7f0200e8;

    public static final int logo_youdao = 0x7f0200e9;

    public static final int main_icon = 0x7f0200ea;

    public static final int main_jian = 0x7f0200eb;

    public static final int main_menu_icon0 = 0x7f0200ec;

    public static final int main_menu_icon1 = 0x7f0200ed;

    public static final int main_menu_icon2 = 0x7f0200ee;

    public static final int main_menu_icon3 = 0x7f0200ef;

    public static final int main_menu_icon4 = 0x7f0200f0;

    public static final int main_menu_icon5 = 0x7f0200f1;

    public static final int map_bj = 0x7f0200f2;

    public static final int map_icon = 0x7f0200f3;

    public static final int map_jian = 0x7f0200f4;

    public static final int map_pop_bg = 0x7f0200f5;

    public static final int map_pop_bottem = 0x7f0200f6;

    public static final int map_pop_top = 0x7f0200f7;

    public static final int menu_line = 0x7f0200f8;

    public static final int mm_submenu_dropdown = 0x7f0200f9;

    public static final int mmq = 0x7f0200fa;

    public static final int mmqq = 0x7f0200fb;

    public static final int more = 0x7f0200fc;

    public static final int more1 = 0x7f0200fd;

    public static final int more_anim = 0x7f0200fe;

    public static final int more_bj = 0x7f0200ff;

    public static final int more_bot = 0x7f020100;

    public static final int more_jian = 0x7f020101;

    public static final int more_logo = 0x7f020102;

    public static final int navigator = 0x7f020103;

    public static final int nearby = 0x7f020104;

    public static final int nearby1 = 0x7f020105;

    public static final int nearby_asc = 0x7f020106;

    public static final int nearby_banner = 0x7f020107;

    public static final int nearby_center = 0x7f020108;

    public static final int nearby_des = 0x7f020109;

    public static final int nearby_des_public = 0x7f02010a;

    public static final int nearby_down = 0x7f02010b;

    public static final int nearby_hui_asc = 0x7f02010c;

    public static final int nearby_hui_des = 0x7f02010d;

    public static final int nearby_item_right = 0x7f02010e;

    public static final int nearby_nearby = 0x7f02010f;

    public static final int nearby_no = 0x7f020110;

    public static final int nearby_right = 0x7f020111;

    public static final int nearby_yes = 0x7f020112;

    public static final int nearshops = 0x7f020113;

    public static final int new_ilp_logo = 0x7f020114;

    public static final int newverson = 0x7f020115;

    public static final int no = 0x7f020116;

    public static final int no_list = 0x7f020117;

    public static final int no_photo = 0x7f020118;

    public static final int nobuy = 0x7f020119;

    public static final int noorder = 0x7f02011a;

    public static final int ok_line = 0x7f02011b;

    public static final int one = 0x7f02011c;

    public static final int ones = 0x7f02011d;

    public static final int open = 0x7f02011e;

    public static final int orange_map_icon = 0x7f02011f;

    public static final int order_backgroud_icon = 0x7f020120;

    public static final int order_go = 0x7f020121;

    public static final int order_hotline_btn_bg = 0x7f020122;

    public static final int order_hotline_logo = 0x7f020123;

    public static final int order_icon_all = 0x7f020124;

    public static final int order_icon_finished = 0x7f020125;

    public static final int order_icon_wait_payment = 0x7f020126;

    public static final int order_icon_wait_receiving = 0x7f020127;

    public static final int org = 0x7f020128;

    public static final int page02 = 0x7f020129;

    public static final int page03 = 0x7f02012a;

    public static final int page04 = 0x7f02012b;

    public static final int page05 = 0x7f02012c;

    public static final int person = 0x7f02012d;

    public static final int person1 = 0x7f02012e;

    public static final int person11 = 0x7f02012f;

    public static final int phone_icon = 0x7f020130;

    public static final int photo = 0x7f020131;

    public static final int pijiu_title = 0x7f020132;

    public static final int pin = 0x7f020133;

    public static final int pin_purple = 0x7f020134;

    public static final int popmenu_bg = 0x7f020135;

    public static final int preference_first_item = 0x7f020136;

    public static final int preference_item = 0x7f020137;

    public static final int preference_last_item = 0x7f020138;

    public static final int preference_single_item = 0x7f020139;

    public static final int pro_item_bg_selected = 0x7f0201c4;

    public static final int product_item_shops_bg_seleter = 0x7f02013a;

    public static final int product_item_shops_icon_seleter = 0x7f02013b;

    public static final int product_recommend = 0x7f02013c;

    public static final int public_back = 0x7f02013d;

    public static final int public_btn = 0x7f02013e;

    public static final int public_btn2 = 0x7f02013f;

    public static final int pulltorefresh_down_arrow = 0x7f020140;

    public static final int pulltorefresh_up_arrow = 0x7f020141;

    public static final int qq = 0x7f020142;

    public static final int rb_one_btn_selector = 0x7f020143;

    public static final int rb_three_btn_selector = 0x7f020144;

    public static final int rb_two_btn_selector = 0x7f020145;

    public static final int recommend_rating_bar = 0x7f020146;

    public static final int red_bg = 0x7f020147;

    public static final int relocation = 0x7f020148;

    public static final int res = 0x7f020149;

    public static final int res_left = 0x7f02014a;

    public static final int res_right = 0x7f02014b;

    public static final int restar = 0x7f02014c;

    public static final int rg_btn_selector = 0x7f02014d;

    public static final int richpush_btn_selector = 0x7f02014e;

    public static final int right_edit_but = 0x7f02014f;

    public static final int right_ok_but = 0x7f020150;

    public static final int right_shop_down = 0x7f020151;

    public static final int right_shop_up = 0x7f020152;

    public static final int rigth_arrow_icon = 0x7f020153;

    public static final int run = 0x7f020154;

    public static final int search_area_bg = 0x7f020155;

    public static final int search_bg = 0x7f020156;

    public static final int search_icon = 0x7f020157;

    public static final int second_bg = 0x7f020158;

    public static final int select_down = 0x7f020159;

    public static final int select_up = 0x7f02015a;

    public static final int selected = 0x7f02015b;

    public static final int selected_down = 0x7f02015c;

    public static final int selected_h_none = 0x7f02015d;

    public static final int selected_none = 0x7f02015e;

    public static final int selected_p_none = 0x7f02015f;

    public static final int selected_up = 0x7f020160;

    public static final int selected_y_none = 0x7f020161;

    public static final int seleter_circle = 0x7f020162;

    public static final int service_back = 0x7f020163;

    public static final int service_bot = 0x7f020164;

    public static final int service_left_no = 0x7f020165;

    public static final int service_left_yes = 0x7f020166;

    public static final int service_right = 0x7f020167;

    public static final int service_right1 = 0x7f020168;

    public static final int service_right_no = 0x7f020169;

    public static final int service_right_yes = 0x7f02016a;

    public static final int service_tuo = 0x7f02016b;

    public static final int share_vp_back = 0x7f02016c;

    public static final int shop = 0x7f02016d;

    public static final int shop1 = 0x7f02016e;

    public static final int shop_back = 0x7f02016f;

    public static final int shop_bg = 0x7f020170;

    public static final int shop_btn = 0x7f020171;

    public static final int shop_cart_num_bg = 0x7f020172;

    public static final int shop_collect = 0x7f020173;

    public static final int shop_desc = 0x7f020174;

    public static final int shop_edit = 0x7f020175;

    public static final int shop_false = 0x7f020176;

    public static final int shop_icon = 0x7f020177;

    public static final int shop_line = 0x7f020178;

    public static final int shop_true = 0x7f020179;

    public static final int shopping_car_mian = 0x7f02017a;

    public static final int shopping_cart = 0x7f02017b;

    public static final int shopping_cart_header = 0x7f02017c;

    public static final int shopping_cart_num = 0x7f02017d;

    public static final int show_head_toast_bg = 0x7f02017e;

    public static final int sidebar_background = 0x7f02017f;

    public static final int six_main = 0x7f020180;

    public static final int songyou = 0x7f020181;

    public static final int sotre_jian = 0x7f020182;

    public static final int spla = 0x7f020183;

    public static final int splash = 0x7f020184;

    public static final int ssdk_auth_title_back = 0x7f020185;

    public static final int ssdk_back_arr = 0x7f020186;

    public static final int ssdk_logo = 0x7f020187;

    public static final int ssdk_oks_ptr_ptr = 0x7f020188;

    public static final int ssdk_oks_shake_to_share_back = 0x7f020189;

    public static final int ssdk_oks_yaoyiyao = 0x7f02018a;

    public static final int ssdk_title_div = 0x7f02018b;

    public static final int star = 0x7f02018c;

    public static final int star2 = 0x7f02018d;

    public static final int staranim = 0x7f02018e;

    public static final int start = 0x7f02018f;

    public static final int store_banner = 0x7f020190;

    public static final int store_call = 0x7f020191;

    public static final int store_car = 0x7f020192;

    public static final int store_jian = 0x7f020193;

    public static final int store_line = 0x7f020194;

    public static final int store_ming = 0x7f020195;

    public static final int store_num = 0x7f020196;

    public static final int store_right_no = 0x7f020197;

    public static final int store_right_yes = 0x7f020198;

    public static final int store_time = 0x7f020199;

    public static final int store_tou = 0x7f02019a;

    public static final int tab = 0x7f02019b;

    public static final int tab_bg = 0x7f02019c;

    public static final int tab_current = 0x7f02019d;

    public static final int tab_footer_bg = 0x7f02019e;

    public static final int tab_item_bg = 0x7f02019f;

    public static final int tab_item_bottom_seleter = 0x7f0201a0;

    public static final int tab_item_selecter = 0x7f0201a1;

    public static final int tab_item_seleted_bottom = 0x7f0201a2;

    public static final int tab_line_item_bg_seleter = 0x7f0201a3;

    public static final int tab_one_bg = 0x7f0201a4;

    public static final int tab_textview_bg_seleter = 0x7f0201a5;

    public static final int tabl_bg = 0x7f0201c3;

    public static final int textbg = 0x7f0201a6;

    public static final int three = 0x7f0201a7;

    public static final int three_main = 0x7f0201a8;

    public static final int tiao = 0x7f0201a9;

    public static final int title_back = 0x7f0201aa;

    public static final int title_shadow = 0x7f0201ab;

    public static final int top_back = 0x7f0201ac;

    public static final int tuoche = 0x7f0201ad;

    public static final int tv = 0x7f0201ae;

    public static final int two = 0x7f0201af;

    public static final int two_main = 0x7f0201b0;

    public static final int uncheck = 0x7f0201b1;

    public static final int user = 0x7f0201b2;

    public static final int user_bg = 0x7f0201b3;

    public static final int user_icon = 0x7f0201b4;

    public static final int user_item_bg = 0x7f0201b5;

    public static final int v_line = 0x7f0201b6;

    public static final int wait_payment_order_icon = 0x7f0201b7;

    public static final int white = 0x7f0201c2;

    public static final int white_point = 0x7f0201b8;

    public static final int wx = 0x7f0201b9;

    public static final int x_2 = 0x7f0201ba;

    public static final int yangjiu = 0x7f0201bb;

    public static final int yangjiu_seleter = 0x7f0201bc;

    public static final int yangjiu_title = 0x7f0201bd;

    public static final int yangjiuarror = 0x7f0201be;

    public static final int yangjiuarrow = 0x7f0201bf;

    public static final int yes = 0x7f0201c0;

    public static final int yuan = 0x7f0201c1;
  }

  public static final class id {

    public static final int RadioGroup01 = 0x7f0801a4;

    public static final int about = 0x7f0800e5;

    public static final int aboutus = 0x7f080145;

    public static final int actionbarLayoutId = 0x7f0800f3;

    public static final int add = 0x7f080025;

    public static final int addr_title = 0x7f080030;

    public static final int address = 0x7f0800b1;

    public static final int address_area = 0x7f080076;

    public static final int address_item = 0x7f080034;

    public static final int address_name = 0x7f0800c1;

    public static final int adr = 0x7f08003a;

    public static final int allOrders = 0x7f080210;

    public static final int app = 0x7f0800e4;

    public static final int arrow_up = 0x7f08013f;

    public static final int assortment = 0x7f08012d;

    public static final int assortment_area = 0x7f080047;

    public static final int assortment_brands = 0x7f080045;

    public static final int assortment_lv = 0x7f080046;

    public static final int assortment_title_area = 0x7f080042;

    public static final int assortment_title_iv = 0x7f080044;

    public static final int assortment_title_tv = 0x7f080043;

    public static final int bad = 0x7f080182;

    public static final int bind = 0x7f08014b;

    public static final int blank = 0x7f0801e1;

    public static final int blank1 = 0x7f0801c7;

    public static final int bmapsView = 0x7f08004a;

    public static final int body = 0x7f08000d;

    public static final int bot = 0x7f08005e;

    public static final int both = 0x7f080007;

    public static final int bottom = 0x7f08015d;

    public static final int bottomRg = 0x7f080220;

    public static final int bottom_line = 0x7f0800f8;

    public static final int box = 0x7f080053;

    public static final int box1 = 0x7f08015a;

    public static final int box2 = 0x7f08015b;

    public static final int brand_area = 0x7f080135;

    public static final int brand_item_area = 0x7f080054;

    public static final int brand_item_tv = 0x7f080055;

    public static final int brand_title = 0x7f080136;

    public static final int btn1 = 0x7f0800ea;

    public static final int btn2 = 0x7f0800eb;

    public static final int btn3 = 0x7f0800ec;

    public static final int btn4 = 0x7f0800ed;

    public static final int btn_cancel = 0x7f080041;

    public static final int btn_left = 0x7f0801cc;

    public static final int btn_pick_photo = 0x7f080040;

    public static final int btn_qq = 0x7f08010e;

    public static final int btn_right = 0x7f0801cd;

    public static final int btn_take_photo = 0x7f08003f;

    public static final int btn_wx = 0x7f080111;

    public static final int but0 = 0x7f0800a4;

    public static final int but1 = 0x7f0800a7;

    public static final int but2 = 0x7f0800aa;

    public static final int but3 = 0x7f080214;

    public static final int but_0 = 0x7f08018c;

    public static final int but_1 = 0x7f08018d;

    public static final int but_2 = 0x7f08018e;

    public static final int but_img0 = 0x7f0800a6;

    public static final int but_img1 = 0x7f0800a9;

    public static final int but_img2 = 0x7f0800ac;

    public static final int but_line = 0x7f08018b;

    public static final int but_text0 = 0x7f0800a5;

    public static final int but_text1 = 0x7f0800a8;

    public static final int but_text2 = 0x7f0800ab;

    public static final int buy = 0x7f0800ce;

    public static final int buy_but = 0x7f0801d0;

    public static final int call = 0x7f080049;

    public static final int call_del = 0x7f08017f;

    public static final int cancel = 0x7f080089;

    public static final int canceledOrder = 0x7f080213;

    public static final int car_adr = 0x7f08017a;

    public static final int car_img = 0x7f080016;

    public static final int car_info = 0x7f080060;

    public static final int car_lay = 0x7f080015;

    public static final int car_name = 0x7f080017;

    public static final int car_num = 0x7f08013d;

    public static final int car_pai = 0x7f080065;

    public static final int car_star = 0x7f08013c;

    public static final int car_time = 0x7f080200;

    public static final int car_type = 0x7f080063;

    public static final int car_year = 0x7f080018;

    public static final int card = 0x7f080061;

    public static final int cart_item = 0x7f080163;

    public static final int cash_delivery = 0x7f0801a5;

    public static final int catalog = 0x7f0800f2;

    public static final int cb = 0x7f0800d0;

    public static final int change_address_show = 0x7f080072;

    public static final int check = 0x7f080038;

    public static final int city = 0x7f080028;

    public static final int city_item_cityname = 0x7f080086;

    public static final int city_item_ll = 0x7f080085;

    public static final int citylist = 0x7f080087;

    public static final int collect = 0x7f08018f;

    public static final int collect_list = 0x7f080091;

    public static final int com = 0x7f08014d;

    public static final int commercial_collect_item = 0x7f080092;

    public static final int commercial_tenant_item = 0x7f080098;

    public static final int commercial_tenant_item_desc = 0x7f08009b;

    public static final int commercial_tenant_item_img = 0x7f080099;

    public static final int commercial_tenant_item_title = 0x7f08009a;

    public static final int commercial_tenant_name = 0x7f080164;

    public static final int commercial_tenant_result_list = 0x7f08009c;

    public static final int commodity_collect_item = 0x7f08009d;

    public static final int commodity_item = 0x7f08009f;

    public static final int commodity_item_desc = 0x7f0800a2;

    public static final int commodity_item_desc_price = 0x7f080194;

    public static final int commodity_item_img = 0x7f0800a0;

    public static final int commodity_item_price = 0x7f0800a3;

    public static final int commodity_item_title = 0x7f0800a1;

    public static final int commodity_result_list = 0x7f0800ad;

    public static final int common_address_linkname = 0x7f0800af;

    public static final int common_address_list = 0x7f0800ae;

    public static final int common_address_tel = 0x7f0800b0;

    public static final int confirm_order = 0x7f0800b5;

    public static final int content = 0x7f08000e;

    public static final int corp_name = 0x7f080170;

    public static final int country_lvcountry = 0x7f08002a;

    public static final int createTime = 0x7f08016f;

    public static final int curAddress = 0x7f080071;

    public static final int cur_address_bg = 0x7f080070;

    public static final int deal = 0x7f08021d;

    public static final int del = 0x7f08014c;

    public static final int delBtn = 0x7f0801f9;

    public static final int delImg = 0x7f080095;

    public static final int delete = 0x7f0800b2;

    public static final int desc = 0x7f0800cd;

    public static final int detail = 0x7f08013a;

    public static final int detail_of_product = 0x7f080190;

    public static final int detail_order = 0x7f080167;

    public static final int dialog = 0x7f08002b;

    public static final int direct_purchase_but = 0x7f080118;

    public static final int dis = 0x7f0800df;

    public static final int distribution = 0x7f0801f5;

    public static final int edit0 = 0x7f080082;

    public static final int edit1 = 0x7f080083;

    public static final int edit2 = 0x7f080084;

    public static final int edit3 = 0x7f0801b9;

    public static final int edit4 = 0x7f0801bb;

    public static final int editImg = 0x7f080039;

    public static final int edit_content = 0x7f080166;

    public static final int edit_img = 0x7f08017c;

    public static final int edit_pwd = 0x7f0800e0;

    public static final int editinfo = 0x7f0800d8;

    public static final int exit = 0x7f0800e1;

    public static final int feedback = 0x7f080142;

    public static final int filter_item = 0x7f0800bd;

    public static final int filter_item_area = 0x7f0800bc;

    public static final int filter_list = 0x7f080033;

    public static final int final_tab_webview = 0x7f08009e;

    public static final int findPwd = 0x7f080117;

    public static final int findPwdIcon = 0x7f080116;

    public static final int finish = 0x7f08001f;

    public static final int finishedOrder = 0x7f080212;

    public static final int followus = 0x7f08012f;

    public static final int frameLayout_container = 0x7f080124;

    public static final int free_register = 0x7f0800fb;

    public static final int fullWebView = 0x7f0800f7;

    public static final int fullscreen = 0x7f080003;

    public static final int function = 0x7f08021c;

    public static final int go = 0x7f080156;

    public static final int grid = 0x7f0800e9;

    public static final int gridview = 0x7f08000a;

    public static final int guidePagers = 0x7f080197;

    public static final int head_title = 0x7f0800c2;

    public static final int header = 0x7f08007f;

    public static final int header_area = 0x7f080201;

    public static final int header_left_but = 0x7f080050;

    public static final int header_right_but = 0x7f080052;

    public static final int header_title = 0x7f08002e;

    public static final int header_title_iv = 0x7f08002f;

    public static final int header_title_iv2 = 0x7f080031;

    public static final int help = 0x7f0800e6;

    public static final int help_num = 0x7f0801ff;

    public static final int his_address_tv = 0x7f0800d2;

    public static final int history_address = 0x7f080078;

    public static final int home = 0x7f08021f;

    public static final int hot_body = 0x7f0800d3;

    public static final int hot_commodity_area = 0x7f080130;

    public static final int hot_commodity_title = 0x7f080131;

    public static final int hot_rum = 0x7f080120;

    public static final int hot_rum_area = 0x7f08011a;

    public static final int hotlineCallBtn = 0x7f08016d;

    public static final int hotlinePhone = 0x7f08016c;

    public static final int icon = 0x7f08004b;

    public static final int icon0 = 0x7f08019e;

    public static final int icon1 = 0x7f0801a0;

    public static final int icon2 = 0x7f0801f4;

    public static final int imageView1 = 0x7f08001b;

    public static final int img = 0x7f08001e;

    public static final int imgRichpushBtnBack = 0x7f0800f4;

    public static final int imgView = 0x7f0800f5;

    public static final int img_1 = 0x7f0801dd;

    public static final int img_2 = 0x7f0801e3;

    public static final int img_refresh = 0x7f08005f;

    public static final int img_right = 0x7f080138;

    public static final int info = 0x7f080058;

    public static final int infor = 0x7f0801f2;

    public static final int initText = 0x7f080105;

    public static final int integral = 0x7f08020e;

    public static final int is_card = 0x7f080177;

    public static final int is_pay = 0x7f0801f6;

    public static final int islogin = 0x7f080077;

    public static final int item = 0x7f0801d4;

    public static final int item1 = 0x7f0801dc;

    public static final int item2 = 0x7f0801e2;

    public static final int iv_order_noorder = 0x7f08014a;

    public static final int iv_tab_line_baijiuarror = 0x7f080204;

    public static final int iv_tab_line_hongjiuarror = 0x7f080206;

    public static final int iv_tab_line_huangjiuarror = 0x7f08020a;

    public static final int iv_tab_line_yangjiuarror = 0x7f080208;

    public static final int kuan = 0x7f08005a;

    public static final int lay = 0x7f080011;

    public static final int lay_right = 0x7f080137;

    public static final int left = 0x7f080000;

    public static final int left_icon = 0x7f08008c;

    public static final int left_login_default = 0x7f0800f9;

    public static final int left_pro = 0x7f08008b;

    public static final int left_spc = 0x7f0800c0;

    public static final int left_text0 = 0x7f08015e;

    public static final int left_text1 = 0x7f080160;

    public static final int left_tv = 0x7f08008d;

    public static final int left_view = 0x7f0800ff;

    public static final int line = 0x7f080079;

    public static final int line0 = 0x7f080057;

    public static final int line1 = 0x7f080062;

    public static final int line2 = 0x7f080064;

    public static final int line3 = 0x7f080108;

    public static final int line4 = 0x7f080109;

    public static final int line5 = 0x7f08010b;

    public static final int line6 = 0x7f08010c;

    public static final int line_but0 = 0x7f080216;

    public static final int line_but1 = 0x7f080217;

    public static final int line_but2 = 0x7f080218;

    public static final int line_but3 = 0x7f080219;

    public static final int line_edit_0 = 0x7f080106;

    public static final int line_edit_1 = 0x7f080107;

    public static final int line_edit_2 = 0x7f08010a;

    public static final int line_icon0 = 0x7f08007c;

    public static final int line_icon1 = 0x7f08007e;

    public static final int line_text0 = 0x7f08007b;

    public static final int line_text1 = 0x7f08007d;

    public static final int linearLayoout01 = 0x7f080226;

    public static final int linearLayout02 = 0x7f080228;

    public static final int lines = 0x7f080215;

    public static final int linkus = 0x7f080146;

    public static final int list = 0x7f08003d;

    public static final int listView = 0x7f080157;

    public static final int list_auto_height = 0x7f080180;

    public static final int list_field = 0x7f080191;

    public static final int list_view = 0x7f080100;

    public static final int little_sum = 0x7f0801f7;

    public static final int ll_item = 0x7f0800cf;

    public static final int ll_order_list_nooder = 0x7f080149;

    public static final int ll_point = 0x7f080198;

    public static final int ll_shopping_cart_home = 0x7f0801ed;

    public static final int ll_tab_line_baijiu = 0x7f080203;

    public static final int ll_tab_line_hongjiu = 0x7f080205;

    public static final int ll_tab_line_huangjiu = 0x7f080209;

    public static final int ll_tab_line_yangjiu = 0x7f080207;

    public static final int loading = 0x7f08000f;

    public static final int loadingView = 0x7f0800b3;

    public static final int loadmore_text = 0x7f080102;

    public static final int location = 0x7f080036;

    public static final int location_item = 0x7f0801ab;

    public static final int loginLogo = 0x7f080113;

    public static final int login_but = 0x7f080114;

    public static final int login_in = 0x7f0800fa;

    public static final int logined = 0x7f0800fc;

    public static final int lv_address = 0x7f080010;

    public static final int lv_auto_height = 0x7f08001d;

    public static final int mail = 0x7f0800f1;

    public static final int main = 0x7f08005d;

    public static final int main_all_pro = 0x7f08011f;

    public static final int main_all_shop = 0x7f080121;

    public static final int main_brand_total = 0x7f08011e;

    public static final int main_clear_sell = 0x7f08011c;

    public static final int main_header = 0x7f08002d;

    public static final int main_hot_commodity = 0x7f080132;

    public static final int main_hot_pro_img = 0x7f080123;

    public static final int main_hot_pro_name = 0x7f080126;

    public static final int main_hot_pro_price = 0x7f080127;

    public static final int main_hot_shop = 0x7f080122;

    public static final int main_product_recommend = 0x7f08011d;

    public static final int main_promotion_banner_area = 0x7f08011b;

    public static final int map_icon = 0x7f080032;

    public static final int margin = 0x7f080002;

    public static final int mark = 0x7f080150;

    public static final int menu_area = 0x7f080129;

    public static final int menu_bottom_area = 0x7f08013e;

    public static final int menu_icon = 0x7f08012a;

    public static final int menu_name = 0x7f08012b;

    public static final int message = 0x7f08004c;

    public static final int middle = 0x7f08008a;

    public static final int midlle = 0x7f08012c;

    public static final int mobile = 0x7f080081;

    public static final int more_but = 0x7f0801d2;

    public static final int more_commodity = 0x7f080134;

    public static final int more_commodity_area = 0x7f080133;

    public static final int msg = 0x7f0801a2;

    public static final int mycar = 0x7f0800d9;

    public static final int myclt = 0x7f0800dc;

    public static final int mydis = 0x7f0800db;

    public static final int myorder = 0x7f0800da;

    public static final int myshop = 0x7f0800dd;

    public static final int myspinner_dropdown_layout = 0x7f080158;

    public static final int myspinner_dropdown_txt = 0x7f080159;

    public static final int myts = 0x7f0800de;

    public static final int name = 0x7f080035;

    public static final int nearshops = 0x7f08012e;

    public static final int negativeButton = 0x7f08004e;

    public static final int new_verson_icon = 0x7f080144;

    public static final int no = 0x7f0800bb;

    public static final int nobuyImg = 0x7f0801ee;

    public static final int num = 0x7f080024;

    public static final int num_area = 0x7f080165;

    public static final int number = 0x7f08005b;

    public static final int ok = 0x7f080029;

    public static final int ok1 = 0x7f080185;

    public static final int ok_pwd = 0x7f0800f0;

    public static final int one = 0x7f080069;

    public static final int online_payment = 0x7f0801a6;

    public static final int operateBtn = 0x7f0801f8;

    public static final int orderHotline = 0x7f080168;

    public static final int orderHotlineImg = 0x7f080169;

    public static final int orderList = 0x7f080174;

    public static final int order_id = 0x7f080152;

    public static final int order_infor = 0x7f0801a9;

    public static final int order_item = 0x7f08016e;

    public static final int order_item_bottom = 0x7f080172;

    public static final int order_item_bottom1 = 0x7f080171;

    public static final int order_item_topay = 0x7f080173;

    public static final int order_line = 0x7f08020f;

    public static final int order_list = 0x7f080175;

    public static final int order_price = 0x7f080155;

    public static final int order_state = 0x7f080162;

    public static final int order_status = 0x7f080154;

    public static final int order_time = 0x7f080153;

    public static final int pager_list = 0x7f0801c4;

    public static final int pai = 0x7f08001c;

    public static final int pay = 0x7f08006c;

    public static final int pay_type = 0x7f080178;

    public static final int payment = 0x7f0801f3;

    public static final int paytype = 0x7f080181;

    public static final int per_del = 0x7f08017e;

    public static final int person = 0x7f08017d;

    public static final int person_name = 0x7f0800fd;

    public static final int phone = 0x7f080037;

    public static final int phoneTip = 0x7f08016b;

    public static final int phone_area = 0x7f080073;

    public static final int phone_icon = 0x7f080074;

    public static final int phone_num = 0x7f080075;

    public static final int plv_help_card = 0x7f080013;

    public static final int pop_layout = 0x7f08003e;

    public static final int positiveButton = 0x7f08004d;

    public static final int price = 0x7f080021;

    public static final int price2 = 0x7f0800d7;

    public static final int price_1 = 0x7f0801df;

    public static final int price_2 = 0x7f0801e6;

    public static final int price_area_1 = 0x7f0801de;

    public static final int price_area_2 = 0x7f0801e5;

    public static final int price_name = 0x7f0801ce;

    public static final int price_sum = 0x7f0801e9;

    public static final int product_banner = 0x7f08018a;

    public static final int product_banner_area = 0x7f080189;

    public static final int product_item = 0x7f080192;

    public static final int product_item_content = 0x7f080193;

    public static final int product_item_shops = 0x7f080195;

    public static final int progress = 0x7f0800b6;

    public static final int progressBar2 = 0x7f080101;

    public static final int progressBar3 = 0x7f0800e7;

    public static final int promotion_banner = 0x7f0800e8;

    public static final int ps = 0x7f080184;

    public static final int pullDownFromTop = 0x7f080005;

    public static final int pullUpFromBottom = 0x7f080006;

    public static final int pull_to_load_image = 0x7f0801b5;

    public static final int pull_to_load_progress = 0x7f0801b4;

    public static final int pull_to_load_text = 0x7f0801b6;

    public static final int pull_to_refresh_header = 0x7f0801b3;

    public static final int pull_to_refresh_image = 0x7f08019b;

    public static final int pull_to_refresh_progress = 0x7f08019a;

    public static final int pull_to_refresh_text = 0x7f080199;

    public static final int pull_to_refresh_updated_at = 0x7f0801b7;

    public static final int pwd = 0x7f0800ef;

    public static final int pwd_confirm = 0x7f0801c9;

    public static final int qTv = 0x7f08010f;

    public static final int qi = 0x7f0801e8;

    public static final int qq = 0x7f08010d;

    public static final int r = 0x7f0801cf;

    public static final int rbFour = 0x7f080224;

    public static final int rbOne = 0x7f080221;

    public static final int rbThree = 0x7f080223;

    public static final int rbTwo = 0x7f080222;

    public static final int receiving_bottom = 0x7f08019c;

    public static final int recommend_commercial_tenant_list = 0x7f0801ac;

    public static final int recommend_commodity_list = 0x7f0801ad;

    public static final int rect = 0x7f080022;

    public static final int refrash_img = 0x7f080104;

    public static final int refresh = 0x7f080012;

    public static final int relativeLayout1 = 0x7f080196;

    public static final int right = 0x7f080001;

    public static final int right_icon = 0x7f08008f;

    public static final int right_iv = 0x7f0800c4;

    public static final int right_shop = 0x7f08008e;

    public static final int right_spc = 0x7f0800c3;

    public static final int right_text0 = 0x7f08015f;

    public static final int right_text1 = 0x7f080161;

    public static final int right_tv = 0x7f080090;

    public static final int rl_card_address = 0x7f080066;

    public static final int rl_relocation = 0x7f08003b;

    public static final int rl_search_two = 0x7f08006d;

    public static final int room_ratingbar = 0x7f0800b9;

    public static final int root = 0x7f08021b;

    public static final int rsg = 0x7f0800ee;

    public static final int s_name = 0x7f080128;

    public static final int saved = 0x7f08014e;

    public static final int saveuserinfo = 0x7f080115;

    public static final int scroll = 0x7f080014;

    public static final int search = 0x7f08003c;

    public static final int search_bar = 0x7f0801bd;

    public static final int search_btn = 0x7f08006f;

    public static final int search_edit = 0x7f08006e;

    public static final int search_edit_area = 0x7f0801bc;

    public static final int search_filter_tab_list = 0x7f0801bf;

    public static final int search_header = 0x7f0801c0;

    public static final int search_header_cancal = 0x7f0801c2;

    public static final int search_header_edit = 0x7f0801c1;

    public static final int search_list_item_text = 0x7f0801be;

    public static final int search_result_list = 0x7f080148;

    public static final int search_text_change_list = 0x7f0801c3;

    public static final int selected_view = 0x7f080004;

    public static final int service_name = 0x7f0801cb;

    public static final int session0 = 0x7f08007a;

    public static final int shop = 0x7f08021e;

    public static final int shop_address_ll = 0x7f0801af;

    public static final int shop_address_tv = 0x7f0801b0;

    public static final int shop_assess_ll = 0x7f0800d6;

    public static final int shop_assess_star = 0x7f0801ae;

    public static final int shop_but_1 = 0x7f0801e0;

    public static final int shop_but_2 = 0x7f0801e7;

    public static final int shop_comments = 0x7f080094;

    public static final int shop_desc = 0x7f0800d5;

    public static final int shop_footer = 0x7f0801d1;

    public static final int shop_header = 0x7f0801d8;

    public static final int shop_icon = 0x7f0800d4;

    public static final int shop_item = 0x7f0801d3;

    public static final int shop_item_price = 0x7f0801d6;

    public static final int shop_item_title = 0x7f0801d5;

    public static final int shop_list = 0x7f080187;

    public static final int shop_location = 0x7f080097;

    public static final int shop_main = 0x7f080096;

    public static final int shop_name = 0x7f080093;

    public static final int shop_num = 0x7f0801f1;

    public static final int shop_product_list = 0x7f0801d7;

    public static final int shoppingCartHome = 0x7f0801ec;

    public static final int shopping_cart = 0x7f080188;

    public static final int shopping_cart_icon = 0x7f080125;

    public static final int shopping_cart_list = 0x7f0801f0;

    public static final int sidrbar = 0x7f08002c;

    public static final int sliding_menu_view = 0x7f08000c;

    public static final int slidingmenumain = 0x7f0801fa;

    public static final int sn = 0x7f080176;

    public static final int sort_item = 0x7f0801fb;

    public static final int sort_item_icon = 0x7f0801fd;

    public static final int sort_item_text = 0x7f0801fc;

    public static final int sort_line = 0x7f0801c6;

    public static final int sort_line_area = 0x7f0801c5;

    public static final int space = 0x7f080051;

    public static final int spinnerid = 0x7f080019;

    public static final int splash = 0x7f080103;

    public static final int star = 0x7f0800b8;

    public static final int star1 = 0x7f0800ba;

    public static final int start_btn = 0x7f080225;

    public static final int status = 0x7f080151;

    public static final int store_img = 0x7f0801ca;

    public static final int submit = 0x7f080026;

    public static final int submit_but = 0x7f0801eb;

    public static final int submit_line = 0x7f0800b4;

    public static final int submit_order = 0x7f0801a8;

    public static final int subtract = 0x7f080023;

    public static final int sum = 0x7f08006b;

    public static final int sview = 0x7f0801fe;

    public static final int synopsis = 0x7f08016a;

    public static final int tab = 0x7f080080;

    public static final int tab_content = 0x7f0801d9;

    public static final int tab_line_item_but = 0x7f08020b;

    public static final int tab_pay = 0x7f080068;

    public static final int tag_first = 0x7f080008;

    public static final int tag_second = 0x7f080009;

    public static final int tel = 0x7f080048;

    public static final int test = 0x7f0801aa;

    public static final int text = 0x7f0800be;

    public static final int text1 = 0x7f0801c8;

    public static final int text3 = 0x7f0801b8;

    public static final int text4 = 0x7f0801ba;

    public static final int textView = 0x7f080186;

    public static final int textView2 = 0x7f08001a;

    public static final int text_0 = 0x7f0801da;

    public static final int text_1 = 0x7f0801db;

    public static final int text_2 = 0x7f0801e4;

    public static final int ti = 0x7f0801ea;

    public static final int time = 0x7f08014f;

    public static final int title = 0x7f080020;

    public static final int title0 = 0x7f08019d;

    public static final int title1 = 0x7f08019f;

    public static final int title2 = 0x7f0801a1;

    public static final int title3 = 0x7f0801a3;

    public static final int title4 = 0x7f0801a7;

    public static final int to = 0x7f080119;

    public static final int to_main = 0x7f0801ef;

    public static final int top = 0x7f080027;

    public static final int topInfo = 0x7f080056;

    public static final int tou = 0x7f080179;

    public static final int tvQq = 0x7f08020d;

    public static final int tvRichpushTitle = 0x7f0800f6;

    public static final int tvWeibo = 0x7f08020c;

    public static final int tv_address = 0x7f08005c;

    public static final int tv_bind_car = 0x7f0800c8;

    public static final int tv_card_name = 0x7f0800c5;

    public static final int tv_card_num = 0x7f0800c7;

    public static final int tv_card_type = 0x7f0800c6;

    public static final int tv_end_time = 0x7f0800ca;

    public static final int tv_map_pop = 0x7f08013b;

    public static final int tv_name = 0x7f0800d1;

    public static final int tv_progress = 0x7f0800b7;

    public static final int tv_select_address = 0x7f080067;

    public static final int tv_start_time = 0x7f0800c9;

    public static final int tv_surplus_time = 0x7f0800cc;

    public static final int tv_use_time = 0x7f0800cb;

    public static final int tv_viewpage_use = 0x7f080227;

    public static final int two = 0x7f08006a;

    public static final int txt = 0x7f080088;

    public static final int type = 0x7f080059;

    public static final int type1 = 0x7f080183;

    public static final int unlogin = 0x7f080147;

    public static final int update = 0x7f0800e3;

    public static final int updateapp = 0x7f080143;

    public static final int user = 0x7f080139;

    public static final int userInfoScroll = 0x7f08021a;

    public static final int username = 0x7f080202;

    public static final int value = 0x7f0800bf;

    public static final int version = 0x7f0800e2;

    public static final int verson = 0x7f080141;

    public static final int verson_area = 0x7f080140;

    public static final int viewPoints = 0x7f080229;

    public static final int vip_but = 0x7f0800fe;

    public static final int wTv = 0x7f080112;

    public static final int wait = 0x7f08015c;

    public static final int waitPaymentOrder = 0x7f080211;

    public static final int web = 0x7f08004f;

    public static final int webview = 0x7f08000b;

    public static final int wk = 0x7f08017b;

    public static final int word = 0x7f0801b2;

    public static final int words_area = 0x7f0801b1;

    public static final int wx = 0x7f080110;
  }

  public static final class layout {

    public static final int activity_card_province_layout = 0x7f030000;

    public static final int activity_help_card_history_layout = 0x7f030001;

    public static final int activity_show_car = 0x7f030002;

    public static final int add_shopping_cart = 0x7f030003;

    public static final int addcar = 0x7f030004;

    public static final int addlogo = 0x7f030005;

    public static final int addr_header = 0x7f030006;

    public static final int address_filter = 0x7f030007;

    public static final int address_list_manager_item = 0x7f030008;

    public static final int adr_del = 0x7f030009;

    public static final int adr_item = 0x7f03000a;

    public static final int adrset = 0x7f03000b;

    public static final int alert_dialog = 0x7f03000c;

    public static final int assortment = 0x7f03000d;

    public static final int assortment_buy = 0x7f03000e;

    public static final int away_popu = 0x7f03000f;

    public static final int baidu_map = 0x7f030010;

    public static final int baidumap = 0x7f030011;

    public static final int base_dialog = 0x7f030012;

    public static final int base_wait = 0x7f030013;

    public static final int base_web = 0x7f030014;

    public static final int bean = 0x7f030015;

    public static final int beans = 0x7f030016;

    public static final int brands_item = 0x7f030017;

    public static final int btb_yx = 0x7f030018;

    public static final int car_item = 0x7f030019;

    public static final int card_address_item = 0x7f03001a;

    public static final int cardsub = 0x7f03001b;

    public static final int change_address = 0x7f03001c;

    public static final int change_address_session = 0x7f03001d;

    public static final int change_mobile = 0x7f03001e;

    public static final int change_password = 0x7f03001f;

    public static final int city = 0x7f030020;

    public static final int city_item = 0x7f030021;

    public static final int citychange_item = 0x7f030022;

    public static final int citylist = 0x7f030023;

    public static final int citys = 0x7f030024;

    public static final int col = 0x7f030025;

    public static final int collect = 0x7f030026;

    public static final int commercial_collect_item = 0x7f030027;

    public static final int commercial_tenant_result_item = 0x7f030028;

    public static final int commercial_tenant_result_pager = 0x7f030029;

    public static final int commodity_collect_item = 0x7f03002a;

    public static final int commodity_final_tab = 0x7f03002b;

    public static final int commodity_result_item = 0x7f03002c;

    public static final int commodity_result_pager = 0x7f03002d;

    public static final int common_address = 0x7f03002e;

    public static final int common_address_item = 0x7f03002f;

    public static final int confirm_order_home = 0x7f030030;

    public static final int dialog = 0x7f030031;

    public static final int dialogs = 0x7f030032;

    public static final int dis = 0x7f030033;

    public static final int discuss = 0x7f030034;

    public static final int exit = 0x7f030035;

    public static final int filter_item = 0x7f030036;

    public static final int filter_listview_item = 0x7f030037;

    public static final int header = 0x7f030038;

    public static final int header_new = 0x7f030039;

    public static final int help_card_history_item_layout = 0x7f03003a;

    public static final int help_card_item_layout = 0x7f03003b;

    public static final int help_card_select_item = 0x7f03003c;

    public static final int helpcard = 0x7f03003d;

    public static final int helpcard2 = 0x7f03003e;

    public static final int history_address_item = 0x7f03003f;

    public static final int home = 0x7f030040;

    public static final int hot_commodity_item = 0x7f030041;

    public static final int html = 0x7f030042;

    public static final int ilp_home = 0x7f030043;

    public static final int ilp_more = 0x7f030044;

    public static final int ilpmain = 0x7f030045;

    public static final int ilpregister = 0x7f030046;

    public static final int item = 0x7f030047;

    public static final int jpush_webview_layout = 0x7f030048;

    public static final int lctview = 0x7f030049;

    public static final int left_line = 0x7f03004a;

    public static final int left_login_defalut_header = 0x7f03004b;

    public static final int left_logined_header = 0x7f03004c;

    public static final int left_sliding_view = 0x7f03004d;

    public static final int list_view = 0x7f03004e;

    public static final int load_more = 0x7f03004f;

    public static final int loading = 0x7f030050;

    public static final int loading_view = 0x7f030051;

    public static final int location_infor = 0x7f030052;

    public static final int login = 0x7f030053;

    public static final int mactivity = 0x7f030054;

    public static final int main = 0x7f030055;

    public static final int main_brand = 0x7f030056;

    public static final int main_column = 0x7f030057;

    public static final int main_content = 0x7f030058;

    public static final int main_dialog = 0x7f030059;

    public static final int main_header = 0x7f03005a;

    public static final int main_hot_pro = 0x7f03005b;

    public static final int main_item = 0x7f03005c;

    public static final int main_mene_item = 0x7f03005d;

    public static final int main_new = 0x7f03005e;

    public static final int main_top = 0x7f03005f;

    public static final int map = 0x7f030060;

    public static final int map_help = 0x7f030061;

    public static final int map_pop = 0x7f030062;

    public static final int map_respond = 0x7f030063;

    public static final int map_wait = 0x7f030064;

    public static final int maps_popu = 0x7f030065;

    public static final int menu_new = 0x7f030066;

    public static final int mmq_start = 0x7f030067;

    public static final int more = 0x7f030068;

    public static final int mycar = 0x7f030069;

    public static final int mycar_item = 0x7f03006a;

    public static final int mycollect_item = 0x7f03006b;

    public static final int mydiscuss_item = 0x7f03006c;

    public static final int myorder = 0x7f03006d;

    public static final int myorder_item = 0x7f03006e;

    public static final int mypinner_dropdown = 0x7f03006f;

    public static final int myspinner_dropdown_items = 0x7f030070;

    public static final int myts = 0x7f030071;

    public static final int nearby = 0x7f030072;

    public static final int nearby_item = 0x7f030073;

    public static final int order = 0x7f030074;

    public static final int order__infor_bottom = 0x7f030075;

    public static final int order__infor_top = 0x7f030076;

    public static final int order_child_item = 0x7f030077;

    public static final int order_detail = 0x7f030078;

    public static final int order_hotline = 0x7f030079;

    public static final int order_item = 0x7f03007a;

    public static final int order_list = 0x7f03007b;

    public static final int order_ok = 0x7f03007c;

    public static final int order_submit = 0x7f03007d;

    public static final int over = 0x7f03007e;

    public static final int pay = 0x7f03007f;

    public static final int pay_item = 0x7f030080;

    public static final int pay_ok = 0x7f030081;

    public static final int payview = 0x7f030082;

    public static final int person_item = 0x7f030083;

    public static final int pomenu_item = 0x7f030084;

    public static final int popmenu = 0x7f030085;

    public static final int popu_item = 0x7f030086;

    public static final int popumain = 0x7f030087;

    public static final int product_detail = 0x7f030088;

    public static final int product_final = 0x7f030089;

    public static final int product_final_header = 0x7f03008a;

    public static final int product_item = 0x7f03008b;

    public static final int productfinal_viewpage = 0x7f03008c;

    public static final int pull_header = 0x7f03008d;

    public static final int pull_scrollview = 0x7f03008e;

    public static final int pull_to_refresh_header = 0x7f03008f;

    public static final int receiving_bottom = 0x7f030090;

    public static final int receiving_infor = 0x7f030091;

    public static final int receiving_location_item = 0x7f030092;

    public static final int recommend_commercial_tenant = 0x7f030093;

    public static final int recommend_commodity = 0x7f030094;

    public static final int recommend_shop = 0x7f030095;

    public static final int recommend_shop_item = 0x7f030096;

    public static final int recomment_words_item = 0x7f030097;

    public static final int refresh = 0x7f030098;

    public static final int refresh_footer = 0x7f030099;

    public static final int refresh_header = 0x7f03009a;

    public static final int register = 0x7f03009b;

    public static final int res_popu = 0x7f03009c;

    public static final int review = 0x7f03009d;

    public static final int search = 0x7f03009e;

    public static final int search_bar = 0x7f03009f;

    public static final int search_change_text_item = 0x7f0300a0;

    public static final int search_filter = 0x7f0300a1;

    public static final int search_filter_tabview = 0x7f0300a2;

    public static final int search_header = 0x7f0300a3;

    public static final int search_main = 0x7f0300a4;

    public static final int search_main_pager = 0x7f0300a5;

    public static final int search_result_main = 0x7f0300a6;

    public static final int search_two = 0x7f0300a7;

    public static final int seek_password = 0x7f0300a8;

    public static final int servicedesc = 0x7f0300a9;

    public static final int share = 0x7f0300aa;

    public static final int shop_car = 0x7f0300ab;

    public static final int shop_car_item = 0x7f0300ac;

    public static final int shop_filter_product_item = 0x7f0300ad;

    public static final int shop_footer = 0x7f0300ae;

    public static final int shop_item = 0x7f0300af;

    public static final int shop_main = 0x7f0300b0;

    public static final int shop_product_header = 0x7f0300b1;

    public static final int shop_product_item = 0x7f0300b2;

    public static final int shopping_bottom = 0x7f0300b3;

    public static final int shopping_cart_home = 0x7f0300b4;

    public static final int shopping_cart_icon = 0x7f0300b5;

    public static final int shopping_cart_infro_item = 0x7f0300b6;

    public static final int shopping_cart_item = 0x7f0300b7;

    public static final int shopping_cart_title = 0x7f0300b8;

    public static final int slidingmenumain = 0x7f0300b9;

    public static final int sort_item_tab_view = 0x7f0300ba;

    public static final int store_item = 0x7f0300bb;

    public static final int store_web = 0x7f0300bc;

    public static final int storedesc = 0x7f0300bd;

    public static final int tab_item = 0x7f0300be;

    public static final int tab_line = 0x7f0300bf;

    public static final int tab_line_item = 0x7f0300c0;

    public static final int tel = 0x7f0300c1;

    public static final int tpl_login_page = 0x7f0300c2;

    public static final int tpl_progress_dialog = 0x7f0300c3;

    public static final int ts_item = 0x7f0300c4;

    public static final int type_item = 0x7f0300c5;

    public static final int typelist = 0x7f0300c6;

    public static final int user_home = 0x7f0300c7;

    public static final int user_info_edit = 0x7f0300c8;

    public static final int userhome = 0x7f0300c9;

    public static final int viewpager01 = 0x7f0300ca;

    public static final int viewpager02 = 0x7f0300cb;

    public static final int viewpager03 = 0x7f0300cc;

    public static final int viewpager04 = 0x7f0300cd;

    public static final int viewpager05 = 0x7f0300ce;

    public static final int viewpagers = 0x7f0300cf;

    public static final int web = 0x7f0300d0;
  }

  public static final class raw {

    public static final int androidpn = 0x7f060000;

    public static final int beep = 0x7f060001;

    public static final int realm_properties = 0x7f060002;
  }

  public static final class string {

    public static final int about_ut = 0x7f0700c1;

    public static final int add = 0x7f0700b2;

    public static final int add_address_receiving = 0x7f0700ab;

    public static final int add_filter = 0x7f070057;

    public static final int add_shopping_cart = 0x7f0700d3;

    public static final int add_succ_cart = 0x7f070070;

    public static final int address_field = 0x7f07005f;

    public static final int address_receiving = 0x7f0700a9;

    public static final int after_captcha = 0x7f0700a0;

    public static final int all_orders = 0x7f0700a3;

    public static final int all_show = 0x7f0700c6;

    public static final int app_downloading = 0x7f07002c;

    public static final int app_name = 0x7f07004e;

    public static final int area = 0x7f070075;

    public static final int area_change = 0x7f0700c8;

    public static final int area_in = 0x7f0700dc;

    public static final int area_out = 0x7f0700dd;

    public static final int assess_addr = 0x7f0700f5;

    public static final int assess_text = 0x7f0700f4;

    public static final int at_trading_area = 0x7f070077;

    public static final int back_text = 0x7f0700ca;

    public static final int bottle = 0x7f07006d;

    public static final int brand_total = 0x7f0700f8;

    public static final int buy = 0x7f070055;

    public static final int cancel = 0x7f07002f;

    public static final int cancle_ed = 0x7f0700a7;

    public static final int captcha = 0x7f07009f;

    public static final int captcha_toast = 0x7f0700a1;

    public static final int cash_delivery = 0x7f0700e3;

    public static final int change = 0x7f07009d;

    public static final int changePwd = 0x7f07008c;

    public static final int change_phone = 0x7f070094;

    public static final int city = 0x7f070074;

    public static final int clearance = 0x7f0700f6;

    public static final int clearing = 0x7f0700da;

    public static final int collect = 0x7f0700d2;

    public static final int commercial_district = 0x7f0700b3;

    public static final int common_address = 0x7f0700c9;

    public static final int common_field = 0x7f070063;

    public static final int content_addr = 0x7f070080;

    public static final int content_preprice = 0x7f0700ea;

    public static final int content_sn = 0x7f07007e;

    public static final int correct_phone_hint = 0x7f070093;

    public static final int debug_system_info = 0x7f0700eb;

    public static final int defalut_set = 0x7f0700b0;

    public static final int del = 0x7f0700b1;

    public static final int delivery_method = 0x7f0700df;

    public static final int direct_purchase = 0x7f070086;

    public static final int distribution = 0x7f07007c;

    public static final int douban = 0x7f070018;

    public static final int download_faield = 0x7f07002b;

    public static final int dropbox = 0x7f070022;

    public static final int edit = 0x7f0700db;

    public static final int edit_address_field = 0x7f070061;

    public static final int email = 0x7f070013;

    public static final int enter_shop = 0x7f0700d5;

    public static final int evaluation = 0x7f0700d8;

    public static final int evernote = 0x7f07001a;

    public static final int exit_toast = 0x7f070049;

    public static final int expense_cards = 0x7f070089;

    public static final int facebook = 0x7f07000f;

    public static final int fail_reclick_toast = 0x7f070045;

    public static final int failed_to_start_incentive_page = 0x7f07002a;

    public static final int favorable = 0x7f0700e1;

    public static final int filter = 0x7f0700cd;

    public static final int filter_null = 0x7f070056;

    public static final int findPwd = 0x7f070088;

    public static final int finish = 0x7f070030;

    public static final int finished = 0x7f0700a6;

    public static final int flickr = 0x7f070020;

    public static final int foursquare = 0x7f07001d;

    public static final int free_register = 0x7f070085;

    public static final int freight = 0x7f0700ae;

    public static final int go_pay = 0x7f0700ad;

    public static final int google_plus_client_inavailable = 0x7f070004;

    public static final int googleplus = 0x7f07001c;

    public static final int gps_fail_toast = 0x7f07007a;

    public static final int gps_field = 0x7f070062;

    public static final int gps_suc_toast = 0x7f07007b;

    public static final int hello = 0x7f07004d;

    public static final int hollo = 0x7f070067;

    public static final int hotline_call_btn = 0x7f0700f0;

    public static final int hotline_phone = 0x7f0700ef;

    public static final int incentive_title = 0x7f070029;

    public static final int input_address_receiving = 0x7f0700aa;

    public static final int input_captcha = 0x7f0700a2;

    public static final int instagram = 0x7f070024;

    public static final int instagram_client_inavailable = 0x7f070007;

    public static final int integral = 0x7f07008a;

    public static final int kaixin = 0x7f070012;

    public static final int leaveMsg = 0x7f07008d;

    public static final int leave_msg = 0x7f0700ac;

    public static final int left_but_text = 0x7f0700c2;

    public static final int left_line_0 = 0x7f0700bb;

    public static final int left_line_1 = 0x7f0700bc;

    public static final int left_line_2 = 0x7f0700bd;

    public static final int left_line_3 = 0x7f0700be;

    public static final int left_line_4 = 0x7f0700bf;

    public static final int left_line_5 = 0x7f0700c0;

    public static final int linkedin = 0x7f07001b;

    public static final int list_friends = 0x7f070038;

    public static final int little_sum = 0x7f070071;

    public static final int location = 0x7f0700b4;

    public static final int location_manager = 0x7f0700a8;

    public static final int location_toast = 0x7f0700b7;

    public static final int login_in = 0x7f070081;

    public static final int login_out = 0x7f070084;

    public static final int look_more = 0x7f07005e;

    public static final int main_hot_pro = 0x7f0700f9;

    public static final int main_hot_shop = 0x7f0700fa;

    public static final int main_pro_more = 0x7f0700fb;

    public static final int main_shop_more = 0x7f0700fc;

    public static final int messg = 0x7f0700e0;

    public static final int mingdao = 0x7f070027;

    public static final int mingdao_share_content = 0x7f07002d;

    public static final int multi_share = 0x7f070034;

    public static final int name = 0x7f0700b5;

    public static final int name_toast = 0x7f0700b8;

    public static final int near_shop = 0x7f0700d6;

    public static final int near_trading_area = 0x7f070078;

    public static final int net_setting = 0x7f0700fe;

    public static final int neteasemicroblog = 0x7f070017;

    public static final int new_pwd = 0x7f07009b;

    public static final int new_pwd_confirm = 0x7f07009c;

    public static final int new_version_toast = 0x7f0700f2;

    public static final int no = 0x7f07004b;

    public static final int no_login = 0x7f070083;

    public static final int no_net_toast = 0x7f070042;

    public static final int no_network = 0x7f0700f1;

    public static final int no_shopping_cart = 0x7f0700d4;

    public static final int not_null = 0x7f070069;

    public static final int null_login_toast = 0x7f070087;

    public static final int null_return_data = 0x7f0700fd;

    public static final int number = 0x7f07006c;

    public static final int old_pwd = 0x7f07009a;

    public static final int online_payment = 0x7f0700e4;

    public static final int order_detail = 0x7f0700e5;

    public static final int order_hotline = 0x7f0700ec;

    public static final int password = 0x7f070099;

    public static final int payment = 0x7f0700e2;

    public static final int phone = 0x7f070091;

    public static final int phone_hint = 0x7f070092;

    public static final int phone_tip = 0x7f0700ee;

    public static final int pinterest = 0x7f07001f;

    public static final int pinterest_client_inavailable = 0x7f070006;

    public static final int pleace_seleter_tarding = 0x7f070079;

    public static final int please_login_in = 0x7f070082;

    public static final int popularity = 0x7f0700cf;

    public static final int positioning = 0x7f0700c7;

    public static final int preferential = 0x7f0700af;

    public static final int price = 0x7f0700d0;

    public static final int product_deal = 0x7f07005c;

    public static final int product_detail = 0x7f070059;

    public static final int product_details = 0x7f0700d7;

    public static final int product_evaluation = 0x7f07005a;

    public static final int product_num = 0x7f07005d;

    public static final int product_parameter = 0x7f070058;

    public static final int product_recommend = 0x7f0700f7;

    public static final int pull_to_refresh = 0x7f07003a;

    public static final int pull_to_refresh_pull_label = 0x7f07003e;

    public static final int pull_to_refresh_refreshing_label = 0x7f070040;

    public static final int pull_to_refresh_release_label = 0x7f07003f;

    public static final int pull_to_refresh_tap_label = 0x7f070041;

    public static final int pwd_atypism = 0x7f07009e;

    public static final int pwd_not_equal = 0x7f07006b;

    public static final int qq = 0x7f07001e;

    public static final int qq_client_inavailable = 0x7f070005;

    public static final int qzone = 0x7f07000b;

    public static final int receiving = 0x7f0700de;

    public static final int reclick_refresh_toast = 0x7f070044;

    public static final int recommend_commercial_tenant = 0x7f0700c4;

    public static final int recommend_commodity = 0x7f0700c5;

    public static final int recommend_shops_text = 0x7f0700f3;

    public static final int refreshing = 0x7f07003c;

    public static final int register = 0x7f070095;

    public static final int release_to_refresh = 0x7f07003b;

    public static final int remember_me = 0x7f07008e;

    public static final int renren = 0x7f070011;

    public static final int rmb_symbol = 0x7f070073;

    public static final int round_shop = 0x7f070066;

    public static final int sales = 0x7f0700d1;

    public static final int search_addr_edit_hint = 0x7f070050;

    public static final int search_address_hint = 0x7f070051;

    public static final int search_commercial_tenant = 0x7f0700cc;

    public static final int search_commodity = 0x7f0700cb;

    public static final int search_edit_hint = 0x7f07004f;

    public static final int search_input_null = 0x7f070048;

    public static final int search_reslut_null = 0x7f070046;

    public static final int search_sort_null = 0x7f070047;

    public static final int search_text = 0x7f0700ce;

    public static final int seek_pwd = 0x7f07008f;

    public static final int sel_payment = 0x7f07007d;

    public static final int sel_trade = 0x7f0700ba;

    public static final int select_address_field = 0x7f070060;

    public static final int select_one_plat_at_least = 0x7f070037;

    public static final int setting = 0x7f0700ff;

    public static final int shake2share = 0x7f07003d;

    public static final int share = 0x7f070033;

    public static final int share_canceled = 0x7f070036;

    public static final int share_completed = 0x7f070035;

    public static final int share_content_short = 0x7f070101;

    public static final int share_failed = 0x7f070039;

    public static final int share_to = 0x7f070032;

    public static final int share_to_mingdao = 0x7f07002e;

    public static final int share_to_qzone = 0x7f070028;

    public static final int sharing = 0x7f070031;

    public static final int shop_comments = 0x7f0700e9;

    public static final int shop_desc = 0x7f07005b;

    public static final int shop_location = 0x7f0700e8;

    public static final int shop_main = 0x7f0700e7;

    public static final int shopping_cart_but_text = 0x7f0700c3;

    public static final int shortmessage = 0x7f070014;

    public static final int showing_img = 0x7f070043;

    public static final int sinaweibo = 0x7f070009;

    public static final int sohumicroblog = 0x7f070015;

    public static final int sohusuishenkan = 0x7f070016;

    public static final int sort_tab_0 = 0x7f070052;

    public static final int sort_tab_1 = 0x7f070053;

    public static final int sort_tab_2 = 0x7f070054;

    public static final int state = 0x7f07006e;

    public static final int submit = 0x7f070096;

    public static final int submit_fail = 0x7f07006a;

    public static final int submit_order = 0x7f0700e6;

    public static final int sure = 0x7f0700d9;

    public static final int sure_pwd = 0x7f070090;

    public static final int synopsis = 0x7f0700ed;

    public static final int tel = 0x7f0700b6;

    public static final int tel_toast = 0x7f0700b9;

    public static final int tencentweibo = 0x7f07000a;

    public static final int this_shop = 0x7f070065;

    public static final int time = 0x7f07007f;

    public static final int tishi = 0x7f07004c;

    public static final int total_field = 0x7f070072;

    public static final int total_price = 0x7f07006f;

    public static final int trading_area = 0x7f070076;

    public static final int tumblr = 0x7f070021;

    public static final int twitter = 0x7f070010;

    public static final int update_app = 0x7f070100;

    public static final int user_infor = 0x7f07008b;

    public static final int user_name = 0x7f070097;

    public static final int user_name_hint = 0x7f070098;

    public static final int vip = 0x7f070068;

    public static final int vkontakte = 0x7f070023;

    public static final int wait_payment = 0x7f0700a4;

    public static final int wait_receiving = 0x7f0700a5;

    public static final int website = 0x7f070001;

    public static final int wechat = 0x7f07000c;

    public static final int wechat_client_inavailable = 0x7f070003;

    public static final int wechatfavorite = 0x7f07000e;

    public static final int wechatmoments = 0x7f07000d;

    public static final int weibo_oauth_regiseter = 0x7f070000;

    public static final int weibo_upload_content = 0x7f070002;

    public static final int word_line = 0x7f070064;

    public static final int yes = 0x7f07004a;

    public static final int yixin = 0x7f070025;

    public static final int yixin_client_inavailable = 0x7f070008;

    public static final int yixinmoments = 0x7f070026;

    public static final int youdao = 0x7f070019;
  }

  public static final class style {

    public static final int AnimBottom = 0x7f090033;

    public static final int AppTheme = 0x7f090032;

    public static final int CommonDialog = 0x7f090034;

    public static final int CustomDialog = 0x7f090026;

    public static final int CustomProgressDialog = 0x7f090027;

    public static final int Dialog = 0x7f090030;

    public static final int SlipStyle = 0x7f090005;

    public static final int WhiteDialog = 0x7f090035;

    public static final int address_style = 0x7f090015;

    public static final int buy_but_style = 0x7f09001f;

    public static final int comm_wrap_content = 0x7f09002d;

    public static final int dialog = 0x7f090000;

    public static final int edit_style = 0x7f090012;

    public static final int footer_but_area_style = 0x7f090014;

    public static final int header_but_style = 0x7f090021;

    public static final int horizontal_line = 0x7f090028;

    public static final int horizontal_line_main = 0x7f09002c;

    public static final int icon_style = 0x7f090022;

    public static final int layout_full = 0x7f090002;

    public static final int layout_horizontal = 0x7f090004;

    public static final int layout_vertical = 0x7f090006;

    public static final int layout_wrap = 0x7f090003;

    public static final int line_horizontal = 0x7f090019;

    public static final int line_single = 0x7f09001b;

    public static final int line_style = 0x7f09001e;

    public static final int line_vertical = 0x7f09001a;

    public static final int list_view_vertical = 0x7f09000e;

    public static final int login_edit_style = 0x7f090013;

    public static final int mDialog = 0x7f090031;

    public static final int main_tab_bottom = 0x7f090001;

    public static final int msg_item_edt_layout_horizontal = 0x7f09000b;

    public static final int msg_item_title_layout_horizontal = 0x7f09000a;

    public static final int msg_item_title_layout_horizontal2 = 0x7f090009;

    public static final int msg_line_layout_vertical = 0x7f09000c;

    public static final int myDialogTheme = 0x7f090025;

    public static final int myRatingBar = 0x7f09002e;

    public static final int myRatingBar1 = 0x7f09002f;

    public static final int order_tab_item_style = 0x7f090010;

    public static final int rg_btn_style = 0x7f090029;

    public static final int search_edit_style = 0x7f090023;

    public static final int set_item_style = 0x7f09000d;

    public static final int shop_cart_style = 0x7f090016;

    public static final int shop_product_price_style = 0x7f090018;

    public static final int shop_product_text_style = 0x7f090017;

    public static final int tab_body_layout_vertical = 0x7f090008;

    public static final int tab_header_layout_vertical = 0x7f090007;

    public static final int text_style = 0x7f09001c;

    public static final int translucent = 0x7f090024;

    public static final int user_line_style = 0x7f090011;

    public static final int user_login_style = 0x7f090020;

    public static final int user_order_line_item_style = 0x7f09000f;

    public static final int vertical_line = 0x7f09002a;

    public static final int vertical_line_main = 0x7f09002b;

    public static final int weight_but_style = 0x7f09001d;
  }

  public static final class styleable {

    public static final int[] PullToRefresh = {
      0x7f01000e,
      0x7f01000f,
      0x7f010010,
      0x7f010011,
      0x7f010012,
      0x7f010013,
      0x7f010014,
      0x7f010015
    };

    public static final int PullToRefresh_adapterViewBackground = 4;

    public static final int PullToRefresh_headerBackground = 5;

    public static final int PullToRefresh_headerTextColor = 6;

    public static final int PullToRefresh_new_mode = 7;

    public static final int PullToRefresh_refreshAdapterViewBackground = 0;

    public static final int PullToRefresh_refreshHeaderBackground = 1;

    public static final int PullToRefresh_refreshHeaderTextColor = 2;

    public static final int PullToRefresh_refresh_mode = 3;

    public static final int[] SlidingMenu = {
      0x7f010000,
      0x7f010001,
      0x7f010002,
      0x7f010003,
      0x7f010004,
      0x7f010005,
      0x7f010006,
      0x7f010007,
      0x7f010008,
      0x7f010009,
      0x7f01000a,
      0x7f01000b,
      0x7f01000c,
      0x7f01000d
    };

    public static final int SlidingMenu_behindOffset = 3;

    public static final int SlidingMenu_behindScrollScale = 5;

    public static final int SlidingMenu_behindWidth = 4;

    public static final int SlidingMenu_fadeDegree = 11;

    public static final int SlidingMenu_fadeEnabled = 10;

    public static final int SlidingMenu_mode = 0;

    public static final int SlidingMenu_selectorDrawable = 13;

    public static final int SlidingMenu_selectorEnabled = 12;

    public static final int SlidingMenu_shadowDrawable = 8;

    public static final int SlidingMenu_shadowWidth = 9;

    public static final int SlidingMenu_touchModeAbove = 6;

    public static final int SlidingMenu_touchModeBehind = 7;

    public static final int SlidingMenu_viewAbove = 1;

    public static final int SlidingMenu_viewBehind = 2;
  }

  public static final class xml {

    public static final int config = 0x7f050000;
  }
}
