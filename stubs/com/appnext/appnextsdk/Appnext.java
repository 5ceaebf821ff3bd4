// Stand-in for the Appnext SDK, an ad service that is not rebuilt: it only logs its calls.
package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

public class Appnext {

    public Appnext(Context context) {
    }

    public void setAppID(String appId) {
        Log.i("ads", "Appnext.setAppID " + appId);
    }

    public void showBubble() {
        Log.i("ads", "Appnext.showBubble");
    }

    public void cacheAd() {
        Log.i("ads", "Appnext.cacheAd");
    }
}
