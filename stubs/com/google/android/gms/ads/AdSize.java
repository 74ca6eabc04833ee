package com.google.android.gms.ads;

/** Stand-in for the ads SDK (see InterstitialAd): a banner's size. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
