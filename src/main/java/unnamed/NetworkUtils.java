package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.tv.pakindiatvhd.R;

/** Alerts about the network. */
public class NetworkUtils {

    public NetworkUtils(Context context) {
    }

    /** An alert with an OK button; status false marks it with the error icon. */
    public void showAlert(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null);
        if (!status) {
            builder.setIcon(R.drawable.error);
        }
        builder.show();
    }
}
