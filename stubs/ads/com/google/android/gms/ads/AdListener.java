// Stand-in for the ad SDK's AdListener, which no registry here serves: the callbacks that the
// app overrides, under the names it calls them by.
package com.google.android.gms.ads;

public class AdListener {

    /** An ad has loaded. */
    public void a() {
    }

    /** The user has closed the ad. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
