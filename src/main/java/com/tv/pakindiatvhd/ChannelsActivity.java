/*
 * Builds a grid from the channel array passed in the "channelsPlayList" extra and hands a clicked
 * channel's url to any app that can view it. onCreate fills channels before the adapter is
 * attached, and onItemClick reads the same list by position, so a cell's position always matches
 * its entry.
 */
package com.tv.pakindiatvhd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ItemAdapter;
import unnamed.NewsItem;

/**
 * A grid of the channels in the "channelsPlayList" extra (a JSON array); a click opens the
 * channel's "url".
 */
public class ChannelsActivity extends Activity implements AdapterView.OnItemClickListener {
    List<NewsItem> channels = new ArrayList<NewsItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A malformed array, or an entry lacking channelName, url or channelIcon, throws
        // JSONException and ends the loop there. Entries already added stay, and the grid shows
        // only those.
        try {
            JSONArray jarray = new JSONArray(getIntent().getStringExtra("channelsPlayList"));
            for (int indx = 0; indx < jarray.length(); indx++) {
                JSONObject val = jarray.getJSONObject(indx);
                channels.add(new NewsItem(indx, "", val.getString("channelName"), val.getString("url"),
                        val.getString("channelIcon"), ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GridView gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(new ItemAdapter(this, channels));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channels.get(position).getUrl())));
    }
}
