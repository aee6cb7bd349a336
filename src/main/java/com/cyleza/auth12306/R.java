package com.cyleza.auth12306;

public final class R {

    public static final class anim {
        public static final int push_bottom_in = 0x1C240011;
        public static final int push_bottom_out = 0x1C240012;
    }

    public static final class drawable {
        public static final int bg_button = 0x1C220065;
        public static final int dash_line = 0x1C220076;
        public static final int icon12306 = 0x1C220080;
    }

    public static final class id {
        public static final int button_download = 0x1C2B00D0;
        public static final int ll_dialog = 0x1C2B00CF;
    }

    public static final class layout {
        public static final int prompt_dialog = 0x1C230047;
    }

    public static final class string {
        public static final int app_name = 0x1C260025;
    }

    public static final class style {
        public static final int bottomDialog = 0x1C280178;
    }
}
