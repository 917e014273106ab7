/*
 * Static helpers that run a callback on each value of a map, or on each element of a list from
 * last to first. Both do nothing for null or empty input.
 */
package app.reader.util2;

import java.util.List;
import java.util.Map;

public class ForEachUtil {

    public static <KEY, ENTITY> void forEachValue(Map<KEY, ENTITY> map, ItemAction<ENTITY> action) {
        if (map == null || map.isEmpty()) {
            return;
        }

        // Each value is fetched by a key lookup, so a null value stored in the map reaches the
        // action as null.
        for (KEY key : map.keySet()) {
            action.onAction(map.get(key));
        }
    }

    public static <T> void forEachReversed(List<T> list, ItemAction<T> action) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (int i = list.size() - 1; i >= 0; i--) {
            action.onAction(list.get(i));
        }
    }

    public interface ItemAction<T> {
        void onAction(T entity);
    }

    /**
     * An ItemAction whose step is named forEach.
     */
    public interface ForEachCallback<T> extends ItemAction<T> {
        void forEach(T entity);

        @Override
        default void onAction(T entity) {
            forEach(entity);
        }
    }
}
