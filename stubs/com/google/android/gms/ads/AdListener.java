package com.google.android.gms.ads;

/** Stand-in for the ads SDK, which no registry here serves (see InterstitialAd): told of an ad's events. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
