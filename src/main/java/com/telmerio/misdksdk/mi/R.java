package com.telmerio.misdksdk.mi;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130771968;
        public static final int mio_btn_bg = 2130771969;
        public static final int mio_btn_bg_click = 2130771970;
        public static final int mio_btn_change_account_nor = 2130771971;
        public static final int mio_btn_change_account_sel = 2130771972;
        public static final int mio_close = 2130771973;
        public static final int mio_icon_login_wait = 2130771974;
        public static final int mio_img_title = 2130771975;
        public static final int mio_list_item_single_bg_60_n = 2130771976;
        public static final int mio_list_item_single_bg_60_p = 2130771977;
        public static final int mio_login_third_account_mi = 2130771978;
        public static final int mio_login_third_account_mi_pure = 2130771979;
        public static final int mio_login_third_account_qq = 2130771980;
        public static final int mio_login_third_account_qq_pure = 2130771981;
        public static final int mio_login_third_account_wb = 2130771982;
        public static final int mio_login_third_account_wx = 2130771983;
        public static final int mio_mipay_payment_alipay = 2130771984;
        public static final int mio_mipay_payment_arrow = 2130771985;
        public static final int mio_mipay_payment_wx = 2130771986;
        public static final int mio_pad_bg_float_win = 2130771987;
        public static final int mio_selector_login_item = 2130771988;
        public static final int mio_selector_mipayment_item = 2130771989;
        public static final int mio_shape_login_normal = 2130771990;
        public static final int mio_shape_login_press = 2130771991;
    }

    public static final class id {
        public static final int act_item_arrow = 2130837504;
        public static final int botlayout = 2130837505;
        public static final int btn_a_1 = 2130837506;
        public static final int btn_a_120 = 2130837507;
        public static final int btn_a_60 = 2130837508;
        public static final int btn_b_1 = 2130837509;
        public static final int btn_b_120 = 2130837510;
        public static final int btn_b_60 = 2130837511;
        public static final int btn_change = 2130837512;
        public static final int btn_change_debugmode = 2130837513;
        public static final int btn_change_screen = 2130837514;
        public static final int btn_exit = 2130837515;
        public static final int btn_gam = 2130837516;
        public static final int btn_get_role = 2130837517;
        public static final int btn_login = 2130837518;
        public static final int btn_loginstaus = 2130837519;
        public static final int btn_moneypayment = 2130837520;
        public static final int btn_repeatpay = 2130837521;
        public static final int btn_set_role = 2130837522;
        public static final int btn_unrepeatpay = 2130837523;
        public static final int debugmodelayout = 2130837524;
        public static final int et_set_role_name = 2130837525;
        public static final int iv_logo = 2130837526;
        public static final int layout_repeatpay = 2130837527;
        public static final int layout_unrepeatpay = 2130837528;
        public static final int lineview = 2130837529;
        public static final int ll_container = 2130837530;
        public static final int lv_pay = 2130837531;
        public static final int mio_method_square_item_icon = 2130837532;
        public static final int mio_method_square_item_title = 2130837533;
        public static final int mipay_method_square = 2130837534;
        public static final int text_debugmode = 2130837535;
        public static final int text_screen = 2130837536;
        public static final int text_setting = 2130837537;
        public static final int toplayout = 2130837538;
        public static final int tv_name = 2130837539;
        public static final int tv_price = 2130837540;
        public static final int tv_purchase_name = 2130837541;
        public static final int tv_role_info = 2130837542;
        public static final int txt_bottext = 2130837543;
        public static final int txt_title = 2130837544;
        public static final int txt_title1 = 2130837545;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int mio_activity_paylist = 2130968577;
        public static final int mio_item_pay = 2130968578;
        public static final int mio_login_item_method_square = 2130968579;
        public static final int payment = 2130968580;
    }

    public static final class string {
        public static final int already_login = 2131034112;
        public static final int app_name = 2131034113;
        public static final int billing_code_con = 2131034114;
        public static final int billing_code_non = 2131034115;
        public static final int button_text_login = 2131034116;
        public static final int button_text_purchase = 2131034117;
        public static final int cancel = 2131034118;
        public static final int change_account = 2131034119;
        public static final int change_debug_mode = 2131034120;
        public static final int change_screen = 2131034121;
        public static final int check_sys_account = 2131034122;
        public static final int check_value = 2131034123;
        public static final int consumable_prop_title = 2131034124;
        public static final int demo_already_purchased = 2131034125;
        public static final int demo_btn_ok = 2131034126;
        public static final int demo_choess_money = 2131034127;
        public static final int demo_input_amount = 2131034128;
        public static final int demo_islogin = 2131034129;
        public static final int demo_mibi_to_rmb = 2131034130;
        public static final int demo_pay_amount_100yuan = 2131034131;
        public static final int demo_pay_amount_10yuan = 2131034132;
        public static final int demo_pay_amount_12yuan = 2131034133;
        public static final int demo_pay_amount_12yuan_1 = 2131034134;
        public static final int demo_pay_amount_1fen = 2131034135;
        public static final int demo_pay_amount_1fen_1 = 2131034136;
        public static final int demo_pay_amount_1yuan = 2131034137;
        public static final int demo_pay_amount_500yuan = 2131034138;
        public static final int demo_pay_amount_50yuan = 2131034139;
        public static final int demo_pay_amount_5yuan = 2131034140;
        public static final int demo_pay_amount_6yuan = 2131034141;
        public static final int demo_pay_amount_6yuan_1 = 2131034142;
        public static final int demo_payment_cancel = 2131034143;
        public static final int demo_payment_failed = 2131034144;
        public static final int demo_payment_please_login = 2131034145;
        public static final int demo_payment_success = 2131034146;
        public static final int demo_tip = 2131034147;
        public static final int demo_tip1 = 2131034148;
        public static final int demo_tip_text = 2131034149;
        public static final int demo_title = 2131034150;
        public static final int exit = 2131034151;
        public static final int hello_world = 2131034152;
        public static final int in_app_friends = 2131034153;
        public static final int login_failed = 2131034154;
        public static final int login_mi = 2131034155;
        public static final int login_success = 2131034156;
        public static final int non_expendable_props_des = 2131034157;
        public static final int non_expendable_props_title = 2131034158;
        public static final int not_login = 2131034159;
        public static final int ok = 2131034160;
        public static final int out_app_friends = 2131034161;
        public static final int pay_by_amount = 2131034162;
        public static final int screen_h = 2131034163;
        public static final int screen_v = 2131034164;
        public static final int settings = 2131034165;
        public static final int should_send_message = 2131034166;
        public static final int social_relevance = 2131034167;
        public static final int update_me = 2131034168;
        public static final int useheart = 2131034169;
    }

    public static final class integer {
        public static final int MiLinkGroupAppID = 2130903040;
    }
}
