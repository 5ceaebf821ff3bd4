/*
 * Downloads an XML feed from the "xmlURL" extra on a background thread and turns each <item>
 * element into a map of named text fields. It lists those maps with ListRowAdapter. loadNews fills
 * the static newsItems list off the UI thread, then posts back through handler so showNewsList and
 * the dialog calls run on the UI thread. Tapping a row starts NewsDetailActivity with that row's
 * fields and its index. The detail screen reads the same static list to move between stories.
 */
package com.tv.pakindiatvhd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import unnamed.ListRowAdapter;
import unnamed.NetworkUtils;
import unnamed.NewsFeedLoader;

public class NewsListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    Handler handler;
    /**
     * Static, so NewsDetailActivity can index it directly; each loadNews call replaces it with a
     * new list.
     */
    public static ArrayList<HashMap<String, String>> newsItems;
    ProgressDialog progressDialog;
    String sectionName, xmlUrl;
    ListRowAdapter adapter;
    String xmlContent;
    ListView newsList;

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        Log.i("news List Activity", "news list Activity Started");
        // StrictMode is only relaxed on versions after Gingerbread, letting network work through
        // on this thread there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Without extras xmlUrl and sectionName stay null, and the null URL is passed to getXml.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                xmlUrl = extras.getString("xmlURL");
                sectionName = extras.getString("SectionName");
            }
        } catch (Exception e) {
        }
        // Created on the UI thread in onCreate, so runnables posted from the worker thread run
        // there; it must exist before loadNews starts the thread.
        handler = new Handler();

        loadNews();
    }

    public void loadNews() {
        // Shown before the thread starts and dismissed in the posted runnable on both the success
        // and failure paths.
        progressDialog = ProgressDialog.show(this, "Loading ", "Loading News Stories");
        Thread thread = new Thread() {
            @Override
            public void run() {
                newsItems = new ArrayList<HashMap<String, String>>();
                NewsFeedLoader newFeedLoader = new NewsFeedLoader(getApplicationContext());

                xmlContent = newFeedLoader.getXml(xmlUrl);
                Log.i("news List Activity", "XML" + xmlContent);
                // The "" check comes first; "".equals(null) is false, so a null still reaches and
                // fails the null check.
                if (!"".equals(xmlContent) && xmlContent != null) {
                    Log.i("news List Activity", "XML Loaded Successfully");
                    Document doc = newFeedLoader.parseXml(xmlContent);
                    Log.i("news List Activity", "XML parsed Started");
                    NodeList nl = doc.getElementsByTagName("item");
                    // Each item becomes its own map with fixed keys, read later by the adapter and
                    // the detail screen.
                    for (int i = 0; i < nl.getLength(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        Element e = (Element) nl.item(i);
                        map.put("edition", newFeedLoader.getValue(e, "edition"));
                        map.put("category", newFeedLoader.getValue(e, "category"));
                        map.put("newsOrder", newFeedLoader.getValue(e, "newsOrder"));
                        map.put("title", newFeedLoader.getValue(e, "title"));
                        map.put("description", newFeedLoader.getValue(e, "description"));
                        map.put("summery", newFeedLoader.getValue(e, "summery"));
                        map.put("pubDate", newFeedLoader.getValue(e, "pubDate"));

                        String largeImageMediaURL = newFeedLoader.getValue(e, "largeImageMediaURL");
                        String mediaurl = newFeedLoader.getValue(e, "mediaurl");
                        // If either URL contains "logo" in any letter case, both are replaced by
                        // one fixed image URL. For example, a mediaurl ending in "Logo.png"
                        // replaces both values.
                        if (newFeedLoader.getValue(e, "largeImageMediaURL").toLowerCase().contains("logo")
                                || newFeedLoader.getValue(e, "mediaurl").toLowerCase().contains("logo")) {
                            largeImageMediaURL = "http://i68.tinypic.com/2igloaa_th.jpg";
                            mediaurl = "http://i68.tinypic.com/2igloaa_th.jpg";
                        }
                        map.put("largeImageMediaURL", largeImageMediaURL);
                        map.put("mediaurl", mediaurl);

                        map.put("videoUrl", newFeedLoader.getValue(e, "videoUrl"));

                        newsItems.add(map);

                    }
                    Log.i("news List Activity", "XML parsed Success Fully");

                }
                // Show the list (or the connection alert) on the UI thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same test as in the worker decides between showing the list and
                        // showing the connection alert.
                        if (!"".equals(xmlContent) && xmlContent != null) {
                            showNewsList();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            NetworkUtils nwtUtils = new NetworkUtils(getApplicationContext());

                            nwtUtils.showAlert(NewsListActivity.this, "No Internet Connection",
                                    "You don't have internet connection.", false);
                            // On failure the list is still bound after the alert, showing whatever
                            // newsItems holds, which is empty after a failed load.
                            showNewsList();
                        }

                    }
                });
            }
        };
        thread.start();
    }

    public void showNewsList() {

        newsList = findViewById(R.id.Newslist);
        adapter = new ListRowAdapter(this, newsItems);
        newsList.setAdapter(adapter);

        Log.i("Lazy adapter for News Lsit Views", "setup succesfully");
        // Click event for single list row
        newsList.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
        HashMap<String, String> item_map = newsItems.get(position);
        intent.putExtra("description", item_map.get("description"));
        intent.putExtra("largeImageMediaURL", item_map.get("largeImageMediaURL"));
        intent.putExtra("pubDate", item_map.get("pubDate"));
        intent.putExtra("title", item_map.get("title"));
        // The index lets NewsDetailActivity find this row's neighbours in newsItems when swiping.
        intent.putExtra("Itemposition", position);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

    }

}
