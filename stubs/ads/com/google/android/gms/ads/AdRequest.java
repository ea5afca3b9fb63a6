// Stand-in for the ad SDK's AdRequest: a request that carries nothing, since every load of the
// stand-in succeeds.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a test device id; the stand-in has no use for it. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
