package com.torvolio.ad;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static int menu_bottombar_in=2130772048;
        public static int menu_bottombar_out=2130772049;
    }
    public static final class color {
        private color() {}
        public static int black=2131099703;
        public static int blue=2131099704;
        public static int gary=2131099778;
        public static int white=2131100578;
    }
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background=2131231077;
        public static int ic_launcher_foreground=2131231078;
        public static int ps_image_placeholder=2131231850;
        public static int radius_border=2131231884;
        public static int radius_border_down=2131231885;
        public static int radius_border_up=2131231886;
        public static int v_shape_btn_submit_disable=2131231997;
        public static int v_shape_btn_submit_enable=2131231998;
        public static int v_shape_radius_fff_medium=2131231999;
    }
    public static final class id {
        private id() {}
        public static int btn_cancel=2131296593;
        public static int ch_scan=2131296641;
        public static int container=2131296703;
        public static int main=2131298279;
        public static int sMain=2131298932;
        public static int scan=2131298938;
        public static int tvCancel=2131299247;
        public static int tvClickPrivacy=2131299248;
        public static int tvInfo=2131299249;
        public static int tvSure=2131299251;
        public static int tvTips=2131299252;
        public static int tvTitle=2131299253;
        public static int tv_tip=2131299303;
        public static int webView=2131299419;
        public static int webview=2131299421;
    }
    public static final class layout {
        private layout() {}
        public static int activity_draw=2131492912;
        public static int activity_main=2131492916;
        public static int activity_video=2131492917;
        public static int activity_web=2131492918;
        public static int pop2_menu=2131493486;
        public static int v_popup_account_privacy=2131493606;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=2131623967;
        public static int ic_launcher_round=2131623968;
        public static int logo=2131623971;
        public static int logo1=2131623972;
        public static int start=2131623976;
        public static int start1=2131623977;
    }
    public static final class string {
        private string() {}
        public static int app_name=2131820604;
        public static int back_to_home=2131820608;
        public static int user_popup_privacy_click=2131821204;
        public static int user_popup_privacy_content_tips=2131821205;
        public static int user_popup_privacy_tips=2131821206;
    }
    public static final class style {
        private style() {}
        public static int AnimBottom=2131886084;
        public static int Base_Theme_VWeb=2131886206;
        public static int Theme_SplashTheme=2131886769;
        public static int Theme_VWeb=2131886770;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules=2132017154;
        public static int bd_file_paths=2132017155;
        public static int data_extraction_rules=2132017159;
        public static int file_paths=2132017160;
        public static int gdt_file_path=2132017161;
        public static int hr_file_path=2132017162;
        public static int ky_file_paths=2132017167;
        public static int mtg_provider_paths=2132017169;
        public static int network_security_config=2132017170;
        public static int ow_file_paths=2132017173;
        public static int sigmob_provider_paths=2132017177;
        public static int toutiao=2132017179;
    }
}
