/*
 * Holds an on/off flag that starts off and notifies listeners only when show or hide actually
 * changes it.
 */
package app.visibility;

public class VisibilityToggle extends VisibilityBase {

    public boolean active = false;

    public void hide() {
        // Repeated hide calls notify only once.
        if (active) {
            active = false;
            notifyListeners(false);
        }
    }

    public void show() {
        if (!active) {
            active = true;
            notifyListeners(true);
        }
    }
}
