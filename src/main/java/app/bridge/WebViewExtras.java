/*
 * String keys used as Intent extra names when launching the web view activity, plus the scheme
 * prefix that openQRuntimeUrl checks on links.
 */
package app.bridge;

public class WebViewExtras {

    public static String supportCustomStatusBar = "webview_support_custom_status_bar";
    public static String supportTranslucentStatusBar = "webview_support_translucent_status_bar";
    public static String customStatusBarTintResource = "webview_custom_status_bar_tint_resource";
    public static String customStatusBarTintResourceM = "webview_custom_status_bar_tint_resource_m";

    public static String url = "webview_url";
    public static String mode = "webview_mode";

    public static String qruntimeScheme = "qruntime";
}
