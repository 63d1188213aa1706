package com.taltedor.searchmlist;

public final class R {
    private R() {}

    public static final class attr {
        public static final int search_baground = 0x7f040331;
        public static final int search_hint = 0x7f040332;

        private attr() {}
    }

    public static final class color {
        public static final int bg_chengse_a = 0x7f060022;
        public static final int bg_chengse_b = 0x7f060023;
        public static final int bg_fense_a = 0x7f060024;
        public static final int bg_fense_b = 0x7f060025;
        public static final int bg_huise_a = 0x7f060026;
        public static final int bg_huise_b = 0x7f060027;
        public static final int bg_huise_ff = 0x7f060028;
        public static final int bg_lanse_a = 0x7f060029;
        public static final int bg_lanse_b = 0x7f06002a;
        public static final int bg_lvse_a = 0x7f06002b;
        public static final int bg_lvse_b = 0x7f06002c;
        public static final int content_text_readed = 0x7f06004e;
        public static final int heise = 0x7f060090;
        public static final int huise = 0x7f060093;
        public static final int mlcamber = 0x7f0600cb;
        public static final int mlcblue = 0x7f0600cc;
        public static final int mlcbluegrey = 0x7f0600cd;
        public static final int mlcbrown = 0x7f0600ce;
        public static final int mlcchengse = 0x7f0600cf;
        public static final int mlccyan = 0x7f0600d0;
        public static final int mlcdeeppurple = 0x7f0600d1;
        public static final int mlcfenhongse = 0x7f0600d2;
        public static final int mlcgreen = 0x7f0600d3;
        public static final int mlcgrey = 0x7f0600d4;
        public static final int mlcheihui = 0x7f0600d5;
        public static final int mlchuangse = 0x7f0600d6;
        public static final int mlcindigo = 0x7f0600d7;
        public static final int mlclanse = 0x7f0600d8;
        public static final int mlclightblue = 0x7f0600d9;
        public static final int mlclightgreen = 0x7f0600da;
        public static final int mlclime = 0x7f0600db;
        public static final int mlclvse = 0x7f0600dc;
        public static final int mlcodeeprange = 0x7f0600dd;
        public static final int mlcorange = 0x7f0600de;
        public static final int mlcpink = 0x7f0600df;
        public static final int mlcpurple = 0x7f0600e0;
        public static final int mlcqingse = 0x7f0600e1;
        public static final int mlcred = 0x7f0600e2;
        public static final int mlcred2 = 0x7f0600e3;
        public static final int mlcteal = 0x7f0600e4;
        public static final int mlcyellow = 0x7f0600e5;
        public static final int top_search_bg_nt = 0x7f060184;
        public static final int transparent = 0x7f060188;

        private color() {}
    }

    public static final class drawable {
        public static final int bg_shadow_set_bottom = 0x7f08005d;
        public static final int search_baground_shap = 0x7f080185;
        public static final int search_title_baground_shap = 0x7f080188;
        public static final int search_title_baground_shap2 = 0x7f080189;
        public static final int sousuo_back_or_search_button_shap = 0x7f08019c;
        public static final int sousuo_bg_gray_1 = 0x7f08019d;
        public static final int sousuo_bg_gray_2 = 0x7f08019e;
        public static final int sousuo_bg_gray_3 = 0x7f08019f;
        public static final int sousuo_bg_gray_4 = 0x7f0801a0;
        public static final int sousuo_bg_gray_5 = 0x7f0801a1;
        public static final int sousuo_bg_gray_state_pressed_shap = 0x7f0801a2;
        public static final int sousuo_bg_level = 0x7f0801a3;
        public static final int sousuo_clearolddata_shap = 0x7f0801a4;

        private drawable() {}
    }

    public static final class id {
        public static final int buttonback = 0x7f0a00a9;
        public static final int et_searchtext_search = 0x7f0a014f;
        public static final int gridviewolddata = 0x7f0a01b9;
        public static final int ib_searchtext_delete = 0x7f0a01dd;
        public static final int id_flowlayouthot = 0x7f0a01e0;
        public static final int msearchlayout = 0x7f0a0288;
        public static final int relativeLayout = 0x7f0a0307;
        public static final int scrollView = 0x7f0a032e;
        public static final int shadowview = 0x7f0a0358;
        public static final int text = 0x7f0a03b4;
        public static final int tvclearolddata = 0x7f0a0422;

        private id() {}
    }

    public static final class layout {
        public static final int demo = 0x7f0d0056;
        public static final int msearch_top = 0x7f0d00a5;
        public static final int msearchlayout = 0x7f0d00a6;
        public static final int search_olddata_item = 0x7f0d00f2;
        public static final int shadow_set_layout = 0x7f0d00f6;
        public static final int suosou_item = 0x7f0d00fb;

        private layout() {}
    }

    public static final class mipmap {
        public static final int explore_search_close = 0x7f0f002a;
        public static final int explore_search_close_nt = 0x7f0f002b;
        public static final int explore_search_icon = 0x7f0f002c;
        public static final int explore_search_icon_nt = 0x7f0f002d;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f12001c;
        public static final int search_all = 0x7f120128;
        public static final int search_cancel = 0x7f120129;
        public static final int search_clear = 0x7f12012a;
        public static final int search_hint = 0x7f12012b;
        public static final int search_lately = 0x7f12012c;
        public static final int search_verify = 0x7f12012e;

        private string() {}
    }

    public static final class styleable {
        public static final int[] searchmlist = {
                0x7f040331, 0x7f040332
        };
        public static final int searchmlist_search_baground = 0;
        public static final int searchmlist_search_hint = 1;

        private styleable() {}
    }
}
