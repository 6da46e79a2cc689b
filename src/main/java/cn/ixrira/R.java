package cn.ixrira;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        public static final int layout_tradelogin_dlgview=2131494719;
        public static final int layout_tradelogin_dlglistitem=2131494718;
        public static final int page_host=2131494907;
    }
    public static final class id_2 {
        private id_2() {}

        public static final int flutter_container=2131298730;
        public static final int flutter_view=2131298731;
        public static final int dlg_listview=2131298190;
        public static final int item_tv_name=2131299770;
        public static final int item_tv_time=2131299772;
    }
    public static final class string {
        private string() {}
        public static final int app_name=2131755084;
    }
}
