package app.trace.utils;

import java.security.MessageDigest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.trace.aop.throwable.ThrowableAspect;

/**
 * MD5 hash method clazz.
 */
public class MD5Utils {
    /**
     * Indexed by a nibble value 0–15, which gives lowercase hex.
     */
    public static final String[] hexDigits = { "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public static JoinPoint.StaticPart catchPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Builds, once at class load, the static join point for the catch block in md5. md5 passes it
     * to ThrowableAspect.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("MD5Utils.java", MD5Utils.class);
        catchPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.norvarel.platform.trace.utils.MD5Utils", "java.lang.Exception", "ex"), 54);
        factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.norvarel.platform.trace.utils.MD5Utils", "java.lang.Exception", "e"), 85);
    }

    /**
     * Transforms the Byte data to hex String
     * @param value origin value.
     * @return hex string.
     */
    public static String byteToHex(byte value) {
        // Java bytes are signed. Adding 256 maps -128..-1 to 128..255, so -1 becomes 255 and
        // prints as "ff".
        int x = value;

        if (x < 0) {
            x += 256;
        }

        // For example, 171 gives high 10 and low 11, which prints as "ab".
        int high = x / 16;
        int low = x % 16;

        return hexDigits[high] + hexDigits[low];
    }

    /**
     * Converts Byte Array Data into Hexadecimal String representation.
     * @param bytes byte array data
     * @return hex string
     */
    public static String bytesToHex(byte[] bytes) {
        // Always two characters per byte, so a 16-byte MD5 digest gives 32 characters and an empty
        // array gives an empty string.
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    /**
     * MD5 hash of a string, or the input itself if hashing fails.
     * @param string String.
     * @return The string-based MD5 hash.
     */
    public static String md5(String string) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] bytes = mDigest.digest(string.getBytes());
            string = bytesToHex(bytes);
        } catch (Exception e) {
            // The failure goes to the aspect first and is then printed. The input string is
            // returned unhashed, and a null input returns null.
            JoinPoint joinPoint = Factory.makeJP(catchPoint, null, null, e);
            ThrowableAspect.getAspect().onException(joinPoint);
            e.printStackTrace();
        }
        return string;

    }
}
