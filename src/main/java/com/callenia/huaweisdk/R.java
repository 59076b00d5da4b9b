package com.callenia.huaweisdk;

public final class R {
    public static final class style {
        public static final int upsdkDlDialog = 2131558751;
    }
    public static final class string {
        public static final int app_name = 2131492893;
        public static final int c_buoycircle_abort = 2131492894;
        public static final int c_buoycircle_abort_message = 2131492895;
        public static final int c_buoycircle_appmarket_name = 2131492896;
        public static final int c_buoycircle_auto_hide_notice = 2131492897;
        public static final int c_buoycircle_cancel = 2131492898;
        public static final int c_buoycircle_check_failure = 2131492899;
        public static final int c_buoycircle_checking = 2131492900;
        public static final int c_buoycircle_confirm = 2131492901;
        public static final int c_buoycircle_download_failure = 2131492902;
        public static final int c_buoycircle_download_no_space = 2131492903;
        public static final int c_buoycircle_download_retry = 2131492904;
        public static final int c_buoycircle_downloading_loading = 2131492905;
        public static final int c_buoycircle_floatwindow_click_fail_toast = 2131492906;
        public static final int c_buoycircle_hide_guide_btn_cancel = 2131492907;
        public static final int c_buoycircle_hide_guide_btn_confirm = 2131492908;
        public static final int c_buoycircle_hide_guide_content_nosensor = 2131492909;
        public static final int c_buoycircle_hide_guide_content_sensor = 2131492910;
        public static final int c_buoycircle_hide_guide_noremind = 2131492911;
        public static final int c_buoycircle_hide_guide_title = 2131492912;
        public static final int c_buoycircle_install = 2131492913;
        public static final int c_buoycircle_no = 2131492914;
        public static final int c_buoycircle_retry = 2131492915;
        public static final int c_buoycircle_update_message_new = 2131492916;
        public static final int hms_abort = 2131492924;
        public static final int hms_abort_message = 2131492925;
        public static final int hms_bindfaildlg_message = 2131492926;
        public static final int hms_bindfaildlg_title = 2131492927;
        public static final int hms_cancel = 2131492928;
        public static final int hms_check_failure = 2131492929;
        public static final int hms_check_no_update = 2131492930;
        public static final int hms_checking = 2131492931;
        public static final int hms_confirm = 2131492932;
        public static final int hms_download_failure = 2131492933;
        public static final int hms_download_no_space = 2131492934;
        public static final int hms_download_retry = 2131492935;
        public static final int hms_downloading = 2131492936;
        public static final int hms_downloading_loading = 2131492937;
        public static final int hms_downloading_new = 2131492938;
        public static final int hms_game_login_notice = 2131492939;
        public static final int hms_gamebox_name = 2131492940;
        public static final int hms_install = 2131492941;
        public static final int hms_install_message = 2131492942;
        public static final int hms_retry = 2131492943;
        public static final int hms_update = 2131492944;
        public static final int hms_update_message = 2131492945;
        public static final int hms_update_message_new = 2131492946;
        public static final int hms_update_title = 2131492947;
        public static final int upsdk_app_dl_installing = 2131492958;
        public static final int upsdk_app_download_info_new = 2131492959;
        public static final int upsdk_app_size = 2131492960;
        public static final int upsdk_app_version = 2131492961;
        public static final int upsdk_cancel = 2131492962;
        public static final int upsdk_checking_update_prompt = 2131492963;
        public static final int upsdk_choice_update = 2131492964;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131492965;
        public static final int upsdk_detail = 2131492966;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131492967;
        public static final int upsdk_install = 2131492968;
        public static final int upsdk_no_available_network_prompt_toast = 2131492969;
        public static final int upsdk_ota_app_name = 2131492970;
        public static final int upsdk_ota_cancel = 2131492971;
        public static final int upsdk_ota_force_cancel_new = 2131492972;
        public static final int upsdk_ota_notify_updatebtn = 2131492973;
        public static final int upsdk_ota_title = 2131492974;
        public static final int upsdk_storage_utils = 2131492975;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131492976;
        public static final int upsdk_third_app_dl_install_failed = 2131492977;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131492978;
        public static final int upsdk_update_check_no_new_version = 2131492979;
        public static final int upsdk_updating = 2131492980;
    }
    public static final class layout {
        public static final int c_buoycircle_download_progress = 2131361818;
        public static final int c_buoycircle_hide_guide_dialog = 2131361819;
        public static final int c_buoycircle_hide_notice = 2131361820;
        public static final int c_buoycircle_window_small = 2131361821;
        public static final int hms_download_progress = 2131361822;
        public static final int hms_game_top_async_login = 2131361823;
        public static final int upsdk_app_dl_progress_dialog = 2131361836;
        public static final int upsdk_ota_update_view = 2131361837;
    }
    public static final class id {
        public static final int action = 2131230726;
        public static final int allsize_textview = 2131230748;
        public static final int appsize_textview = 2131230750;
        public static final int cancel_bg = 2131230756;
        public static final int cancel_imageview = 2131230757;
        public static final int content_layout = 2131230762;
        public static final int content_textview = 2131230763;
        public static final int divider = 2131230769;
        public static final int download_info_progress = 2131230770;
        public static final int game_id_buoy_hide_guide_checklayout = 2131230776;
        public static final int game_id_buoy_hide_guide_gif = 2131230777;
        public static final int game_id_buoy_hide_guide_remind = 2131230778;
        public static final int game_id_buoy_hide_guide_text = 2131230779;
        public static final int game_id_buoy_hide_notice_bg = 2131230780;
        public static final int game_id_buoy_hide_notice_view = 2131230781;
        public static final int half_hide_small_icon = 2131230782;
        public static final int hms_message_text = 2131230783;
        public static final int hms_progress_bar = 2131230784;
        public static final int hms_progress_text = 2131230785;
        public static final int login_notice_view = 2131230798;
        public static final int message_text = 2131230800;
        public static final int name_layout = 2131230803;
        public static final int name_textview = 2131230804;
        public static final int progress_bar = 2131230812;
        public static final int progress_text = 2131230815;
        public static final int scroll_layout = 2131230823;
        public static final int size_layout = 2131230839;
        public static final int small_icon = 2131230840;
        public static final int small_window_layout = 2131230841;
        public static final int third_app_dl_progress_text = 2131230855;
        public static final int third_app_dl_progressbar = 2131230856;
        public static final int third_app_warn_text = 2131230857;
        public static final int top_notice_bg = 2131230864;
        public static final int top_notice_text = 2131230865;
        public static final int version_layout = 2131230869;
        public static final int version_textview = 2131230870;
    }
    public static final class drawable {
        public static final int c_buoycircle_hide_float_eye_off_gray = 2131165267;
        public static final int c_buoycircle_hide_float_top = 2131165268;
        public static final int c_buoycircle_hide_guide = 2131165269;
        public static final int c_buoycircle_hide_shape = 2131165270;
        public static final int c_buoycircle_hide_shape_red = 2131165271;
        public static final int c_buoycircle_icon = 2131165272;
        public static final int c_buoycircle_icon_normal = 2131165273;
        public static final int c_buoycircle_red_dot = 2131165274;
        public static final int upsdk_btn_emphasis_normal_layer = 2131165290;
        public static final int upsdk_cancel_bg = 2131165291;
        public static final int upsdk_cancel_normal = 2131165292;
        public static final int upsdk_cancel_pressed_bg = 2131165293;
        public static final int upsdk_third_download_bg = 2131165294;
        public static final int upsdk_update_all_button = 2131165295;
    }
    public static final class dimen {
        public static final int emui_master_body_2 = 2131099729;
        public static final int emui_master_subtitle = 2131099730;
        public static final int margin_l = 2131099738;
        public static final int margin_m = 2131099739;
        public static final int margin_xs = 2131099740;
    }
    public static final class color {
        public static final int emui_color_gray_1 = 2131034157;
        public static final int emui_color_gray_10 = 2131034158;
        public static final int emui_color_gray_7 = 2131034159;
        public static final int upsdk_blue_text_007dff = 2131034201;
        public static final int upsdk_category_button_select_pressed = 2131034202;
        public static final int upsdk_white = 2131034203;
    }
}
