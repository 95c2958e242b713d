package com.pelterel.sundheebvalikaattii;

public final class R {
    private R() {}
    public static final class color {
        public static int black = 0x7f050021;
        public static int bluetooth_print_color = 0x7f050022;
        public static int darkblue = 0x7f050031;
        public static int darkblue1 = 0x7f050032;
        public static int ic_launcher_background = 0x7f050063;
        public static int ic_splash_logo_background = 0x7f050064;
        public static int ic_splash_logo_foreground_background = 0x7f050065;
        public static int system_print_color = 0x7f0503b5;
        public static int textcolor = 0x7f0503b6;
        public static int waveBackground = 0x7f0503b9;
        public static int waveGradientEnd = 0x7f0503ba;
        public static int waveGradientStart = 0x7f0503bb;
        public static int white = 0x7f0503bc;
        public static int wifi_print_color = 0x7f0503bd;
        private color() {}
    }
    public static final class drawable {
        public static int bg_login = 0x7f070083;
        public static int bg_wave = 0x7f070084;
        public static int bg_wave_top = 0x7f070085;
        public static int bg_with_top_wave = 0x7f070086;
        public static int circle_blue_bg = 0x7f07008f;
        public static int curved_divider = 0x7f070092;
        public static int ic__ = 0x7f070098;
        public static int ic_arrow_back = 0x7f070099;
        public static int ic_book = 0x7f07009b;
        public static int ic_cap = 0x7f0700a2;
        public static int ic_email = 0x7f0700a5;
        public static int ic_face = 0x7f0700a8;
        public static int ic_greaterthan = 0x7f0700a9;
        public static int ic_home = 0x7f0700aa;
        public static int ic_info = 0x7f0700ab;
        public static int ic_jump_to_page = 0x7f0700ac;
        public static int ic_lock = 0x7f0700ae;
        public static int ic_login = 0x7f0700af;
        public static int ic_logo11 = 0x7f0700b0;
        public static int ic_logo2 = 0x7f0700b1;
        public static int ic_logout = 0x7f0700b2;
        public static int ic_menu = 0x7f0700b6;
        public static int ic_pdf_file = 0x7f0700bc;
        public static int ic_phone = 0x7f0700bd;
        public static int ic_print = 0x7f0700be;
        public static int ic_splash_logo_foreground = 0x7f0700c0;
        public static int ic_splash_logo_foreground_foreground = 0x7f0700c1;
        public static int ic_watsapp = 0x7f0700c2;
        public static int splashicon = 0x7f07010d;
        private drawable() {}
    }
    public static final class font {
        public static int poppins_bold = 0x7f080000;
        public static int poppins_medium = 0x7f080001;
        public static int poppins_semibold = 0x7f080002;
        private font() {}
    }
    public static final class id {
        public static int aboutUsFragment = 0x7f09000e;
        public static int action_chapterFragment_to_videoListFragment = 0x7f09003c;
        public static int action_homeFragment_to_chapterFragment = 0x7f090040;
        public static int action_page_info = 0x7f090047;
        public static int action_print = 0x7f090048;
        public static int appBar = 0x7f090058;
        public static int bottom_nav = 0x7f09006c;
        public static int btnNext = 0x7f090071;
        public static int btnPrevious = 0x7f090072;
        public static int btnPrint = 0x7f090073;
        public static int chapterFragment = 0x7f090081;
        public static int chaptername = 0x7f090082;
        public static int contactCard = 0x7f090090;
        public static int contactUsLayout = 0x7f090091;
        public static int contentContainer = 0x7f090094;
        public static int detail_chapter = 0x7f0900ac;
        public static int dialogMessage = 0x7f0900ad;
        public static int dialogOkButton = 0x7f0900ae;
        public static int dialogTitle = 0x7f0900af;
        public static int drawerLayout = 0x7f0900c0;
        public static int errorLayout = 0x7f0900d0;
        public static int errorTextView = 0x7f0900d1;
        public static int etPageNumber = 0x7f0900d3;
        public static int headerLayout = 0x7f0900f0;
        public static int homeFragment = 0x7f0900f7;
        public static int imageView = 0x7f090101;
        public static int ivMenuIcon = 0x7f09010a;
        public static int ivNavigate = 0x7f09010b;
        public static int loadingLayout = 0x7f090118;
        public static int loadingMessage = 0x7f090119;
        public static int loginButton = 0x7f09011b;
        public static int logoImageView = 0x7f09011c;
        public static int logoutButton = 0x7f09011d;
        public static int mainContentLayout = 0x7f090120;
        public static int navBar = 0x7f09015b;
        public static int nav_graph = 0x7f09015d;
        public static int nav_host_fragment = 0x7f09015e;
        public static int navigationView = 0x7f090160;
        public static int password = 0x7f090193;
        public static int passwordLayout = 0x7f090194;
        public static int pdfImageView = 0x7f090198;
        public static int pdfViewerLayout = 0x7f090199;
        public static int profileCard = 0x7f0901a0;
        public static int profileFragment = 0x7f0901a1;
        public static int progressBar = 0x7f0901a2;
        public static int recyclerView = 0x7f0901a8;
        public static int recyclerViewDetailList = 0x7f0901a9;
        public static int recyclerViewchapter = 0x7f0901aa;
        public static int retryButton = 0x7f0901ad;
        public static int rootScroll = 0x7f0901b3;
        public static int textTitle = 0x7f09020c;
        public static int toolbar = 0x7f09021c;
        public static int tvEmail = 0x7f09022c;
        public static int tvName = 0x7f09022d;
        public static int tvPhone = 0x7f09022e;
        public static int tvSelectSubject = 0x7f09022f;
        public static int tvSelectchapter = 0x7f090230;
        public static int tvStudent = 0x7f090231;
        public static int tvTotalPages = 0x7f090232;
        public static int tvhome = 0x7f090233;
        public static int username = 0x7f090239;
        public static int usernameLayout = 0x7f09023a;
        public static int videoListFragment = 0x7f09023d;
        public static int videoTitle = 0x7f09023e;
        public static int zoomableScrollView = 0x7f090250;
        private id() {}
    }
    public static final class layout {
        public static int activity_home = 0x7f0c001c;
        public static int activity_login = 0x7f0c001d;
        public static int activity_view = 0x7f0c001e;
        public static int dialog_custom_alert = 0x7f0c002f;
        public static int fragment_about_us = 0x7f0c0030;
        public static int fragment_chapter = 0x7f0c0031;
        public static int fragment_home = 0x7f0c0032;
        public static int fragment_profile = 0x7f0c0033;
        public static int fragment_video_list = 0x7f0c0034;
        public static int item_chapter = 0x7f0c0037;
        public static int item_home = 0x7f0c0038;
        public static int item_video = 0x7f0c0039;
        public static int nav_header = 0x7f0c006f;
        private layout() {}
    }
    public static final class menu {
        public static int drawer_menu = 0x7f0e0000;
        public static int pdf_viewer_menu = 0x7f0e0001;
        private menu() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_round = 0x7f0f0001;
        public static int ic_splash_logo_foreground = 0x7f0f0002;
        public static int ic_splash_logo_foreground_round = 0x7f0f0003;
        private mipmap() {}
    }
    public static final class navigation {
        public static int nav_graph = 0x7f100000;
        private navigation() {}
    }
    public static final class string {
        public static int about_us = 0x7f12001b;
        public static int app_name = 0x7f12001d;
        public static int hint_password = 0x7f120036;
        public static int hint_username = 0x7f120037;
        public static int home = 0x7f120038;
        public static int login = 0x7f12003b;
        public static int profile = 0x7f1200ae;
        public static int select_chapter = 0x7f1200b3;
        public static int select_your_subject = 0x7f1200b4;
        private string() {}
    }
    public static final class style {
        public static int Base_Theme_Sundheebvalikaattii = 0x7f13007a;
        public static int Theme_Splash = 0x7f1302c0;
        public static int Theme_Sundheebvalikaattii = 0x7f1302c4;
        private style() {}
    }
    public static final class xml {
        public static int backup_rules = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
        private xml() {}
    }
}
