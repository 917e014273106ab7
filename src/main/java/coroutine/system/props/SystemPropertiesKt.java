package coroutine.system.props;

import kotlinx.coroutines.internal.SystemPropsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * kotlinx's system-property readers (kotlinx.coroutines.internal.SystemPropsKt, which has no public
 * counterpart), under the names this package calls them by.
 */
public final class SystemPropertiesKt {
    public static final int defaultParallelism() {
        return SystemPropsKt.getAVAILABLE_PROCESSORS();
    }

    /**
     * min and max are forwarded unchanged with defaultValue, and no bounds are checked here.
     */
    public static final int getIntProperty(@NotNull String str, int defaultValue, int min, int max) {
        return SystemPropsKt.systemProp(str, defaultValue, min, max);
    }
    /**
     * Default-argument form of the four-argument one: bit 4 of i leaves min out (1), bit 8 max
     * (the type's largest value).
     */
    public static int getIntProperty(String str, int defaultValue, int min, int max, int i, Object obj) {
        return getIntProperty(str, defaultValue, (i & 4) != 0 ? 1 : min, (i & 8) != 0 ? Integer.MAX_VALUE : max);
    }
    public static final long getLongProperty(@NotNull String str, long defaultValue, long min, long max) {
        return SystemPropsKt.systemProp(str, defaultValue, min, max);
    }
    public static long getLongProperty(String str, long defaultValue, long min, long max, int i, Object obj) {
        return getLongProperty(str, defaultValue, (i & 4) != 0 ? 1 : min, (i & 8) != 0 ? Long.MAX_VALUE : max);
    }
    /**
     * Annotated nullable, so callers must handle a null result.
     */
    @Nullable
    public static final String getStringProperty(@NotNull String str) {
        return SystemPropsKt.systemProp(str);
    }

    public static final boolean getBooleanProperty(@NotNull String str, boolean defaultValue) {
        return SystemPropsKt.systemProp(str, defaultValue);
    }
}
