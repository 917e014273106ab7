/*
 * Gives a component's runtime simple class name, the same fallback label reportTiming computes.
 */
package app.component2;

public final class ComponentNames {

    public static String simpleNameOf(AppComponent component) {
        return component.getClass().getSimpleName();
    }
}
