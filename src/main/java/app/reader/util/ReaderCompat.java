package app.reader.util;

public class ReaderCompat {
    @Deprecated
    public static void noop() {

    }

    /**
     * Compatibility hooks kept at the engine's entry points; like noop they have nothing to do.
     */
    public static void legacyNoOp() {
        noop();
    }

    public static void prepare() {
        noop();
    }

    public static void ensureInitialized() {
        noop();
    }

}
