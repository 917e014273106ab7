package app.http.config;

/**
 * 描述: 网络配置
 */
public class NetworkConfig {

    public String baseUrl;
    // key for the encrypted qdata of HttpManager requests
    public String appSecret;

    public NetworkConfig() {

    }

}
