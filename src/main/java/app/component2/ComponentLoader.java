/*
 * Turns a class name into a lazy holder, or throws ClassNotFoundException.
 */
package app.component2;

public interface ComponentLoader {
    LazyComponentHolder loadComponent(String name) throws ClassNotFoundException;
}
