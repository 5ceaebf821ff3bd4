package unnamed;

/**
 * Settings from the remote configuration, written by Splash. Flags are "1" when enabled and
 * default to "0", so readers never see null.
 */
public class AppConfig {
    public static String play = "", apr = "", url = "", url2 = "";
    public static String bannerEnabled = "0", interstitialEnabled = "0", backClickInterstitialEnabled = "0",
            startAppEnabled = "0", appnextEnabled = "0";
}
