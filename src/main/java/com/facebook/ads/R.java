package com.facebook.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int buttonSize = 2130903116;
        public static final int circleCrop = 2130903130;
        public static final int colorScheme = 2130903147;
        public static final int imageAspectRatio = 2130903246;
        public static final int imageAspectRatioAdjust = 2130903247;
        public static final int layoutManager = 2130903261;
        public static final int reverseLayout = 2130903372;
        public static final int scopeUris = 2130903375;
        public static final int spanCount = 2130903412;
        public static final int stackFromEnd = 2130903419;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034184;
        public static final int common_google_signin_btn_text_dark_default = 2131034185;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034186;
        public static final int common_google_signin_btn_text_dark_focused = 2131034187;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034188;
        public static final int common_google_signin_btn_text_light = 2131034189;
        public static final int common_google_signin_btn_text_light_default = 2131034190;
        public static final int common_google_signin_btn_text_light_disabled = 2131034191;
        public static final int common_google_signin_btn_text_light_focused = 2131034192;
        public static final int common_google_signin_btn_text_light_pressed = 2131034193;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099804;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099805;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099806;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165398;
        public static final int common_google_signin_btn_icon_dark = 2131165399;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165400;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165401;
        public static final int common_google_signin_btn_icon_light = 2131165404;
        public static final int common_google_signin_btn_icon_light_focused = 2131165405;
        public static final int common_google_signin_btn_icon_light_normal = 2131165406;
        public static final int common_google_signin_btn_text_dark = 2131165408;
        public static final int common_google_signin_btn_text_dark_focused = 2131165409;
        public static final int common_google_signin_btn_text_dark_normal = 2131165410;
        public static final int common_google_signin_btn_text_light = 2131165413;
        public static final int common_google_signin_btn_text_light_focused = 2131165414;
        public static final int common_google_signin_btn_text_light_normal = 2131165415;
    }

    public static final class id {
        public static final int adjust_height = 2131230752;
        public static final int adjust_width = 2131230753;
        public static final int auto = 2131230759;
        public static final int button = 2131230769;
        public static final int center = 2131230776;
        public static final int dark = 2131230808;
        public static final int icon_only = 2131230847;
        public static final int item_touch_helper_previous_elevation = 2131230878;
        public static final int light = 2131230911;
        public static final int none = 2131230971;
        public static final int normal = 2131230972;
        public static final int progressBar = 2131230987;
        public static final int radio = 2131230991;
        public static final int standard = 2131231066;
        public static final int text = 2131231076;
        public static final int text2 = 2131231077;
        public static final int toolbar = 2131231091;
        public static final int wide = 2131231136;
        public static final int wrap_content = 2131231139;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296263;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131492921;
        public static final int common_google_play_services_enable_text = 2131492922;
        public static final int common_google_play_services_enable_title = 2131492923;
        public static final int common_google_play_services_install_button = 2131492924;
        public static final int common_google_play_services_install_text = 2131492925;
        public static final int common_google_play_services_install_title = 2131492926;
        public static final int common_google_play_services_notification_ticker = 2131492928;
        public static final int common_google_play_services_unknown_issue = 2131492929;
        public static final int common_google_play_services_unsupported_text = 2131492930;
        public static final int common_google_play_services_update_button = 2131492931;
        public static final int common_google_play_services_update_text = 2131492932;
        public static final int common_google_play_services_update_title = 2131492933;
        public static final int common_google_play_services_updating_text = 2131492934;
        public static final int common_google_play_services_wear_update_text = 2131492935;
        public static final int common_open_on_phone = 2131492936;
        public static final int common_signin_button_text = 2131492937;
        public static final int common_signin_button_text_long = 2131492938;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131558714;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130903074, 2130903075, 2130903076};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130903130, 2130903246, 2130903247};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = {16842948, 16842993, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903261, 2130903372, 2130903412, 2130903419};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = {2130903116, 2130903147, 2130903375};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
