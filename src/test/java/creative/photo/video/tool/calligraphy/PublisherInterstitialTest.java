/*
 * Tests the in-house interstitial ad from loading through closing. Each test replaces the static
 * ad list with either nothing or one ad whose banner comes from a local HTTP server serving the
 * directory named by the server.dir system property. It then loads through a new
 * PublisherInterstitial whose listener appends every callback to the shared events buffer. The
 * assertions compare that buffer's whole text, so both the messages and the order of the callbacks
 * matter. The server is started on a free port before each test and stopped after it.
 */
package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

    /**
     * JUnit makes a new instance for each test, so every test gets its own caller. The caller is
     * the context of the loader and the activity whose shadow records the ad screen it starts.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callbacks are appended with no separator; the close callback adds its own leading space, so
     * a full load and close reads "loaded closed".
     */
    private final StringBuilder events = new StringBuilder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; load reads the real one back from the
        // server's address.
        server = AppListServer.start(0, new File(System.getProperty("server.dir")));
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for exchanges still running.
        server.stop(0);
    }

    /**
     * A caller's loader with a listener, loading from a list that holds the ad whose banner is
     * the given file of the server, or from an empty list.
     */
    private PublisherInterstitial load(String banner) {
        // The list is static and shared by every loader, so it is replaced on each load and no ad
        // from an earlier test can be picked up.
        PublisherInterstitial.pubAdsList = new ArrayList<>();
        if (banner != null) {
            // Every file URL points at this test's server, so only the name after "/files/"
            // decides whether a fetch succeeds.
            String files = "http://localhost:" + server.getAddress().getPort() + "/files/";
            PubAdsList ad = new PubAdsList();
            ad.setAdsAppName("Photo Frames");
            ad.setAdsDescription("Put your photos in simple frames.");
            ad.setAdsAppUrl("market://details?id=placeholder.app.photoframes");
            ad.setAdsAppImage(files + "icon_red.png");
            ad.setAdsBanner(files + banner);
            PublisherInterstitial.pubAdsList.add(ad);
        }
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
                // The default close handling runs first, and only then is the close recorded.
                super.onPubAdClosed();
                events.append(" closed");
            }
        });
        // The listener is set before loading because an empty list reports its failure at once,
        // inside this call.
        interstitial.loadPubAd();
        return interstitial;
    }

    @Test
    public void anEmptyListFindsNoAds() {
        PublisherInterstitial interstitial = load(null);
        // No wait is needed here, since the empty list fails synchronously.
        assertEquals("No Ads Found", events.toString());
        assertFalse(interstitial.isAdLoaded());
    }

    @Test
    public void aBannerThatFailsLeavesTheAdUnloaded() throws Exception {
        PublisherInterstitial interstitial = load("missing.png");
        // The banner is fetched off the main thread; waitFor runs the main looper until the
        // failure callback lands.
        TestSupport.waitFor(() -> events.length() > 0);
        assertEquals("Can't load ad try again", events.toString());
        assertFalse(interstitial.isAdLoaded());
    }

    @Test
    public void aLoadedAdOpensWithTheAppsName() throws Exception {
        PublisherInterstitial interstitial = load("banner_blue.png");
        TestSupport.waitFor(() -> events.length() > 0);
        assertEquals("loaded", events.toString());
        assertTrue(interstitial.isAdLoaded());

        interstitial.showPubAds();
        // showPubAds starts the ad screen through the caller; that intent is then used to build
        // the ad activity itself.
        Intent shown = shadowOf(caller).getNextStartedActivity();
        ActivityController<PublisherInterstitial> controller = Robolectric.buildActivity(PublisherInterstitial.class, shown).setup();
        // A turn of the screen makes the activity again with the same ad.
        controller.recreate();
        PublisherInterstitial ad = controller.get();
        assertTrue(((TextView) ad.findViewById(R.id.txtAdsAppName)).getText().toString().startsWith("Photo Frames"));
        // Close tells the caller's listener.
        ad.findViewById(R.id.ivAdsClose).performClick();
        assertTrue(ad.isFinishing());
        // The close count is checked only after the full teardown, so it holds whichever lifecycle
        // step delivers the callback.
        controller.pause().stop().destroy();
        assertEquals("loaded closed", events.toString());
    }
}
