// Stand-in for Firebase Remote Config's settings (com.google.firebase.remoteconfig
// .FirebaseRemoteConfigSettings), which is not served.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    /**
     * Whether developer mode is on. The builder here has no switch for it, as the code sets none,
     * so it is off.
     */
    public boolean isDeveloperModeEnabled() {
        return false;
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
