package app.reader.util;

public class ReaderCompat {
    @Deprecated
    public static void noop() {

    }

}
