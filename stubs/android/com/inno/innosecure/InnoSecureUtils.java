// Stand-in for InnoSecure (com.inno.innosecure), a closed native encryption library that cannot be
// used here. It does NO encryption: secureSo always returns null, the library's "could not
// encrypt" answer, which app.network.http.RequestHelper.encryptParams handles by logging
// "inno secure failed" and sending qdata "" (HttpManager, only for requests built with
// encryptData). Same choice as InnoSecureMain.
package com.inno.innosecure;

import android.content.Context;

public final class InnoSecureUtils {
    private InnoSecureUtils() {
    }

    /** Always null: nothing is encrypted. */
    public static byte[] secureSo(Context context, String plainText, String key) {
        return null;
    }
}
