/*
 * Runs on the IntentService worker thread and requests an instance ID token for Globals.APP_ID
 * with the GCM scope. It only records success as the boolean "token" preference; the token itself
 * is neither stored nor sent anywhere here.
 */
package creative.photo.video.tool.calligraphy.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import creative.photo.video.tool.calligraphy.global.Globals;

/**
 * Asks the push service for this device's registration token. SplashActivity starts it until the
 * "token" preference is true, which is set once a token came back.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String SCOPE_PUSH = "GCM";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken blocks on the network, which is why it runs in onHandleIntent, off the main
            // thread.
            String token = InstanceID.getInstance(this).getToken(Globals.APP_ID, SCOPE_PUSH);
            if (!TextUtils.isEmpty(token)) {
                Globals.setPrefBoolean(this, "token", true);
            }
        } catch (Exception e) {
            // Failures are only logged, and the preference keeps its previous value.
            Log.e(TAG, "Failed to complete token refresh", e);
        }
    }
}
