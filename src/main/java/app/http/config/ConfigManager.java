/*
 * Lazily creates one shared ConfigManager whose NetworkConfig carries the base URL and app secret.
 */
package app.http.config;

public class ConfigManager {
    public NetworkConfig config;
    public static ConfigManager instance;

    public ConfigManager() {
        this.config = new NetworkConfig();
    }

    public static ConfigManager getInstance() {
        if(instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
