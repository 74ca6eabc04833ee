/*
 * Shows one quote image full screen and offers four actions: close, share, send to a single app
 * and download. Each action can be preceded by an interstitial ad. A tap on any button sets
 * exactly one of four action flags. It then either runs the action at once or goes through
 * loadInterstitialAdAdmob, whose callbacks or timeout call goToNextLevel later, and goToNextLevel
 * reads the flags to pick the action. The shown image comes from bytes in the launching intent.
 * Share and download instead fetch the image again from the path of entry pos in
 * Global_Class.Array_List, so that list must still hold the entry at that position.
 */
package myapp.suvichar.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.net.URL;

import myapp.suvichar.R;
import myapp.suvichar.custom.AdsLoad;
import myapp.suvichar.custom.Global_Class;
import myapp.suvichar.custom.ImageStorage;

public class Display_Page extends AppCompatActivity{


    ImageView imgWhatsapp,imgShare,imgDownload,Img_Close;
    ImageView imageDisplay;
    /**
     * Index into Global_Class.Array_List of the entry on screen. It is static, so it is shared by
     * every Display_Page instance and the latest onCreate wins. It falls back to 0 when the intent
     * has no position extra.
     */
    static int pos;
    /**
     * Each button tap sets one of these true and the other three false. They live on the instance
     * so that goToNextLevel, which may run seconds later from an ad callback, still knows which
     * action was asked for.
     */
    boolean flagClose,flagDownload,flagWhatsApp,flagShare;


    public static int count=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_display_page);

        ///Load Add
        AdsLoad.loadBannerAdsAdmob(Display_Page.this);


        imgWhatsapp=findViewById(R.id.imgWhatsapp);
        imgShare=findViewById(R.id.imgShare);
        imgDownload=findViewById(R.id.imgDownload);
        Img_Close=findViewById(R.id.Img_Close);
        imageDisplay=findViewById(R.id.imageDisplay);



        Intent i=getIntent();

         pos=i.getIntExtra("position",0);

        ///Convert byteArray to image logic
        byte[] byteArray = i.getByteArrayExtra("image");
        // The image extra must be present, and Home's goToNextLevel always puts it next to
        // position. These bytes are used only for display; the share and download paths load the
        // image again by its path.
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        imageDisplay.setImageBitmap(bmp);


        // With Adsflag "yes" every tap goes through an interstitial. With "no", Global_Class.count
        // alternates between 0 and 1, so every second tap does: count 0 becomes 1 and the action
        // runs now, while count 1 resets to 0 and an ad loads first. Any other Adsflag value makes
        // the tap do nothing. The counter is shared with Home's item taps, so the alternation
        // carries across both screens.
        Img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagShare=false;
                flagWhatsApp=false;
                flagDownload= false;
                flagClose=true;


                if (Global_Class.Adsflag.equals("yes")) {

                    loadInterstitialAdAdmob();

                }

                else if (Global_Class.Adsflag.equals("no")) {

                    if (Global_Class.count==1) {
                        Global_Class.count=0;
                        loadInterstitialAdAdmob();
                    } else {
                        Global_Class.count++;
                        goToNextLevel();
                    }
                }


            }
        });

        // Same ad gating as Close; only the chosen flag differs.
        imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flagShare=false;
                flagDownload= false;
                flagClose=false;
                flagWhatsApp=true;

                if (Global_Class.Adsflag.equals("yes")) {

                    loadInterstitialAdAdmob();

                }

                else if(Global_Class.Adsflag.equals("no")){

                    if (Global_Class.count==1){
                        Global_Class.count=0;
                        loadInterstitialAdAdmob();

                    } else{
                        Global_Class.count++;
                        goToNextLevel();


                    } }
            }
        });

        // Same ad gating as Close; only the chosen flag differs.
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flagWhatsApp=false;
                flagDownload= false;
                flagClose=false;
                flagShare=true;

                if (Global_Class.Adsflag.equals("yes")) {
                    loadInterstitialAdAdmob();
                }
                else if (Global_Class.Adsflag.equals("no"))

                {
                    if (Global_Class.count==1)
                    {
                        Global_Class.count=0;
                        loadInterstitialAdAdmob();

                        } else{
                            Global_Class.count++;
                            goToNextLevel();
                    } }







            }
        });

        // Same ad gating as Close; only the chosen flag differs.
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//For Desabling the all flag
                flagShare=false;
                flagWhatsApp=false;
                flagClose=false;
                flagDownload= true;


                if (Global_Class.Adsflag.equals("yes"))
                { loadInterstitialAdAdmob();

                }
                else if (Global_Class.Adsflag.equals("no"))


{
    if (Global_Class.count==1) {

        Global_Class.count=0;
        loadInterstitialAdAdmob();
    } else {

        Global_Class.count++;

        goToNextLevel();

    } } } });


    }

    /**
     * If the permission check returns false, nothing is shared on this tap. Glide fetches the
     * image at its original size and skips both the memory and disk caches, so each share loads it
     * anew. The callbacks below run on the main thread.
     */
    private void shareItem() {

        if (Global_Class.checkAndRequestPermissions(Display_Page.this)) {

            Glide.with(getApplicationContext())
                    .load(Global_Class.Array_List.get(pos).getDisplay_Path()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            String AppName = getApplicationContext().getString(R.string.app_name);

                            String sAux = "For More Info :- " + Global_Class.AppPackage + "\n\n";

                            Intent share = new Intent(Intent.ACTION_SEND);

                            // insertImage writes the bitmap into the shared image store under the
                            // title "Title" and returns a content URI string, which EXTRA_STREAM
                            // carries to the receiving app. Each share adds another entry to that
                            // store.
                            Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), resource, "Title", null));
                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            share.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                            // The text reads as the app name, a newline, then "For More Info :- "
                            // followed by Global_Class.AppPackage and two newlines.
                            share.putExtra(Intent.EXTRA_TEXT, AppName + "\n" + sAux);
                            startActivity(Intent.createChooser(share, "Share  via..."));

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            super.onLoadFailed(e, errorDrawable);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // Shown when Glide begins the request, before the bitmap is ready.
                            Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
                            super.onLoadStarted(placeholder);
                        }
                    });


        }
    }

    /**
     * Same load and intent contents as shareItem, but the intent is pinned to one package, so it
     * opens that app directly with no chooser.
     */
    private void shareImageWhatsapp() {

        if (Global_Class.checkAndRequestPermissions(Display_Page.this)) {

            Glide.with(getApplicationContext())
                    .load(Global_Class.Array_List.get(pos).getDisplay_Path()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {


                            String AppName = getApplicationContext().getString(R.string.app_name);

                            String sAux = "For More Info :- "+Global_Class.AppPackage+"\n\n";
                            Intent share = new Intent(Intent.ACTION_SEND);
                            Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), resource, "Title", null));
                            share.setType("image/*");
                            share.setPackage("com.whatsapp");
                            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            share.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                            share.putExtra(Intent.EXTRA_TEXT, AppName + "\n" + sAux);

                            // With setPackage set, startActivity throws ActivityNotFoundException
                            // if WhatsApp is not installed, and the user is told so.
                            try {
                                startActivity(share);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                            }





                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            super.onLoadFailed(e, errorDrawable);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
                            super.onLoadStarted(placeholder);
                        }


                    });

        }
    }
    /**
     * When offline, the action runs at once. When online, a dialog shows while the ad loads, and
     * the dialog's showing state decides who proceeds: whichever of onAdLoaded, onAdFailedToLoad
     * or the 7-second timeout still finds it showing dismisses it and takes over. For example, if
     * the ad loads at 3 s, it is dismissed and the ad shown; the timeout at 7 s then finds no
     * dialog showing and does nothing, and the action runs from onAdClosed.
     */
    public void loadInterstitialAdAdmob() {

        if (Global_Class.CheckInternetConnection(Display_Page.this)) {

            final InterstitialAd mInterstitialAd;
            // A one-element array, so the anonymous callbacks can set the flag even though the
            // locals they capture must be final.
            final boolean[] isLoaded = {false};

            // Each load has its own dialog, so a callback of an earlier load can't dismiss this one.
            final ProgressDialog dialog = new ProgressDialog(Display_Page.this);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Global_Class.fulladmob);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            // The Handler is bound to the looper of the calling thread, which is the UI thread for
            // a click, so run executes there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            if (!isLoaded[0]) {
                                goToNextLevel();
                            }
                        }
                    }
                }
            }, 7000);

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
                    // Set even when the dialog was already gone; in that case the ad loaded after
                    // the timeout and is not shown.
                    isLoaded[0] = true;

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        // Runs only while the dialog was still showing; a failure that arrives
                        // after the timeout has already moved on is ignored.
                        goToNextLevel();

                        }
                    }

                }

                @Override
                public void onAdClosed() {
                    // The chosen action follows once the user closes the shown ad.
                    goToNextLevel();

                }
            });
        } else {

            goToNextLevel();

        }
    }



    /**
     * Checks the flags in the order close, single-app share, share, download, and runs the first
     * one that is set. With no flag set it does nothing. Close finishes the activity. Download, if
     * the permission check passes, starts GetImages with the display path and the name "Image "
     * plus pos, for example "Image 3" for position 3.
     */
    private void goToNextLevel() {


      if (flagClose==true) {
           finish();

        }
        else if (flagWhatsApp==true)

        {shareImageWhatsapp();} else if (flagShare==true){shareItem();}

        else if (flagDownload==true) {

            if (Global_Class.checkAndRequestPermissions(Display_Page.this)) {

                new GetImages(Global_Class.Array_List.get(pos).getDisplay_Path(), "Image " + pos).execute();

            }


        } ;



    }






    /**
     * Fetches the image from requestUrl off the UI thread and saves it under imageName. The dialog
     * is built in a field initializer, so it is created on whichever thread constructs the task,
     * here the UI thread inside goToNextLevel.
     */
    private class GetImages extends AsyncTask<Object, Object, Object> {
        private String requestUrl, imageName;
        private Bitmap bitmap;
        ProgressDialog progDailog = new ProgressDialog(Display_Page.this);

        public GetImages(String requestUrl, String imageName) {
            this.requestUrl = requestUrl;
            this.imageName = imageName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDailog.setMessage("Loading...");
            progDailog.setIndeterminate(false);
            progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The user can dismiss the spinner, but the download keeps running and onPostExecute
            // still saves the result.
            progDailog.setCancelable(true);
            progDailog.show();

        }

        @Override
        protected Object doInBackground(Object... objects) {
            try {
                URL url = new URL(requestUrl);
                // A failure is swallowed and leaves bitmap null, and onPostExecute then says so.
                try (InputStream in = url.openConnection().getInputStream()) {
                    // decodeStream returns null for bytes it can't decode, which also ends in the
                    // failure toast.
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            progDailog.dismiss();
            if (bitmap == null) {
                Toast.makeText(Display_Page.this.getBaseContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            } else if (!ImageStorage.checkifImageExists(imageName)) {
                ImageStorage.saveToSdCard(bitmap, imageName);

                Toast.makeText(Display_Page.this.getBaseContext(), "Downloaded successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }








}
