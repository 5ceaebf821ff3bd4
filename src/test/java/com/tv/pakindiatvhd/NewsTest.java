/*
 * Exercises the news list and detail screens against the server rule's feeds: rows and a row
 * click, the alert for an unreadable feed, detail text and zoom, saving a favorite, and swipes
 * between items. openFeed starts NewsListActivity with a feed address and waits for its list.
 * detailIntent rebuilds the static newsItems and the extras a row click sends, so detail tests run
 * without the list screen.
 */
package com.tv.pakindiatvhd;

import static com.tv.pakindiatvhd.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    static final String ICON = "http://localhost:8765/icon.png";
    @Rule
    public StandInServer server = new StandInServer();

    static NewsListActivity openFeed(String path) throws Exception {
        Intent intent = new Intent().putExtra("xmlURL", "http://localhost:8765" + path).putExtra("SectionName", "Top");
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        // newsList is awaited, since it may not be set yet when setup returns.
        await(() -> list.newsList);
        return list;
    }

    /** The intent NewsListActivity sends for item k of titles, each of which has the stand-in's icon. */
    static Intent detailIntent(int k, String... titles) {
        // newsItems is static, so each call replaces what an earlier test left. The swipe test
        // depends on its length and order to find neighbours.
        NewsListActivity.newsItems = new ArrayList<HashMap<String, String>>();
        for (String title : titles) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("title", title);
            item.put("largeImageMediaURL", ICON);
            NewsListActivity.newsItems.add(item);
        }
        return new Intent().putExtra("title", titles[k]).putExtra("pubDate", "today").putExtra("description", "text")
                .putExtra("largeImageMediaURL", ICON).putExtra("Itemposition", k);
    }

    @Test
    public void listShowsEachItemAndARowOpensItsOwnItem() throws Exception {
        NewsListActivity list = openFeed("/news.xml");
        ListView rows = list.newsList;
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is the feed's second item; its title, date and image are read from a freshly built
        // view.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Second story", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Wed, 16 Dec 2026 10:00:00", ((TextView) row.findViewById(R.id.pubDate)).getText().toString());
        await(() -> ((ImageView) row.findViewById(R.id.list_image)).getDrawable());

        // The clicked row's index is expected back as Itemposition, along with that item's title,
        // description and large image url, joined so one mismatch shows all four.
        rows.performItemClick(row, 1, 1);

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Second story|The second story's text.|" + ICON + "|1", detail.getStringExtra("title") + "|"
                + detail.getStringExtra("description") + "|" + detail.getStringExtra("largeImageMediaURL") + "|"
                + detail.getIntExtra("Itemposition", -1));
    }

    @Test
    public void unreadableFeedShowsTheConnectionAlertAndAnEmptyList() throws Exception {
        // The test expects a failed fetch to end in the connection alert and an adapter with no
        // rows.
        NewsListActivity list = openFeed("/missing.xml");

        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(0, list.newsList.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void detailShowsTheItemAndZoomsItsText() throws Exception {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent(0, "First")).setup().get();
        assertEquals("First today text", detail.titleView.getText() + " " + detail.dateView.getText() + " "
                + detail.descriptionView.getText());
        await(() -> ((ImageView) detail.findViewById(R.id.list_image)).getDrawable());
        // The test treats ZoomControls child 1 as zoom in and child 0 as zoom out. Starting from
        // size s, one zoom in gives s+1, then two zoom outs give s-1, so each click must change
        // the size by exactly one.
        float size = detail.descriptionView.getTextSize();

        ZoomControls zoom = detail.findViewById(R.id.DetailZoomControl);
        zoom.getChildAt(1).performClick();
        assertEquals(size + 1, detail.descriptionView.getTextSize(), 0.01);
        zoom.getChildAt(0).performClick();
        zoom.getChildAt(0).performClick();
        assertEquals(size - 1, detail.descriptionView.getTextSize(), 0.01);
    }

    @Test
    public void favoriteIsSavedAndItsAlertsOkDisablesTheButton() throws Exception {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent(0, "First")).setup().get();
        View button = detail.findViewById(R.id.btn_Add_to_Favorit);

        button.performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Favorites", shadowOf(alert).getTitle());
        // The favorite is read straight from the activity's files directory, where openFileOutput
        // writes. It is expected to hold the date, title and description in that order, then a
        // blank line.
        File favorites = new File(detail.getFilesDir(), FileStorage.FAVORITES);
        assertEquals("today\nFirst\ntext\n\n", new String(Files.readAllBytes(favorites.toPath()), "UTF-8"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK listener runs through the main looper's queue, so the queue is drained before the
        // button state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
    }

    /**
     * Calls onFling directly with a 100 ms stroke from x 200 to 200+dx and an x velocity of 5·dx.
     * It returns the next screen's title and Itemposition, or null when nothing was started.
     */
    static String fling(NewsDetailActivity detail, float dx) {
        long now = SystemClock.uptimeMillis();
        detail.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0),
                MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200 + dx, 110, 0), dx * 5, 50);
        Intent next = shadowOf(detail).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("title") + " " + next.getIntExtra("Itemposition", -1);
    }

    @Test
    public void swipesOpenTheNeighboursAndNothingPastTheEnds() {
        NewsDetailActivity first = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent(0, "A", "B")).setup().get();
        // A positive dx moves forward. On the first item, -150 opens nothing and +150 opens B at
        // 1. On the last item it is the reverse, so neither end wraps around.
        assertNull(fling(first, -150));
        assertEquals("B 1", fling(first, 150));

        NewsDetailActivity last = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent(1, "A", "B")).setup().get();
        assertNull(fling(last, 150));
        assertEquals("A 0", fling(last, -150));
    }
}
