// Stand-in for InnoSecure (com.inno.innosecure), a closed native encryption library that cannot be
// used here. It does NO encryption and holds no key or decoder: innoSecureEncodeV2 always returns
// null, the library's "could not encrypt" answer. The app's own paths handle null:
// SecureEncoder.encrypt then sends the plain text (see shared/SERVER.md "Encryption"), and
// ReportEncryptor.encryptString gives "" (its "encryption unavailable" case; qdata is "").
// Returning the input bytes instead would make SecureEncoder send Base64 of the plain text, which
// SERVER.md does not expect, so null is the choice.
package com.inno.innosecure;

import android.content.Context;

public class InnoSecureMain {
    /** Used by app.util2.SecureEncoder. The arguments are accepted and ignored. */
    public InnoSecureMain(Context context, String appId, String extra) {
    }

    /** Used by app.report.core.ReportEncryptor. The arguments (incl. the key image) are ignored. */
    public InnoSecureMain(Context context, String appId, String keyData, String extra) {
    }

    /** Always null: nothing is encrypted (see the file header). */
    public byte[] innoSecureEncodeV2(String plainText) {
        return null;
    }
}
