package com.pingan.schemerouter;

public final class R {
    public  static final class id {
        public static final int baseWebview = 2131296379;
        public static final int jkbasewebviewpage = 2131297340;

    }
    public static  final class string {
        public static final int app_name = 2131624085;
    }
    public static final class layout{
        public static final int jkbasewebviewpage = 2131427615;
    }

}
