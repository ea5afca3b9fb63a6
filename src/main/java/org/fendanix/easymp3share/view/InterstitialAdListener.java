/*
 * Reacts to the interstitial ad of a ViewMain. Closing it carries on the share that the fragment's
 * button click put off, then preloads the next ad with the same request. Load events are only
 * logged.
 */
package org.fendanix.easymp3share.view;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import org.fendanix.easymp3share.Singleton;

class InterstitialAdListener extends AdListener {

    final ViewMain fragment;

    InterstitialAdListener(ViewMain fragment){
      this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Singleton.getInstance().getShareHelper().shareSelected(fragment);
        fragment.interstitialAd.loadAd(fragment.adRequest);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d(ViewMain.TAG, "interstitial onAdLoaded adView");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(ViewMain.TAG, "interstitial onAdFailedToLoad: " + errorCode);
    }
}
