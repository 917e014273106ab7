package app.net.error;

import io.reactivex.functions.Consumer;

import app.util.Logger;

/**
 * Side-effect handler for a failed non-enveloped request (a CDN file): it logs the URL and the
 * request kind ("3" chapter list, "4" chapter text) with the error, and lets the error go on.
 */
public class ApiErrorHandler implements Consumer<Throwable> {
    public final String url;
    public final String tag;

    public ApiErrorHandler(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.log("cdn_error", "type=" + tag + " url=" + url + " error=" + throwable);
    }
}
