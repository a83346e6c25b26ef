package com.ralbetec.jalnoren.baseservice.business;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int dialog_qrcode = 2131558533;
        public static final int dialog_recommend_ad = 2131558534;

        private layout() {
        }
    }

    public static final class id {
        private id() {
        }

        public static final int dialog_bg = 2131362071;
        public static final int dialog_close = 2131362073;
        public static final int dialog_content = 2131362074;
        public static final int dialog_rl_close = 2131362075;
        public static final int iv_close = 2131362307;
        public static final int iv_img = 2131362322;
        public static final int iv_img2 = 2131362323;
        public static final int root = 2131362753;
    }

    public static final class mipmap {
        public static final int iv_qrcode_close = 2131689544;
        public static final int iv_recommend_ad_close = 2131689545;
        public static final int iv_recommend_ad_default = 2131689546;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int white = 2131100176;

        private color() {
        }
    }
}
