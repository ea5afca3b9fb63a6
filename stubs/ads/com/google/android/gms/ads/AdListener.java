// Stand-in for the ad SDK's AdListener, which no registry here serves: the callbacks that the
// app overrides, under the names it calls them by.
package com.google.android.gms.ads;

public class AdListener {

    /** An ad has loaded. */
    public void onAdLoaded() {
    }

    /** The user has closed the ad. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
