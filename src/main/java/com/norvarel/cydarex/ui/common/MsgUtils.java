/*
 * Shows a message as a long Toast, built inside a Runnable handed to ThreadUtil.postToMain rather
 * than on the caller's thread; Type lists three message kinds callers pass in.
 */
package com.norvarel.cydarex.ui.common;

import android.content.Context;
import android.widget.Toast;

import app.io.zip.ThreadUtil;

public class MsgUtils {

    public enum Type {
        SUCCESS,
        WARNING,
        ERROR
    }

    public static void show(Context context, String message, Type type) {
        ThreadUtil.postToMain(new Runnable() {
            @Override

            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
