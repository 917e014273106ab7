/*
 * Declares six status constants; ordinal() follows declaration order, with PREPARING first and
 * FAILED last.
 */
package com.norvarel.cydarex.plugin;

public enum PLPrepareManager$Status {
    PREPARING, DOWNLOADING, INSTALLING, LOADING, LOADED, FAILED;

    PLPrepareManager$Status() {
    }
}
