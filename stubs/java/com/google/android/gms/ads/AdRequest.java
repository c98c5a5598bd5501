package com.google.android.gms.ads;

/**
 * Plain stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt here.
 * A request for an ad; it carries nothing.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
