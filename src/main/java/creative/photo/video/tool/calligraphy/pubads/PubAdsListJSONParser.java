/*
 * Fetches the ad list with a Volley GET, stores the raw reply in preferences under ADS_JSON, and
 * turns its "data" array into PubAdsList objects. The result goes to the caller's context through
 * OnPubAdsListReceived after a cast to PubAdsListListener, so that context must implement the
 * interface. Every failure path, whether a thrown exception, a Volley error, a null reply or a
 * false status, delivers null instead of a list, so a listener tells failure apart only by null.
 */
package creative.photo.video.tool.calligraphy.pubads;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import creative.photo.video.tool.calligraphy.global.Globals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PubAdsListJSONParser {

    /**
     * Preference key for the cached raw response; it is written on every non-null reply, even one
     * whose status is false.
     */
    public static final String ADS_JSON = "ads_json";
    /**
     * Holds the context cast to the listener; it is assigned again before each callback rather
     * than set once.
     */
    PubAdsListListener objPubAdsListListener;

    /**
     * Reads five required string keys from each element, and the banner value gets
     * Globals.strBanner put in front. A missing key or a non-object element throws, and the catch
     * returns null, so one bad entry drops the whole list. An empty array gives an empty list, not
     * null.
     */
    public ArrayList<PubAdsList> SetAppListPropertiesFromJSONArray(JSONArray detailsArray) {
        ArrayList<PubAdsList> applist = new ArrayList<>();
        try {
            PubAdsList obj = null;
            for (int i = 0; i < detailsArray.length(); i++) {
                obj = new PubAdsList();
                obj.setAdsAppName(detailsArray.getJSONObject(i).getString("application_name"));
                obj.setAdsAppUrl(detailsArray.getJSONObject(i).getString("application_link"));
                obj.setAdsAppImage(detailsArray.getJSONObject(i).getString("icon_link"));
                obj.setAdsBanner(Globals.strBanner + detailsArray.getJSONObject(i).getString("banner"));
                obj.setAdsDescription(detailsArray.getJSONObject(i).getString("desc"));
                applist.add(obj);
            }
            return applist;
        } catch (Exception e) {
            return null;
        }
    }

    public void SelectAdsAllApps(final Context context, String strApiName) {
        try {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // The address is Globals.strURL, then the api name, a slash and Globals.APP_ID; for
            // the api name "ads" that is strURL + "ads/" + APP_ID.
            String url = Globals.strURL + strApiName + "/" + Globals.APP_ID;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("reponseads", response.toString());
                        if (response != null) {
                            // Cached before the status check, so the stored JSON may be a failed
                            // reply.
                            Globals.setPrefString(context, ADS_JSON, response.toString());
                            boolean status = response.getBoolean("status");
                            if (status) {
                                JSONArray appsArray = response.getJSONArray("data");
                                if (appsArray != null) {
                                    objPubAdsListListener = (PubAdsListListener) context;
                                    // Passes the parsed list, which is itself null if any entry
                                    // failed to parse.
                                    objPubAdsListListener.OnPubAdsListReceived(SetAppListPropertiesFromJSONArray(appsArray));
                                } else {
                                    objPubAdsListListener = (PubAdsListListener) context;
                                    objPubAdsListListener.OnPubAdsListReceived(null);
                                }
                            } else {
                                objPubAdsListListener = (PubAdsListListener) context;
                                objPubAdsListListener.OnPubAdsListReceived(null);
                            }
                        } else {
                            objPubAdsListListener = (PubAdsListListener) context;
                            objPubAdsListListener.OnPubAdsListReceived(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        objPubAdsListListener = (PubAdsListListener) context;
                        objPubAdsListListener.OnPubAdsListReceived(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    objPubAdsListListener = (PubAdsListListener) context;
                    objPubAdsListListener.OnPubAdsListReceived(null);
                }
            });
            Globals.stopWhenFinished(requestQueue);
            // The queue is new for each call and is handed to Globals.stopWhenFinished before the
            // request joins it.
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            objPubAdsListListener = (PubAdsListListener) context;
            objPubAdsListListener.OnPubAdsListReceived(null);
        }
    }

    public interface PubAdsListListener {
        void OnPubAdsListReceived(ArrayList<PubAdsList> appListArrayList);
    }

}
