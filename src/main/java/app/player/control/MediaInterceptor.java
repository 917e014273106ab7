/*
 * Callback contract that supplies a container ViewGroup and answers boolean checks for error codes
 * and URIs.
 */
package app.player.control;

import android.net.Uri;
import android.view.ViewGroup;

/**
 * 视频控制节点拦截器
 */
public interface MediaInterceptor {

    ViewGroup getContainer();

    boolean interceptError(int errorCode);

    boolean interceptUri(Uri uri);
}
