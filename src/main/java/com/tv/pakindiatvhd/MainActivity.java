/*
 * Shows a grid of channel categories parsed from the JSON string passed in the launching intent
 * under "channelsList", and opens ChannelsActivity for the tapped category. onCreate sets up the
 * ad SDKs according to the AppConfig flags. It then keeps only the "channelsCategories" entries
 * whose "type" is "1" and binds them through ItemAdapter to the grid. onItemClick shows one ad,
 * picked by the first enabled flag, before handing that category's channel JSON to the next
 * screen. The StartApp object follows this activity's back, resume and pause events.
 */
package com.tv.pakindiatvhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdHelper;
import unnamed.AppConfig;
import unnamed.ItemAdapter;
import unnamed.NewsItem;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    Appnext appnext;
    /**
     * Created during field initialisation with this activity as its context, so it exists before
     * onCreate and is available to the lifecycle callbacks below.
     */
    private StartAppAd startAppAd = new StartAppAd(MainActivity.this);
    public static Context mainContext;
    String channelsJson;
    public static String pendingValue = "", appId = "", appLabel = "", displayMode = "str", appnextKey = "", startAppKey = "", playValue = "";
    public static int launchCount = 0;
    public static String keyPrefix = "cGkxLj";
    List<NewsItem> categories;
    GridView gridView;
    AdHelper adHelper = new AdHelper();

    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The static field keeps a reference to the latest MainActivity until another instance
        // replaces it.
        mainContext = this;
        AppRater.onAppLaunched(this);
        // permitAll turns off StrictMode checks on this thread, so network or disk work on the
        // main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Each AppConfig flag is a string and counts as on only when it equals "1", ignoring case.
        if (AppConfig.appnextEnabled.equalsIgnoreCase("1")) {
            appnext = new Appnext(this);
            appnext.setAppID(getString(R.string.appnext));
            appnext.showBubble();
            appnext.cacheAd();
        }

        // The banner depends on the interstitial and StartApp flags rather than on a banner flag;
        // it loads if either of those is "1".
        if (AppConfig.interstitialEnabled.equalsIgnoreCase("1") || AppConfig.startAppEnabled.equalsIgnoreCase("1")) {
            AdView adView = findViewById(R.id.adView123);
            adHelper.loadBanner(adView);
        }

        adHelper.init(this);
        Intent i = getIntent();
        try {
            // Malformed JSON throws JSONException, which is caught below; the grid then gets no
            // adapter and categories may stay null.
            JSONObject config = new JSONObject(i.getStringExtra("channelsList"));
            JSONArray jarray = config.getJSONArray("channelsCategories");
            categories = new ArrayList<NewsItem>();
            for (int indx = 0; indx < jarray.length(); indx++) {
                JSONObject val = jarray.getJSONObject(indx);
                String type = val.getString("type");
                // Entries with any other type are skipped, so grid positions index this filtered
                // list, not the raw JSON array.
                if (type.equalsIgnoreCase("1")) {
                    String name = val.getString("categoryName");
                    String icon = val.getString("categoryIcon");
                    JSONArray channels = val.getJSONArray("channels");
                    // The field is overwritten on each kept entry, so after the loop it holds the
                    // channels of the last kept category.
                    channelsJson = channels.toString();
                    NewsItem item = new NewsItem(0, type, name, "", icon, channelsJson);
                    categories.add(item);
                }
            }
            gridView = findViewById(R.id.gridView1);
            ItemAdapter adapt = new ItemAdapter(MainActivity.this, categories);
            gridView.setAdapter(adapt);
            gridView.setOnItemClickListener(MainActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only one ad is shown per click, taken in this order: AdMob interstitial, StartApp,
        // Appnext, and StartApp again as the default. For example, with both the interstitial and
        // Appnext flags at "1", only the interstitial shows.
        if (AppConfig.interstitialEnabled.equalsIgnoreCase("1")) {
            adHelper.showInterstitial();
        } else if (AppConfig.startAppEnabled.equalsIgnoreCase("1")) {
            startAppAd.showAd();
            startAppAd.loadAd();
        } else if (AppConfig.appnextEnabled.equalsIgnoreCase("1")) {
            // appnext is only created in onCreate when this same flag was "1" at that time.
            appnext.showBubble();
            appnext.cacheAd();
        } else {
            startAppAd.showAd();
            startAppAd.loadAd();
        }
        // The grid position maps straight onto the filtered categories list built in onCreate.
        NewsItem category = categories.get(position);
        Intent in = new Intent(this, ChannelsActivity.class);
        in.putExtra("channelsPlayList", category.getPlayList());
        this.startActivity(in);
    }
}
