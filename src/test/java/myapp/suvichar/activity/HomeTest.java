/*
 * Robolectric tests of Home, opened with a category name in the Name extra. Before each test,
 * TestData.setUser1 writes four entries to the database's user1 node, three of them named Love.
 * The tests check that the grid holds only the named category's entries in three columns, that it
 * is rebuilt on database changes while Home is open, that the progress view stays up offline, that
 * the back arrow closes Home, and that a tap opens the viewer with the tapped image's position and
 * bytes. The entries shown are read from Global_Class.Array_List.
 */
package myapp.suvichar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import myapp.suvichar.R;
import myapp.suvichar.TestData;
import myapp.suvichar.custom.Element;
import myapp.suvichar.custom.Global_Class;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Map<String, String> paths;

    @Before
    public void setUp() {
        Global_Class.Adsflag = "no";
        Global_Class.count = 0;
        // Keys are 0 to 3, so the Love entries are keys 0, 2 and 3 and Funny is key 1.
        paths = TestData.setUser1("Love", "Funny", "Love", "Love");
    }

    private Home open(String name) {
        return start(name).get();
    }

    private ActivityController<Home> start(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtra("Name", name);
        // setup takes the activity through create, start and resume, so the database listener has
        // already run.
        return Robolectric.buildActivity(Home.class, intent).setup();
    }

    /** The paths of the entries that Home shows. */
    private Set<String> shown() {
        // A set, because the tests do not assert the order of the entries.
        Set<String> shown = new HashSet<>();
        for (Element element : Global_Class.Array_List) {
            shown.add(element.getDisplay_Path());
        }
        return shown;
    }

    @Test
    public void showsTheCategorysEntriesInAThreeColumnGrid() {
        Home home = open("Love");
        TextView title = home.getSupportActionBar().getCustomView().findViewById(R.id.txt_action_bar_title);
        assertEquals("Love", title.getText().toString());
        // The title is set, though the custom view hides it.
        home.getSupportActionBar().setDisplayShowTitleEnabled(true);
        assertEquals("Realtime DataBase", home.getSupportActionBar().getTitle());
        assertEquals(View.GONE, home.findViewById(R.id.Lout_Progress).getVisibility());
        RecyclerView grid = home.findViewById(R.id.Recycle_Display);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Key 1 is Funny, so only the paths of keys 0, 2 and 3 are expected.
        assertEquals(new HashSet<>(Arrays.asList(paths.get("0"), paths.get("2"), paths.get("3"))), shown());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(((ViewGroup) home.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void aChangeRebuildsTheGridOnceSkippingBrokenRecordsUntilHomeIsClosed() {
        ActivityController<Home> home = start("Love");
        RecyclerView grid = home.get().findViewById(R.id.Recycle_Display);
        // The node is rewritten with new images while Home is open; a count of 3 rather than 6
        // shows that the list is replaced, not added to.
        paths = TestData.setUser1("Love", "Funny", "Love", "Love");
        assertEquals(3, grid.getAdapter().getItemCount());
        // A record without a name, then key 5, which leaves key 4 missing.
        FirebaseDatabase.getInstance().getReference("user1/0/name").setValue(null);
        FirebaseDatabase.getInstance().getReference("user1/5/name").setValue("Love");
        // Entry 0 now has no name and entry 5 has a name but no path, so only entries 2 and 3 are
        // expected.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(new HashSet<>(Arrays.asList(paths.get("2"), paths.get("3"))), shown());
        // After destroy, a further write to the node must leave the list at the two entries it
        // held.
        home.destroy();
        TestData.setUser1("Funny");
        assertEquals(2, Global_Class.Array_List.size());
    }

    @Test
    public void offlineTheProgressStaysAndNothingLoads() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Global_Class.CheckInternetConnection returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        Home home = open("Love");
        assertEquals(View.VISIBLE, home.findViewById(R.id.Lout_Progress).getVisibility());
        // Offline, Home is expected never to set an adapter on the grid.
        assertNull(((RecyclerView) home.findViewById(R.id.Recycle_Display)).getAdapter());
    }

    @Test
    public void theBackArrowClosesHome() {
        Home home = open("Funny");
        home.getSupportActionBar().getCustomView().findViewById(R.id.imgBack).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tappingAnImageOpensItInTheViewerWithAnAdOnEverySecondTap() {
        Home home = open("Love");
        RecyclerView grid = home.findViewById(R.id.Recycle_Display);
        // Running the looper lets the grid lay out and bind its three cells, so child index and
        // adapter position line up.
        shadowOf(Looper.getMainLooper()).idle();
        for (int position = 1; position <= 2; position++) {
            final ImageView image = (ImageView) grid.getChildAt(position);
            // The adapter ignores taps until the cell holds a bitmap, so the test waits for Glide
            // to finish.
            TestData.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
            image.performClick();
            // count starts at 0, so the first tap is expected to open the viewer with no ad and
            // the second one with an ad.
            assertEquals(position == 2, ShadowDialog.getLatestDialog() != null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(Display_Page.class.getName(), next.getComponent().getClassName());
            assertEquals(position, next.getIntExtra("position", -1));
            byte[] bytes = next.getByteArrayExtra("image");
            // Entry i's image has red 40 * i (near it, in the grid's RGB_565): the viewer's entry
            // is the one whose image was tapped.
            Bitmap tapped = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // For example, key 3's red of 120 reads back close to 120 after RGB_565, and 120 / 40
            // rounds to 3, which picks out key 3's path.
            assertEquals(Global_Class.Array_List.get(position).getDisplay_Path(),
                    paths.get(String.valueOf(Math.round(Color.red(tapped.getPixel(0, 0)) / 40f))));
        }
        // The second tap's ad wraps count back to 0.
        assertEquals(0, Global_Class.count);
    }
}
