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
    public static final int getIntProperty(@NotNull String name, int defaultValue, int min, int max) {
        return SystemPropsKt.systemProp(name, defaultValue, min, max);
    }
    /**
     * Default-argument form of the four-argument one: bit 4 of mask leaves min out (1), bit 8 max
     * (the type's largest value).
     */
    public static int getIntProperty(String name, int defaultValue, int min, int max, int mask, Object unused) {
        return getIntProperty(name, defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Integer.MAX_VALUE : max);
    }
    public static final long getLongProperty(@NotNull String name, long defaultValue, long min, long max) {
        return SystemPropsKt.systemProp(name, defaultValue, min, max);
    }
    public static long getLongProperty(String name, long defaultValue, long min, long max, int mask, Object unused) {
        return getLongProperty(name, defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Long.MAX_VALUE : max);
    }
    /**
     * Annotated nullable, so callers must handle a null result.
     */
    @Nullable
    public static final String getStringProperty(@NotNull String name) {
        return SystemPropsKt.systemProp(name);
    }

    public static final boolean getBooleanProperty(@NotNull String name, boolean defaultValue) {
        return SystemPropsKt.systemProp(name, defaultValue);
    }
}
