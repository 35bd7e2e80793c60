package com.elvanor;

public final class R {

    public static final class array {
        public static final int uploadtype = 2131230720;
    }

    public static final class color {
        public static final int transparent = 2131296267;
    }

    public static final class dimen {
        public static final int cqsdk_general_font_size = 2131099648;
        public static final int cqsdk_general_font_size_m = 2131099649;
        public static final int cqsdk_general_font_size_mm = 2131099650;
        public static final int cqsdk_general_font_size_sm = 2131099651;
        public static final int cqsdk_general_font_size_ss = 2131099652;
        public static final int cqsdk_general_margin = 2131099653;
        public static final int cqsdk_menu_font_size = 2131099654;
    }

    public static final class drawable {
        public static final int button_shape = 2130837508;
        public static final int dialog = 2130837530;
    }

    public static final class id {
        public static final int btn_commit = 2131492905;
        public static final int btn_common_dialog_double_left = 2131492899;
        public static final int btn_common_dialog_double_right = 2131492900;
        public static final int et_userid = 2131492903;
        public static final int et_username = 2131492902;
        public static final int input_upload_data_et = 2131492904;
        public static final int ll_common_dialog_double = 2131492898;
        public static final int ll_common_dialog_layout = 2131492896;
        public static final int spinner = 2131492901;
        public static final int tv_common_dialog_hint = 2131492897;
    }

    public static final class layout {
        public static final int dialog_custom = 2130968577;
        public static final int dialog_uploadinfo = 2130968578;
    }

    public static final class style {
        public static final int CustomDialogStyle = 2131427328;
    }
}
