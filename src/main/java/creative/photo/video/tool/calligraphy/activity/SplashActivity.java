/*
 * Runs the app's launch screen. It asks for storage and phone permissions, may show a one-time
 * prompt that opens a device maker's auto-start settings screen, and offers buttons to start, view
 * saved creations, rate, see more apps and read the privacy policy. setNetworkdetail decides where
 * the promoted app lists come from: with a connection it asks the two JSON parsers, whose
 * callbacks store the results in Globals and PublisherInterstitial; without one it rebuilds them
 * from JSON kept in preferences. Both paths end in setRecyclerView, which splits the splash list
 * across two horizontal grids, so bindView must have run first. Pressing back hands off to
 * ExitActivity, whose OK result closes this screen.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.adapter.SplashAppListAdapter;
import creative.photo.video.tool.calligraphy.gcm.RegistrationIntentService;
import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.horizontalgridview.TwoWayAdapterView;
import creative.photo.video.tool.calligraphy.horizontalgridview.TwoWayGridView;
import creative.photo.video.tool.calligraphy.modal.AppList;
import creative.photo.video.tool.calligraphy.parser.AppListJSONParser;
import creative.photo.video.tool.calligraphy.pubads.PubAdsList;
import creative.photo.video.tool.calligraphy.pubads.PubAdsListJSONParser;
import creative.photo.video.tool.calligraphy.pubads.PublisherInterstitial;
import creative.photo.video.tool.calligraphy.receiver.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the five buttons and the callback target for both
 * JSON parsers. The parsers' results arrive through OnAppListReceived, OnShareListReceived and
 * OnPubAdsListReceived.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener,
        AppListJSONParser.AppListListener, PubAdsListJSONParser.PubAdsListListener {
    /**
     * Static, so it holds the start button of whichever instance last ran bindView, even after
     * that activity is gone.
     */
    public static  ImageView ivStart;
    private ImageView ivRate,ivCreation;
    private TwoWayGridView rvApplist, rvApplist1;
    private TextView textView,tvPrivacyPolicy, tvMore;
    private InterstitialAd interstitialAd;
    private AppListJSONParser objAppListJSONParser;
    private PubAdsListJSONParser objPubAdsListJSONParser;
    private SplashAppListAdapter objAppListAdapter;
    private LinearLayout llList1, llbanner;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAdFB;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private Animation zoomin, zoomout;
    private SplashAppListAdapter objAppListAdapter1;
    private LinearLayout llList2;
    private Runnable runnable;
    private int PICK_IMAGE_REQUEST = 1;

    /**
     * Closes the splash only when ExitActivity, started from onBackPressed under request code
     * 1010, returns RESULT_OK. Any other result, including a cancel, leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && 1010 == requestCode) {
            finish();
        }
    }


    /**
     * Back does not finish the activity here. It opens ExitActivity and waits for its result under
     * 1010, so onActivityResult decides whether the splash closes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SplashActivity.this, ExitActivity.class);
        startActivityForResult(intent, 1010);
    }

    /**
     * The explicit component the auto-start prompt launches. onCreate sets both only for the four
     * matched manufacturers, and always before it calls ShowDialog; otherwise they stay null.
     */
    String autoStartPackageName, autoStartActivityName;

    public boolean flag;

    /**
     * Shows a non-cancelable prompt that only the OK text can close. autoStartPackageName and
     * autoStartActivityName must be set before this is called.
     */
    private void ShowDialog(SplashActivity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_permission);
        dialog.setCancelable(false);
        // Both animations are kept in fields because their listeners chain them. The end of zoomin
        // starts zoomout on the same text, and the end of zoomout does nothing, so the pulse plays
        // once per dialog.
        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        textView = dialog.findViewById(R.id.textView);
        textView.startAnimation(zoomin);
        zoomin.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.startAnimation(zoomout);
            }
        });
        zoomout.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        TextView txtDescription2 = dialog.findViewById(R.id.txtDescription2);
        // description2 is a format string, and the app name fills its placeholder.
        txtDescription2.setText(String.format(getString(R.string.description2), getString(R.string.app_name)));
        TextView txtOk = dialog.findViewById(R.id.txtOk);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer finally runs whether or not the launch succeeds. The dialog therefore
                // always closes and isPermission becomes true, so onCreate skips the prompt on
                // later launches for as long as that preference holds.
                try {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(autoStartPackageName, autoStartActivityName));
                        intent.putExtra("extra_pkgname", getPackageName());
                        // Resolving the explicit component first means a device without that
                        // settings screen starts nothing. The user then only sees the dialog
                        // close, with no error.
                        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list.size() > 0) {
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Log.e(" ", "Failed to launch AutoStart Screen ", e);
                    } catch (Exception e) {
                        Log.e(" ", "Failed to launch AutoStart Screen ", e);
                    }
                } finally {
                    dialog.dismiss();
                    Globals.setPrefBoolean(SplashActivity.this, "isPermission", true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Looks up the list containers and grids, and routes the five button clicks to onClick. A tap
     * on a grid item opens the URL of the entry at that position. rvApplist reads
     * Globals.splashAppList1 and rvApplist1 reads splashAppList2, the same lists setRecyclerView
     * gives to their adapters, so the positions line up.
     */
    private void bindView() {
        llList1 = findViewById(R.id.llList1);
        llbanner = findViewById(R.id.llbanner);
        llList2 = findViewById(R.id.llList2);
        rvApplist = findViewById(R.id.rvAppList);
        rvApplist1 = findViewById(R.id.rvAppList1);

        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvPrivacyPolicy.setOnClickListener(this);
        tvMore = findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);
        ivStart = findViewById(R.id.ivStart);
        ivStart.setOnClickListener(this);
        ivRate = findViewById(R.id.ivRate);
        ivRate.setOnClickListener(this);
        ivCreation = findViewById(R.id.ivCreation);
        ivCreation.setOnClickListener(this);
        rvApplist.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.splashAppList1.get(i).getAppUrl()));
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // ActivityNotFoundException means no installed app handles the URL. The toast
                    // then reports a missing store app.
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        rvApplist1.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.splashAppList2.get(i).getAppUrl()));
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Request code that ties checkMultiplePermissions to its branch in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_GALLERY_CAMERA = 124;

    /**
     * On API 23 and up, asks in one request for whichever of read storage, write storage and
     * CALL_PHONE is not yet granted. When all three are already granted, nothing is requested and
     * no result callback follows.
     */
    private void checkMultiplePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> listPermissionsNeeded = new ArrayList<>();
            List<String> permissionAskingList = new ArrayList<>();

            if (!addPermission(permissionAskingList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                listPermissionsNeeded.add("Read Storage");
            }

            if (!addPermission(permissionAskingList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                listPermissionsNeeded.add("Read Storage");
            }

            if (!addPermission(permissionAskingList, Manifest.permission.CALL_PHONE)) {
                listPermissionsNeeded.add("Telephony");
            }

            if (permissionAskingList.size() > 0) {
                requestPermissions(permissionAskingList.toArray(new String[permissionAskingList.size()]), REQ_CODE_GALLERY_CAMERA);
                return;
            }
        }
    }

    /**
     * Appends the permission to the list when it is not granted. Returns false only when it was
     * appended and the system would not show a rationale, which is the case on a first request or
     * after "don't ask again". It returns true in every other case, including below API 23.
     */
    private boolean addPermission(List<String> permissionAskingList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionAskingList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Both storage permissions start as granted, so a result array that omits one of them counts
     * it as granted, and the loop then overwrites them with the user's choices. Example:
     * permissions [READ_EXTERNAL_STORAGE, CALL_PHONE] with results [DENIED, GRANTED] leave read
     * denied, so the toast shows and the activity finishes.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_CODE_GALLERY_CAMERA: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // Only the two storage permissions can close the activity, so refusing CALL_PHONE
                // alone does not. Both keys are always present, so the unboxing cannot hit null.
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Dispatches on the clicked view's id. tvMore opens Globals.accountLink, which showMoreApps
     * may replace with the cached ac_link. ivStart opens LanguageActivity with fromSplash set to
     * true. Ids without a case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvMore:
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.accountLink));
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivStart:
                Intent intent = new Intent(SplashActivity.this, LanguageActivity.class).putExtra("fromSplash", true);
                startActivity(intent);
                break;
            case R.id.ivCreation:
                Intent intentCreation = new Intent(SplashActivity.this, MyCreationActivity.class);
                startActivity(intentCreation);
                break;
            case R.id.ivRate:
                try {
                    // The market scheme needs a store app to handle it. Without one, startActivity
                    // throws ActivityNotFoundException, which the catch below turns into a toast.
                    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.tvPrivacyPolicy:

                startActivity(new Intent(SplashActivity.this, WebActivity.class));

                break;
        }
    }

    /**
     * Order matters here. The title feature must be requested before setContentView, or the
     * framework throws. The parsers must exist before setNetworkdetail can use them. bindView must
     * run before any setRecyclerView call touches the list views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // checkMultiplePermissions repeats this same version check internally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkMultiplePermissions();
        }
        objAppListJSONParser = new AppListJSONParser();
        objPubAdsListJSONParser = new PubAdsListJSONParser();


        bindView();

        // isPermission stays false until the prompt's OK has been tapped once. Devices from other
        // manufacturers never get the prompt, so for them the flag is never set and this branch
        // does nothing.
        boolean isPermission = Globals.getPrefBoolean(SplashActivity.this, "isPermission");
        if (!isPermission) {
            // Vendor-specific auto-start settings screens
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                autoStartPackageName = "com.miui.securitycenter";
                autoStartActivityName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                ShowDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                autoStartPackageName = "com.coloros.safecenter";
                autoStartActivityName = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                ShowDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                autoStartPackageName = "com.vivo.permissionmanager";
                autoStartActivityName = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
                ShowDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                autoStartPackageName = "com.huawei.systemmanager";
                autoStartActivityName = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                ShowDialog(this);
            }
        }

        // The flag is read from preferences only while the in-memory value is false, so a true
        // value already held in Globals is never overwritten.
        if (!Globals.isRate) {
            Globals.isRate = Globals.getPrefBoolean(SplashActivity.this, "isRate");
        }
    }

    /**
     * A new receiver is created and registered on every resume and unregistered in onPause, which
     * keeps registrations paired one to one. The receiver is handed this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * With a connection, it starts token registration and the ads request. It shows any splash
     * list already held, then always requests a fresh one. The exit and share lists are requested
     * only while their Globals lists are empty. Without a connection, it rebuilds the ads and
     * splash lists from preferences instead.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(SplashActivity.this)) {
            requestToken();

            requestAdsAppList();

            if (Globals.splashAppList.size() > 0) {
                setRecyclerView(Globals.splashAppList);
            }
            requestAppList(false);
            if (Globals.exitAppList.size() <= 0) {
                requestAppList(true);
            }

            if (Globals.shareAppList.size() <= 0) {
                requestShareList();
            }

        } else {
            showAdsApps();
            showMoreApps();
        }
    }

    private void requestAdsAppList() {
        objPubAdsListJSONParser.SelectAdsAllApps(this, Globals.adsstr);
    }

    /**
     * The flag chooses the endpoint path. It is also handed back in OnAppListReceived, which uses
     * it to store the result as the exit list or the splash list.
     */
    private void requestAppList(boolean from) {
        if (from) {
            objAppListJSONParser.SelectAllApps(this, "app_link/creative_tools_exit", from);
        } else {
            objAppListJSONParser.SelectAllApps(this, "app_link/creative_tools_splash", from);
        }
    }

    private void requestShareList() {
        objAppListJSONParser.SelectShareApps(this, "app_link/creative_tools_share/1");
    }

    /**
     * Starts RegistrationIntentService only while the token preference is false.
     */
    private void requestToken() {
        if (!Globals.getPrefBoolean(this, "token")) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            this.startService(intent);
        }
    }

    /**
     * Offline path. It parses the JSON stored under splash_json. When status is true, it copies
     * non-empty ac_link and privacy_link values into Globals and lays out the data array, and an
     * empty array clears both grids. A missing status or data key throws JSONException, which is
     * logged and leaves the lists as they were.
     */
    private void showMoreApps() {
        String strData = Globals.getPrefString(this, "splash_json");
        if (!TextUtils.isEmpty(strData)) {
            try {
                JSONObject responseobj = new JSONObject(strData);
                boolean status = responseobj.getBoolean("status");
                if (status) {
                    // optString returns an empty string, not null, for a missing key, so the
                    // emptiness test is what actually skips absent links.
                    if (responseobj.optString("ac_link") != null && !TextUtils.isEmpty(responseobj.optString("ac_link"))) {
                        Globals.accountLink = responseobj.optString("ac_link");
                    }
                    if (responseobj.optString("privacy_link") != null && !TextUtils.isEmpty(responseobj.optString("privacy_link"))) {
                        Globals.privacyPolicy = responseobj.optString("privacy_link");
                    }
                    JSONArray jsonArray = responseobj.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        Globals.splashAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                        setRecyclerView(Globals.splashAppList);
                    } else {
                        Globals.splashAppList = new ArrayList<>();
                        setRecyclerView(Globals.splashAppList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offline counterpart for ads, read from ads_json. Unlike showMoreApps, an empty data array
     * leaves PublisherInterstitial.pubAdsList unchanged, and a null parse result is stored as an
     * empty list.
     */
    private void showAdsApps() {
        String strData = Globals.getPrefString(this, "ads_json");
        if (!TextUtils.isEmpty(strData)) {
            try {
                JSONObject responseobj = new JSONObject(strData);
                boolean status = responseobj.getBoolean("status");
                if (status) {
                    JSONArray jsonArray = responseobj.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        ArrayList<PubAdsList> applist = objPubAdsListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                        if (applist == null) {
                            applist = new ArrayList<PubAdsList>();
                        }
                        PublisherInterstitial.pubAdsList = applist;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the interstitial with the placement id from resources and loads one ad. It reloads
     * after each dismissal so another ad can be ready, and showFBInterstitial only shows an ad
     * that has finished loading.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                interstitialAdFB.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }


    /**
     * Scales the bitmap so that one side matches the display and the other keeps the bitmap's
     * ratio, using integer division. A portrait bitmap takes the display height; a landscape or
     * square one takes the display width. Example: on a 1080x1920 display, a 2000x1000 bitmap
     * becomes 1080 wide and 1080*1000/2000 = 540 high.
     */
    private Bitmap compressBitmap(Bitmap bm) {
        Display display = getWindowManager().getDefaultDisplay();
        int newwidth = display.getWidth();
        int newheight = display.getHeight();
        if (bm.getHeight() > bm.getWidth()) {
            newwidth = (newheight * bm.getWidth()) / bm.getHeight();
        } else {
            newheight = (newwidth * bm.getHeight()) / bm.getWidth();
        }
        return Bitmap.createScaledBitmap(bm, newwidth, newheight, false);
    }


    /**
     * A null or empty result is stored as a new empty list, so after this call pubAdsList is never
     * null.
     */
    @Override
    public void OnPubAdsListReceived(ArrayList<PubAdsList> appList) {
        if (appList != null && appList.size() > 0) {
            PublisherInterstitial.pubAdsList = appList;
        } else {
            PublisherInterstitial.pubAdsList = new ArrayList<PubAdsList>();
        }
    }

    /**
     * With from set, the exit endpoint's result is stored in exitAppList and the grids are left
     * alone. Otherwise the result becomes splashAppList and the grids are rebuilt. A null result
     * is stored as an empty list, and an empty exit list means the next setNetworkdetail call
     * requests it again.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean from) {
        if (from) {
            if (appList == null) {
                appList = new ArrayList<AppList>();
            }
            Globals.exitAppList = appList;
        } else {
            if (appList == null) {
                appList = new ArrayList<AppList>();
            }
            Globals.splashAppList = appList;
            setRecyclerView(appList);
        }
    }

    /**
     * A null result is stored as an empty list, so the size check in setNetworkdetail stays valid
     * and triggers another request next time.
     */
    @Override
    public void OnShareListReceived(ArrayList<AppList> appList) {
        if (appList == null) {
            appList = new ArrayList<AppList>();
        }
        Globals.shareAppList = appList;
    }

    /**
     * Clears both grid lists before refilling them, so repeated calls do not pile up entries. The
     * first six apps go to splashAppList1 and the rest to splashAppList2. Example: 8 apps give 6
     * above and 2 below; 4 apps give 4 above and hide the lower row; 0 apps hide the upper row and
     * show the banner instead. A new adapter is built on each call.
     */
    private void setRecyclerView(ArrayList<AppList> appList) {
        Globals.splashAppList1.clear();
        Globals.splashAppList2.clear();
        if (appList.size() > 0) {
            // First six apps go to the upper list, the rest to the lower one
            for (int i = 0; i < appList.size(); i++) {
                if (i < 6) {
                    Globals.splashAppList1.add(appList.get(i));
                } else {
                    Globals.splashAppList2.add(appList.get(i));

                }
            }
        }

        if (Globals.splashAppList1.size() > 0) {
            llList1.setVisibility(View.VISIBLE);
            llbanner.setVisibility(View.GONE);
            rvApplist.setVisibility(View.VISIBLE);
            objAppListAdapter = new SplashAppListAdapter(this, Globals.splashAppList1, false, false);
            rvApplist.setAdapter(objAppListAdapter);
        } else {
            llList1.setVisibility(View.GONE);
            llbanner.setVisibility(View.VISIBLE);
        }

        if (Globals.splashAppList2.size() > 0) {
            llList2.setVisibility(View.VISIBLE);
            rvApplist1.setVisibility(View.VISIBLE);
            objAppListAdapter1 = new SplashAppListAdapter(this, Globals.splashAppList2, true, false);
            rvApplist1.setAdapter(objAppListAdapter1);
        } else {
            llList2.setVisibility(View.GONE);
        }
    }

    private int count;

    //Admob Interstitial Ads
    private void initAdmobInterstitial(final Context ctx) {
        // Builds the AdMob interstitial with the unit id from resources and reloads it after each
        // close. It does not load an ad itself, so loadAdmobInterstitial must follow before
        // showAdmobIntrestitial can show anything.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(ctx.getResources().getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Does nothing until initAdmobInterstitial has created the ad object.
     */
    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the ad only when it exists and has finished loading; otherwise the call is silently
     * skipped.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Same guard as the AdMob variant: an ad that is missing or still loading is not shown.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
}
