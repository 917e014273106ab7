/*
 * A HashMap of View constructors that keeps and returns only those constructors whose declaring
 * class was loaded by the same class loader as LayoutInflater. Any other constructor is refused on
 * put and hidden on get.
 */
package com.norvarel.cydarex.plugin.framework.compatibility;

import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class InflaterSysCacheConstructorMap extends HashMap<Object, Constructor<? extends View>> {

    public static final ClassLoader BOOT_CLASS_LOADER = LayoutInflater.class.getClassLoader();

    private final boolean verifyClassLoader(Constructor<? extends View> constructor) {

        final ClassLoader loader = constructor.getDeclaringClass().getClassLoader();
        // Compares by identity, so a View class with the same name from another class loader still
        // fails.
        return loader == BOOT_CLASS_LOADER;

    }

    @Override
    public Constructor<? extends View> get(Object key) {

        final Constructor<? extends View> got = super.get(key);

        if (got != null) {
            if (verifyClassLoader(got)) {
                return got;
            }
            return null;
        }

        return null;
    }

    @Override
    public Constructor<? extends View> put(Object key, Constructor<? extends View> value) {
        if (value != null) {
            if (verifyClassLoader(value)) {
                return super.put(key, value);
            }
            // A refused or null value is not stored, and null is returned as if there had been no
            // earlier mapping.
            return null;
        }
        return null;
    }
}
