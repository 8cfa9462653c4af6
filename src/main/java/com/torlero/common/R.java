package com.torlero.common;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772045;
        public static final int adSizes = 2130772046;
        public static final int adUnitId = 2130772047;
        public static final int buttonSize = 2130772352;
        public static final int circleCrop = 2130772299;
        public static final int colorScheme = 2130772353;
        public static final int imageAspectRatio = 2130772298;
        public static final int imageAspectRatioAdjust = 2130772297;
        public static final int scopeUris = 2130772354;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131624056;
        public static final int common_google_signin_btn_text_dark_default = 2131623966;
        public static final int common_google_signin_btn_text_dark_disabled = 2131623967;
        public static final int common_google_signin_btn_text_dark_focused = 2131623968;
        public static final int common_google_signin_btn_text_dark_pressed = 2131623969;
        public static final int common_google_signin_btn_text_light = 2131624057;
        public static final int common_google_signin_btn_text_light_default = 2131623970;
        public static final int common_google_signin_btn_text_light_disabled = 2131623971;
        public static final int common_google_signin_btn_text_light_focused = 2131623972;
        public static final int common_google_signin_btn_text_light_pressed = 2131623973;
        public static final int common_google_signin_btn_tint = 2131624058;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837592;
        public static final int common_google_signin_btn_icon_dark = 2130837593;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837594;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837595;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837596;
        public static final int common_google_signin_btn_icon_disabled = 2130837597;
        public static final int common_google_signin_btn_icon_light = 2130837598;
        public static final int common_google_signin_btn_icon_light_focused = 2130837599;
        public static final int common_google_signin_btn_icon_light_normal = 2130837600;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837601;
        public static final int common_google_signin_btn_text_dark = 2130837602;
        public static final int common_google_signin_btn_text_dark_focused = 2130837603;
        public static final int common_google_signin_btn_text_dark_normal = 2130837604;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837605;
        public static final int common_google_signin_btn_text_disabled = 2130837606;
        public static final int common_google_signin_btn_text_light = 2130837607;
        public static final int common_google_signin_btn_text_light_focused = 2130837608;
        public static final int common_google_signin_btn_text_light_normal = 2130837609;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837610;
        public static final int googleg_disabled_color_18 = 2130837618;
        public static final int googleg_standard_color_18 = 2130837619;
    }
    public static final class id {
        public static final int adjust_height = 2131755099;
        public static final int adjust_width = 2131755100;
        public static final int auto = 2131755072;
        public static final int dark = 2131755115;
        public static final int icon_only = 2131755112;
        public static final int light = 2131755116;
        public static final int none = 2131755049;
        public static final int standard = 2131755113;
        public static final int wide = 2131755114;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131558408;
    }
    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_round = 2130903041;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 2131296273;
        public static final int common_google_play_services_enable_text = 2131296274;
        public static final int common_google_play_services_enable_title = 2131296275;
        public static final int common_google_play_services_install_button = 2131296276;
        public static final int common_google_play_services_install_text = 2131296277;
        public static final int common_google_play_services_install_title = 2131296278;
        public static final int common_google_play_services_notification_ticker = 2131296280;
        public static final int common_google_play_services_unknown_issue = 2131296281;
        public static final int common_google_play_services_unsupported_text = 2131296282;
        public static final int common_google_play_services_update_button = 2131296283;
        public static final int common_google_play_services_update_text = 2131296284;
        public static final int common_google_play_services_update_title = 2131296285;
        public static final int common_google_play_services_updating_text = 2131296286;
        public static final int common_google_play_services_wear_update_text = 2131296287;
        public static final int common_open_on_phone = 2131296288;
        public static final int common_signin_button_text = 2131296289;
        public static final int common_signin_button_text_long = 2131296290;
        public static final int fcm_fallback_notification_channel_label = 2131296291;
        public static final int s1 = 2131296293;
        public static final int s2 = 2131296294;
        public static final int s3 = 2131296295;
        public static final int s4 = 2131296296;
        public static final int s5 = 2131296297;
        public static final int s6 = 2131296298;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 2131427634;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 2130772045, 2130772046, 2130772047 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 2130772297, 2130772298, 2130772299 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = { 2130772352, 2130772353, 2130772354 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
