package com.norvarel.platform.trace;

@SuppressWarnings("unused")
public final class R {
    public static final class string {
        public static final int app_name = 2131886113;
        public static final int trace_app_name = 2131886484;
    }
}
