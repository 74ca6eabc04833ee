/*
 * Shows the main screen: a toolbar with a custom title, a side drawer and a grid of ten quote
 * categories, each reachable from a drawer text item and from a layout tile. A tap clears every
 * category flag, sets the one for its category, and then calls goToNextLevel, which reads the
 * flags and opens Home with that category's name. Drawer taps go straight there. Tile taps may
 * first show a full-screen ad, depending on Global_Class.Adsflag and the shared
 * Global_Class.count. The ad path proceeds only from a timeout or an ad callback. The options menu
 * opens the privacy screen, a share sheet and two external links.
 */
package myapp.suvichar.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import myapp.suvichar.Adapter.Recycle_List_Adapter;
import myapp.suvichar.R;
import myapp.suvichar.custom.AdsLoad;
import myapp.suvichar.custom.Global_Class;

/**
 * Activity that owns the drawer and category views and turns a category choice into a launch of
 * Home. The ten boolean flags are the only record of which category was picked, so a tap sets them
 * before any ad work starts. They stay set while the dialog or ad is on screen, and goToNextLevel
 * reads them only later.
 */
@SuppressWarnings("deprecation")
public class Navigation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Drawer found in onCreate; the click listeners close it before moving on.
     */
    DrawerLayout drawer;
    /**
     * Drawer entries, one per category; their taps never go through the ad gate.
     */
    TextView txtNew, txtLove, txtFunny, txtAttitude, txtInspiration, txtMotivation, txtGoodMorning,
            txtGoodNight, txtFriend, txtFestival;
    /**
     * Category tiles on the main layout; their taps go through the interstitial ad logic.
     */
    LinearLayout loutNew, loutLove, loutFunny, loutAttitude, loutInspiration, loutMotivation,
            loutGoodMorning, loutGoodNight, loutFriend, loutFestival;
    Toolbar toolbar;
    TextView txt_action_bar_title;
    Recycle_List_Adapter recycle_list_adapter;
    /**
     * Selection state read by goToNextLevel. Every listener calls clearAllFlag before setting one
     * flag, so at most one is true when it is read.
     */
    boolean flagNew, flagLove, flagFunny, flagAttitude,
            flagInspiration, flagMotivation, flagGoodMorning, flagGoodNight, flagFriend, flagFestival;

    /**
     * Category labels with the same spelling as the "Name" extras that goToNextLevel sends to
     * Home.
     */
    String[] All_Categories = {"New", "Love", "Funny", "Attitude", "Inspiration",
            "Motivation", "Good Morning", "Good Night", "Friend", "Festival"};

    /**
     * Drawable ids for the ten categories, ordered like All_Categories.
     */
    Integer[] imgCategories = {R.drawable.imgnew, R.drawable.imglove, R.drawable.imgfunny,
            R.drawable.imgatti, R.drawable.imgins, R.drawable.imgmoti, R.drawable.imggm,
            R.drawable.imggn, R.drawable.imgfri, R.drawable.imgfes};

    /**
     * Ten color resource ids.
     */
    Integer[] txtColor = {R.color.fes, R.color.love, R.color.atti, R.color.gn, R.color.ins,
            R.color.funny, R.color.newl, R.color.moti, R.color.fri, R.color.gm};

    /**
     * Installs the toolbar as the support action bar and puts an inflated custom view in place of
     * the built-in title. The view shows the app name and has no up arrow. It must run before
     * onCreate builds the drawer toggle, because the toggle reads the toolbar field set here.
     */
    public void ActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because setCustomView attaches it to the action bar itself.
        @SuppressLint("InflateParams") final View customView = inflater.inflate(R.layout.actionbar, null);
        txt_action_bar_title = customView.findViewById(R.id.txt_action_bar_title);
        txt_action_bar_title.setText(getResources().getString(R.string.app_name));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setCustomView(customView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        // Order matters: ActionBar sets toolbar for the drawer toggle below, and Find_Id fills the
        // view fields that the listeners dereference. Calling either later would leave null fields
        // when they are used.
        ActionBar();
        Find_Id();
        // Two banner ad loads, a standard one and a larger one, both handled by AdsLoad.
        AdsLoad.loadBannerAdsAdmob(Navigation.this);
        AdsLoad.loadBannerAdsAdmobLarge(Navigation.this);
        drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar so the toolbar's navigation button opens and closes it.
        // syncState then matches the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        txtNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drawer path: close the drawer, select New and open Home at once with no ad
                // check. The nine listeners below repeat this for their own flags.
                drawer.closeDrawers();
                clearAllFlag();
                flagNew = true;
                goToNextLevel();
            }
        });

        txtLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagLove = true;
                goToNextLevel();
            }
        });

        txtFunny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagFunny = true;
                goToNextLevel();
            }
        });

        txtAttitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagAttitude = true;
                goToNextLevel();
            }
        });

        txtInspiration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagInspiration = true;
                goToNextLevel();
            }
        });

        txtMotivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagMotivation = true;
                goToNextLevel();
            }
        });

        txtGoodMorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagGoodMorning = true;
                goToNextLevel();
            }
        });

        txtGoodNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagGoodNight = true;
                goToNextLevel();
            }
        });

        txtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagFriend = true;
                goToNextLevel();
            }
        });

        txtFestival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                clearAllFlag();
                flagFestival = true;
                goToNextLevel();
            }
        });

        // Tile path. With Adsflag "yes", every tap tries an interstitial. With "no", the shared
        // static count gates the ads. Starting from 0, taps one to three raise it to 1, 2 and 3
        // and go straight on; the fourth finds 3, resets it to 0 and tries an ad. With any other
        // Adsflag value the tap only sets the flag.
        loutNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagNew = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        // Same gating as the New tile. Because count lives in Global_Class, taps on different
        // tiles add to one shared cycle.
        loutLove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagLove = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        loutFunny.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagFunny = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        loutAttitude.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagAttitude = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        loutInspiration.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagInspiration = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        loutMotivation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagMotivation = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        loutGoodMorning.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagGoodMorning = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        loutGoodNight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagGoodNight = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        loutFriend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagFriend = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
        // Example: starting from count 0, tapping New, Love and Funny goes straight to Home three
        // times; a fourth tap on Festival shows the ad, because the counter is not kept per tile.
        loutFestival.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllFlag();
                flagFestival = true;
                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                } else if (Global_Class.Adsflag.equals("no")) {
                    if (Global_Class.count == 3) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count = Global_Class.count + 1;
                        goToNextLevel();
                    }
                }
            }
        });
    }

    /**
     * Resets the selection so that the if-else chain in goToNextLevel can never pick a category
     * left over from an earlier tap.
     */
    private void clearAllFlag(){
        flagNew = false;
        flagLove = false;
        flagFunny = false;
        flagAttitude = false;
        flagInspiration = false;
        flagMotivation = false;
        flagGoodMorning = false;
        flagGoodNight = false;
        flagFriend = false;
        flagFestival = false;
    }
    /**
     * Binds the ten text views and ten layouts from activity_navigation. It must run after
     * setContentView and before any listener is attached.
     */
    private void Find_Id() {
        txtNew = findViewById(R.id.txtNew);
        txtLove = findViewById(R.id.txtLove);
        txtFunny = findViewById(R.id.txtFunny);
        txtAttitude = findViewById(R.id.txtAttitude);
        txtInspiration = findViewById(R.id.txtInspiration);
        txtMotivation = findViewById(R.id.txtMotivation);
        txtGoodMorning = findViewById(R.id.txtGoodMorning);
        txtGoodNight = findViewById(R.id.txtGoodNight);
        txtFriend = findViewById(R.id.txtFriend);
        txtFestival = findViewById(R.id.txtFestival);

        loutNew = findViewById(R.id.loutNew);
        loutLove = findViewById(R.id.loutLove);
        loutFunny = findViewById(R.id.loutFunny);
        loutAttitude = findViewById(R.id.loutAttitude);
        loutInspiration = findViewById(R.id.loutInspiration);
        loutMotivation = findViewById(R.id.loutMotivation);
        loutGoodMorning = findViewById(R.id.loutGoodMorning);
        loutGoodNight = findViewById(R.id.loutGoodNight);
        loutFriend = findViewById(R.id.loutFriend);
        loutFestival = findViewById(R.id.loutFestival);

    }

    /**
     * Back first closes an open drawer at the start edge. It only leaves the activity when the
     * drawer is already closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Any NavigationView menu item just closes the drawer. Returning true marks the item as
        // handled, so it shows as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu is built from R.menu.sidemenu; onOptionsItemSelected below handles its
        // ids.
        getMenuInflater().inflate(R.menu.sidemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids return true. Anything else goes to the superclass, which returns false for
        // ids it does not know.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_privacy:
                startActivity(new Intent(Navigation.this, Privacy.class));
                return true;
            case R.id.nav_share_app:
                // Shares Global_Class.ShareApp as plain text through an ACTION_SEND intent, and
                // the system lets the user choose the app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Global_Class.ShareApp);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            case R.id.nav_rate:
                // ACTION_VIEW on a parsed URI lets the system choose the handler, such as a store
                // app or a browser, from the URI scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global_Class.AppPackage)));
                return true;
            case R.id.nav_more_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global_Class.Account)));
                return true;
            // The up button reuses the back logic, so it closes an open drawer before leaving.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a full-screen ad and then proceeds, or proceeds at once when there is no connection. A
     * progress dialog covers the wait. Exactly one of the timeout, onAdLoaded and onAdFailedToLoad
     * finds the dialog still showing. Only that one acts: the timeout and the failure call
     * goToNextLevel directly, and onAdLoaded shows the ad, whose onAdClosed proceeds later.
     */
    public void loadInterstitialAdAdmob() {
        final InterstitialAd mInterstitialAd;
        if (Global_Class.CheckInternetConnection(Navigation.this)) {
            // One-element array so the anonymous Runnable and listener can both write and read a
            // flag from this call's local scope.
            final boolean[] isLoaded = {false};
            // This load's own dialog is shared by its timeout and its ad callbacks. Whether it is
            // still showing decides which of them moves on, so only one of them calls
            // goToNextLevel, and a callback of an earlier load can't dismiss a later dialog.
            final ProgressDialog dialog = new ProgressDialog(Navigation.this);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();

            // A new InterstitialAd for each call, so listeners from an earlier call act only on
            // their own ad and dialog.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Global_Class.fulladmob);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // Posted on the main thread's looper: after 8000 ms, a dialog still showing means no
            // callback has acted yet. The timeout then dismisses it and moves on, so a slow
            // network never blocks the user for long.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // The dialog can only still be showing if onAdLoaded has not run, so this
                        // check normally passes. It keeps a late-shown ad from being paired with a
                        // second navigation.
                        if (!isLoaded[0])
                                goToNextLevel();
                    }
                }
            }, 8000);

            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // Checks isLoaded again before show(), because show() is only meant for an
                        // ad that finished loading.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                                mInterstitialAd.show();
                    }
                    // Set even when the dialog was already gone. In that case the timeout has
                    // already navigated and the late ad is never shown.
                    isLoaded[0] = true;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        goToNextLevel();
                    }
                }

                // Closing a shown ad is the step that continues to Home on the ad path, using the
                // flags set by the tile tap.
                public void onAdClosed() {
                    goToNextLevel();
                }
            });

        } else {
            // Without a connection, no ad request is made and the tap proceeds as if it had been
            // allowed through.
            goToNextLevel();
        }
    }

    /**
     * Opens Home for the first true flag in the chain, passing the category label under the "Name"
     * key. If no flag is true, nothing starts. Each call starts a new Home activity, and this
     * activity stays on the back stack.
     */
    private void goToNextLevel() {
        if(flagNew) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","New");
            startActivity(intent);
        } else if (flagLove) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Love");
            startActivity(intent);
        } else if(flagFunny) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Funny");
            startActivity(intent);
        } else if(flagAttitude) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Attitude");
            startActivity(intent);
        } else if(flagInspiration) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Inspiration");
            startActivity(intent);
        } else if(flagMotivation) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Motivation");
            startActivity(intent);
        } else if(flagGoodMorning) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Good Morning");
            startActivity(intent);
        } else if(flagGoodNight) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Good Night");
            startActivity(intent);
        } else if(flagFriend) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Friend");
            startActivity(intent);
        } else if(flagFestival) {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("Name","Festival");
            startActivity(intent);
        }
    }
}
