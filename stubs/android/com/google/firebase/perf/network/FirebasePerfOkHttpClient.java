// Stand-in for Firebase Performance Monitoring (FirebasePerfOkHttpClient): runs the OkHttp call
// as-is, with no timing recorded.
// Kept as a stand-in: firebase-perf 22.0.5, the only version served, was tried. Its POM needs
// appcompat 1.7.1, activity 1.8.0, lifecycle 2.6.1 and core-ktx 1.13.0, past the AndroidX set that
// Debian's aapt links, and firebase-common 22.0.1, which would lift the whole Firebase family.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
