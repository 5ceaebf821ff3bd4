/*
 * Checks Splash's start-up paths against the server rule. The paths are a live configuration that
 * fills AppConfig and opens MainActivity, a category that needs a second fetch and opens
 * CateActivity, unreadable replies, and no network. Tests override the rule's bodies map where
 * needed and read its requests list to see which paths were fetched, in order.
 */
package com.tv.pakindiatvhd;

import static com.tv.pakindiatvhd.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void liveConfigurationFillsAppConfigAndOpensTheHomeScreen() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash starts the next screen only after its fetch returns, so the intent is awaited.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StandInServer.configuration(), next.getStringExtra("channelsList"));
        // On the live path, exactly one request, to the configuration path, is expected.
        assertEquals("[/cGkxLjAuanNvbgcvf]", server.requests.toString());
        assertTrue(splash.isFinishing());
        // The six settings are joined into one string so a single wrong value shows the whole set
        // at once.
        assertEquals("1|1|1|0|0|0", AppConfig.play + "|" + AppConfig.bannerEnabled + "|" + AppConfig.interstitialEnabled
                + "|" + AppConfig.backClickInterstitialEnabled + "|" + AppConfig.startAppEnabled + "|" + AppConfig.appnextEnabled);
        assertEquals("1 http://localhost:8765/news.xml http://localhost:8765/",
                AppConfig.apr + " " + AppConfig.url + " " + AppConfig.url2);
    }

    @Test
    public void otherConfigurationFetchesTheCategoryDocumentAndOpensItsChannels() throws Exception {
        String channels = "[{\"channelName\":\"One\",\"channelIcon\":\"\",\"url\":\"http://localhost:8765/one\"}]";
        // A lone category with play "2" and an address in categoryName. The test expects that
        // address to be fetched next and the channels of the reply's first category to be handed
        // on.
        JSONObject category = new JSONObject().put("id", "vod").put("play", "2").put("categoryName", "http://localhost:8765/vod");
        String configuration = new JSONObject().put("channelsCategories", new JSONArray().put(category)).toString();
        // The reply carries the configuration as a JSON string under "key", not as a nested
        // object.
        server.bodies.put("/cGkxLjAuanNvbgcvf", new JSONObject().put("key", configuration).toString());
        server.bodies.put("/vod", "{\"channelsCategories\": [{\"channels\": " + channels + "}]}");

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());

        assertEquals(CateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new JSONArray(channels).toString(), next.getStringExtra("channelsPlayList"));
        // Two requests are expected in order: the configuration first, then the category's
        // address.
        assertEquals("[/cGkxLjAuanNvbgcvf, /vod]", server.requests.toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreadableConfigurationOrCategoryToastsAndCloses() throws Exception {
        JSONObject category = new JSONObject().put("id", "vod").put("play", "2").put("categoryName", "http://localhost:8765/missing");
        String configuration = new JSONObject().put("channelsCategories", new JSONArray().put(category)).toString();
        // Two failures share one check. In the first the key is not JSON; in the second the
        // configuration is valid but its category address has no body on the server.
        for (String key : new String[] {"not json", configuration}) {
            server.bodies.put("/cGkxLjAuanNvbgcvf", new JSONObject().put("key", key).toString());

            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            // Splash finishes itself after the failed fetch, so finishing is awaited rather than
            // checked at once.
            await(() -> splash.isFinishing());

            assertEquals("Network Connection Error!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void withoutNetworkItToastsAndClosesWithoutARequest() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every network the connectivity manager reports as disconnected, so Splash's check
        // fails before it sends any request.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("Network Connection Error!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // An empty request list shows that the connectivity check came before any fetch.
        assertTrue(server.requests.isEmpty());
    }
}
