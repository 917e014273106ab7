package com.norvarel.open.web.cache;

@SuppressWarnings("unused")
public final class R {
    public static final class string {
        public static final int app_name = 2131886113;
    }
}
