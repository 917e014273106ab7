package coroutine.system.props;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SystemPropertiesKt {
    public static final int defaultParallelism() {
        return SystemPropertyReader.defaultParallelism();
    }

    /**
     * min and max are forwarded unchanged with defaultValue, and no bounds are checked here.
     */
    public static final int getIntProperty(@NotNull String str, int defaultValue, int min, int max) {
        return SystemPropertyParser.getIntProperty(str, defaultValue, min, max);
    }
    /**
     * Same as the four-argument form, with two extra arguments passed unchanged to
     * SystemPropertyParser.
     */
    public static int getIntProperty(String str, int defaultValue, int min, int max, int i, Object obj) {
        return SystemPropertyParser.getIntProperty(str, defaultValue, min, max, i, obj);
    }
    public static final long getLongProperty(@NotNull String str, long defaultValue, long min, long max) {
        return SystemPropertyParser.getLongProperty(str, defaultValue, min, max);
    }
    public static long getLongProperty(String str, long defaultValue, long min, long max, int i, Object obj) {
        return SystemPropertyParser.getLongProperty(str, defaultValue, min, max, i, obj);
    }
    /**
     * Annotated nullable, so callers must handle a null result.
     */
    @Nullable
    public static final String getStringProperty(@NotNull String str) {
        return SystemPropertyReader.readString(str);
    }

    public static final boolean getBooleanProperty(@NotNull String str, boolean defaultValue) {
        return SystemPropertyParser.getBooleanProperty(str, defaultValue);
    }
}
