package app.style.alert.state;

/**
 * Listener type handed to JFAlertDialog through AlertBuilder.mStateListener.
 */
public class AlertStateBase {

    public boolean isEnabled() {
        throw null;
    }
}
