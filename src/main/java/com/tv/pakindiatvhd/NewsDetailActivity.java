/*
 * Shows one news story whose title, description, date and image URL arrive as intent extras. Zoom
 * buttons change the description's text size, and a button saves the story as a favourite through
 * FileStorage. Touches go to a GestureDetector with this activity as its listener. A mostly
 * horizontal fling opens a new NewsDetailActivity for the neighbouring entry in
 * NewsListActivity.newsItems, using the "Itemposition" extra as the index. The extra keys and that
 * static list are shared with NewsListActivity, which fills the list and starts the first detail
 * screen.
 */
package com.tv.pakindiatvhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.util.HashMap;

import unnamed.FileStorage;
import unnamed.ImageLoader;

public class NewsDetailActivity extends Activity implements GestureDetector.OnGestureListener {

    TextView titleView, descriptionView, dateView;
    public ImageLoader imageLoader;
    ZoomControls zoomControls;
    /**
     * Index of this story in NewsListActivity.newsItems; the swipe handlers step it by one in
     * either direction.
     */
    int position;
    float textSize;
    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsdetail);

        Log.i("News Detail Activity ", "Setting Content lay out");
        // This activity is both the context and the listener, so the detector calls the gesture
        // callbacks defined below.
        gestureDetector = new GestureDetector(this, this);
        imageLoader = new ImageLoader(getApplicationContext());

        // Any exception during setup is swallowed here, so a bad extra leaves the screen only
        // partly filled instead of crashing.
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                position = extras.getInt("Itemposition");
                String description = extras.getString("description");
                String title = extras.getString("title");
                String largeImageMediaURL = extras.getString("largeImageMediaURL");
                String pubDate = extras.getString("pubDate");

                // Falls back to the "mediaurl" extra when no large-image URL was passed.
                if (largeImageMediaURL == null) {
                    largeImageMediaURL = extras.getString("mediaurl");
                }
                ImageView image = findViewById(R.id.list_image);
                // One fixed site-root URL is treated as "no image" and is not loaded; any other
                // URL goes to ImageLoader.
                if (!largeImageMediaURL.equals("http://dunya.com.pk/")) {
                    imageLoader.displayImage(largeImageMediaURL, image);
                }

                descriptionView = findViewById(R.id.txtdescription);
                descriptionView.setText(description);
                // Without a movement method the TextView would not scroll long descriptions.
                descriptionView.setMovementMethod(new ScrollingMovementMethod());

                titleView = findViewById(R.id.txtNewsdetailTitle);
                titleView.setText(title);

                dateView = findViewById(R.id.txtNewsdate);
                dateView.setText(pubDate);
                zoomControls = findViewById(R.id.DetailZoomControl);
                // Both zoom buttons share this value, in pixels; each click moves it by exactly 1.
                textSize = descriptionView.getTextSize();

                zoomControls.setOnZoomInClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i("Zoom Controls", " Zoom INN Click occured");
                        textSize = textSize + 1;

                        // COMPLEX_UNIT_PX matches the pixel value returned by getTextSize(); the
                        // plain setTextSize(float) would read the number as sp and jump the size.
                        // For example, 42px becomes 43px.
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        Log.i("Zoom Controls Font Size", textSize + "");

                    }
                });

                zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i("Zoom Controls", " Zoom OUT Click occured");
                        textSize = textSize - 1;

                        // No lower bound is applied, so repeated clicks keep subtracting 1px each
                        // time.
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        Log.i("Zoom Controls Font Size", textSize + "");

                    }
                });

            }

            // Set up outside the extras check, so the button is wired even when no extras were
            // passed.
            final ImageButton favoriteButton = findViewById(R.id.btn_Add_to_Favorit);
            favoriteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Saves whatever the three views currently display, which is the text set from
                    // the extras above.
                    FileStorage fileStorage = new FileStorage(getApplicationContext());
                    fileStorage.saveFavorite(dateView.getText().toString(), titleView.getText()
                            .toString(), descriptionView.getText().toString());
                    AlertDialog alertDialog = new AlertDialog.Builder(NewsDetailActivity.this)
                            .create();
                    alertDialog.setTitle("Favorites");
                    alertDialog.setMessage("added to favorites successfully");
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The button is disabled only once the dialog's OK is pressed, so it
                            // stays enabled while the dialog is open.
                            favoriteButton.setEnabled(false);
                        }
                    });

                    alertDialog.show();
                }
            });

        } catch (Exception e) {
        }

        Log.i("News Detail Loaded ", "rendring text and share button");

        LinearLayout linear = findViewById(R.id.linearbar);
        linear.setBackgroundResource(R.drawable.bar_gradient);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity is routed to the detector, and its return value is passed
        // back.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("Gesture Occured ", "onDown");
        // Returning true from onDown lets the detector keep tracking the gesture; without it
        // onFling would not be reported.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("Gesture Occured ", "onFling");
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // The larger axis of movement decides the direction. For example, diffX=150 and
            // diffY=40 count as horizontal.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // The move must exceed 100px and the speed 100px/s; with diffX=150 and
                // velocityX=300, a positive diffX then calls showNextItem.
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                    if (diffX > 0) {
                        showNextItem();
                        Log.i("Swap occurd", "Right");
                    } else {
                        showPreviousItem();
                        Log.i("Swap occurd", "LEFT");
                    }
                }
            } else {
                // Vertical flings pass the same thresholds but only log.
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        // bottom
                        Log.i("Swap occurd", "bottom");
                    } else {
                        // top
                        Log.i("Swap occurd", "TOP");
                    }
                }
            }
        } catch (Exception e) {
            // This also absorbs IndexOutOfBoundsException from the neighbour lookups at either end
            // of the list, so those swipes do nothing.
            e.printStackTrace();
        }
        // Always reports the fling as unhandled.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.i("Gesture Occured ", "onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("Gesture Occured ", "onScroll");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Log.i("Gesture Occured ", "onShowPress");

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("Gesture Occured ", "onSingleTapUp");
        return false;
    }

    private void showNextItem() {
        // Each swipe starts a new detail activity on top of this one instead of reusing it.
        Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
        // At the last story position + 1 is past the end; the exception is caught in onFling.
        HashMap<String, String> item_map = NewsListActivity.newsItems.get(position + 1);
        intent.putExtra("description", item_map.get("description"));
        intent.putExtra("largeImageMediaURL", item_map.get("largeImageMediaURL"));
        intent.putExtra("pubDate", item_map.get("pubDate"));
        intent.putExtra("title", item_map.get("title"));
        // The same extra keys as NewsListActivity.onItemClick, so the new screen reads them
        // identically.
        intent.putExtra("Itemposition", position + 1);
        startActivity(intent);
    }

    private void showPreviousItem() {
        Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
        // At position 0 this asks for index -1 and throws; onFling catches it.
        HashMap<String, String> item_map = NewsListActivity.newsItems.get(position - 1);
        intent.putExtra("description", item_map.get("description"));
        intent.putExtra("largeImageMediaURL", item_map.get("largeImageMediaURL"));
        intent.putExtra("pubDate", item_map.get("pubDate"));
        intent.putExtra("title", item_map.get("title"));
        intent.putExtra("Itemposition", position - 1);
        startActivity(intent);
    }
}
