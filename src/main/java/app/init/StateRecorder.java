package app.init;

/**
 * Keeps the last state code an app part recorded (the shelf records 5 while its local shelf has
 * books) until it is cleared.
 */
public class StateRecorder {

    public static final StateRecorder instance = new StateRecorder();

    public int state;

    public static StateRecorder getInstance() {
        return instance;
    }

    public void record(int state) {
        this.state = state;
    }

    public void clear() {
        state = 0;
    }
}
