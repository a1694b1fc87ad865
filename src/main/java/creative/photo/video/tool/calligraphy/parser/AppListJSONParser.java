/*
 * Loads lists of app entries from a remote JSON service and hands them to the calling Context,
 * which must implement AppListListener because results are delivered by casting that Context. Each
 * public method sends one Volley GET to Globals.strURL + functionName + "/" + Globals.APP_ID on a
 * fresh queue and saves the raw response text in preferences. When the "status" flag is true, it
 * turns the "data" array into AppList objects through SetAppListPropertiesFromJSONArray. Thrown
 * exceptions, error responses and a false status are reported to the listener as null instead of a
 * list.
 */
package creative.photo.video.tool.calligraphy.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.modal.AppList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {
    /**
     * Shared by both request methods and reassigned from the Context just before each callback, so
     * it holds whichever listener was last notified.
     */
    AppListListener objAppListListener;

    /**
     * isExit picks the preference key for the cached response and is passed back unchanged, so one
     * listener can tell the exit and splash lists apart.
     */
    public void SelectAllApps(final Context context, String functionName, final boolean isExit) {
        JSONObject parameter;
        JsonObjectRequest jsonObjectRequest;
        try {
            RequestQueue queue = Volley
                    .newRequestQueue(context);
            parameter = new JSONObject();
            // For example, functionName "apps" gives Globals.strURL followed by "apps/" and then
            // Globals.APP_ID.
            String url = Globals.strURL + functionName + "/" + Globals.APP_ID;

            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    url, parameter,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse1", response.toString());
                                if (response != null) {
                                    // The raw text is cached before "status" is checked, so a
                                    // response with a false status still replaces the stored copy.
                                    if (isExit)
                                        Globals.setPrefString(context, "exit_json", response.toString());
                                    else
                                        Globals.setPrefString(context, "splash_json", response.toString());
                                    if (response.getBoolean("status")) {
                                        // Both links are read before the data array; if either key
                                        // is missing, getString throws and the catch below reports
                                        // null even though the response was already cached.
                                        Globals.privacyPolicy = response.getString("privacy_link");
                                        Globals.accountLink = response.getString("ac_link");


                                        JSONArray jaInfo = response.getJSONArray("data");
                                        if (jaInfo != null) {
                                            objAppListListener = (AppListListener) context;
                                            // A null from the parser, caused by a malformed entry,
                                            // is passed straight through to the listener.
                                            objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jaInfo), isExit);
                                        }
                                    } else {
                                        objAppListListener = (AppListListener) context;
                                        objAppListListener.OnAppListReceived(null, isExit);
                                    }
                                } else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceived(null, isExit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null, isExit);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Network failures and HTTP error codes arrive here and are reported as a
                    // missing list.
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null, isExit);
                }
            });
            // A new request queue is created on every call and stopped once its request has finished.
            Globals.stopWhenFinished(queue);
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null, isExit);
        }
    }

    /**
     * Same flow as SelectAllApps but for the share list: the response is cached under "share_json"
     * and no privacy or account links are read.
     */
    public void SelectShareApps(final Context context, String functionName) {
        JSONObject parameter;
        JsonObjectRequest jsonObjectRequest;
        try {
            RequestQueue queue = Volley
                    .newRequestQueue(context);
            parameter = new JSONObject();
            String url = Globals.strURL + functionName + "/" + Globals.APP_ID;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    url, parameter,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse v soft", response.toString());
                                if (response != null) {

                                    Globals.setPrefString(context, "share_json", response.toString());

                                    // A false status gives null to OnShareListReceived; a missing
                                    // "data" key throws and is also reported as null by the catch.
                                    if (response.getBoolean("status")) {
                                        JSONArray jaInfo = response.getJSONArray("data");
                                        if (jaInfo != null) {
                                            objAppListListener = (AppListListener) context;
                                            objAppListListener.OnShareListReceived(SetAppListPropertiesFromJSONArray(jaInfo));
                                        }
                                    } else {
                                        objAppListListener = (AppListListener) context;
                                        objAppListListener.OnShareListReceived(null);
                                    }
                                } else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnShareListReceived(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnShareListReceived(null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnShareListReceived(null);
                }
            });
            Globals.stopWhenFinished(queue);
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnShareListReceived(null);
        }
    }

    /**
     * Receivers get null for a failed request, a false status or an unparseable entry, and an
     * empty list only when "data" was an empty array.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> lstDetails, boolean isExit);

        void OnShareListReceived(ArrayList<AppList> lstDetails);
    }

    /**
     * Each element must be an object with the four string keys "application_name",
     * "application_link", "icon_link" and "banner". One bad element discards the whole list: with
     * three entries where the second lacks "banner", the result is null rather than a one-item
     * list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray detailsArray) {
        ArrayList<AppList> appLists = new ArrayList<>();
        try {
            // Entries keep their array order.
            for (int i = 0; i < detailsArray.length(); i++) {
                AppList app = new AppList();
                app.setAppName(detailsArray.getJSONObject(i).getString("application_name"));
                app.setAppUrl(detailsArray.getJSONObject(i).getString("application_link"));
                app.setAppImage(detailsArray.getJSONObject(i).getString("icon_link"));
                app.setBanner(detailsArray.getJSONObject(i).getString("banner"));
                appLists.add(app);
            }
        } catch (Exception e) {
            appLists = null;
        }
        return appLists;
    }


}
