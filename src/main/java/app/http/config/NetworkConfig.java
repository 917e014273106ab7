package app.http.config;

/**
 * 描述: 网络配置
 */
public class NetworkConfig {

    public String baseUrl;

    public NetworkConfig() {

    }

}
