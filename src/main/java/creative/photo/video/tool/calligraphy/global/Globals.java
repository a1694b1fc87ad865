/*
 * Static holder shared by every screen: server settings, app lists, the bitmap and path passed
 * between activities, and wrappers over one private SharedPreferences file named "calligraphy".
 * The static fields last only as long as the process, so their values survive screen changes but
 * not a restart. The preference helpers persist across restarts.
 */
package creative.photo.video.tool.calligraphy.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import creative.photo.video.tool.calligraphy.modal.AppList;

import java.util.ArrayList;

/**
 * Shared state of the screens and the app-list server's settings, with small preference helpers.
 */
public class Globals {

    /**
     * Base URL of the app-list server, ending in "/". It points at this machine, where the
     * server stand-in runs.
     */
    public static String strURL = "http://localhost:8080/";
    public static String APP_ID = "creative.photo.video.tool.calligraphy";
    public static String adsstr = "app_link/creative_tools_ads";
    /**
     * Folder URL that the house-ad banner file names are put behind.
     */
    public static String strBanner = strURL + "files/";

    public static String accountLink = "";
    public static String privacyPolicy = "";

    /**
     * ShareActivity reads shareAppList and hides its row when the list is empty.
     */
    public static ArrayList<AppList> splashAppList = new ArrayList<>();
    public static ArrayList<AppList> splashAppList1 = new ArrayList<>();
    public static ArrayList<AppList> splashAppList2 = new ArrayList<>();
    public static ArrayList<AppList> exitAppList = new ArrayList<>();
    public static ArrayList<AppList> shareAppList = new ArrayList<>();

    public static boolean isRate;
    /**
     * The picture handed to CropImageActivity and the crop it hands back.
     */
    public static Bitmap imageBitmap;
    /**
     * Path of the last saved picture.
     */
    public static String url;

    private static final String PREF_NAME = "calligraphy";

    /**
     * True only when an active network exists and reports connected; it says nothing about whether
     * the server is reachable.
     */
    public static boolean CheckNet(Context context) {
        ConnectivityManager conmgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conmgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Stops the queue once a request of it has finished, so a queue made for one request
     * leaves no dispatcher threads behind.
     */
    public static void stopWhenFinished(final RequestQueue queue) {
        // Fires when the first request finishes in any way, including an error or a cancel, so the
        // queue should carry one request only.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes asynchronously; a read straight after sees the new value from memory even
        // if the disk write is still pending.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPrefString(Context context, String key) {
        // A missing key reads as an empty string.
        return getPreferences(context).getString(key, "");
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        // A missing key reads as false.
        return getPreferences(context).getBoolean(key, false);
    }
}
