package obrimex.sevenweather.free;

public final class R {

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = {2130771974, 2130771975, 2130771976};
        public static final int[] LoadingImageView = {2130771968, 2130771969, 2130771970};
        public static final int[] SignInButton = {2130771971, 2130771972, 2130771973};
    }
    public static final class style {
        public static final int Theme_IAPTheme = 2131230720;
    }
    public static final class drawable {
        public static final int background_tab = 2130837504;
        public static final int common_full_open_on_phone = 2130837505;
        public static final int common_google_signin_btn_icon_dark = 2130837506;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837507;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837508;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837509;
        public static final int common_google_signin_btn_icon_disabled = 2130837510;
        public static final int common_google_signin_btn_icon_light = 2130837511;
        public static final int common_google_signin_btn_icon_light_focused = 2130837512;
        public static final int common_google_signin_btn_icon_light_normal = 2130837513;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837514;
        public static final int common_google_signin_btn_text_dark = 2130837515;
        public static final int common_google_signin_btn_text_dark_focused = 2130837516;
        public static final int common_google_signin_btn_text_dark_normal = 2130837517;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837518;
        public static final int common_google_signin_btn_text_disabled = 2130837519;
        public static final int common_google_signin_btn_text_light = 2130837520;
        public static final int common_google_signin_btn_text_light_focused = 2130837521;
        public static final int common_google_signin_btn_text_light_normal = 2130837522;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837523;
        public static final int googleg_disabled_color_18 = 2130837524;
        public static final int googleg_standard_color_18 = 2130837525;
        public static final int ic_refresh = 2130837526;
        public static final int icon = 2130837527;
        public static final int pre1 = 2130837528;
        public static final int pre4 = 2130837529;
        public static final int pre4w = 2130837530;
        public static final int pre8 = 2130837531;
        public static final int pre8w = 2130837532;
        public static final int widget1x1_base_background = 2130837533;
        public static final int widget4x1_base_background = 2130837534;
        public static final int widget4x1w_base_background = 2130837535;
        public static final int widget4x2_base_background = 2130837536;
        public static final int widget4x2w_base_background = 2130837537;
    }
    public static final class xml {
        public static final int widget1x1_info = 2130968576;
        public static final int widget4x1_info = 2130968577;
        public static final int widget4x1w_info = 2130968578;
        public static final int widget4x2_info = 2130968579;
        public static final int widget4x2w_info = 2130968580;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034121;
        public static final int common_google_signin_btn_text_dark_default = 2131034112;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034113;
        public static final int common_google_signin_btn_text_dark_focused = 2131034114;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034115;
        public static final int common_google_signin_btn_text_light = 2131034122;
        public static final int common_google_signin_btn_text_light_default = 2131034116;
        public static final int common_google_signin_btn_text_light_disabled = 2131034117;
        public static final int common_google_signin_btn_text_light_focused = 2131034118;
        public static final int common_google_signin_btn_text_light_pressed = 2131034119;
        public static final int common_google_signin_btn_tint = 2131034123;
        public static final int background_tab_pressed = 2131034120;
    }
    public static final class id {
        public static final int icon_only = 2131296259;
        public static final int light = 2131296264;
        public static final int none = 2131296258;
        public static final int standard = 2131296260;
        public static final int auto = 2131296262;
        public static final int dark = 2131296263;
        public static final int adjust_width = 2131296257;
        public static final int wide = 2131296261;
        public static final int adjust_height = 2131296256;
        public static final int widget4x1_base = 2131296271;
        public static final int widget4x1_textchart = 2131296274;
        public static final int widget4x1_iconview = 2131296273;
        public static final int widget4x1_img_refresh = 2131296275;
        public static final int widget4x1_widget = 2131296272;
        public static final int widget4x2_base = 2131296281;
        public static final int widget4x2_textchart = 2131296285;
        public static final int widget4x2_iconview = 2131296283;
        public static final int widget4x2_img_refresh = 2131296286;
        public static final int widget4x2_widget = 2131296282;
        public static final int widget4x2_chart = 2131296284;
        public static final int widget4x2w_base = 2131296287;
        public static final int widget4x2w_textchart = 2131296291;
        public static final int widget4x2w_iconview = 2131296289;
        public static final int widget4x2w_img_refresh = 2131296292;
        public static final int widget4x2w_widget = 2131296288;
        public static final int widget4x2w_chart = 2131296290;
        public static final int widget4x1w_base = 2131296276;
        public static final int widget4x1w_textchart = 2131296279;
        public static final int widget4x1w_iconview = 2131296278;
        public static final int widget4x1w_img_refresh = 2131296280;
        public static final int widget4x1w_widget = 2131296277;
        public static final int widget1x1_base = 2131296265;
        public static final int widget1x1_textchart = 2131296268;
        public static final int widget1x1_iconview = 2131296267;
        public static final int widget1x1_img_refresh = 2131296270;
        public static final int widget1x1_lblnext = 2131296269;
        public static final int widget1x1_widget = 2131296266;
    }
    public static final class layout {
        public static final int widget4x1_layout = 2130903041;
        public static final int widget4x2_layout = 2130903043;
        public static final int widget4x2w_layout = 2130903044;
        public static final int widget4x1w_layout = 2130903042;
        public static final int widget1x1_layout = 2130903040;
    }
    public static final class attr {
        public static final int imageAspectRatioAdjust = 2130771968;
        /** Aspect ratio of image view */
        public static final int imageAspectRatio = 2130771969;
        /** Crop to a circle (LoadingImageView) */
        public static final int circleCrop = 2130771970;
        /** Size of the sign-in button */
        public static final int buttonSize = 2130771971;
        /** Color scheme of the sign-in button */
        public static final int colorScheme = 2130771972;
        public static final int scopeUris = 2130771973;
        /** Ad size */
        public static final int adSize = 2130771974;
        /** Allowed ad sizes. */
        public static final int adSizes = 2130771975;
        /** Ad unit id. */
        public static final int adUnitId = 2130771976;
    }
    public static final class integer {
        /** The version of Google Play services available to this project.
 */
        public static final int google_play_services_version = 2131165184;
    }
    public static final class string {
        public static final int common_google_play_services_notification_ticker = 2131099654;
        public static final int common_google_play_services_unknown_issue = 2131099664;
        public static final int common_signin_button_text = 2131099662;
        public static final int common_google_play_services_update_title = 2131099658;
        public static final int s4 = 2131099668;
        public static final int common_google_play_services_update_text = 2131099657;
        public static final int s1 = 2131099665;
        public static final int common_google_play_services_enable_title = 2131099650;
        public static final int s5 = 2131099669;
        public static final int s6 = 2131099670;
        public static final int common_google_play_services_wear_update_text = 2131099660;
        public static final int s3 = 2131099667;
        public static final int common_google_play_services_install_button = 2131099651;
        public static final int s2 = 2131099666;
        public static final int common_google_play_services_update_button = 2131099656;
        public static final int common_signin_button_text_long = 2131099663;
        public static final int common_google_play_services_enable_text = 2131099649;
        public static final int common_google_play_services_install_title = 2131099653;
        public static final int common_open_on_phone = 2131099661;
        public static final int common_google_play_services_install_text = 2131099652;
        public static final int common_google_play_services_enable_button = 2131099648;
        public static final int common_google_play_services_updating_text = 2131099659;
        public static final int common_google_play_services_unsupported_text = 2131099655;
    }
}
