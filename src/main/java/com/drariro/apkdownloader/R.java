package com.drariro.apkdownloader;

/**
 * Resource ID constants.
 */
public final class R {

    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ad_block              = 0x7f050001;
        public static int android               = 0x7f050005;
        public static int dehaze_24             = 0x7f050018;
        public static int delete_24             = 0x7f050019;
        public static int download_24           = 0x7f05001a;
        public static int feedback_24           = 0x7f05001b;
        public static int ic_launcher_background = 0x7f050024;
        public static int ic_launcher_foreground = 0x7f050025;
        public static int info_24               = 0x7f050026;
        public static int menu                  = 0x7f050027;
        public static int more                  = 0x7f050028;
        public static int noconnection          = 0x7f050029;
        public static int play_arrow_24         = 0x7f050039;
        public static int playstore_24          = 0x7f05003a;
        public static int policy_24             = 0x7f05003b;
        public static int rating                = 0x7f05003c;
        public static int search                = 0x7f05003f;
        public static int share                 = 0x7f05003d;
        public static int share_24              = 0x7f05003e;
    }

    public static final class font {
        private font() {}
        public static int roboto_medium = 0x7f060000;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher             = 0x7f0a0000;
        public static int ic_launcher_foreground  = 0x7f0a0001;
        public static int ic_launcher_round       = 0x7f0a0002;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules           = 0x7f0f0000;
        public static int data_extraction_rules  = 0x7f0f0002;
        public static int file_paths             = 0x7f0f0003;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f0c0001;
    }

    public static final class style {
        private style() {}
        public static int Theme_ApkDownloader = 0x7f0d000a;
    }

    public static final class color {
        private color() {}
        public static int black                  = 0x7f030002;
        public static int ic_launcher_background = 0x7f030014;
        public static int purple_200             = 0x7f030017;
        public static int purple_500             = 0x7f030018;
        public static int purple_700             = 0x7f030019;
        public static int teal_200               = 0x7f03001a;
        public static int teal_700               = 0x7f03001b;
        public static int white                  = 0x7f03001e;
    }
}
