package com.norvarel.bridge.base;

/**
 * The host side of the bridge: the object that answers the host calls of web pages (token, user,
 * login, native pages). The host app extends com.norvarel.qu.open.IH5LocaleBridge.
 */
public interface IH5Bridge {
}
