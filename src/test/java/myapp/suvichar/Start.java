/*
 * Starts, under Robolectric, whatever activity the manifest names as launcher and prints its class
 * name, the title shown in its action bar's custom view, and the label of every clickable tile
 * that shares a parent with the loutNew tile.
 */
package myapp.suvichar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, kept out of the test run: `mvn -q test -Dtest=Start`. Robolectric, the host
 * here, starts the manifest's launcher activity, and this prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component gives only a class name; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Assumes the launcher is an AppCompatActivity whose support action bar has a custom view
        // holding txt_action_bar_title.
        TextView title = ((AppCompatActivity) activity).getSupportActionBar().getCustomView().findViewById(R.id.txt_action_bar_title);
        System.out.println(launcher.getSimpleName() + ": " + title.getText());
        // The tiles are found as the siblings of loutNew.
        ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.loutNew).getParent();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (tiles.getChildAt(i).isClickable()) {
                // Each tile's second child is taken as its label TextView, the same layout
                // NavigationTest relies on.
                System.out.println("  " + ((TextView) ((ViewGroup) tiles.getChildAt(i)).getChildAt(1)).getText());
            }
        }
    }
}
