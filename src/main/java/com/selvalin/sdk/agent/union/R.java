package com.selvalin.sdk.agent.union;

public final class R {
    public static final class layout {
        public static final int jh_activity_container = 0x7f030000;
        public static final int jh_dialog_pay_quit = 0x7f030001;
        public static final int jh_dialog_protocol = 0x7f030002;
        public static final int jh_float_widget = 0x7f030003;
        public static final int jh_fragment_forgetpwd = 0x7f030004;
        public static final int jh_fragment_login = 0x7f030005;
        public static final int jh_fragment_quit = 0x7f030006;
        public static final int jh_fragment_sign_up = 0x7f030007;
        public static final int jh_title_bar = 0x7f030008;
    }

    public static final class id {
        public static final int jh_container_layout_main_frame = 0x7f070000;

        // Floating widget
        public static final int jh_widget_layout_float = 0x7f070003;
        public static final int jh_widget_image_btn_float = 0x7f070004;
        public static final int jh_widget_content_layout = 0x7f070005;
        public static final int jh_widget_content_layout_account = 0x7f070006;
        public static final int jh_widget_content_image_btn_account = 0x7f070007;
        public static final int jh_widget_content_text_account = 0x7f070008;
        public static final int jh_widget_content_layout_activity = 0x7f07000c;
        public static final int jh_widget_content_image_btn_activity = 0x7f07000d;
        public static final int jh_widget_content_text_activity = 0x7f07000e;
        public static final int jh_widget_content_layout_gift = 0x7f070009;
        public static final int jh_widget_content_image_btn_gift = 0x7f07000a;
        public static final int jh_widget_content_text_gift = 0x7f07000b;
        public static final int jh_widget_content_layout_website = 0x7f07000f;
        public static final int jh_widget_content_image_btn_website = 0x7f070010;
        public static final int jh_widget_content_text_website = 0x7f070011;

        // Dialog
        public static final int jh_dialog_pay_quit_btn_continue = 0x7f070002;
        public static final int jh_dialog_pay_quit_btn_close = 0x7f070001;

        // Forget password
        public static final int linearLayout = 0x7f070019;
        public static final int jh_forgetpwd_layout_tel = 0x7f070012;
        public static final int jh_forgetpwd_edit_text_tel = 0x7f070013;
        public static final int jh_forgetpwd_layout_new_password = 0x7f070014;
        public static final int jh_forgetpwd_edit_text_new_password = 0x7f070015;
        public static final int jh_forgetpwd_layout_verify_code = 0x7f070016;
        public static final int jh_forgetpwd_edit_text_verify_code = 0x7f070017;
        public static final int jh_forgetpwd_btn_verify_code = 0x7f070018;
        public static final int jh_forgetpwd_btn_ok = 0x7f07001a;
        public static final int jh_forgetpwd_btn_back = 0x7f07001b;

        // Login
        public static final int jh_login_layout_username = 0x7f07001c;
        public static final int jh_login_edit_text_user_name = 0x7f07001d;
        public static final int jh_login_layout_password = 0x7f07001e;
        public static final int jh_login_edit_text_password = 0x7f07001f;
        public static final int jh_login_checkbox_keep_pwd = 0x7f070020;
        public static final int jh_login_text_view_keep_pwd = 0x7f070021;
        public static final int jh_login_text_view_forget_pwd = 0x7f070022;
        public static final int jh_login_btn_quick_login = 0x7f070023;
        public static final int jh_login_btn_quick_sign_up = 0x7f070024;

        // Quit
        public static final int jh_quit_layout_gift = 0x7f070025;
        public static final int jh_quit_layout_activity = 0x7f070026;
        public static final int jh_quit_btn_continue = 0x7f070027;
        public static final int jh_quit_btn_quit = 0x7f070028;

        // Sign up
        public static final int jh_sign_up_layout_username = 0x7f070029;
        public static final int jh_sign_up_edit_text_user_name = 0x7f07002a;
        public static final int jh_sign_up_layout_password = 0x7f07002b;
        public static final int jh_sign_up_edit_text_password = 0x7f07002c;
        public static final int jh_sign_up_checkbox_game_protocol = 0x7f07002d;
        public static final int jh_sign_up_textview_game_protocol = 0x7f07002e;
        public static final int jh_sign_up_btn_ok = 0x7f07002f;
        public static final int jh_sign_up_btn_back = 0x7f070030;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;
        public static final int jh_activity_container = 0x7f020001;
        public static final int jh_activity_float = 0x7f020002;
        public static final int jh_button_blue = 0x7f020003;
        public static final int jh_button_blue_default = 0x7f020004;
        public static final int jh_button_blue_press = 0x7f020005;
        public static final int jh_button_orange = 0x7f020006;
        public static final int jh_button_orange_default = 0x7f020007;
        public static final int jh_button_orange_press = 0x7f020008;
        public static final int jh_button_shape = 0x7f020009;
        public static final int jh_button_white = 0x7f02000a;
        public static final int jh_button_white_default = 0x7f02000b;
        public static final int jh_button_white_press = 0x7f02000c;
        public static final int jh_dialog_pay_quit = 0x7f02000d;
        public static final int jh_dialog_pay_quit_btn = 0x7f02000e;
        public static final int jh_dialog_pay_quit_btn_default = 0x7f02000f;
        public static final int jh_dialog_pay_quit_btn_press = 0x7f020010;
        public static final int jh_edit_text_cursor = 0x7f020011;
        public static final int jh_float_widget = 0x7f020012;
        public static final int jh_forgetpwd_btn_verify_code = 0x7f020013;
        public static final int jh_horizon_divider = 0x7f020014;
        public static final int jh_img_label = 0x7f020015;
        public static final int jh_label_edit_row_bg = 0x7f020016;
        public static final int jh_label_edit_row_edit = 0x7f020017;
        public static final int jh_label_edit_verify_code = 0x7f020018;
        public static final int jh_login_btn_click_sign_up = 0x7f020019;
        public static final int jh_login_btn_quick_login = 0x7f02001a;
        public static final int jh_quit_layout_activity_img = 0x7f02001b;
        public static final int jh_quit_layout_gift_img = 0x7f02001c;
        public static final int jh_quit_layout_row = 0x7f02001d;
        public static final int jh_quit_layout_row_normal = 0x7f02001e;
        public static final int jh_quit_layout_row_pressed = 0x7f02001f;
        public static final int jh_title_bar_logo = 0x7f020020;
        public static final int jh_widget_content_image_btn_account = 0x7f020021;
        public static final int jh_widget_content_image_btn_activity = 0x7f020022;
        public static final int jh_widget_content_image_btn_gift = 0x7f020023;
        public static final int jh_widget_content_image_btn_website = 0x7f020024;
        public static final int jh_widget_content_layout = 0x7f020025;
        public static final int jh_widget_content_layout_item = 0x7f020026;
        public static final int jh_widget_content_layout_item_default = 0x7f020027;
        public static final int jh_widget_content_layout_item_press = 0x7f020028;
        public static final int jh_widget_image_btn_float = 0x7f020029;
    }

    public static final class color {
        public static final int jh_activity_container = 0x7f040000;
        public static final int jh_btn_blue = 0x7f040001;
        public static final int jh_btn_orange = 0x7f040002;
        public static final int jh_btn_text_black = 0x7f040003;
        public static final int jh_btn_white = 0x7f040004;
        public static final int jh_button_blue_default = 0x7f040005;
        public static final int jh_button_blue_press = 0x7f040006;
        public static final int jh_button_orange_default = 0x7f040007;
        public static final int jh_button_orange_press = 0x7f040008;
        public static final int jh_button_white_default = 0x7f040009;
        public static final int jh_button_white_press = 0x7f04000a;
        public static final int jh_edit_text_color = 0x7f04000b;
        public static final int jh_edit_text_cursor = 0x7f04000c;
        public static final int jh_label_edit_row = 0x7f04000d;
        public static final int jh_test_blue = 0x7f04000e;
        public static final int jh_test_green = 0x7f04000f;
        public static final int jh_test_red = 0x7f040010;
        public static final int jh_title_bar = 0x7f040011;
        public static final int jh_white = 0x7f040012;
        public static final int jh_widget_content_layout_item_default = 0x7f040013;
        public static final int jh_widget_content_layout_item_press = 0x7f040014;
    }

    public static final class style {
        public static final int jh_activity_container = 0x7f060000;
        public static final int jh_activity_float = 0x7f060001;
        public static final int jh_dialog_pay_quit = 0x7f060002;
        public static final int jh_dialog_pay_quit_btn = 0x7f060003;
        public static final int jh_dialog_pay_quit_btn_close = 0x7f060004;
        public static final int jh_dialog_pay_quit_btn_continue = 0x7f060005;
        public static final int jh_edit_text = 0x7f060006;
        public static final int jh_forgetpwd_btn_ok = 0x7f060007;
        public static final int jh_forgetpwd_btn_quick_back = 0x7f060008;
        public static final int jh_forgetpwd_btn_verify_code = 0x7f060009;
        public static final int jh_forgetpwd_layout_verify_code = 0x7f06000a;
        public static final int jh_fragment = 0x7f06000b;
        public static final int jh_horizon_divider = 0x7f06000c;
        public static final int jh_img_label = 0x7f06000d;
        public static final int jh_img_label_img = 0x7f06000e;
        public static final int jh_img_label_text = 0x7f06000f;
        public static final int jh_label_edit_row = 0x7f060010;
        public static final int jh_label_edit_row_edit = 0x7f060011;
        public static final int jh_label_edit_row_label = 0x7f060012;
        public static final int jh_label_edit_verify_code = 0x7f060013;
        public static final int jh_login_btn_quick_login = 0x7f060014;
        public static final int jh_login_btn_quick_sign_up = 0x7f060015;
        public static final int jh_progress_dialog = 0x7f060016;
        public static final int jh_quit_btn_continue = 0x7f060017;
        public static final int jh_quit_btn_quit = 0x7f060018;
        public static final int jh_quit_layout_row = 0x7f060019;
        public static final int jh_sign_up_btn_back = 0x7f06001a;
        public static final int jh_sign_up_btn_ok = 0x7f06001b;
        public static final int jh_style_dialog_protocal = 0x7f06001c;
        public static final int jh_title_bar = 0x7f06001d;
        public static final int jh_widget_content_image_btn_account = 0x7f06001e;
        public static final int jh_widget_content_image_btn_activity = 0x7f06001f;
        public static final int jh_widget_content_image_btn_gift = 0x7f060020;
        public static final int jh_widget_content_image_btn_website = 0x7f060021;
        public static final int jh_widget_content_layout = 0x7f060022;
        public static final int jh_widget_content_layout_item = 0x7f060023;
        public static final int jh_widget_image_btn_float = 0x7f060024;
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int jh_dialog_pay_quit_btn_close = 0x7f050001;
        public static final int jh_dialog_pay_quit_btn_continue = 0x7f050002;
        public static final int jh_dialog_pay_quit_text_detail = 0x7f050003;
        public static final int jh_dialog_pay_quit_text_title = 0x7f050004;
        public static final int jh_dialog_protocol = 0x7f050005;
        public static final int jh_forgetpwd_btn_back = 0x7f050006;
        public static final int jh_forgetpwd_btn_ok = 0x7f050007;
        public static final int jh_forgetpwd_btn_verify_code = 0x7f050008;
        public static final int jh_forgetpwd_edit_text_new_password_hint = 0x7f050009;
        public static final int jh_forgetpwd_edit_text_tel_hint = 0x7f05000a;
        public static final int jh_forgetpwd_edit_text_verify_code_hint = 0x7f05000b;
        public static final int jh_forgetpwd_text_view_new_password = 0x7f05000c;
        public static final int jh_forgetpwd_text_view_tel = 0x7f05000d;
        public static final int jh_login_btn_click_sign_up = 0x7f05000e;
        public static final int jh_login_btn_quick_login = 0x7f05000f;
        public static final int jh_login_checkbox_keep_pwd = 0x7f050010;
        public static final int jh_login_text_view_account = 0x7f050011;
        public static final int jh_login_text_view_forget_pwd = 0x7f050012;
        public static final int jh_login_text_view_game_protocol = 0x7f050013;
        public static final int jh_login_text_view_password = 0x7f050014;
        public static final int jh_quit_btn_continue = 0x7f050015;
        public static final int jh_quit_btn_quit = 0x7f050016;
        public static final int jh_quit_layout_activity_text = 0x7f050017;
        public static final int jh_quit_layout_gift_text = 0x7f050018;
        public static final int jh_quit_text_activity = 0x7f050019;
        public static final int jh_quit_text_gift = 0x7f05001a;
        public static final int jh_sign_up_btn_back = 0x7f05001b;
        public static final int jh_sign_up_btn_ok = 0x7f05001c;
        public static final int jh_sign_up_edit_text_password_hint = 0x7f05001d;
        public static final int jh_sign_up_text_view_account = 0x7f05001e;
        public static final int jh_sign_up_text_view_game_protocol = 0x7f05001f;
        public static final int jh_sign_up_text_view_password = 0x7f050020;
        public static final int jh_title_bar_text = 0x7f050021;
        public static final int jh_widget_content_image_btn_account = 0x7f050022;
        public static final int jh_widget_content_image_btn_activity = 0x7f050023;
        public static final int jh_widget_content_image_btn_gift = 0x7f050024;
        public static final int jh_widget_content_image_btn_website = 0x7f050025;
        public static final int 活动 = 0x7f050026;
    }
}
