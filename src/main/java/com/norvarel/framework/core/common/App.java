/*
 * Keeps process-wide statics for the running application: the Application object, a cached process
 * name and a debug flag. getApplication prefers the instance recorded in attachBaseContext, then a
 * value set through setApplicationContext, and finally asks ApplicationProvider, caching what it
 * returns. getProcessName caches its result in a static field, trying /proc first and the
 * ActivityManager process list second.
 */
package com.norvarel.framework.core.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import lib.framework.base.core.context.ApplicationProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 提供本模块类需要的通用资源管理，主要包括下面几部分的内容
 * <ol>
 * <li> 提供 Context </li>
 * <li> 其他公共资源管理使用 </li>
 * </ol>
 */
public class App extends Application
{

	/** 进程名称 */
	public static String processName;

	/** 当前运行环境是否为 “debug” 环境 */
	public static boolean debuggable;

	/** ApplicationContext */
	public static Application application;

	public static App instance;

	public static Application get() {
		return getApplication();
	}

	/**
	 * Returns null only when no App instance has attached and ApplicationProvider also yields
	 * null; a null provider result is not cached, so the provider is asked again on the next call.
	 */
	public static Application getApplication() {
		if(instance != null){
			return instance;
		}
		return application != null ? application :
					(application = ApplicationProvider.getApplication());
	}


	/**
	 * 通过 ActivityManager 获取进程名称
	 *
	 * @param context
	 *
	 * @return 进程名称
	 */
	public static String getProcessNameFromActivityManager(Context context)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = Process.myPid();
		List list = activityManager.getRunningAppProcesses();
		// Scans the running processes for the entry whose pid equals this process's pid, and
		// returns null when no entry matches.
		for (int index = 0; index < list.size(); index++)
		{
			ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) list.get(index);
			if (pid == processInfo.pid)
			{
				return processInfo.processName;
			}
		}
		return null;
	}

	/**
	 * 从文件系统中提取进程名称
	 *
	 * @return 进程名称
	 */
	public static String getProcessNameFromProc()
	{
		BufferedReader reader = null;
		try
		{
			// The first line of this file holds the command line the process was started with.
			File cmdline = new File("/proc/" + Process.myPid() + "/cmdline");
			reader = new BufferedReader(new FileReader(cmdline));
			String line = reader.readLine();
			if (!TextUtils.isEmpty(line))
			{
				// trim removes surrounding characters at or below a space, which includes trailing
				// NUL separators.
				return line.trim();
			}
			// Reached with an empty string, or with null when the file has no line; getProcessName
			// treats both as missing and falls back to the ActivityManager lookup.
			return line;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 设置当前运行的 Application
	 *
	 * @param application Application
	 */
	public static void setApplicationContext(Application application)
	{
		App.application = application;
	}

	@Override public void attachBaseContext(Context base)
	{
		SystemClock.elapsedRealtime();
		new Handler(Looper.getMainLooper());
		super.attachBaseContext(base);
		// Set after super.attachBaseContext, so from here on getApplication returns this object
		// ahead of the static application field.
		instance = this;
	}

	@Override public void onCreate()
	{
		super.onCreate();
	}

	/**
	 * 获取进程名称
	 * @return 进程名称
	 */
	public static String getProcessName(Context context)
	{
		// An empty cached name counts as missing, so a failed lookup is retried on every call
		// instead of being remembered.
		if (!TextUtils.isEmpty(processName))
		{
			return processName;
		}
		processName = getProcessNameFromProc();
		if (!TextUtils.isEmpty(processName))
		{
			return processName;
		}
		processName = getProcessNameFromActivityManager(context);
		if (!TextUtils.isEmpty(processName))
		{
			return processName;
		}
		// Callers get an empty string, never null, when both lookups fail.
		return "";
	}

	/**
	 * 获取当前运行环境
	 *
	 * @return 当前运行环境类型
	 */
	public static boolean isDebuggable()
	{
		return debuggable;
	}

}
