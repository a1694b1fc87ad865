/*
 * Loads a full-screen house ad and shows it as its own activity. The app builds one instance with
 * a Context to load: loadPubAd shuffles the shared pubAdsList, takes its first entry and fetches
 * its banner and icon with Glide, and onPubAdLoad fires once the text and both bitmaps are
 * present. showPubAds then starts this same class as an activity, which is a second instance built
 * by the system that reads the ad from static fields, so those fields are the only link between
 * the two. clear resets that state and bumps loadCount, which makes image callbacks from an older
 * load return without effect.
 */
package creative.photo.video.tool.calligraphy.pubads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import creative.photo.video.tool.calligraphy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PublisherInterstitial extends AppCompatActivity {

    private static String adsAppName = "";
    private static String adsDescription = "";
    private static String adsAppUrl = "";
    private static Bitmap adsBannerBitmap;
    private static Bitmap adsIconBitmap;
    /**
     * Filled by callers before loadPubAd; it is shuffled in place on each load, so its order
     * changes.
     */
    public static ArrayList<PubAdsList> pubAdsList = new ArrayList<>();
    private static CountDownTimer countDownTimer;
    /**
     * True only after setLoaded has seen all five values; because it is static, isAdLoaded reports
     * it for any instance.
     */
    private static boolean isAdLoad;
    /**
     * Set by showPubAds and reset by clear, which close, back and destroy all reach; while it is
     * true, loadPubAd refuses to load.
     */
    private static boolean isShow;
    /**
     * Counts the loads; an image that arrives for an earlier one is dropped.
     */
    private static int loadCount;
    private Context context;
    private ImageView ivAdsIcon;
    private ImageView ivAdsBanner;
    private ImageView ivAdsClose;
    private ImageView ivAdsInfo;
    private TextView txtAdsAppName;
    private TextView txtAdsDescription;
    private TextView txtAdsPolicy;
    private OnPubAdListener objOnPubAdListener;
    private boolean isPolicy;
    /**
     * The most recent instance made with a Context; the activity instance reaches the listener
     * through it in onDestroy.
     */
    private static PublisherInterstitial publisherInterstitial;
    /**
     * True when layout publisher_interstitial1 was picked; that layout's name line gets an extra
     * count suffix.
     */
    private boolean adType = false;

    /**
     * Used by the system when showPubAds starts the activity; context stays null here, so this
     * instance never fetches images.
     */
    public PublisherInterstitial() {
    }

    /**
     * Loader constructor: it registers itself as the static instance and clears any ad left over,
     * which also voids pending image loads.
     */
    public PublisherInterstitial(Context context) {
        this.context = context;
        publisherInterstitial = this;
        clear();
    }

    /**
     * Clears first, so the listener sees the failure with no partial ad left and with loadCount
     * already moved on.
     */
    private void adLoadFailed(String msg) {
        clear();
        if (objOnPubAdListener != null)
            objOnPubAdListener.onPubAdFailedToLoad(msg);
    }

    private static void clear() {
        adsAppName = "";
        adsDescription = "";
        adsAppUrl = "";
        adsBannerBitmap = null;
        adsIconBitmap = null;
        isShow = false;
        isAdLoad = false;
        loadCount++;
    }

    /**
     * Starts both image requests before it sets the text, so an image that arrives first finds
     * empty text and setLoaded waits; the setLoaded call at the end covers the case where both
     * images came in first. The description gets a leading space, so an empty "desc" becomes " "
     * and still passes the emptiness check.
     */
    private void loadDetails(PubAdsList pubAds) {
        try {
            clear();
            saveBanner(pubAds.getAdsBanner());
            saveIcon(pubAds.getAdsAppImage());
            adsAppName = pubAds.getAdsAppName();
            adsDescription = " " + pubAds.getAdsDescription();
            adsAppUrl = pubAds.getAdsAppUrl();
            setLoaded();
        } catch (Exception e) {
            adLoadFailed("" + e.getMessage());
        }
    }

    private void saveBanner(final String url) {
        // Captures the current load number; a callback whose number no longer matches belongs to a
        // cleared or newer load.
        final int load = loadCount;
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if (load != loadCount)
                                return;
                            // A failed image clears all ad state, including text already set, then
                            // reports failure. The other image of this load is then dropped.
                            adLoadFailed("Can't load ad" + " try again");
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            if (load != loadCount)
                                return;
                            adsBannerBitmap = resource;
                            setLoaded();
                        }
                    });
        }
    }

    private void saveIcon(final String url) {
        final int load = loadCount;
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if (load != loadCount)
                                return;
                            adLoadFailed("Can't load ad1" + " try again");
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            if (load != loadCount)
                                return;
                            adsIconBitmap = resource;
                            setLoaded();
                        }
                    });
        }
    }

    /**
     * Called from each image callback and at the end of loadDetails, any of which may complete the
     * ad. The isAdLoad guard makes onPubAdLoad fire at most once until something sets the flag
     * back to false.
     */
    private void setLoaded() {
        if (!isAdLoad) {
            Log.e("error", this + " " + adsAppName + " " + adsDescription + " " + adsAppUrl + " " + adsBannerBitmap + " " + adsIconBitmap);
            if (adsAppName.equalsIgnoreCase("")
                    || adsDescription.equalsIgnoreCase("")
                    || adsAppUrl.equalsIgnoreCase("")
                    || adsBannerBitmap == null
                    || adsIconBitmap == null) {
                isAdLoad = false;
            } else {
                isAdLoad = true;
                if (objOnPubAdListener != null)
                    objOnPubAdListener.onPubAdLoad();
            }
        }
    }

    /**
     * Returns true only when an active network exists and is connected; context must not be null.
     */
    public Boolean CheckNet(Context context) {
        ConnectivityManager conmgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conmgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public boolean isAdLoaded() {
        return isAdLoad;
    }

    /**
     * The checks run in order: network, listener set, no ad showing. Those three failures only log
     * a message and reset isAdLoad without calling the listener; an empty list, a null first entry
     * or an exception reports through onPubAdFailedToLoad instead.
     */
    public void loadPubAd() {
        String msg = "";
        if (CheckNet(context)) {
            if (objOnPubAdListener != null) {
                if (!isShow) {
                    if (pubAdsList != null && pubAdsList.size() > 0) {
                        Collections.shuffle(pubAdsList);
                        try {
                            if (pubAdsList.get(0) != null)
                                loadDetails(pubAdsList.get(0));
                            else
                                adLoadFailed("No Ads Found");
                        } catch (Exception e) {
                            adLoadFailed("" + e.getMessage());
                        }
                    } else {
                        adLoadFailed("No Ads Found");
                    }
                } else {
                    msg = "Can't load while showing ad.";
                    isAdLoad = false;
                }
            } else {
                msg = "First you have to set PubAdListener.";
                isAdLoad = false;
            }
        } else {
            msg = "Check your internet connection.";
            isAdLoad = false;
        }
        if (!msg.equals("")) {
            Log.v("PubAdInterstitial", msg);
        }
    }

    /**
     * Clears before finishing; onDestroy then clears again and tells the listener the ad closed.
     */
    @Override
    public void onBackPressed() {
        clear();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An even number from 0 to 99 picks layout 1 and an odd one picks layout 2, so each comes
        // up about half the time.
        if (new Random().nextInt(100) % 2 == 0) {
            setContentView(R.layout.publisher_interstitial1);
            adType = true;
        } else {
            setContentView(R.layout.publisher_interstitial2);
            adType = false;
            ((TextView) findViewById(R.id.txtAdsCount)).setText("(" + (new Random().nextInt(500001) + 500000) + ")");
            // The same even or odd draw picks between a four-star and a five-star image.
            if (new Random().nextInt(100) % 2 == 0) {
                ((ImageView) findViewById(R.id.ivAdsStar)).setImageResource(R.drawable.ads_star_4);
            } else {
                ((ImageView) findViewById(R.id.ivAdsStar)).setImageResource(R.drawable.ads_star_5);
            }
        }
        ivAdsIcon = findViewById(R.id.ivAdsIcon);
        ivAdsBanner = findViewById(R.id.ivAdsBanner);
        ivAdsClose = findViewById(R.id.ivAdsClose);
        ivAdsInfo = findViewById(R.id.ivAdsInfo);
        txtAdsPolicy = findViewById(R.id.txtAdsPolicy);
        txtAdsAppName = findViewById(R.id.txtAdsAppName);
        txtAdsDescription = findViewById(R.id.txtAdsDescription);
        // Layout 1 appends a number from 0 to 99 followed by "0K", so a draw of 42 shows "Name
        // (420K)".
        txtAdsAppName.setText(adType ? adsAppName + " (" + new Random().nextInt(100) + "0K)" : adsAppName);
        txtAdsDescription.setText(adsDescription);
        // The bitmaps come from the static fields; if no load finished they are null and the views
        // stay empty.
        ivAdsBanner.setImageBitmap(adsBannerBitmap);
        ivAdsIcon.setImageBitmap(adsIconBitmap);
        // A two-second timer with no work per tick; when it ends, it hides the policy text only if
        // that text is still marked as shown.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isPolicy) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                }
            }
        };
        // Toggles the policy text: showing it starts the timer, and hiding it by hand cancels the
        // timer.
        ivAdsInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtAdsPolicy.getVisibility() == View.VISIBLE) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                    countDownTimer.cancel();
                } else {
                    txtAdsPolicy.setVisibility(View.VISIBLE);
                    isPolicy = true;
                    countDownTimer.start();
                }
            }
        });
        txtAdsPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy-page.example/"));
                startActivity(i);
            }
        });
        // Close clears the shared state before finishing, so a new load can start.
        ivAdsClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                finish();
            }
        });
        // Opens the ad's store link; if no app can handle it, a toast appears instead of a crash.
        findViewById(R.id.txtAdsInstall).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(adsAppUrl));
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PublisherInterstitial.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A turn of the screen makes the activity again, which shows the same ad.
        if (isChangingConfigurations())
            return;
        clear();
        // The caller set its listener on the loader, not on this instance the system created.
        if (publisherInterstitial != null && publisherInterstitial.objOnPubAdListener != null) {
            publisherInterstitial.objOnPubAdListener.onPubAdClosed();
        }
    }

    public void setPubAdListener(OnPubAdListener listener) {
        this.objOnPubAdListener = listener;
    }

    /**
     * Does nothing without a context, so only the loader instance can show an ad. The started
     * activity reads the static fields as they stand when it is created, and isShow goes true
     * right after the start request.
     */
    public void showPubAds() {
        if (context != null) {
            Intent it = new Intent(context, PublisherInterstitial.class);
            context.startActivity(it);
            isShow = true;
        }
    }

    /**
     * A callback base class whose methods are empty defaults, so subclasses override only the
     * events they need. The default onPubAdClosed clears the shared state, which onDestroy has
     * already done before it calls this.
     */
    public static class OnPubAdListener {

        public void onPubAdLoad() {
        }

        public void onPubAdFailedToLoad(String msg) {
        }

        public void onPubAdClosed() {
            clear();
        }

    }
}
