// Stand-in for the StartApp SDK, an ad service that is not rebuilt: it only logs its calls.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onBackPressed() {
        Log.i("ads", "StartAppAd.onBackPressed");
    }

    public void onResume() {
        Log.i("ads", "StartAppAd.onResume");
    }

    public void onPause() {
        Log.i("ads", "StartAppAd.onPause");
    }

    public void showAd() {
        Log.i("ads", "StartAppAd.showAd");
    }

    public void loadAd() {
        Log.i("ads", "StartAppAd.loadAd");
    }
}
