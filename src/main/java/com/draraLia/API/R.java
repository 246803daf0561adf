package com.draraLia.API;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int vigame_file_path = 0x7f0d000b;

        private xml() {
        }
    }

    public static final class style {
        public static final int Dialog_Translucent_NoTitle = 0x7f0b00a3;

        private style() {
        }
    }

    public static final class layout {
        public static final int vigame_video_layout = 0x7f090084;

        private layout() {
        }
    }

    public static final class id {
        public static final int vigame_bottom_layout = 0x7f0701ff;
        public static final int vigame_circle_progress = 0x7f070200;
        public static final int vigame_img_back = 0x7f070201;
        public static final int vigame_img_close_voice = 0x7f070202;
        public static final int vigame_tv_close = 0x7f070203;
        public static final int vigame_video_player = 0x7f070204;
        public static final int vigame_video_root_layout = 0x7f070205;
        public static final int vigame_web_layout = 0x7f070206;
        public static final int vigame_webview = 0x7f070207;

        private id() {
        }
    }

    public static final class drawable {
        public static final int close = 0x7f060076;
        public static final int vigame_video_back = 0x7f060161;
        public static final int vigame_video_close = 0x7f060162;
        public static final int vigame_volume_off = 0x7f060163;
        public static final int vigame_volume_on = 0x7f060164;

        private drawable() {
        }
    }

    public static final class color {
        public static final int translucent = 0x7f0400b5;
        public static final int transparent = 0x7f0400b6;

        private color() {
        }
    }
}
