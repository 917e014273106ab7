package pack.cydarex.jifen.com.patch;

public final class R {
    public final static class layout {
        public final static int activity_install_startup_patch = 0x7f0d0030;
    }

    public final static class string {
        public final static int app_name = 0x7f120021;
    }

    public final static class id {
        public final static int afi_text = 0x7f0a0064;
    }
}
