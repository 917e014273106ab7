package app.util2;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for objects, strings, collections, maps and Android sparse containers.
 */
public final class ObjectUtils {

    /**
     * Returns true if both references are the same or objectA equals objectB.
     */
    public static boolean equal(Object objectA, Object objectB) {
        // Null equals only null; otherwise the equals method of objectA decides.
        return objectA == objectB || (objectA != null && objectA.equals(objectB));
    }

    /**
     * Checks whether the object is null or an empty array, string, collection, map or sparse container.
     *
     * @param obj Object to check
     * @return false not empty true empty
     */

    public static boolean isEmpty(Object obj) {

        // Overloads are chosen by static type, so a String held as Object is checked here.
        if (obj == null) {

            return true;
        }
        // Each check returns true only when empty; a non-empty container falls through and ends at
        // false.
        if ((obj.getClass().isArray())) {
            if (Array.getLength(obj) == 0) {
                return true;
            }

        }
        if (obj instanceof CharSequence) {
            if (obj.toString().length() == 0) {
                return true;
            }

        }
        if (obj instanceof Collection) {
            if (((Collection) obj).isEmpty()) {
                return true;
            }

        }
        if (obj instanceof Map) {
            if ((((Map) obj).isEmpty())) {
                return true;
            }

        }
        if (obj instanceof SimpleArrayMap) {
            if ((((SimpleArrayMap) obj).isEmpty())) {
                return true;
            }

        }
        if (obj instanceof SparseArray) {
            if ((((SparseArray) obj).size() == 0)) {
                return true;
            }

        }
        if (obj instanceof SparseBooleanArray) {
            if ((((SparseBooleanArray) obj).size() == 0)) {
                return true;
            }

        }
        if (obj instanceof SparseIntArray) {
            if ((((SparseIntArray) obj).size() == 0)) {
                return true;
            }

        }
        // SparseLongArray exists from API 18 and the framework LongSparseArray from API 16, hence
        // the guards.
        if (Build.VERSION.SDK_INT >= 18 && obj instanceof SparseLongArray) {
            if ((((SparseLongArray) obj).size() == 0)) {
                return true;
            }

        }
        if (obj instanceof LongSparseArray) {
            if ((((LongSparseArray) obj).size() == 0)) {
                return true;
            }

        }
        if (Build.VERSION.SDK_INT >= 16 && obj instanceof android.util.LongSparseArray) {
            if ((((android.util.LongSparseArray) obj).size() == 0)) {
                return true;
            }

        }

        // Unknown types and non-empty containers count as not empty.
        return false;
    }

    /**
     * Returns true if the char sequence is null or has no characters.
     */
    public static boolean isEmpty(CharSequence cs) {
        // Text made only of whitespace counts as not empty.
        return (cs == null) || (cs.toString().length() == 0);
    }


    /**
     * Returns true if the collection is null or empty.
     */
    public static boolean isEmpty(Collection cl) {

        return cl == null || cl.isEmpty();
    }

    /**
     * Returns true if the map is null or empty.
     */
    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

}
