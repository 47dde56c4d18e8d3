// Stand-in for Firebase Cloud Messaging as the code calls it in shrunk form
// (com.google.firebase.messaging.a_2), which is not served. There is no messaging server.
package com.google.firebase.messaging;

/**
 * One instance for the process; a() hands it out.
 */
public final class a_2 {

    private static final a_2 instance = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return instance;
    }

    /**
     * Subscribes to a topic. With no messaging server the subscription reaches nothing.
     */
    public void a(String topic) {
    }
}
