/*
 * Captures a throwable's stack trace, formatted by StackTraceUtils, as text under the stack_trace
 * key of the inherited key/value store.
 */
package com.norvarel.platform.trace.throwable;

import android.text.TextUtils;

import com.norvarel.platform.trace.base.BaseInfo;

import app.trace.utils.StackTraceUtils;

/**
 * description: Throwable 信息
 */
public class ThrowableInfo extends BaseInfo {

    public static final String CLASS_TAG = ThrowableInfo.class.getSimpleName();

    public static final String THROWABLE_STACK_TRACE = "stack_trace";

    public ThrowableInfo(Throwable throwable) {

        String stackTrace = getStackTrace(throwable);
        // A null throwable yields null here, so nothing is stored and the key stays absent rather
        // than empty.
        if (!TextUtils.isEmpty(stackTrace)) {
            put(THROWABLE_STACK_TRACE, stackTrace);
        }
    }

    private String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        return StackTraceUtils.stackTraceToString(throwable);
    }
}
