package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/** The Google Mobile Ads calls of the home screen: its banner and its interstitial. */
public class AdHelper {
    private InterstitialAd interstitialAd;

    /** Prepares an interstitial for showInterstitial. */
    public void init(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        interstitialAd.show();
    }
}
