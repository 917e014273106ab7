// Stand-in for Firebase Performance Monitoring (FirebasePerfOkHttpClient): runs the OkHttp call
// as-is, with no timing recorded.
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
