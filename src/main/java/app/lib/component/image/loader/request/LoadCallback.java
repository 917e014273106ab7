package app.lib.component.image.loader.request;

/**
 * 图片加载回调
 */
public interface LoadCallback {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param message message
     */
    void onFailed(String message);
}
