package net.brividex.playgameservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

    /**
     * Starts the failure's resolution, whose result comes back to the activity under requestCode;
     * a failure with none shows errorMessage instead.
     */
    public static void resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                int requestCode, String errorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException e) {
                // The resolution could not be sent, so connect again.
                client.connect();
            }
        } else {
            new AlertDialog.Builder(activity).setMessage(errorMessage)
                    .setNeutralButton(android.R.string.ok, null).create().show();
        }
    }
}
