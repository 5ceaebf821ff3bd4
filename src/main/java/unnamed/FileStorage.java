package unnamed;

import android.content.Context;

import java.io.OutputStream;

/** The user's favorite news items, kept in a file in the app's private storage. */
public class FileStorage {
    public static final String FAVORITES = "favorites.txt";
    private final Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    /** Appends the item as three lines (date, title, description) and a blank line. */
    public void saveFavorite(String date, String title, String description) {
        try (OutputStream out = context.openFileOutput(FAVORITES, Context.MODE_APPEND)) {
            out.write((date + "\n" + title + "\n" + description + "\n\n").getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
