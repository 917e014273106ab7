/*
 * Exposes the lifecycle controller that a loader's start, cancel and close pass through.
 */
package app.ad.state;

public interface AdStateProvider{
    AdStateController getStateController();
}
