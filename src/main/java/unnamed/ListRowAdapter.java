/*
 * Renders the news list, where each row is a HashMap. Its "title" and "pubDate" fill the text
 * views at once, while ImageLoader downloads the "mediaurl" image on its own thread and posts it
 * to the row's image view.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tv.pakindiatvhd.R;

import java.util.ArrayList;
import java.util.HashMap;

/** News list rows: each item's title, pubDate and "mediaurl" image. */
public class ListRowAdapter extends ArrayAdapter<HashMap<String, String>> {
    private final ImageLoader imageLoader;

    public ListRowAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
        super(activity, R.layout.list_row, items);
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
        // A key missing from the map gives null. The text view then shows nothing, and for a null
        // url ImageLoader's download throws inside its thread and is caught, so the image view
        // keeps what it had.
        HashMap<String, String> item = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(item.get("title"));
        ((TextView) row.findViewById(R.id.pubDate)).setText(item.get("pubDate"));
        imageLoader.displayImage(item.get("mediaurl"), row.findViewById(R.id.list_image));
        return row;
    }
}
