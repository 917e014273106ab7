/*
 * Provides minimum and maximum version codes and a current code.
 */
package app.tracker;

public interface VersionPolicy {
    // 最小版本
    int getMinVersionCode();

    int getMaxVersionCode();

    int getCode();
}
