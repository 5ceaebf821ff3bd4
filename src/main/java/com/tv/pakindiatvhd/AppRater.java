/*
 * Keeps a launch counter and a stop flag in the private "apprater" preferences. Each onAppLaunched
 * call adds one launch, and once the count reaches the threshold it shows a dialog. Rate sets the
 * flag and opens the store page for this package, while Later leaves the count rising so the
 * dialog returns on every later launch.
 */
package com.tv.pakindiatvhd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, from LAUNCHES_UNTIL_PROMPT on, asks the user to rate the app until they
 * choose "Rate".
 */
public class AppRater {
    static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void onAppLaunched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // With the threshold at 3, the first two launches only count. A stored 2 becomes 3 and
        // prompts, and so does every count after it. After Rate, the early return above stops the
        // counting.
        int launches = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launches).apply();
        if (launches >= LAUNCHES_UNTIL_PROMPT) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate " + context.getString(R.string.app_name))
                    .setMessage("If you enjoy this app, please take a moment to rate it.")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshowagain", true).apply();
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    })
                    .setNegativeButton("Later", null)
                    .show();
        }
    }
}
