/*
 * Plugin logging helpers: debug and warn act only while isEnabled() is true, info always passes to
 * log, and log receives a level argument that it does not read.
 */
package app.lib.component.plugin.util;

import android.text.TextUtils;
import android.util.Log;

import app.plugin.core.PluginSwitches;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PluginLog {

	public static boolean enabled;

	static {
		new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.getDefault());
		// Copied once when the class loads; later changes to PluginSwitches.debugMode are not seen
		// unless enabled is assigned again.
		enabled = PluginSwitches.debugMode;
	}

	public static boolean isEnabled() {
		// Also true when the "plugin" tag is loggable at VERBOSE, even with enabled false.
		return enabled || Log.isLoggable("plugin", Log.VERBOSE);
	}

	public static void debug(String tag, String msg) {
		if (isEnabled()) {
			log(tag, msg, Log.WARN);
		}
	}

	public static void info(String tag, Object msg) {
		log(tag, msg, Log.INFO);
	}

	// 不输出日志，仅转换消息内容
	public static void log(String tag, Object msg, int level) {
		if (!TextUtils.isEmpty(tag) && msg != null) {
			String.valueOf(msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (isEnabled()) {
			info(tag, msg);
		}
	}
}
