/*
 * Builds a banner ad view in code, gives it the shared banner ad unit id, adds it to a
 * LinearLayout container on the given activity, then requests an ad. The two public methods differ
 * only in the container id and the banner size they pass to loadBanner.
 */
package myapp.suvichar.custom;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import myapp.suvichar.R;

/**
 * Puts banner ads into a screen's ad containers and loads them.
 */
public class AdsLoad {

    public static void loadBannerAdsAdmob(Activity activity) {
        loadBanner(activity, R.id.adView, AdSize.BANNER);
    }

    public static void loadBannerAdsAdmobLarge(Activity activity) {
        loadBanner(activity, R.id.adViewLarge, AdSize.LARGE_BANNER);
    }

    private static void loadBanner(Activity activity, int containerId, AdSize size) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(Global_Class.banneradmob);
        ((LinearLayout) activity.findViewById(containerId)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
