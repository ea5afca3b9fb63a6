/*
 * Drives the banner ad of a ViewMain. Each close or failed load asks for a new ad with the
 * fragment's shared request. A loaded ad is made visible unless unlimited selection is on, in
 * which case the banner is hidden and destroyed.
 */
package org.fendanix.easymp3share.view;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import org.fendanix.easymp3share.Singleton;

class BannerAdListener extends AdListener {

    final ViewMain owner;
    /**
     * Stops later successful reloads from setting the banner visible again.
     */
    private boolean adShown = false;

    BannerAdListener(ViewMain viewMain){
        owner = viewMain;
    }

    @Override
    public void onAdClosed() {
        owner.adView.loadAd(owner.adRequest);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(ViewMain.TAG, "onAdFailedToLoad: " + errorCode);
        owner.adView.loadAd(owner.adRequest);
    }

    @Override
    public void onAdLoaded() {
        Log.d(ViewMain.TAG, "onAdLoaded adView");
        if (!Singleton.getInstance().isUnlimitedSelection()) {
            if (!adShown) {
                adShown = true;
                owner.adView.setVisibility(View.VISIBLE);
            }
        } else {
            owner.hideAdView();
            owner.adView.destroy();
        }
    }

}
