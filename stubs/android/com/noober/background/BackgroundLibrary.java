// Stand-in for noober BackgroundLibrary (com.noober.background:core), which no registry here
// serves: puts a BackgroundFactory in front of the factory an activity's LayoutInflater already
// has (inject2), so that factory keeps creating the views.
package com.noober.background;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

public class BackgroundLibrary {
    private BackgroundLibrary() {
    }

    /**
     * Wraps the inflater's current factory (for example one set by a skin library) in a
     * BackgroundFactory and installs that in its place. LayoutInflater allows a factory to be set
     * only once, so an existing one is replaced through its fields.
     */
    public static LayoutInflater inject2(Context context) {
        LayoutInflater inflater = context instanceof Activity
                ? ((Activity) context).getLayoutInflater()
                : LayoutInflater.from(context);
        if (inflater.getFactory() instanceof BackgroundFactory) {
            return inflater;
        }
        BackgroundFactory factory = new BackgroundFactory();
        LayoutInflater.Factory2 existing2 = inflater.getFactory2();
        LayoutInflater.Factory existing = inflater.getFactory();
        if (existing2 != null) {
            factory.setInterceptFactory2(existing2);
        } else if (existing != null) {
            factory.setInterceptFactory(existing);
        }
        if (existing == null && existing2 == null) {
            inflater.setFactory2(factory);
            return inflater;
        }
        try {
            setField(inflater, "mFactory", factory);
            setField(inflater, "mFactory2", factory);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot install BackgroundFactory on " + inflater, e);
        }
        return inflater;
    }

    private static void setField(LayoutInflater inflater, String name, Object value)
            throws ReflectiveOperationException {
        Field field = LayoutInflater.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(inflater, value);
    }
}
