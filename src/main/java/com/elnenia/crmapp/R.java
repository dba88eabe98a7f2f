package com.elnenia.crmapp;

public final class R {
  private R() {}

  public static final class color {
    public static final int app_color = 2131034141;

    public static final int appcolor = 2131034142;

    public static final int black = 2131034147;

    public static final int blue = 2131034148;

    public static final int brown = 2131034155;

    public static final int gray = 2131034214;

    public static final int ic_launcher_background = 2131034217;

    public static final int purple_200 = 2131034883;

    public static final int purple_500 = 2131034884;

    public static final int purple_700 = 2131034885;

    public static final int sape_accent = 2131034888;

    public static final int sape_border = 2131034889;

    public static final int sape_card = 2131034890;

    public static final int sape_cta = 2131034891;

    public static final int sape_overlay = 2131034892;

    public static final int sape_primary = 2131034893;

    public static final int sape_primary_dark = 2131034894;

    public static final int sape_success = 2131034895;

    public static final int sape_surface = 2131034896;

    public static final int sape_text = 2131034897;

    public static final int sape_text_muted = 2131034898;

    public static final int teal_200 = 2131034909;

    public static final int teal_700 = 2131034910;

    public static final int white = 2131034939;

    public static final int yellow = 2131034940;

    private color() {}
  }

  public static final class drawable {
    public static final int add_icon = 2131165303;

    public static final int ads1 = 2131165304;

    public static final int ads2 = 2131165305;

    public static final int app = 2131165306;

    public static final int back_icon = 2131165309;

    public static final int bottomimg = 2131165310;

    public static final int btnimg = 2131165319;

    public static final int buttom_left_image = 2131165320;

    public static final int button_bg_image = 2131165321;

    public static final int dialog_bottom = 2131165328;

    public static final int dialog_bottom_left = 2131165329;

    public static final int dialog_bottom_right = 2131165330;

    public static final int dialog_top = 2131165331;

    public static final int down_arrow = 2131165332;

    public static final int gender_left_bg = 2131165582;

    public static final int ic_baseline_arrow_back_24 = 2131165585;

    public static final int ic_baseline_phone_24 = 2131165586;

    public static final int img = 2131165611;

    public static final int lab_img = 2131165613;

    public static final int leftimgside = 2131165614;

    public static final int log = 2131165615;

    public static final int loginscreen_border = 2131165616;

    public static final int logo = 2131165617;

    public static final int mechmet_app_logo = 2131165639;

    public static final int phone = 2131165691;

    public static final int profile_icon = 2131165692;

    public static final int profile_image = 2131165693;

    public static final int redeem = 2131165694;

    public static final int rightside = 2131165695;

    public static final int sape_bg_gradient = 2131165696;

    public static final int sape_btn_cta = 2131165697;

    public static final int sape_btn_outline_primary = 2131165698;

    public static final int sape_btn_primary = 2131165699;

    public static final int sape_btn_secondary = 2131165700;

    public static final int sape_card_white = 2131165701;

    public static final int sape_header_icon_btn = 2131165702;

    public static final int sape_home_panel = 2131165703;

    public static final int sape_home_qr_card = 2131165704;

    public static final int sape_home_rewards_hero = 2131165705;

    public static final int sape_home_stat_card = 2131165706;

    public static final int sape_input_bg = 2131165707;

    public static final int sape_qr_scan_frame = 2131165708;

    public static final int scan_icon = 2131165709;

    public static final int scanner_bg_img = 2131165710;

    public static final int scanner_btn = 2131165711;

    public static final int scanner_image = 2131165712;

    public static final int screen_buttom_image = 2131165713;

    public static final int telephone_verified = 2131165714;

    public static final int tick = 2131165716;

    public static final int top_image = 2131165719;

    public static final int top_right_image = 2131165720;

    public static final int topimg = 2131165721;

    public static final int wallet = 2131165741;

    public static final int walletbackground = 2131165742;

    public static final int walletbtn = 2131165743;

    public static final int whatsapps = 2131165744;

    private drawable() {}
  }

  public static final class font {
    public static final int bold = 2131230720;

    public static final int roadrage = 2131230721;

    public static final int roboto = 2131230722;

    private font() {}
  }

  public static final class id {
    public static final int Relative_btn = 2131296310;

    public static final int a_p_s_tv1 = 2131296340;

    public static final int addprofile_submit_btn = 2131296398;

    public static final int address = 2131296399;

    public static final int back = 2131296416;

    public static final int back_btn = 2131296417;

    public static final int bank_details = 2131296418;

    public static final int bottom_layout = 2131296428;

    public static final int btn_cancel_dialog = 2131296433;

    public static final int btn_contact_owner = 2131296434;

    public static final int change_password = 2131296449;

    public static final int change_password_section = 2131296450;

    public static final int confirm_password = 2131296463;

    public static final int contact_us = 2131296465;

    public static final int couponAmt = 2131296477;

    public static final int current_password = 2131296480;

    public static final int custom_toast_container = 2131296483;

    public static final int dialog_forgot_done = 2131296498;

    public static final int dialogbox_cancel = 2131296499;

    public static final int dialogbox_close = 2131296500;

    public static final int dialogbox_done = 2131296501;

    public static final int done_btn = 2131296509;

    public static final int edt_code = 2131296527;

    public static final int email_id = 2131296529;

    public static final int enter_Account = 2131296535;

    public static final int enter_Ifsc_code = 2131296536;

    public static final int enter_bankname = 2131296537;

    public static final int enter_confirm_password = 2131296538;

    public static final int enter_mobile_number = 2131296539;

    public static final int enter_password = 2131296540;

    public static final int enter_your_address = 2131296541;

    public static final int enter_your_email_id = 2131296542;

    public static final int enter_your_employee_code = 2131296543;

    public static final int enter_your_first_name = 2131296544;

    public static final int enteramount = 2131296545;

    public static final int enterotp = 2131296546;

    public static final int exit = 2131296548;

    public static final int first_name = 2131296558;

    public static final int force_password_banner = 2131296567;

    public static final int forgot_password_btn = 2131296569;

    public static final int gender = 2131296573;

    public static final int img_add = 2131296607;

    public static final int img_back = 2131296608;

    public static final int input_btn = 2131296615;

    public static final int layAcc_num = 2131296623;

    public static final int lay_ifsc = 2131296624;

    public static final int lay_name = 2131296625;

    public static final int linearbtn = 2131296638;

    public static final int linearlayout = 2131296639;

    public static final int login_password = 2131296642;

    public static final int login_password_layout = 2131296643;

    public static final int nav_menuone = 2131296708;

    public static final int new_password = 2131296719;

    public static final int o_s_tv3 = 2131296728;

    public static final int p_s_tv2 = 2131296749;

    public static final int p_s_tv3 = 2131296750;

    public static final int phonenumber_screen_next_btn = 2131296762;

    public static final int profile_image_show = 2131296768;

    public static final int radiogroup = 2131296772;

    public static final int rb1 = 2131296774;

    public static final int rb2 = 2131296775;

    public static final int rb3 = 2131296776;

    public static final int recentActivity = 2131296777;

    public static final int recived = 2131296778;

    public static final int redeemcode = 2131296781;

    public static final int register_phone_number = 2131296782;

    public static final int request = 2131296784;

    public static final int scannerView = 2131296801;

    public static final int show_user_mobilenumber = 2131296827;

    public static final int submit_btn = 2131296862;

    public static final int swipeRefresh = 2131296864;

    public static final int textView = 2131296886;

    public static final int toast_image = 2131296908;

    public static final int toggle_login_password = 2131296910;

    public static final int totalAmt = 2131296917;

    public static final int txt_balance = 2131296930;

    public static final int txt_earnings = 2131296931;

    public static final int txt_error_msg = 2131296932;

    public static final int txt_forgot_message = 2131296933;

    public static final int txt_gallery = 2131296934;

    public static final int txt_received_amount = 2131296935;

    public static final int txt_received_notes = 2131296936;

    public static final int txt_recived_date = 2131296937;

    public static final int txt_scancode = 2131296938;

    public static final int txt_scans = 2131296939;

    public static final int txt_take_photo = 2131296940;

    public static final int txt_title = 2131296941;

    public static final int txt_withdraw_notes = 2131296942;

    public static final int txt_withraw_amount = 2131296943;

    public static final int update_bank = 2131296951;

    public static final int update_profile = 2131296952;

    public static final int update_upi_image = 2131296953;

    public static final int uploaded_image = 2131296954;

    public static final int user_mobile_number = 2131296956;

    public static final int user_name_show = 2131296957;

    public static final int user_profile_image_show = 2131296958;

    public static final int wallet = 2131296969;

    public static final int whatapp = 2131296971;

    public static final int withdraw = 2131296974;

    public static final int withdraw_txt_date = 2131296975;

    private id() {}
  }

  public static final class layout {
    public static final int activity_home_screen = 2131492892;

    public static final int activity_login_screen = 2131492893;

    public static final int activity_main = 2131492894;

    public static final int activity_otp_screen = 2131492895;

    public static final int activity_registration_screen = 2131492896;

    public static final int activity_scanning_screen = 2131492897;

    public static final int activity_splash_screen = 2131492898;

    public static final int activity_update_profile = 2131492899;

    public static final int activity_wallet_screen = 2131492900;

    public static final int custom_toast_layout = 2131492902;

    public static final int dialog_admin_block = 2131492918;

    public static final int dialog_forgot_password = 2131492920;

    public static final int dialog_gender = 2131492921;

    public static final int dialog_photo = 2131492922;

    public static final int dialog_telephone_verified = 2131492923;

    public static final int dialog_wallet_screen = 2131492924;

    public static final int layout_otp_number = 2131492931;

    public static final int wallet_screen_1 = 2131493005;

    public static final int wallet_screen_2 = 2131493006;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131689472;

    public static final int ic_launcher_foreground = 2131689473;

    public static final int ic_launcher_round = 2131689474;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131886109;

    public static final int contact_owner_phone = 2131886129;

    public static final int contact_us = 2131886130;

    public static final int force_password_change_message = 2131886143;

    public static final int force_password_change_required = 2131886144;

    public static final int force_password_change_title = 2131886145;

    public static final int forgot_password = 2131886146;

    public static final int forgot_password_message = 2131886147;

    public static final int forgot_password_title = 2131886148;

    public static final int hide_password = 2131886150;

    public static final int scan_qr_code = 2131886261;

    public static final int show_password = 2131886268;

    public static final int support_whatsapp_message = 2131886272;

    public static final int support_whatsapp_number = 2131886273;

    private string() {}
  }

  public static final class style {
    public static final int Theme_CRMAPP = 2131952161;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 2132082688;

    public static final int data_extraction_rules = 2132082689;

    private xml() {}
  }
}
