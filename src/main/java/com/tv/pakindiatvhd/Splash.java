/*
 * Startup screen. If any network reports connected, it initialises StartApp and runs
 * ConfigLoaderTask; otherwise it shows a toast and closes. The task fetches JSON from an address
 * assembled from decoded string resources, decodes that JSON's "key" field into a second JSON
 * document, and reads the first category's "id" to choose a mode. In non-live mode it fetches
 * another JSON from the first category's name and opens CateActivity with its first category's
 * channels. In live mode it copies app and ad settings into AppConfig and opens MainActivity with
 * the decoded document.
 */
package com.tv.pakindiatvhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.JSONParser;
import unnamed.StringDecoder;

public class Splash extends Activity {

    private static int SPLASH_TIME_OUT = 3000;
    /**
     * secretSuffix is appended to MainActivity.keyPrefix to form the last encoded piece of the
     * request address.
     */
    String jsonResponse, earnedValue, secretSuffix = "AuanNvbgcvf";
    JSONArray channels;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask runs these in order, so
     * onPostExecute sees the final value.
     */
    public boolean isLive = false;
    public String categoryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (isNetworkConnected()) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            new ConfigLoaderTask().execute();
        } else {
            Toast.makeText(this, "Network Connection Error!", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; returns
     * false if the service or the array is null.
     */
    public boolean isNetworkConnected() {
        boolean result = false;
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
            }
        }
        return result;

    }

    class ConfigLoaderTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList requestParams = new ArrayList();

            JSONParser jParser = new JSONParser();
            // The four pieces are each decoded with 3 and joined in this order to form the request
            // address; reordering them changes the address.
            JSONObject json = jParser.makeHttpRequest(
                    StringDecoder.decodeTrimmed(getString(R.string.clientkey), 3)
                            + StringDecoder.decodeTrimmed(getString(R.string.clientsectret), 3)
                            + StringDecoder.decodeTrimmed(getString(R.string.oauth), 3)
                            + StringDecoder.decodeTrimmed(MainActivity.keyPrefix + secretSuffix, 3),
                    "GET", requestParams);
            // If the request returned null, nothing below runs: isLive stays false and channels
            // stays null, which leads to the error toast.
            if (json != null) {
                String key = "";
                try {
                    // A missing "key" leaves the empty string to be decoded.
                    key = json.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonResponse = StringDecoder.decode(key, 10);
                JSONObject config = null;
                JSONArray jarray = null;
                JSONObject val = null;
                try {
                    // A failed parse leaves config null; the next step then throws and is caught,
                    // leaving jarray null.
                    config = new JSONObject(jsonResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jarray = config.getJSONArray("channelsCategories");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Only the first category decides the mode and supplies AppConfig.play and
                    // categoryName.
                    val = jarray.getJSONObject(0);
                    String id = val.getString("id");
                    AppConfig.play = val.getString("play");

                    // The id is trimmed and lower-cased, so " Live " also selects live mode.
                    if (id.toLowerCase().trim().equals("live")) {
                        isLive = true;
                        categoryName = val.getString("categoryName");
                    } else {
                        isLive = false;
                        categoryName = val.getString("categoryName");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isLive) {
                    // In non-live mode the category name is itself used as the address of the
                    // second request.
                    json = jParser.makeHttpRequest(categoryName, "GET", requestParams);
                    try {
                        jarray = json.getJSONArray("channelsCategories");
                        val = jarray.getJSONObject(0);
                        channels = val.getJSONArray("channels");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // jarray is non-null here, because live mode is only set after reading element
                    // 0 of it succeeded.
                    for (int i = 0; i < jarray.length(); i++) {
                        try {
                            JSONObject category = jarray.getJSONObject(i);
                            String catname = category.getString("categoryName");
                            // Names are matched ignoring case; categories with any other name are
                            // skipped.
                            if (catname.equalsIgnoreCase("appsetting")) {
                                JSONObject jobject = category.getJSONArray("channels").getJSONObject(0);
                                // A non-numeric "type" throws NumberFormatException; the empty
                                // catch below then skips the rest of this category, including
                                // "url2" and "apr".
                                StringDecoder.loadConfig(jobject.getString("url"), 1, Integer.parseInt(jobject.getString("type")));
                                StringDecoder.loadConfig(jobject.getString("url2"), 2, Integer.parseInt(jobject.getString("type")));
                                AppConfig.apr = jobject.getString("apr");
                            } else if (catname.equalsIgnoreCase("adsetting")) {
                                JSONObject jobject = category.getJSONArray("channels").getJSONObject(0);
                                // Flags are stored as raw strings; MainActivity treats only "1" as
                                // on.
                                AppConfig.bannerEnabled = jobject.getString("admobbannerenabled");
                                AppConfig.interstitialEnabled = jobject.getString("admobinterstitialenabled");
                                AppConfig.backClickInterstitialEnabled = jobject.getString("vediobackclickintertitialenabled");
                                AppConfig.startAppEnabled = jobject.getString("startappinterstitailenabled");
                                AppConfig.appnextEnabled = jobject.getString("appnextAddsEnabled");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Three outcomes: an error toast, CateActivity in non-live mode, or MainActivity in
            // live mode; the splash finishes in every case.
            if (!isLive && channels == null) {
                // The configuration or its channel list could not be fetched or read.
                Toast.makeText(Splash.this, "Network Connection Error!", Toast.LENGTH_LONG).show();
            } else if (!isLive) {
                Intent i = new Intent(Splash.this, CateActivity.class);
                i.putExtra("channelsPlayList", channels.toString());
                startActivity(i);
            } else {
                Intent i = new Intent(Splash.this, MainActivity.class);
                i.putExtra("channelsList", jsonResponse);
                i.putExtra("earned", earnedValue);
                startActivity(i);
            }
            finish();
        }
    }
}
