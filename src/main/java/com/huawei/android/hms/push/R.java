package com.huawei.android.hms.push;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2130838546;
        public static final int upsdk_cancel_normal = 2130838547;
        public static final int upsdk_cancel_pressed = 2130838548;
        public static final int upsdk_third_download_bg = 2130838549;
        public static final int upsdk_update_all_button = 2130838550;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131427702;
        public static final int upsdk_dialog_subtitle_size = 2131427703;

        private dimen() {
        }
    }

    public static final class color {
        public static final int upsdk_black = 2131689878;
        public static final int upsdk_blue_text_007dff = 2131689879;
        public static final int upsdk_category_button_select_pressed = 2131689880;
        public static final int upsdk_category_button_select_stroke = 2131689881;
        public static final int upsdk_white = 2131689882;

        private color() {
        }
    }

    public static final class id {
        public static final int action = 2131756830;
        public static final int appsize_textview = 2131756841;
        public static final int big_pic = 2131756433;
        public static final int cancel_imageview = 2131756833;
        public static final int content_layout = 2131756842;
        public static final int content_textview = 2131756843;
        public static final int divider = 2131756835;
        public static final int download_info_progress = 2131756424;
        public static final int hms_message_text = 2131756421;
        public static final int hms_progress_bar = 2131756423;
        public static final int hms_progress_text = 2131756422;
        public static final int icon = 2131755249;
        public static final int line1 = 2131755053;
        public static final int line3 = 2131755054;
        public static final int linear_buttons = 2131756432;
        public static final int linear_icons = 2131756431;
        public static final int name = 2131756056;
        public static final int name_layout = 2131756836;
        public static final int name_textview = 2131756837;
        public static final int right_btn = 2131756430;
        public static final int size = 2131756845;
        public static final int size_layout = 2131756840;
        public static final int small_btn = 2131756427;
        public static final int smallicon = 2131756428;
        public static final int status_bar_latest_event_content = 2131756429;
        public static final int text = 2131755081;
        public static final int third_app_dl_progress_text = 2131756831;
        public static final int third_app_dl_progressbar = 2131756834;
        public static final int third_app_warn_text = 2131756832;
        public static final int title = 2131755086;
        public static final int version = 2131756844;
        public static final int version_layout = 2131756838;
        public static final int version_textview = 2131756839;

        private id() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2130968987;
        public static final int hwpush_buttons_layout = 2130968989;
        public static final int hwpush_icons_layout = 2130968990;
        public static final int hwpush_layout2 = 2130968991;
        public static final int hwpush_layout4 = 2130968992;
        public static final int hwpush_layout7 = 2130968993;
        public static final int hwpush_layout8 = 2130968994;
        public static final int upsdk_app_dl_progress_dialog = 2130969190;
        public static final int upsdk_ota_update_view = 2130969191;

        private layout() {
        }
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131361871;
        public static final int getting_message_fail_prompt_toast = 2131361872;
        public static final int hms_abort = 2131361873;
        public static final int hms_abort_message = 2131361874;
        public static final int hms_bindfaildlg_message = 2131361875;
        public static final int hms_bindfaildlg_title = 2131362516;
        public static final int hms_cancel = 2131361876;
        public static final int hms_check_failure = 2131361877;
        public static final int hms_check_no_update = 2131361878;
        public static final int hms_checking = 2131361879;
        public static final int hms_confirm = 2131361880;
        public static final int hms_download_failure = 2131361881;
        public static final int hms_download_no_space = 2131361882;
        public static final int hms_download_retry = 2131361883;
        public static final int hms_downloading = 2131361884;
        public static final int hms_downloading_loading = 2131361885;
        public static final int hms_downloading_new = 2131361886;
        public static final int hms_gamebox_name = 2131361887;
        public static final int hms_install = 2131361888;
        public static final int hms_install_message = 2131361889;
        public static final int hms_push_channel = 2131361890;
        public static final int hms_retry = 2131361891;
        public static final int hms_update = 2131361892;
        public static final int hms_update_message = 2131361893;
        public static final int hms_update_message_new = 2131361894;
        public static final int hms_update_title = 2131361895;
        public static final int no_available_network_prompt_toast = 2131361896;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131361897;
        public static final int third_app_dl_install_failed = 2131361898;
        public static final int third_app_dl_sure_cancel_download = 2131361899;
        public static final int upsdk_app_dl_installing = 2131361900;
        public static final int upsdk_app_download_info_new = 2131361901;
        public static final int upsdk_app_size = 2131361902;
        public static final int upsdk_app_version = 2131361903;
        public static final int upsdk_cancel = 2131361904;
        public static final int upsdk_checking_update_prompt = 2131361905;
        public static final int upsdk_choice_update = 2131361906;
        public static final int upsdk_detail = 2131361907;
        public static final int upsdk_install = 2131361908;
        public static final int upsdk_ota_app_name = 2131361909;
        public static final int upsdk_ota_cancel = 2131361910;
        public static final int upsdk_ota_force_cancel_new = 2131361911;
        public static final int upsdk_ota_notify_updatebtn = 2131361912;
        public static final int upsdk_ota_title = 2131361913;
        public static final int upsdk_update_check_no_new_version = 2131361914;
        public static final int upsdk_updating = 2131361915;

        private string() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131493477;

        private style() {
        }
    }
}
