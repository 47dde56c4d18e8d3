// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest, which is not served.
// There is no ad network, so a request is never sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
