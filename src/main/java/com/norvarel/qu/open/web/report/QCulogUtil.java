/*
 * Checks once whether the Culog class can be loaded and writes log lines through it only when it
 * can.
 */
package com.norvarel.qu.open.web.report;

import com.qtt.perfmonitor.qculog.Culog;

public class QCulogUtil {

    /**
     * Null means not yet checked, 1 means loadable and 0 means not; the result is kept for the
     * life of the process.
     */
    public static Integer isSupportQculog;

    public static boolean isSupportQculog() {
        try {
            if (isSupportQculog == null) {
                Class.forName("com.qtt.perfmonitor.qculog.Culog");
                isSupportQculog = new Integer(1);
            }
        } catch (Throwable e) {
            // Any Throwable, such as ClassNotFoundException, marks Culog as unavailable.
            isSupportQculog = new Integer(0);
        }
        if (isSupportQculog != null && isSupportQculog.intValue() == 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 写入 Culog 日志，Culog 不可用时不做任何事。
     */
    public static void wqculog(String str) {
        if (QCulogUtil.isSupportQculog()) {
            try {
                Culog.ins.w(401, str);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
