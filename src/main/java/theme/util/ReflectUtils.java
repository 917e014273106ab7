/*
 * Reads and writes fields by name through reflection, including private fields and fields declared
 * on superclasses, and reports failures as null results.
 */
package theme.util;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Reflect utils
 */
public class ReflectUtils {

    /**
     * The class comes from className when it is non-empty, otherwise from the receiver, so a
     * static field can be read with a null receiver. Returns null when no class or field is found,
     * or when access fails.
     */
    public static Object getField(
            String className,
            Object receiver,
            String name
    ) {
        Class<?> clazz = null;
        if (!TextUtils.isEmpty(className)) {
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (receiver != null) {
            clazz = receiver.getClass();
        }

        if (clazz == null) {
            return null;
        }
        Field field;
        try {
            field = findField(clazz, name);

            if (field == null) {
                return null;
            }

            field.setAccessible(true);
            return field.get(receiver);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object getField(Object receiver, String name) {
        return getField(null, receiver, name);
    }

    /**
     * Returns the value held before the write. The receiver's runtime class is searched, so the
     * receiver must not be null.
     */
    public static Object setField(Object receiver, String name, Object value) {
        try {
            Field field = findField(receiver.getClass(), name);
            if (field == null) {
                return null;
            }

            field.setAccessible(true);

            final Object result = field.get(receiver);
            field.set(receiver, value);
            return result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getDeclaredField sees only a class's own fields, so each miss retries on the superclass, and
     * the search stops with null once Object is reached.
     */
    public static Field findField(Class<?> clazz, String name) {
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            if (clazz.equals(Object.class)) {
                e.printStackTrace();
                return null;
            }
            return findField(clazz.getSuperclass(), name);
        }
    }
}
