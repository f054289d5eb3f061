package com.dormelor.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fn_loading_animation = 2130772030;

        private anim() {
        }
    }

    public static final class color {
        public static int colorWhite = 2131099722;
        public static int fn_color_30000000 = 2131099772;
        public static int fn_color_60000000 = 2131099773;
        public static int fn_color_80000000 = 2131099774;
        public static int fn_color_red = 2131099775;

        private color() {
        }
    }

    public static final class dimen {
        public static int marginNormal = 2131166030;
        public static int margin_111 = 2131166031;
        public static int margin_15 = 2131166032;
        public static int margin_30 = 2131166033;
        public static int textNormal = 2131166294;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int close_cr = 2131231030;
        public static int fn_ad_logo = 2131231041;
        public static int fn_bg_60000000_r100 = 2131231044;
        public static int fn_bg_60000000_r20 = 2131231045;
        public static int fn_bg_60000000_r30 = 2131231046;
        public static int fn_bg_80000000_r5 = 2131231047;
        public static int fn_ic_click = 2131231050;
        public static int fn_ic_flow_closed = 2131231051;
        public static int fn_loading = 2131231056;
        public static int fn_progress = 2131231058;
        public static int fn_shake_hand_animation = 2131231061;
        public static int ic_launcher_background = 2131231077;
        public static int loading = 2131231631;
        public static int sound_close = 2131231925;
        public static int sound_open = 2131231926;

        private drawable() {
        }
    }

    public static final class id {
        public static int back = 2131296427;
        public static int bannerImage = 2131296428;
        public static int bannerParent = 2131296429;
        public static int bottom_progressbar = 2131296587;
        public static int btn_close = 2131296594;
        public static int btn_remain = 2131296602;
        public static int btn_sound = 2131296604;
        public static int btn_voice = 2131296606;
        public static int close = 2131296668;
        public static int containerLayout = 2131296704;
        public static int content_area = 2131296708;
        public static int cover = 2131296717;
        public static int current = 2131296719;
        public static int dialog_view = 2131296746;
        public static int feed_area = 2131296802;
        public static int flowImage = 2131296825;
        public static int flowParent = 2131296826;
        public static int fnLogo = 2131296827;
        public static int fn_logo = 2131296828;
        public static int fullscreen = 2131296837;
        public static int hotLayout = 2131296867;
        public static int imageShakeHand = 2131296876;
        public static int img = 2131296877;
        public static int interstitialParent = 2131296892;
        public static int jsWebView = 2131296992;
        public static int layout_bottom = 2131298209;
        public static int layout_top = 2131298223;
        public static int loading = 2131298254;
        public static int no_network = 2131298630;
        public static int player_view = 2131298684;
        public static int progress = 2131298691;
        public static int progressBar = 2131298692;
        public static int shakeLayout = 2131298971;
        public static int showImage = 2131298977;
        public static int splashParent = 2131299069;
        public static int splash_image = 2131299072;
        public static int surface_container = 2131299102;
        public static int textClose = 2131299119;
        public static int textRemain = 2131299121;
        public static int thumb = 2131299139;
        public static int tipTextView = 2131299141;
        public static int title = 2131299143;
        public static int total = 2131299214;
        public static int video_area = 2131299398;
        public static int video_image = 2131299402;
        public static int webView = 2131299419;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_fn_video_test = 2131492913;
        public static int activity_h5_video = 2131492914;
        public static int activity_video = 2131492917;
        public static int dialog_loading = 2131492978;
        public static int fn_layout_standard = 2131492986;
        public static int fn_view_banner = 2131492993;
        public static int fn_view_flow = 2131492994;
        public static int fn_view_interstitial = 2131492995;
        public static int fn_view_splash = 2131492996;
        public static int weight_video_exo_player = 2131493607;
        public static int widget_sound_button = 2131493608;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int fn_ic_launcher = 2131623961;
        public static int fn_ic_launcher_round = 2131623962;
        public static int fn_ic_shake_hand_1 = 2131623963;
        public static int fn_ic_shake_hand_2 = 2131623964;
        public static int fn_ic_shake_hand_3 = 2131623965;
        public static int fn_show_404 = 2131623966;

        private mipmap() {
        }
    }

    public static final class string {
        public static int string_close = 2131821174;
        public static int string_muted_false = 2131821175;
        public static int string_muted_true = 2131821176;

        private string() {
        }
    }

    public static final class style {
        public static int RewardVideoMargin = 2131886457;
        public static int TextInfo = 2131886665;
        public static int TextInfo_ButtonBgGray = 2131886666;
        public static int loading_dialog = 2131887303;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132017170;

        private xml() {
        }
    }
}
