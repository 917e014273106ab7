/*
 * Collects name/value pairs in insertion order in a list that allows repeated names, with add
 * returning the list for chaining.
 */
package app.io.zip;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class NameValueList {

    public List<NameValue> items = new ArrayList<>();

    public NameValueList() {
    }

    public static NameValueList create() {
        return new NameValueList();
    }

    /**
     * Recreates the list if the public field was set to null, and stores a null value as "".
     */
    public NameValueList add(@NonNull String name, String value) {

        if (items == null) {
            items = new ArrayList<>();
        }

        if (value == null) {
            value = "";
        }

        items.add(new NameValue(name, value));
        return this;
    }

    public List<NameValue> getItems() {
        return items;
    }

    public static class NameValue implements Comparable<NameValue> {
        public String name;

        public String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        /**
         * Equality and hashCode use the name only, so pairs with equal names and different values
         * compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || NameValue.class != obj.getClass()) return false;

            NameValue nameValue = (NameValue) obj;

            return name != null ? name.equals(nameValue.name) : nameValue.name == null;
        }

        @Override
        public int hashCode() {
            return name != null ? name.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "{" +
                    name +
                    '=' + value + "}";
        }

        @Override
        public int compareTo(@NonNull NameValue o) {

            if (name == null) {
                return 0;
            }
            return name.compareTo(o.getName());
        }
    }
}
