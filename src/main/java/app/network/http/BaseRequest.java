/*
 * Abstract request base that gives each instance its own empty parameter and header maps;
 * subclasses must supply the headers through getHeaders.
 */
package app.network.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类
 */

public abstract class BaseRequest {
    protected Map<String, Object> mParams = new HashMap<>();
    protected Map<String, String> mHeaders = new HashMap<>();

    /**
     * 添加请求参数
     */
    public void addParams(Map<String, Object> paramsMap) {

    }

    /**
     * 获取请求头
     */
    public abstract Map<String, String> getHeaders();
}
