// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt: it only logs its calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        Log.i("ads", "InterstitialAd.loadAd");
    }

    public void show() {
        Log.i("ads", "InterstitialAd.show");
    }
}
