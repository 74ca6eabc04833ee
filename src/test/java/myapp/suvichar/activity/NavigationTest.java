/*
 * Robolectric tests of Navigation, whose drawer entries and ten tiles each open Home with a
 * category name. They check the title, tiles and both banners, and that drawer entries open their
 * category without an ad. They also check the interstitial counting on tiles, a failing ad,
 * offline taps, the order in which back closes the drawer and then the screen, and the options
 * menu that Navigation shares with Home, whose privacy entry opens Privacy.
 */
package myapp.suvichar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import myapp.suvichar.R;
import myapp.suvichar.custom.Global_Class;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * NAMES, TILES and ENTRIES are parallel: index i of each refers to the same category.
     */
    static final String[] NAMES = {"New", "Love", "Funny", "Attitude", "Inspiration", "Motivation",
            "Good Morning", "Good Night", "Friend", "Festival"};
    static final int[] TILES = {R.id.loutNew, R.id.loutLove, R.id.loutFunny, R.id.loutAttitude,
            R.id.loutInspiration, R.id.loutMotivation, R.id.loutGoodMorning, R.id.loutGoodNight,
            R.id.loutFriend, R.id.loutFestival};
    static final int[] ENTRIES = {R.id.txtNew, R.id.txtLove, R.id.txtFunny, R.id.txtAttitude,
            R.id.txtInspiration, R.id.txtMotivation, R.id.txtGoodMorning, R.id.txtGoodNight,
            R.id.txtFriend, R.id.txtFestival};

    Navigation navigation;
    DrawerLayout drawer;

    @Before
    public void setUp() {
        // Reset because these statics can keep values from an earlier test and would shift when
        // ads show.
        Global_Class.Adsflag = "no";
        Global_Class.count = 0;
        navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        drawer = navigation.findViewById(R.id.drawer_layout);
    }

    /** The name of the category that the last started screen was opened with, or null. */
    static String nextCategory(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen, or null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Every screen started from a tile or drawer entry is expected to be Home.
        assertEquals(Home.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("Name");
    }

    /** Ends the drawer's slide, which moves on as the drawer is drawn. */
    void settle() {
        // Five rounds of 300 ms give the slide 1.5 s of clock time; calling computeScroll by hand
        // steps the drawer's scroller, because Robolectric does not draw.
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawer.computeScroll();
        }
    }

    @Test
    public void opensWithTitleTilesAndBanners() {
        TextView title = navigation.getSupportActionBar().getCustomView().findViewById(R.id.txt_action_bar_title);
        assertEquals("Suvichar", title.getText().toString());
        assertNotNull(((Toolbar) navigation.findViewById(R.id.toolbar)).getNavigationIcon());
        for (int i = 0; i < TILES.length; i++) {
            ViewGroup tile = navigation.findViewById(TILES[i]);
            // A tile's second child is its label.
            assertEquals(NAMES[i], ((TextView) tile.getChildAt(1)).getText().toString());
        }
        assertTrue(((ViewGroup) navigation.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) navigation.findViewById(R.id.adViewLarge)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void drawerEntriesCloseTheDrawerAndOpenTheirCategoryWithoutAnAd() {
        // With Adsflag set to yes, a tile would show an ad on every tap, so no dialog at the end
        // shows that drawer entries skip the ad.
        Global_Class.Adsflag = "yes";
        for (int i = 0; i < ENTRIES.length; i++) {
            // Passing false opens the drawer with no animation, so it is already open when the
            // entry is tapped.
            drawer.openDrawer(GravityCompat.START, false);
            navigation.findViewById(ENTRIES[i]).performClick();
            assertEquals(NAMES[i], nextCategory(navigation));
            settle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tilesShowAnAdOnEveryFourthTapWhenAdsAreOff() {
        // Starting from count 0, taps 1 to 3 open Love, Funny and Attitude at once; the fourth
        // tap, on Festival, is expected to show the dialog, reset count to 0 and open its category
        // only after the looper runs.
        for (int tap = 1; tap <= 3; tap++) {
            navigation.findViewById(TILES[tap]).performClick();
            assertEquals(NAMES[tap], nextCategory(navigation));
        }
        navigation.findViewById(R.id.loutFestival).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, Global_Class.count);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Festival", nextCategory(navigation));
    }

    @Test
    public void anAdThatFailsMovesOnOnceAndTheTimeoutDoesNothingMore() {
        // The ad cannot load in this test run, so the dialog shows first, then closes when the
        // looper runs and New opens exactly once.
        Global_Class.Adsflag = "yes";
        navigation.findViewById(R.id.loutNew).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextCategory(navigation));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("New", nextCategory(navigation));
        // Nine more seconds of clock time check that any timeout fallback starts nothing further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(nextCategory(navigation));
    }

    @Test
    public void tilesOpenAtOnceWhenOffline() {
        Global_Class.Adsflag = "yes";
        ConnectivityManager manager = (ConnectivityManager) navigation.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, a tile opens at once even with Adsflag set to yes.
        shadowOf(manager).setActiveNetworkInfo(null);
        navigation.findViewById(R.id.loutGoodMorning).performClick();
        assertEquals("Good Morning", nextCategory(navigation));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer; the second finishes the screen.
        navigation.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(navigation.isFinishing());
        navigation.onBackPressed();
        assertTrue(navigation.isFinishing());

        drawer.openDrawer(GravityCompat.START, false);
        // The item is passed to the listener directly; it must report the selection as handled and
        // also close the drawer.
        MenuItem item = new RoboMenuItem(R.id.nav_rate);
        assertTrue(navigation.onNavigationItemSelected(item));
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theOptionsMenuOnNavigationAndHome() {
        Intent category = new Intent(navigation, Home.class).putExtra("Name", "Love");
        // Both activities must answer the same four menu ids with the same intents.
        for (AppCompatActivity activity : new AppCompatActivity[]{navigation,
                Robolectric.buildActivity(Home.class, category).setup().get()}) {
            // clickMenuItem sends the item through the activity's options-menu handling.
            shadowOf(activity).clickMenuItem(R.id.nav_share_app);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals(Global_Class.ShareApp, share.getStringExtra(Intent.EXTRA_TEXT));
            shadowOf(activity).clickMenuItem(R.id.nav_rate);
            Intent rate = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(Global_Class.AppPackage, rate.getDataString());
            shadowOf(activity).clickMenuItem(R.id.nav_more_app);
            Intent more = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, more.getAction());
            assertEquals(Global_Class.Account, more.getDataString());
            shadowOf(activity).clickMenuItem(R.id.nav_privacy);
            Intent privacy = shadowOf(activity).getNextStartedActivity();
            assertEquals(Privacy.class.getName(), privacy.getComponent().getClassName());
            // Privacy is started from the intent it received; its content view's first child is
            // the policy TextView it built in code.
            Privacy screen = Robolectric.buildActivity(Privacy.class, privacy).setup().get();
            TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(screen.getString(R.string.privacy_policy), text.getText().toString());
        }
    }
}
