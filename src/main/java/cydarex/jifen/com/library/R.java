package cydarex.jifen.com.library;

public final class R {
    public final static class layout {
        public final static int fragment_wrapper = 0x7f0d00a7;
    }

    public final static class id {
        public final static int fl_container = 0x7f0a01b5;
    }

    public final static class string {
        public final static int app_name = 0x7f120021;
    }
}
