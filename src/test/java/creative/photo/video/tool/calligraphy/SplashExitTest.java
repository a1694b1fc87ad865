/*
 * Tests the splash and exit screens and the JSON parsers behind the app lists in Globals. With no
 * network, SplashActivity fills its grids from the reply kept in preferences under splash_json;
 * when online it fetches the lists from the server at Globals.strURL and keeps the replies. The
 * first six apps go in the top grid and the rest in the second one. A connectivity broadcast makes
 * the screen load again. The static lists are emptied before each test so that nothing carries
 * over.
 */
package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import appserver.AppListServer;
import com.sun.net.httpserver.HttpServer;

import creative.photo.video.tool.calligraphy.activity.ExitActivity;
import creative.photo.video.tool.calligraphy.activity.SplashActivity;
import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.horizontalgridview.TwoWayGridView;
import creative.photo.video.tool.calligraphy.modal.AppList;
import creative.photo.video.tool.calligraphy.parser.AppListJSONParser;
import creative.photo.video.tool.calligraphy.pubads.PubAdsList;
import creative.photo.video.tool.calligraphy.pubads.PubAdsListJSONParser;
import creative.photo.video.tool.calligraphy.pubads.PublisherInterstitial;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyLists() {
        // These lists are static and outlive a test, so each test starts from empty ones.
        Globals.splashAppList = new ArrayList<>();
        Globals.exitAppList = new ArrayList<>();
        Globals.shareAppList = new ArrayList<>();
    }

    /**
     * Builds a reply shaped like the server's: status true, the privacy and more links, and a data
     * array. Each entry carries the five keys the parsers read; reply(2), for example, holds App 0
     * and App 1.
     */
    private static String reply(int apps) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < apps; i++) {
            data.put(new JSONObject().put("application_name", "App " + i).put("application_link", "market://details?id=app" + i)
                    .put("icon_link", "http://localhost/icon" + i + ".png").put("banner", "banner" + i + ".png").put("desc", "About " + i));
        }
        return new JSONObject().put("status", true).put("privacy_link", "http://localhost/privacy.html")
                .put("ac_link", "http://localhost/more.html").put("data", data).toString();
    }

    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A null active network is how the shadow reports being offline, which sends the screen to
        // the kept JSON.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private void connectivityChanges() {
        // The screen reloads on this broadcast; idling runs the receiver on the main looper before
        // the grids are read.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Activity activity, int grid) {
        return ((TwoWayGridView) activity.findViewById(grid)).getAdapter().getCount();
    }

    @Test
    public void offlineTheKeptListFillsSixAboveAndTheRestBelow() throws Exception {
        goOffline();
        // Ten kept apps split as six in the top grid and four in the second, which is then
        // visible.
        Globals.setPrefString(app, "splash_json", reply(10));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        connectivityChanges();
        assertEquals(6, count(splash, R.id.rvAppList));
        assertEquals(4, count(splash, R.id.rvAppList1));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llList2).getVisibility());
        assertEquals("http://localhost/privacy.html", Globals.privacyPolicy);

        // A later broadcast rereads preferences. Four apps all fit in the top grid, so the second
        // row is hidden, and the banner stays hidden because apps exist.
        Globals.setPrefString(app, "splash_json", reply(4));
        connectivityChanges();
        assertEquals(4, count(splash, R.id.rvAppList));
        assertEquals(View.GONE, splash.findViewById(R.id.llList2).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.llbanner).getVisibility());
    }

    @Test
    public void exitYesClosesTheSplashScreenAndNoKeepsIt() {
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same splash goes through No and then Yes; only Yes leaves it finishing.
        for (int button : new int[]{R.id.txtNo, R.id.txtYes}) {
            // Back does not close the splash at once; it starts ExitActivity for a result.
            splash.onBackPressed();
            ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
            assertEquals(ExitActivity.class.getName(), request.intent.getComponent().getClassName());
            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, request.intent).setup().get();
            exit.findViewById(button).performClick();
            assertTrue(exit.isFinishing());
            // The exit screen's result code is handed back to the splash as if the exit screen had
            // returned it.
            shadowOf(splash).receiveResult(request.intent, shadowOf(exit).getResultCode(), null);
            assertEquals(button == R.id.txtYes, splash.isFinishing());
        }
    }

    @Test
    public void parsersTakeAWholeReplyAndRefuseAnEntryMissingAKey() throws Exception {
        JSONArray data = new JSONObject(reply(3)).getJSONArray("data");
        ArrayList<AppList> apps = new AppListJSONParser().SetAppListPropertiesFromJSONArray(data);
        // Both parsers read the same array, so one reply feeds both the app lists and the ads.
        ArrayList<PubAdsList> ads = new PubAdsListJSONParser().SetAppListPropertiesFromJSONArray(data);
        assertEquals(3, apps.size());
        assertEquals("market://details?id=app2", apps.get(2).getAppUrl());
        // The ads parser puts Globals.strBanner in front of the banner name, while the app parser
        // keeps the link exactly as given.
        assertEquals(Globals.strBanner + "banner1.png", ads.get(1).getAdsBanner());

        // With one key gone from the second entry, both parsers return null for the whole array
        // rather than skipping that entry.
        data.getJSONObject(1).remove("banner");
        assertNull(new AppListJSONParser().SetAppListPropertiesFromJSONArray(data));
        assertNull(new PubAdsListJSONParser().SetAppListPropertiesFromJSONArray(data));
    }

    @Test
    public void onlineTheListsComeFromTheServerAndAreKept() throws Exception {
        // Globals.strURL is static, so the real value is saved here and restored in finally, even
        // when an assertion fails.
        HttpServer server = AppListServer.start(0, new File(System.getProperty("server.dir")));
        String url = Globals.strURL;
        Globals.strURL = "http://localhost:" + server.getAddress().getPort() + "/";
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            connectivityChanges();
            // The four lists come from separate requests off the main thread, so the wait lasts
            // until every one of them holds something.
            TestSupport.waitFor(() -> !Globals.exitAppList.isEmpty() && !Globals.shareAppList.isEmpty()
                    && !PublisherInterstitial.pubAdsList.isEmpty() && !Globals.splashAppList.isEmpty());
            assertEquals(6, count(splash, R.id.rvAppList));
            // The second grid holds whatever is left after the first six.
            assertEquals(Globals.splashAppList.size() - 6, count(splash, R.id.rvAppList1));
            assertEquals(Globals.strURL + "privacy.html", Globals.privacyPolicy);
            // The exit reply is kept in preferences under exit_json for later offline use.
            assertTrue(Globals.getPrefString(app, "exit_json").contains(Globals.exitAppList.get(0).getAppName()));

            // A list the server doesn't hold answers status false: no apps, the banner instead.
            new AppListJSONParser().SelectAllApps(splash, "app_link/creative_tools_unknown", false);
            TestSupport.waitFor(() -> Globals.splashAppList.isEmpty());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.llbanner).getVisibility());
            // The status-false reply replaces the kept splash JSON, and that reply has no data
            // key.
            assertFalse(Globals.getPrefString(app, "splash_json").contains("data"));
        } finally {
            Globals.strURL = url;
            server.stop(0);
        }
    }
}
