/*
 * One-way lifecycle gate. start forwards to onStart until cancel sets the flag. cancel runs
 * onCancel only once. dispatchClose reaches the close callback only before cancellation and only
 * when one is set.
 */
package app.ad.state;

public abstract class AdStateController {
    public boolean cancelled = false;
    public CloseCallback closeCallback;

    public final void start() {
        if (cancelled) {
            return;
        }
        onStart();
    }

    public final void cancel() {
        if (cancelled) {
            return;
        }
        // Set before onCancel, so a cancel made again from inside onCancel returns early.
        cancelled = true;
        onCancel();
    }

    public boolean isCancelled(){
        return cancelled;
    }


    public abstract void onStart();

    public abstract void onCancel();

    public final void dispatchClose(){
        if(!cancelled && closeCallback != null){
            closeCallback.onClose();
        }
    }


    public void setCloseCallback(CloseCallback closeCallback){
        this.closeCallback = closeCallback;
    }



    public interface CloseCallback{
        void onClose();
    }
 }
