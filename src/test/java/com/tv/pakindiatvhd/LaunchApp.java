/*
 * Runs a whole launch under Robolectric. It resolves the package's launcher intent, starts that
 * activity, takes the intent it starts next and starts that one too. Once the grid has children,
 * it walks the view tree and prints every text. start builds an activity from an intent's
 * component, and print does the recursive walk.
 */
package com.tv.pakindiatvhd;

import static com.tv.pakindiatvhd.StandInServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does, against the stand-in server that the README starts,
 * and prints the screen the app hands on to and the texts it shows. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity first = start(launch);
        // The next intent is taken through await rather than read once, since the first screen may
        // start it only after its own work.
        Intent next = await(() -> shadowOf(first).getNextStartedActivity());
        Activity screen = start(next);
        await(() -> ((ViewGroup) screen.findViewById(R.id.gridView1)).getChildCount() > 0);
        System.out.println("Launched " + first.getClass().getSimpleName() + ", which opened " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
    }

    static Activity start(Intent intent) throws Exception {
        // Loads whatever class the intent's component names, so the launcher entry and the screen
        // it opens are both found from intents alone. A name that is not an Activity makes
        // asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void print(View view) {
        // TextView subclasses such as buttons print too; other leaf views are skipped.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
