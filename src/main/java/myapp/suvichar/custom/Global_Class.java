package myapp.suvichar.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings and helpers shared by every screen.
 */
public class Global_Class {
    /**
     * "yes" shows an interstitial on every tap that moves on; "no" only on some of them, counted
     * in count.
     */
    public static String Adsflag = "no";
    public static int count = 0;

    // Ad unit ids: the ad network's published test units.
    public static String fulladmob = "ca-app-pub-3940256099942544/1033173712";
    public static String banneradmob = "ca-app-pub-3940256099942544/6300978111";

    public static String AppPackage = "https://play.google.com/store/apps/details?id=myapp.suvichar";
    public static String Account = "https://play.google.com/store/apps/developer?id=myapp";
    public static String ShareApp = "Read and share daily quote images. Get the app: " + AppPackage;

    /**
     * The entries that the open Home screen shows; Display_Page reads the tapped one by position.
     */
    public static List<Element> Array_List = new ArrayList<Element>();

    /**
     * Whether the device has an active network that is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean CheckInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the app may write to storage. When it may not, the user is asked and this returns
     * false, so the caller does nothing until the next tap.
     */
    public static boolean checkAndRequestPermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }
}
