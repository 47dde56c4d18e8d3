// Stand-in for Firebase Remote Config's info object, which FirebaseRemoteConfig.getInfo() hands out
// (Firebase is not served).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * The settings in force.
     */
    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
