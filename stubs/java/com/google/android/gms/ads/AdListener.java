package com.google.android.gms.ads;

/**
 * Plain stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt here.
 * Hears what becomes of an ad; each callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
