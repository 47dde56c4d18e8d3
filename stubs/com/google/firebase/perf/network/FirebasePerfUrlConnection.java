// Stand-in for Firebase Performance's com.google.firebase.perf.network.FirebasePerfUrlConnection,
// which is not served. No trace is recorded, so the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
