// Stand-in for InnoSecure (com.inno.innosecure), a closed native encryption library that cannot be
// used here. It holds no cipher and no key: innoSecureEncodeV2 is a pass-through that gives back the
// UTF-8 bytes of the text it is handed. The app's own paths then run as on a device:
// SecureEncoder.encrypt sends them as Base64 in "data" (under "encrypted":true) and
// ReportEncryptor.encryptString as Base64 in "qdata"; the backend stand-in decodes both (see
// shared/SERVER.md "Encryption").
package com.inno.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class InnoSecureMain {
    /** Used by app.util2.SecureEncoder. The arguments are accepted and ignored. */
    public InnoSecureMain(Context context, String appId, String extra) {
    }

    /** Used by app.report.core.ReportEncryptor. The arguments (incl. the key image) are ignored. */
    public InnoSecureMain(Context context, String appId, String keyData, String extra) {
    }

    /** The text's UTF-8 bytes, unencrypted (see the file header). */
    public byte[] innoSecureEncodeV2(String plainText) {
        return plainText.getBytes(StandardCharsets.UTF_8);
    }
}
