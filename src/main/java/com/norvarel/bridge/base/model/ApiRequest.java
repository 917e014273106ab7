package com.norvarel.bridge.base.model;

import java.util.Map;

/**
 * Arguments of the bridge's host calls, as pages send them.
 */
public class ApiRequest {

    /** A page opened in a new web view screen. */
    public static class WebViewOptions {
        public String url;
        public int mode;
        public int engine;
        public boolean translucentStatusBarEnable;
    }

    public static class TrackerData {
    }

    public static class ShareItem {
    }

    public static class GetWxInfoItem {
    }

    /** A page the host opens in its own web view. */
    public static class OpenHostWebViewItem {
        public String url;
    }

    /** A native page the host opens from a scheme URL; options.target "false" keeps the current web view. */
    public static class OpenNativePageItem {
        public String schemeUrl;
        public Map<String, Object> options;
    }
}
