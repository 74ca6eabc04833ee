package com.google.android.gms.ads;

/** Stand-in for the ads SDK (see InterstitialAd): a banner's size. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
