/*
 * Lists quote images whose record name matches the Name extra in a three-column grid, fed from a
 * realtime database, and opens a tapped one in Display_Page. onCreate sets up the toolbar and
 * views, points Global_Class.Array_List at this activity's list, and starts the load. A listener
 * on "user1" reads each numbered child and adds the matching entries, shuffling the list and
 * rebuilding the adapter as each one arrives. A tap comes back through onClickDaraHome, which
 * applies the same alternating ad counter as Display_Page before launching it with the position
 * and image bytes.
 */
package myapp.suvichar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import myapp.suvichar.Adapter.Image_Recycle_List_Adapter;
import myapp.suvichar.R;
import myapp.suvichar.custom.AdsLoad;
import myapp.suvichar.custom.Element;
import myapp.suvichar.custom.Global_Class;
import myapp.suvichar.custom.OnClikDataHome;
import myapp.suvichar.custom.User;

public class Home extends AppCompatActivity implements OnClikDataHome{
    RecyclerView Recycle_Display;
    Image_Recycle_List_Adapter recycle_list_adapter;
    TextView txt_action_bar_title;
    /**
     * After onCreate this is the same object that Global_Class.Array_List refers to. It is only
     * cleared, added to and shuffled in place, never reassigned, so that shared reference stays
     * valid.
     */
    public List<Element> Array_List = new ArrayList<Element>();
    LinearLayout Lout_Progress;
/**
 * Read from preferences file "Data" under key "Counter", or 0 if absent, on each online load.
 */
static int counter;
    String Name="";

    //Database
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Child count of "user1" from the latest snapshot; it sets how many numbered children are
     * queried.
     */
    int totalRecord;
    // Kept so that onDestroy can remove them.
    private ValueEventListener titleListener;
    private ValueEventListener userListener;

    /**
     * Puts a custom view in place of the toolbar title. It must run before txt_action_bar_title is
     * used, as onCreate does. Its back image finishes the activity.
     */
    public void ActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        txt_action_bar_title = mCustomView.findViewById(R.id.txt_action_bar_title);
        txt_action_bar_title.setTextSize(18);
        ImageView Img_Back = mCustomView.findViewById(R.id.imgBack);
        Img_Back.setVisibility(View.VISIBLE);

        Img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();

            }
        });

        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setCustomView(mCustomView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ActionBar();

        // Name is both the title and the filter for which records are listed. If the extra is
        // absent it is null, and the equals check below matches no record.
        Name = getIntent().getStringExtra("Name");
        // Display_Page reads the tapped entry from Global_Class.Array_List by position.
        Global_Class.Array_List = Array_List;

        txt_action_bar_title.setText(Name);

        // Must run before loadFireBaseData, which uses both views it looks up.
        Find_Id();

        loadFireBaseData();

        AdsLoad.loadBannerAdsAdmob(this);



    }

    private void loadFireBaseData() {
    // When offline, only the progress layout is shown in place of the grid and nothing is fetched.
    // When online, the list is cleared, progress shown, and two listeners registered and kept for
    // onDestroy.
    if (Global_Class.CheckInternetConnection(Home.this)) {


        Array_List.clear();
        Recycle_Display.setVisibility(View.GONE);
        Lout_Progress.setVisibility(View.VISIBLE);


        SharedPreferences preferences = getSharedPreferences("Data", MODE_PRIVATE);
         counter = preferences.getInt("Counter", 0);

        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("user1");


        // Writing the node also delivers this value to titleListener, which sets the toolbar title
        // from it.
        mFirebaseInstance.getReference("app_title").setValue("Realtime DataBase");

        // app_title change listener
        titleListener = mFirebaseInstance.getReference("app_title").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String appTitle = dataSnapshot.getValue(String.class);
                // update toolbar title
                getSupportActionBar().setTitle(appTitle);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // failed to read value
            }
        });

        userListener = mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Assumes the children are keyed "0" to count-1. Any other keys are skipped, or
                // read as missing entries. Each child is read once: a later change reaches this
                // listener again, and it reads them all anew.
                totalRecord = (int) dataSnapshot.getChildrenCount();
                Array_List.clear();
                // With 3 children this asks for "0", "1" and "2", each in its own one-shot read.
                // Their replies arrive later and in any order.
                for (int j = 0; j < totalRecord; j++) {
                    //Pass the id to the database
                    mFirebaseDatabase.child(String.valueOf(j)).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            User user = dataSnapshot.getValue(User.class);

                            // user is null for a missing child; it and a record without a name are skipped.
                            if (user != null && user.getName() != null && user.getName().equals(Name)) {

                                Element element = new Element();
                                element.setDisplay_Name(user.getName());
                                element.setDisplay_Path(user.getPath());
                                Array_List.add(element);
  // The list is shuffled and the adapter recreated on each match, so the order changes as items
  // arrive. The positions passed to Display_Page index this list, which Global_Class.Array_List
  // refers to.
  Collections.shuffle(Array_List);
                                recycle_list_adapter = new Image_Recycle_List_Adapter(Home.this, Array_List,Home.this);
                                Recycle_Display.setAdapter(recycle_list_adapter);

                                // The first match hides the progress. If no record matches, the
                                // progress layout stays visible.
                                Lout_Progress.setVisibility(View.GONE);
                                Recycle_Display.setVisibility(View.VISIBLE);
                                
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A refused or failed read of "user1" hides the progress and tells the user.
                Lout_Progress.setVisibility(View.GONE);
                Toast.makeText(Home.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
    else
    {
        Recycle_Display.setVisibility(View.GONE);
        Lout_Progress.setVisibility(View.VISIBLE);
    }
    }

    private void Find_Id() {


        Recycle_Display = findViewById(R.id.Recycle_Display);

        // Three columns, scrolling vertically.
        Recycle_Display.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));

        Lout_Progress = findViewById(R.id.Lout_Progress);
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity directly instead of running the default back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Offline, loadFireBaseData added no listener.
        if (userListener != null) {
            mFirebaseDatabase.removeEventListener(userListener);
            mFirebaseInstance.getReference("app_title").removeEventListener(titleListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sidemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            case R.id.nav_share_app: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares Global_Class.ShareApp as plain text with any app that accepts it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Global_Class.ShareApp);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            }

            case R.id.nav_rate: {
                // Global_Class.AppPackage is parsed as a URI here and must be a string some
                // installed app can view.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global_Class.AppPackage)));
                return true;
            }

            case R.id.nav_more_app: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global_Class.Account)));
                return true;
            }

            case R.id.nav_privacy: {
                startActivity(new Intent(Home.this, Privacy.class));
                return true;
            }
        }



        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter calls this with the tapped position and image bytes, using the same Adsflag and
     * Global_Class.count scheme as Display_Page's buttons. Because the counter is shared, a Home
     * tap at count 0 opens the page directly and leaves count at 1; the next button tap there then
     * resets it and loads an ad first.
     */
    @Override
    public void onClickDaraHome(int pos, byte[] byteArray) {

        if (Global_Class.Adsflag.equals("yes")) {

            loadInterstitialAdAdmob(pos,byteArray);

        }

        else if (Global_Class.Adsflag.equals("no")) {

            if (Global_Class.count==1) {
                Global_Class.count=0;
                loadInterstitialAdAdmob(pos,byteArray);
            } else {
                Global_Class.count++;
                goToNextLevel(pos,byteArray);
            }


        }
    }

    /**
     * Same dialog, timeout and listener flow as Display_Page's version, but with an 8-second
     * timeout. The captured pos and byteArray are effectively final, so the callbacks can pass
     * them on.
     */
    public void loadInterstitialAdAdmob(int pos, byte[] byteArray) {

        if (Global_Class.CheckInternetConnection(Home.this)) {

            final InterstitialAd mInterstitialAd;
            final boolean[] isLoaded = {false};

            // Each load has its own dialog, so a callback of an earlier load can't dismiss this one.
            final ProgressDialog dialog = new ProgressDialog(Home.this);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Global_Class.fulladmob);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            if (!isLoaded[0]) {
                                goToNextLevel(pos,byteArray);
                            }
                        }
                    }
                }
            }, 8000);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            if (mInterstitialAd != null) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            }
                        }
                    }
                    isLoaded[0] = true;

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();


                                goToNextLevel(pos, byteArray);


                        }
                    }

                }

                @Override
                public void onAdClosed() {
                goToNextLevel(pos, byteArray);

                }
            });
        } else {

            goToNextLevel(pos, byteArray);
        }
    }

    /**
     * Display_Page reads "position" to index Global_Class.Array_List and decodes "image" for
     * display.
     */
    private void goToNextLevel(int pos, byte[] byteArray) {

            Intent i = new Intent(Home.this, Display_Page.class);
            i.putExtra("position", pos);
            i.putExtra("image", byteArray);
            startActivity(i);


    }


}
