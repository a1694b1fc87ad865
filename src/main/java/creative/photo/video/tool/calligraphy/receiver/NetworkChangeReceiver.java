/*
 * Forwards every connectivity broadcast to the activity it was built with by calling
 * setNetworkdetail when that activity is a SplashActivity or an ExitActivity. For any other
 * activity, the broadcast does nothing.
 */
package creative.photo.video.tool.calligraphy.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import creative.photo.video.tool.calligraphy.activity.ExitActivity;
import creative.photo.video.tool.calligraphy.activity.SplashActivity;

/**
 * Registered by SplashActivity and ExitActivity while they are in the foreground. Each
 * connectivity broadcast lets the screen that registered it refill its lists, online or from the
 * kept JSON.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * This activity is held for the receiver's whole life and is the only target onReceive ever
     * calls.
     */
    private final Activity activity;

    public NetworkChangeReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).setNetworkdetail();
        } else if (activity instanceof ExitActivity) {
            ((ExitActivity) activity).setNetworkdetail();
        }
    }
}
