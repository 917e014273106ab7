package app.trace.config;

/**
 * Every accessor throws IllegalArgumentException while mInstance is null; the instance is made
 * when the class loads.
 */
public class TrackerConfig {

    /**
     * Return true if the tracker is enabled.
     * @return the boolean value of the enabled.
     */
    public boolean isEnabled(){
        // Once an instance exists this always reports disabled.
        if(mInstance == null){
            throw new IllegalArgumentException("TrackerConfig mInstance is null.");
        }else{
            return false;
        }
    }

    /**
     * Get current tracker's name.
     * @return The name of the tracker.
     */
    public String getTrackerName(){
        if(mInstance == null){
            throw new IllegalArgumentException("TrackerConfig mInstance is null.");
        }else{
            return null;
        }
    }

    /**
     * Return the unique instance of {@link TrackerConfig}.
     * @return TrackerConfig in currnet applicatioin.
     */
    public synchronized static TrackerConfig getInstance(){
        // Throws instead of creating an instance when none is set.
        if(mInstance == null){
            throw new IllegalArgumentException("TrackerConfig mInstance is null.");
        }else{
            return mInstance;
        }
    }

    public static TrackerConfig mInstance = new TrackerConfig();
}
