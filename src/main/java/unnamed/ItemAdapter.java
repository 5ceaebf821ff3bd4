/*
 * Fills each grid cell from a NewsItem. The name is set at once, while ImageLoader fetches the
 * icon on its own thread and posts it back, so the icon may appear a moment after the cell.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tv.pakindiatvhd.R;

import java.util.List;

/** Grid cells: each item's name and its icon. */
public class ItemAdapter extends ArrayAdapter<NewsItem> {
    private final ImageLoader imageLoader;

    public ItemAdapter(Context context, List<NewsItem> items) {
        super(context, R.layout.grid_item, items);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one and inflates a new one only otherwise.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.grid_item, parent, false);
        NewsItem item = getItem(position);
        ((TextView) cell.findViewById(R.id.itemName)).setText(item.getName());
        imageLoader.displayImage(item.getIcon(), cell.findViewById(R.id.itemIcon));
        return cell;
    }
}
