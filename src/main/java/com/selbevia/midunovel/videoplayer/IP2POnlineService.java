/*
 * Single-method interface, kept by @Keep through code shrinking, returning a path string.
 */
package com.selbevia.midunovel.videoplayer;

import androidx.annotation.Keep;

@Keep
public interface IP2POnlineService {

    public String getP2pPath();
}
