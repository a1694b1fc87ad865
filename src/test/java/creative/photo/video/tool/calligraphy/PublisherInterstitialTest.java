package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppListServer;
import com.sun.net.httpserver.HttpServer;

import creative.photo.video.tool.calligraphy.pubads.PubAdsList;
import creative.photo.video.tool.calligraphy.pubads.PublisherInterstitial;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublisherInterstitialTest {

    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder events = new StringBuilder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = AppListServer.start(0, new File(System.getProperty("server.dir")));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * A caller's loader with a listener, loading from a list that holds the ad whose banner is
     * the given file of the server, or from an empty list.
     */
    private PublisherInterstitial load(String banner) {
        return load(banner, "icon_red.png");
    }

    private PublisherInterstitial load(String banner, String icon) {
        list(banner, icon);
        PublisherInterstitial interstitial = new PublisherInterstitial(caller);
        interstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override
            public void onPubAdLoad() {
                events.append("loaded");
            }

            @Override
            public void onPubAdFailedToLoad(String msg) {
                events.append(msg);
            }

            @Override
            public void onPubAdClosed() {
                super.onPubAdClosed();
                events.append(" closed");
            }
        });
        interstitial.loadPubAd();
        return interstitial;
    }

    private void list(String banner, String icon) {
        PublisherInterstitial.pubAdsList = new ArrayList<>();
        if (banner != null) {
            String files = "http://localhost:" + server.getAddress().getPort() + "/files/";
            PubAdsList ad = new PubAdsList();
            ad.setAdsAppName("Photo Frames");
            ad.setAdsDescription("Put your photos in simple frames.");
            ad.setAdsAppUrl("market://details?id=placeholder.app.photoframes");
            ad.setAdsAppImage(files + icon);
            ad.setAdsBanner(files + banner);
            PublisherInterstitial.pubAdsList.add(ad);
        }
    }

    @Test
    public void anEmptyListFindsNoAds() {
        PublisherInterstitial interstitial = load(null);
        assertEquals("No Ads Found", events.toString());
        assertFalse(interstitial.isAdLoaded());
    }

    @Test
    public void aBannerThatFailsLeavesTheAdUnloaded() throws Exception {
        PublisherInterstitial interstitial = load("missing.png");
        TestSupport.waitFor(() -> events.length() > 0);
        assertEquals("Can't load ad try again", events.toString());
        assertFalse(interstitial.isAdLoaded());
        // Both images failing is told once.
        events.setLength(0);
        load("missing.png", "gone.png");
        TestSupport.waitFor(() -> events.length() > 0);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.toString().matches("Can't load ad1? try again"));
    }

    @Test
    public void aNewLoadDropsTheImagesOfTheOneBefore() throws Exception {
        PublisherInterstitial interstitial = load("banner_blue.png");
        list("banner_green.png", "icon_teal.png");
        interstitial.loadPubAd();
        TestSupport.waitFor(() -> events.length() > 0);
        assertEquals("loaded", events.toString());
        interstitial.showPubAds();
        PublisherInterstitial ad = Robolectric.buildActivity(PublisherInterstitial.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Bitmap banner = ((BitmapDrawable) ((ImageView) ad.findViewById(R.id.ivAdsBanner)).getDrawable()).getBitmap();
        // The second ad's banner is green; the first one's was blue.
        assertTrue(Color.green(banner.getPixel(1, 1)) > Color.blue(banner.getPixel(1, 1)));
    }

    @Test
    public void aLoadedAdOpensWithTheAppsName() throws Exception {
        PublisherInterstitial interstitial = load("banner_blue.png");
        TestSupport.waitFor(() -> events.length() > 0);
        assertEquals("loaded", events.toString());
        assertTrue(interstitial.isAdLoaded());

        interstitial.showPubAds();
        Intent shown = shadowOf(caller).getNextStartedActivity();
        ActivityController<PublisherInterstitial> controller = Robolectric.buildActivity(PublisherInterstitial.class, shown).setup();
        // A turn of the screen makes the activity again with the same ad.
        controller.recreate();
        PublisherInterstitial ad = controller.get();
        assertTrue(((TextView) ad.findViewById(R.id.txtAdsAppName)).getText().toString().startsWith("Photo Frames"));
        // Close tells the caller's listener.
        ad.findViewById(R.id.ivAdsClose).performClick();
        assertTrue(ad.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("loaded closed", events.toString());
    }
}
