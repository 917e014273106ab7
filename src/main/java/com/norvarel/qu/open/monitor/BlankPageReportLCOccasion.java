/*
 * Tracks whether the app is in the foreground by counting started minus stopped activities. It
 * sends the accumulated success counts at the first activity start and on each move to the
 * background. Sending runs on ThreadPools: KVStorage hands over and clears all stored counts, and
 * each key is unwrapped into URL, view type and strategy for BlankPageReporter.reportSuccess.
 */
package com.norvarel.qu.open.monitor;

import android.app.Activity;
import android.text.TextUtils;

import app.executor.ThreadPools;

import java.util.Map;

/**
 * 白屏监控: 懒策略上报时机上报(结合 adapter), 只需要实现 {@link #invokeColdStart(Activity)}
 */
public class BlankPageReportLCOccasion extends BlankPageReportLCAdapter {
    /**
     * Created lazily by ins(); an instance built with the constructor keeps its own count and
     * state.
     */
    public static BlankPageReportLCOccasion INSTANCE;
    /**
     * Started minus stopped activities. E.g. A starts (1), B starts (2), A stops (1), B stops (0),
     * which moves the app to the background.
     */
    public int showCount;
    /**
     * null until the first start, which is how a cold start is recognized.
     */
    public State current;

    public static synchronized BlankPageReportLCOccasion ins() {
        if (INSTANCE == null) {
            INSTANCE = new BlankPageReportLCOccasion();
        }
        return INSTANCE;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        showCount++;
        if (current == null) {//方案一
            current = State.FOREGROUND;
            invokeColdStart(activity);
        } else if (current == State.BACKGROUND) {
            // Coming back from the background only flips the state; invokeMoveForeground sends
            // nothing.
            if (showCount > 0) {//方案二
                current = State.FOREGROUND;
                invokeMoveForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        showCount--;
        if (current == State.FOREGROUND) {
            // When no activity is left visible, the app is marked as backgrounded and the counts
            // are flushed.
            if (showCount <= 0) {//方案三
                current = State.BACKGROUND;
                invokeMoveBackground(activity);
            }
        }
    }




    public enum State {//APP 的前后台
        FOREGROUND,
        BACKGROUND;
    }

    private void invokeMoveBackground(Activity activity) {//切后台时
        reportWebPageNotBlank(activity);
    }

    private void invokeMoveForeground(Activity activity) {//方案二
    }

    private void invokeColdStart(Activity activity) {//APP 首次有 Activity 进入 start 时
        reportWebPageNotBlank(activity);
    }

    private void reportWebPageNotBlank(Activity activity) {//如果当前有成功的数据, 才上报
        ThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Counts are removed as they are read, so each is sent once; empty keys and keys
                // that fail to unwrap are skipped.
                Map<String, Long> datas = KVStorage.getAllSuccessLoadCountAndRemove();
                for (String urlEntry : datas.keySet()) {
                    if (TextUtils.isEmpty(urlEntry)) {
                        continue;
                    }
                    KVStorage.CountKey key = KVStorage.unWrapUrl(urlEntry);
                    if (key != null) {
                        BlankPageReporter.reportSuccess(key.url, key.viewType, key.strategy, datas.get(urlEntry));
                    }
                }
            }
        });
    }

}
