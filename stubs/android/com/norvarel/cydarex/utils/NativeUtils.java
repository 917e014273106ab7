// Stand-in for the closed native signer (com.norvarel.cydarex.utils.NativeUtils), whose .so and key
// are not available here. It signs NOTHING: getInnoSoInfo always returns "", the "no signature"
// answer. The callers send the "sign" field empty (OkHttpRequestFactory multipart requests,
// RequestHelper.signParams) or leave it out (DnsFactory.sign on GET requests). Same choice as the
// InnoSecure stand-ins, which encrypt nothing.
package com.norvarel.cydarex.utils;

public class NativeUtils {
    private NativeUtils() {
    }

    /** Always "": nothing is signed (see the file header). */
    public static String getInnoSoInfo(String content) {
        return "";
    }
}
