/*
 * Checks the home screen against the server rule's configuration: the category grid, the ad path
 * and channel list a category click takes, the channel screen's view intent, and the rate prompt.
 * launchHome starts MainActivity with the configuration in "channelsList". setAdFlags writes the
 * three AppConfig statics the ad test varies before each launch.
 */
package com.tv.pakindiatvhd;

import static com.tv.pakindiatvhd.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandInServer server = new StandInServer();

    static MainActivity launchHome() throws Exception {
        Intent intent = new Intent().putExtra("channelsList", StandInServer.configuration());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void setAdFlags(String interstitial, String startApp, String appnext) {
        AppConfig.interstitialEnabled = interstitial;
        AppConfig.startAppEnabled = startApp;
        AppConfig.appnextEnabled = appnext;
    }

    @Test
    public void gridHasACellWithNameAndIconForEachCategoryOfTypeOne() throws Exception {
        // Only two cells are expected, in order, matching the test's rule that only categories of
        // type one are shown.
        GridView grid = launchHome().gridView;

        String[] names = {"News", "Sports"};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int position = 0; position < names.length; position++) {
            View cell = grid.getAdapter().getView(position, null, grid);
            assertEquals(names[position], ((TextView) cell.findViewById(R.id.itemName)).getText().toString());
            ImageView icon = cell.findViewById(R.id.itemIcon);
            // Icons come from a background download, so the drawable is awaited instead of checked
            // at once.
            await(() -> icon.getDrawable());
        }
    }

    @Test
    public void categoryClickRunsOneAdPathAndOpensThatCategorysChannels() throws Exception {
        // Each row holds the interstitial flag, the next two flags and the one show call expected
        // in the "ads" log. An enabled flag earlier in the row decides the path, so with
        // interstitial on the others do not matter. With all three off, the call from the second
        // row is still expected.
        String[][] cases = {
                {"1", "1", "1", "InterstitialAd.show"},
                {"0", "1", "1", "StartAppAd.showAd"},
                {"0", "0", "1", "Appnext.showBubble"},
                {"0", "0", "0", "StartAppAd.showAd"}};
        // Index 2 of the configuration's categories is expected behind grid position 1, because
        // categories not of type one take no cell.
        JSONObject sports = new JSONObject(StandInServer.configuration()).getJSONArray("channelsCategories").getJSONObject(2);
        for (String[] flags : cases) {
            setAdFlags(flags[0], flags[1], flags[2]);
            MainActivity home = launchHome();
            // Clearing after launch leaves only log lines caused by the click.
            ShadowLog.clear();

            home.gridView.performItemClick(null, 1, 1);

            List<String> shown = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ads")) {
                if (item.msg.contains(".show")) {
                    shown.add(item.msg);
                }
            }
            // Exactly one show call is expected, so a click that ran two ad paths, or none, fails
            // here.
            assertEquals("[" + flags[3] + "]", shown.toString());
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(ChannelsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(sports.getJSONArray("channels").toString(), next.getStringExtra("channelsPlayList"));
        }
    }

    @Test
    public void channelClickViewsThatChannelsUrl() throws Exception {
        // The first category's channel array is passed the way the home screen would pass it, and
        // position 1 is its second channel.
        String channels = new JSONObject(StandInServer.configuration()).getJSONArray("channelsCategories")
                .getJSONObject(0).getJSONArray("channels").toString();
        ChannelsActivity screen = Robolectric.buildActivity(ChannelsActivity.class,
                new Intent().putExtra("channelsPlayList", channels)).setup().get();
        GridView grid = screen.findViewById(R.id.gridView1);

        grid.performItemClick(null, 1, 1);

        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8765/news-two.m3u8", view.getDataString());
    }

    @Test
    public void rateDialogAsksFromTheThirdLaunchUntilRateIsChosen() throws Exception {
        // Preferences persist across this loop's launches, so the count climbs. Launches 1 and 2
        // ask nothing, launch 3 asks and gets Later, and launch 4 asks and gets Rate. Launch 5
        // asks nothing because the flag is now set.
        for (int launch = 1; launch <= 5; launch++) {
            int dialogsBefore = ShadowDialog.getShownDialogs().size();
            MainActivity home = launchHome();
            boolean asks = launch == 3 || launch == 4;
            assertEquals("launch " + launch, dialogsBefore + (asks ? 1 : 0), ShadowDialog.getShownDialogs().size());
            if (asks) {
                ShadowAlertDialog.getLatestAlertDialog()
                        .getButton(launch == 3 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE)
                        .performClick();
                // The dialog delivers button clicks to the listener through the main looper, so
                // the queue is drained before the started activity is read.
                shadowOf(Looper.getMainLooper()).idle();
                Intent market = shadowOf(home).getNextStartedActivity();
                if (launch == 3) {
                    // Later has no listener, so no activity is started.
                    assertNull(market);
                } else {
                    assertEquals("market://details?id=com.tv.pakindiatvhd", market.getDataString());
                }
            }
        }
    }
}
