package com.norvarel.cydarex.plugin.utils;

import java.lang.reflect.Field;

/**
 * Reflection helper of the plugin framework: reads and writes a named field of an object, looking
 * it up through the object's class and its superclasses (private and final fields included).
 */
public class Reflector {

    public static class Accessor {
        public final Object target;
        public Field field;

        public Accessor(Object target) {
            this.target = target;
        }

        public static Accessor of(Object target) {
            return new Accessor(target);
        }

        /**
         * Selects the field that get and set use. An unknown name throws IllegalArgumentException.
         */
        public Accessor field(String name) {
            for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
                try {
                    field = cls.getDeclaredField(name);
                    field.setAccessible(true);
                    return this;
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw new IllegalArgumentException("no field " + name + " in " + target.getClass());
        }

        public Object get() {
            try {
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        public void set(Object value) {
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
