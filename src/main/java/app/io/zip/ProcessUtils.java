/*
 * Finds the name of the current process and tells whether it is the app's main process. The name
 * is cached in a static field. The first call reads /proc/<pid>/cmdline, and only if that yields
 * nothing does it scan ActivityManager's running processes for the matching pid. isMainProcess
 * compares the package name with a process name obtained through App, not through this cache.
 */
package app.io.zip;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {

    /**
     * Shared cache: once it holds a non-empty value, getProcessName returns it without reading the
     * file system or asking ActivityManager again.
     */
    public static String processName;

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // A null or empty read is stored here too, so the ActivityManager lookup below still runs
        // and may fill the field.
        processName = readCmdline(android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);

            if (mActivityManager == null) {
                processName = context.getApplicationInfo().packageName;
            }

            // Matching is by pid; if no entry matches, processName keeps whatever the cmdline read
            // stored.
            for (ActivityManager.RunningAppProcessInfo appProcess :
                    mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        Application application = App.getApplication();
        // Returns false whenever the application or its package name is unavailable.
        if (application == null) {
            return false;
        }

        String mainProcess = application.getPackageName();
        if (mainProcess == null) {
            return false;
        }

        return mainProcess.equals(App.getProcessName(context));
    }

    public static String readCmdline(int pid) {
        BufferedReader bufferedReader = null;
        try {
            // cmdline holds NUL-separated arguments, usually with no line break, so readLine
            // returns the whole content. trim then strips any trailing NULs, because it removes
            // every character up to U+0020 from both ends.
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String str = bufferedReader.readLine();
            if (!TextUtils.isEmpty(str)) {
                str = str.trim();
            }
            return str;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading fails; the error is printed and null is returned.
        return null;
    }
}
