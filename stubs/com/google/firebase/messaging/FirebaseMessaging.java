// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging), which is
// not served. There is no messaging server.
package com.google.firebase.messaging;

/**
 * One instance for the process; getInstance() hands it out.
 */
public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Subscribes to a topic. With no messaging server the subscription reaches nothing.
     */
    public void subscribeToTopic(String topic) {
    }
}
