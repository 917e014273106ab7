/*
 * Hands out one process-wide Options object through the shared instance; it is never replaced, so
 * setLevel changes what every reader sees.
 */
package core.remote.engine;

/**
 * The network engine's options (log level).
 */
public class NetEngine {

    public static final NetEngine INSTANCE = new NetEngine();

    public final Options options = new Options();

    public static NetEngine getInstance() {
        return INSTANCE;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        /**
         * Stays 0 until setLevel is called.
         */
        public int level;

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
