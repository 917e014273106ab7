/*
 * Copies an activity's non-static fields marked @InstanceState into a Bundle, keyed by each
 * field's name, and puts them back after recreation. save and restore select the same fields with
 * the same keys.
 */
package sdk.base.app.common.page.state;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.util.Logger;
import com.selbevia.midunovel.common.framework.savestate.InstanceState;

/**
 * Saves an activity's own fields marked @InstanceState into the state Bundle and restores them
 * after recreation.
 */
public class InstanceStateHelper {

    public static void save(Activity activity, Bundle outState) {
        // getDeclaredFields covers only the activity's own class, so marked fields of its
        // superclasses are skipped.
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (!isStateField(field)) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(activity);
                String key = field.getName();
                // Parcelable is tried first. A null value, or one of any other type, is not saved,
                // and restore then leaves that field untouched.
                if (value instanceof Parcelable) {
                    outState.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    outState.putSerializable(key, (Serializable) value);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    public static void restore(Activity activity, Bundle savedInstanceState) {
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (!isStateField(field) || !savedInstanceState.containsKey(field.getName())) {
                continue;
            }
            try {
                field.setAccessible(true);
                // A stored value whose type does not fit the field makes set throw; that field is
                // logged and the rest are still restored.
                field.set(activity, savedInstanceState.get(field.getName()));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    public static boolean isStateField(Field field) {
        return field.isAnnotationPresent(InstanceState.class) && !Modifier.isStatic(field.getModifiers());
    }
}
