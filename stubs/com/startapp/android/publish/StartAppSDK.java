// Stand-in for the StartApp SDK, an ad service that is not rebuilt: it only logs its calls.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("ads", "StartAppSDK.init " + appId);
    }
}
