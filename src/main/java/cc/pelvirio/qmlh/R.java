package cc.pelvirio.qmlh;

public final class R {
  private R() {}

  public static final class anim {
    public static final int dialog_enter = 2130772009;

    public static final int dialog_exit = 2130772010;

    private anim() {}
  }

  public static final class color {
    public static final int ZQL_BOTTOM = 2131099648;

    public static final int black = 2131099682;

    public static final int blue = 2131099683;

    public static final int gray = 2131099750;

    public static final int gray_700 = 2131099751;

    public static final int green = 2131099752;

    public static final int main = 2131100202;

    public static final int purple_200 = 2131100425;

    public static final int purple_500 = 2131100426;

    public static final int purple_700 = 2131100427;

    public static final int teal_200 = 2131100440;

    public static final int teal_700 = 2131100441;

    public static final int white = 2131100452;

    private color() {}
  }

  public static final class drawable {
    public static final int arrow_left = 2131230839;

    public static final int arrow_left_black = 2131230840;

    public static final int arrow_right = 2131230841;

    public static final int circle_main_20 = 2131230852;

    public static final int cursor_color = 2131230853;

    public static final int gradient_gray = 2131230940;

    public static final int ic_launcher_background = 2131230945;

    public static final int icon_box = 2131230954;

    public static final int icon_coin = 2131230955;

    public static final int icon_empty = 2131230956;

    public static final int icon_loading = 2131230957;

    public static final int icon_logo = 2131230958;

    public static final int icon_logo_main = 2131230959;

    public static final int icon_mall = 2131230960;

    public static final int icon_me = 2131230961;

    public static final int icon_qrcode = 2131230962;

    public static final int icon_warn = 2131230963;

    public static final int radius_black = 2131231321;

    public static final int radius_box = 2131231322;

    public static final int radius_dialog_loading = 2131231323;

    public static final int radius_gray = 2131231324;

    public static final int radius_green = 2131231325;

    public static final int radius_main = 2131231326;

    public static final int radius_white = 2131231327;

    public static final int radius_white_10 = 2131231328;

    public static final int style_menu = 2131231351;

    public static final int zql_top = 2131231374;

    private drawable() {}
  }

  public static final class id {
    public static final int about_copyright = 2131361806;

    public static final int about_header = 2131361807;

    public static final int activity_about_privacy = 2131361861;

    public static final int activity_about_service = 2131361862;

    public static final int activity_account_balance = 2131361863;

    public static final int activity_account_header = 2131361864;

    public static final int activity_account_loading = 2131361865;

    public static final int activity_account_recycler = 2131361866;

    public static final int activity_account_warp = 2131361867;

    public static final int activity_account_withdraw = 2131361868;

    public static final int activity_coin_account = 2131361870;

    public static final int activity_coin_exchange = 2131361871;

    public static final int activity_coin_header = 2131361872;

    public static final int activity_coin_loading = 2131361873;

    public static final int activity_coin_num = 2131361874;

    public static final int activity_coin_recycler = 2131361875;

    public static final int activity_coin_warp = 2131361876;

    public static final int activity_exchange_apply = 2131361877;

    public static final int activity_exchange_balance = 2131361878;

    public static final int activity_exchange_footer = 2131361879;

    public static final int activity_exchange_header = 2131361880;

    public static final int activity_exchange_num = 2131361881;

    public static final int activity_login_checkbox_agree = 2131361882;

    public static final int activity_login_image_logo = 2131361883;

    public static final int activity_login_layout_agree = 2131361884;

    public static final int activity_login_layout_logo = 2131361885;

    public static final int activity_login_layout_wechat = 2131361886;

    public static final int activity_login_phone_back = 2131361887;

    public static final int activity_login_phone_checkbox_agree = 2131361888;

    public static final int activity_login_phone_confirm = 2131361889;

    public static final int activity_login_phone_image_logo = 2131361890;

    public static final int activity_login_phone_layout_agree = 2131361891;

    public static final int activity_login_phone_layout_logo = 2131361892;

    public static final int activity_login_phone_text_code = 2131361893;

    public static final int activity_login_phone_text_phone = 2131361894;

    public static final int activity_login_phone_text_privacy = 2131361895;

    public static final int activity_login_phone_text_service = 2131361896;

    public static final int activity_login_text_phone = 2131361897;

    public static final int activity_login_text_privacy = 2131361898;

    public static final int activity_login_text_service = 2131361899;

    public static final int activity_login_text_wechat = 2131361900;

    public static final int activity_product_back = 2131361901;

    public static final int activity_product_coin = 2131361902;

    public static final int activity_product_footer = 2131361903;

    public static final int activity_product_info = 2131361904;

    public static final int activity_product_main = 2131361905;

    public static final int activity_product_name = 2131361906;

    public static final int activity_product_poster = 2131361907;

    public static final int activity_product_title = 2131361908;

    public static final int activity_staff_data_header = 2131361909;

    public static final int activity_staff_info_header = 2131361910;

    public static final int activity_staff_info_name = 2131361911;

    public static final int activity_staff_info_phone = 2131361912;

    public static final int activity_staff_info_remark = 2131361913;

    public static final int activity_staff_order_header = 2131361914;

    public static final int activity_staff_order_recycler = 2131361915;

    public static final int activity_task_header = 2131361916;

    public static final int activity_task_open = 2131361917;

    public static final int activity_task_open_confirm = 2131361918;

    public static final int activity_task_open_header = 2131361919;

    public static final int activity_task_open_name = 2131361920;

    public static final int activity_task_open_phone = 2131361921;

    public static final int activity_task_open_remark = 2131361922;

    public static final int activity_task_order_detail_header = 2131361923;

    public static final int activity_task_order_recycler = 2131361924;

    public static final int activity_task_staff = 2131361925;

    public static final int activity_task_staff_header = 2131361926;

    public static final int activity_task_staff_recycler = 2131361927;

    public static final int activity_web_main = 2131361928;

    public static final int activity_web_view = 2131361929;

    public static final int activity_web_zql_back = 2131361930;

    public static final int activity_web_zql_bottom = 2131361931;

    public static final int activity_web_zql_top = 2131361932;

    public static final int activity_web_zql_view = 2131361933;

    public static final int activity_webview_toolbar = 2131361934;

    public static final int activity_webview_view = 2131361935;

    public static final int activity_withdraw_alipay_account = 2131361936;

    public static final int activity_withdraw_alipay_name = 2131361937;

    public static final int activity_withdraw_amount = 2131361938;

    public static final int activity_withdraw_balance = 2131361939;

    public static final int activity_withdraw_header = 2131361940;

    public static final int bottom_navigation = 2131361963;

    public static final int container = 2131361988;

    public static final int coupon_image_empty = 2131361995;

    public static final int dialog_confirm_message = 2131362014;

    public static final int dialog_confirm_title = 2131362015;

    public static final int dialog_confirm_yes = 2131362016;

    public static final int dialog_error_message = 2131362017;

    public static final int dialog_input_confirm = 2131362018;

    public static final int dialog_input_name = 2131362019;

    public static final int dialog_input_no = 2131362020;

    public static final int dialog_loading_image = 2131362021;

    public static final int dialog_loading_text = 2131362022;

    public static final int dialog_privacy_no = 2131362026;

    public static final int dialog_privacy_privacy = 2131362027;

    public static final int dialog_privacy_service = 2131362028;

    public static final int dialog_privacy_yes = 2131362029;

    public static final int dialog_staff_copy = 2131362030;

    public static final int dialog_staff_name = 2131362031;

    public static final int dialog_staff_qr = 2131362032;

    public static final int enlarged_image = 2131362056;

    public static final int fragment_task_recycler = 2131362130;

    public static final int item_inout_date = 2131362162;

    public static final int item_inout_info = 2131362163;

    public static final int item_inout_num = 2131362164;

    public static final int item_product_footer = 2131362165;

    public static final int item_product_name = 2131362166;

    public static final int item_product_order_code = 2131362167;

    public static final int item_product_order_coin = 2131362168;

    public static final int item_product_order_goods = 2131362169;

    public static final int item_product_order_id = 2131362170;

    public static final int item_product_order_name = 2131362171;

    public static final int item_product_order_poster = 2131362172;

    public static final int item_product_order_state = 2131362173;

    public static final int item_product_poster = 2131362174;

    public static final int item_product_price = 2131362175;

    public static final int item_product_selling = 2131362176;

    public static final int item_staff_data = 2131362177;

    public static final int item_staff_info = 2131362178;

    public static final int item_staff_name = 2131362179;

    public static final int item_staff_order = 2131362180;

    public static final int item_staff_qr = 2131362181;

    public static final int item_staff_time = 2131362182;

    public static final int item_task_amount = 2131362183;

    public static final int item_task_avatar = 2131362184;

    public static final int item_task_info = 2131362185;

    public static final int item_task_order_detail_copy = 2131362186;

    public static final int item_task_order_detail_data = 2131362187;

    public static final int item_task_order_detail_image = 2131362188;

    public static final int item_task_order_detail_image_demo = 2131362189;

    public static final int item_task_order_detail_qr = 2131362190;

    public static final int item_task_order_detail_qr_demo = 2131362191;

    public static final int item_task_order_detail_review = 2131362192;

    public static final int item_task_order_detail_review_demo = 2131362193;

    public static final int item_task_order_detail_review_val = 2131362194;

    public static final int item_task_order_detail_serial = 2131362195;

    public static final int item_task_order_detail_title = 2131362196;

    public static final int item_task_order_detail_url = 2131362197;

    public static final int item_task_order_id = 2131362198;

    public static final int item_task_order_state = 2131362199;

    public static final int item_task_order_time = 2131362200;

    public static final int item_task_order_title = 2131362201;

    public static final int item_task_tag = 2131362202;

    public static final int item_task_title = 2131362203;

    public static final int login_get = 2131362837;

    public static final int login_layout_phone = 2131362838;

    public static final int main_box_timer = 2131362840;

    public static final int mall_box = 2131362841;

    public static final int mall_recycler = 2131362842;

    public static final int me_about = 2131362867;

    public static final int me_account = 2131362868;

    public static final int me_coin = 2131362869;

    public static final int me_logout = 2131362870;

    public static final int me_order = 2131362871;

    public static final int order_product_empty = 2131362942;

    public static final int order_product_header = 2131362943;

    public static final int order_product_loading = 2131362944;

    public static final int order_product_recycler = 2131362945;

    public static final int privacy_title = 2131362965;

    public static final int privacy_warp = 2131362966;

    public static final int splash_container = 2131363090;

    public static final int splash_logo = 2131363093;

    public static final int tab_mall = 2131363118;

    public static final int tab_me = 2131363119;

    public static final int tab_task = 2131363120;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about = 2131558428;

    public static final int activity_account = 2131558429;

    public static final int activity_coin = 2131558430;

    public static final int activity_coupon_product = 2131558431;

    public static final int activity_coupon_product_order = 2131558432;

    public static final int activity_coupon_product_order_detail = 2131558433;

    public static final int activity_exchange = 2131558434;

    public static final int activity_login = 2131558435;

    public static final int activity_login_phone = 2131558436;

    public static final int activity_main = 2131558437;

    public static final int activity_splash = 2131558438;

    public static final int activity_staff_data = 2131558439;

    public static final int activity_staff_info = 2131558440;

    public static final int activity_staff_order = 2131558441;

    public static final int activity_task = 2131558442;

    public static final int activity_task_open = 2131558443;

    public static final int activity_task_order_detail = 2131558444;

    public static final int activity_task_staff = 2131558445;

    public static final int activity_web = 2131558446;

    public static final int activity_web_zql = 2131558447;

    public static final int activity_webview = 2131558448;

    public static final int activity_withdrawal = 2131558449;

    public static final int dialog_confirm = 2131558466;

    public static final int dialog_error = 2131558467;

    public static final int dialog_fullscreen_image = 2131558471;

    public static final int dialog_input = 2131558476;

    public static final int dialog_loading = 2131558477;

    public static final int dialog_privacy = 2131558478;

    public static final int dialog_staff = 2131558479;

    public static final int fragment_mall = 2131558490;

    public static final int fragment_me = 2131558491;

    public static final int fragment_task = 2131558492;

    public static final int item_coupon_product_order = 2131558493;

    public static final int item_inout = 2131558494;

    public static final int item_product = 2131558495;

    public static final int item_staff = 2131558496;

    public static final int item_task = 2131558497;

    public static final int item_task_order = 2131558498;

    public static final int item_task_order_detail = 2131558499;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_nav = 2131689472;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131755009;

    public static final int ic_launcher_foreground = 2131755010;

    public static final int ic_launcher_round = 2131755011;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131951646;

    public static final int coin_account = 2131951658;

    public static final int coin_my = 2131951659;

    public static final int icon_mall = 2131951737;

    public static final int icon_me = 2131951738;

    public static final int icon_task = 2131951739;

    public static final int me_about = 2131951815;

    public static final int me_account = 2131951816;

    public static final int me_coin = 2131951817;

    public static final int me_logout = 2131951818;

    public static final int me_order = 2131951819;

    public static final int me_share = 2131951820;

    public static final int me_welcome = 2131951821;

    private string() {}
  }

  public static final class style {
    public static final int CheckBoxStyle = 2132017445;

    public static final int DialogAnimation = 2132017447;

    public static final int DialogFragmentStyle = 2132017449;

    public static final int DialogLoadingTheme = 2132017450;

    public static final int EditTextWithCustomCursor = 2132017462;

    public static final int Theme_Jt = 2132017766;

    public static final int Theme_Splash = 2132017842;

    public static final int ToolBarTheme = 2132017957;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 2132148224;

    public static final int bd_file_paths = 2132148225;

    public static final int data_extraction_rules = 2132148226;

    public static final int pangle_file_paths = 2132148228;

    public static final int sigmob_provider_paths = 2132148229;

    private xml() {}
  }
}
