// Stand-in for InnoSecure (com.inno.innosecure), a closed native encryption library that cannot be
// used here. It holds no cipher: secureSo is a pass-through that gives back the UTF-8 bytes of the
// text it is handed and ignores the key, so app.network.http.RequestHelper.encryptParams sends them
// as Base64 in "qdata" (HttpManager, only for requests built with encryptData), which the backend
// stand-in decodes. Same choice as InnoSecureMain.
package com.inno.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public final class InnoSecureUtils {
    private InnoSecureUtils() {
    }

    /** The text's UTF-8 bytes, unencrypted; the key is ignored. */
    public static byte[] secureSo(Context context, String plainText, String key) {
        return plainText.getBytes(StandardCharsets.UTF_8);
    }
}
