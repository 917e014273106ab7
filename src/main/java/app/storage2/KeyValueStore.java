package app.storage2;

/**
 * 键值存储接口
 */
public interface KeyValueStore {

    /**
     * put bool
     */
    void putBoolean(String key, boolean value);

    /**
     * put int
     */
    void putInt(String key, int value);

    /**
     * put long
     */
    void putLong(String key, long value);

    /**
     * put string
     */
    void putString(String key, String value);

    /**
     * 获取boolean值
     */
    boolean getBoolean(String key, boolean defaultValue);

    /**
     * get int 值
     */
    int getInt(String key, int defaultValue);

    /**
     * string值
     */
    String getString(String key, String defaultValue);

    /**
     * 反序列化为对象
     */
    <T> T getAs(String value, Class<T> vClass);

    /**
     * 序列化
     */
    String serialize(Object value);

    /**
     * put 一个对象
     */
    void putAs(String key, Object value);

    /**
     * get 对象
     */
    <T> T getObject(String key, Class<T> vClass);
}
