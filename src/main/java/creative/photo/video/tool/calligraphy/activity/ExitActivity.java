/*
 * Shows an exit confirmation with a grid of other apps, a rate-us link and Yes and No buttons.
 * While the screen is resumed it registers a NetworkChangeReceiver for connectivity changes.
 * setNetworkdetail either shows the cached Globals.exitAppList and asks AppListJSONParser for a
 * fresh list, or, when offline, rebuilds the list from the JSON stored under the exit_json
 * preference. Parser results come back through OnAppListReceived. Every path stores the list in
 * Globals.exitAppList before handing that same list to the grid, so a grid position indexes the
 * global list directly.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.adapter.SplashAppListAdapter;
import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.horizontalgridview.TwoWayAdapterView;
import creative.photo.video.tool.calligraphy.horizontalgridview.TwoWayGridView;
import creative.photo.video.tool.calligraphy.modal.AppList;
import creative.photo.video.tool.calligraphy.parser.AppListJSONParser;
import creative.photo.video.tool.calligraphy.receiver.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {

    private LinearLayout llRateUs;
    private TextView txtYes, txtNo;
    private TwoWayGridView rvApplist;

    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private SplashAppListAdapter objAppListAdapter;
    private AppListJSONParser objAppListJSONParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        objAppListJSONParser = new AppListJSONParser();
        bindView();
    }

    public void gotoStore() {
        // Opens this app's own store page through the market scheme. If no app can handle it, a
        // toast is shown instead of letting the exception escape.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back is ignored, so the screen closes only through Yes or No.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // Only Yes sets RESULT_OK. No falls through to finish with the default canceled result.
        // Rate Us opens the store and keeps this screen open, and any other id does nothing.
        if (v.getId() == R.id.txtYes) {
            setResult(Activity.RESULT_OK);
        } else if (v.getId() == R.id.txtNo) {
        } else if (v.getId() == R.id.llRateUs) {
            gotoStore();
            return;
        } else {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Android throws if a receiver is unregistered
        // while not registered, so the two calls must stay matched.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume, because the previous one was unregistered in
        // onPause.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(ExitActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExitApp) {
        // Only exit lists are used here, and splash lists are ignored. A null list becomes an
        // empty one, so the size check in setNetworkdetail and the grid never see null.
        if (isExitApp) {
            if (appLists == null) {
                Globals.exitAppList = new ArrayList<>();
            } else {
                Globals.exitAppList = appLists;
            }

            setRecyclerView(Globals.exitAppList);
        }
    }

    @Override
    public void OnShareListReceived(ArrayList<AppList> appLists) {

    }

    public void setNetworkdetail() {
        // Online, any cached list is shown at once and a fresh one is requested, which replaces it
        // through OnAppListReceived. Offline, the list falls back to the stored JSON.
        if (Globals.CheckNet(ExitActivity.this)) {
            if (Globals.exitAppList.size() > 0) {
                setRecyclerView(Globals.exitAppList);
            }
            requestAppList(true);
        } else {
            showMoreApps();
        }
    }

    private void setRecyclerView(ArrayList<AppList> appLists) {
        rvApplist.setVisibility(View.VISIBLE);
        objAppListAdapter = new SplashAppListAdapter(this, appLists, false, true);
        rvApplist.setAdapter(objAppListAdapter);
    }

    /**
     * The flag picks the server path and is passed on, so the callback can tell exit lists from
     * splash lists.
     */
    private void requestAppList(boolean isExitApp) {
        if (isExitApp) {
            objAppListJSONParser.SelectAllApps(ExitActivity.this, "app_link/creative_tools_exit", isExitApp);
        } else {
            objAppListJSONParser.SelectAllApps(ExitActivity.this, "app_link/creative_tools_splash", isExitApp);
        }
    }

    private void showMoreApps() {
        // An empty or missing preference leaves the current list as it is. A JSON error, such as a
        // missing status or data key, is logged and also leaves the list as it is.
        String json = Globals.getPrefString(this, "exit_json");

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getBoolean("status")) {
                    // Each link replaces its global value only when the stored value is non-empty.
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                        Globals.accountLink = jsonObject.optString("ac_link");
                    }

                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                        Globals.privacyPolicy = jsonObject.optString("privacy_link");
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty data array still shows the grid, with no items in it.
                    if (jsonArray.length() != 0) {
                        Globals.exitAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                        setRecyclerView(Globals.exitAppList);
                    } else {
                        Globals.exitAppList = new ArrayList<>();
                        setRecyclerView(Globals.exitAppList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    private void bindView() {
        rvApplist = findViewById(R.id.rvAppList);

        txtYes = findViewById(R.id.txtYes);
        txtYes.setOnClickListener(this);
        txtNo = findViewById(R.id.txtNo);
        txtNo.setOnClickListener(this);
        llRateUs = findViewById(R.id.llRateUs);
        llRateUs.setOnClickListener(this);
        rvApplist.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes Globals.exitAppList directly, which matches the grid
                    // because setRecyclerView is always handed that same list.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.exitAppList.get(position).getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
