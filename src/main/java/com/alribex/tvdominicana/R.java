package com.alribex.tvdominicana;

public final class R {
    public static final class color {
        public static int bg = 0x7f030003;
        public static int accent = 0x7f030000;
        public static int text = 0x7f030013;
        public static int muted = 0x7f03000c;
        public static int osd = 0x7f030010;
        public static int item_text = 0x7f03000b;

        private color() {}
    }
    public static final class drawable {
        public static int banner = 0x7f050000;
        public static int item_bg = 0x7f050052;

        private drawable() {}
    }
    public static final class id {
        public static int browse = 0x7f07002c;
        public static int list = 0x7f070072;
        public static int player = 0x7f070084;
        public static int chName = 0x7f07002f;
        public static int name = 0x7f070076;
        public static int osd = 0x7f07007f;
        public static int logo = 0x7f070073;
        public static int status = 0x7f070089;
        public static int osdNum = 0x7f070083;
        public static int osdName = 0x7f070082;
        public static int osdLogo = 0x7f070080;
        public static int osdMsg = 0x7f070081;

        private id() {}
    }
    public static final class layout {
        public static int activity_main = 0x7f090000;
        public static int item_channel = 0x7f09000c;

        private layout() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 0x7f0a0000;

        private mipmap() {}
    }
    public static final class style {
        public static int AppTheme = 0x7f0d0000;

        private style() {}
    }
    private R() {}
}
