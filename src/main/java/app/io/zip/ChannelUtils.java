/*
 * Reads one Android system property by calling the hidden SystemProperties.get through reflection,
 * and returns an empty string when the class or method cannot be reached or the call throws.
 */
package app.io.zip;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChannelUtils {
    public static String getHuaweiChannel() {
        String channel = "";
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", new Class<?>[]{String.class});
            // get is static, so the Class object passed as the receiver is ignored by invoke.
            channel = (String) getMethod.invoke(classType, new Object[]{"ro.channel.qutoutiao"});
        } catch (ClassNotFoundException e) {
            String message = "get huawei channel meets ClassNotFoundException" + e.getMessage();
        } catch (NoSuchMethodException e) {
            String message = "get huawei channel meets NoSuchMethodException" + e.getMessage();
        } catch (IllegalAccessException e) {
            String message = "get huawei channel meets IllegalAccessException" + e.getMessage();
        } catch (InvocationTargetException e) {
            String message = "get huawei channel meets InvocationTargetException" + e.getMessage();
        } catch (Exception e) {
            String message = "get huawei channel meets Exception" + e.getMessage();
        }
        String message = "get huawei channel is: " + channel;
        // channel keeps its initial empty string on every failure path, so callers never receive
        // null from a caught exception.
        return channel;
    }
}
