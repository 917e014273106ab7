/*
 * Converts strings to int, float, double, long and boolean, and each method returns the caller's
 * fallback when the input is null or empty or when parsing throws. Every method has the same
 * shape. It starts from the fallback, returns it early for empty input, and otherwise overwrites
 * it with the parsed value inside a try block. The catch prints the stack trace and keeps the
 * fallback.
 */
package app.io.zip;

import android.text.TextUtils;

public class ParseUtils {

    /**
     * 将String转化为int类型
     *
     * @param str     待转换成int类型的字符串
     * @param failDef 出错时的默认返回值
     * @return 转换成功的int值，若失败返回failDef
     */
    public static int parseInt(String str, int failDef) {
        // result starts as failDef so that a parse exception leaves it unchanged; for example
        // "12a" with failDef 0 returns 0, while "42" returns 42.
        int result = failDef;

        try {
            if (TextUtils.isEmpty(str)) {
                return failDef;
            }

            // Integer.valueOf accepts an optional sign but no surrounding whitespace or decimal
            // point, so inputs such as " 7" or "7.0" return failDef.
            result = Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将String转化为float类型
     *
     * @param str     待转换成float类型的字符串
     * @param failDef 出错时的默认返回值
     * @return 转换成功的float值，若失败返回failDef
     */
    public static float parseFloat(String str, float failDef) {
        float result = failDef;

        try {
            if (TextUtils.isEmpty(str)) {
                return failDef;
            }

            // Float.valueOf ignores surrounding whitespace and accepts forms such as "1e3" or
            // "NaN", so those parse instead of returning failDef.
            result = (float) Float.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将String转化为double类型
     *
     * @param str     待转换成double类型的字符串
     * @param failDef 出错时的默认返回值
     * @return 转换成功的double值，若失败返回failDef
     */
    public static double parseDouble(String str, double failDef) {
        double result = failDef;

        try {
            if (TextUtils.isEmpty(str)) {
                return failDef;
            }

            result = (double)Double.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将String转化为long类型
     *
     * @param str     待转换成long类型的字符串
     * @param failDef 出错时的默认返回值
     * @return 转换成功的long值，若失败返回failDef
     */
    public static long parseLong(String str, long failDef) {
        long result = failDef;

        try {
            if (TextUtils.isEmpty(str)) {
                return failDef;
            }

            // A value outside the long range throws NumberFormatException and yields failDef.
            result = (long)Long.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将String转化为boolean类型
     *
     * @param str     待转换成boolean类型的字符串
     * @param failDef 出错时的默认返回值
     * @return 转换成功的boolean值，若失败返回failDef
     */
    public static boolean parseBoolean(String str, boolean failDef) {
        boolean result = failDef;

        try {
            if (TextUtils.isEmpty(str)) {
                return failDef;
            }

            // "1" is treated as true before the standard parse. Any other non-empty string except
            // a case-insensitive "true" gives false rather than failDef, so failDef only applies
            // to empty input.
            if(str.equals("1"))
                return true;

            result = Boolean.parseBoolean(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
