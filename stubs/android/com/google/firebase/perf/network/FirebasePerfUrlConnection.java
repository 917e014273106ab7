// Stand-in for Firebase Performance Monitoring (FirebasePerfUrlConnection): gives back the
// URLConnection unchanged, with no timing recorded.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
