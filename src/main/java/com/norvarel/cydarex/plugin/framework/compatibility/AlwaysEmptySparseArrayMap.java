/*
 * A SimpleArrayMap whose get always returns null, so lookups miss whatever has been put.
 */
package com.norvarel.cydarex.plugin.framework.compatibility;

import androidx.collection.SimpleArrayMap;

public class AlwaysEmptySparseArrayMap extends SimpleArrayMap<String, Class<?>> {

    static {
        new AlwaysEmptySparseArrayMap();
    }

    @Override
    public Class<?> get(Object key) {
        return null;
    }
}
