/*
 * Sends reports to Crashlytics: first the message as an error-level log under the app tag, then
 * the throwable itself.
 */
package net.brividex.error;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import net.brividex.constant.Constants;

public class ExceptionReporterAndroid implements ExceptionReporter {
    @Override
    public void reportException(Throwable exception, String developerMessage) {
        Crashlytics.log(Log.ERROR, Constants.TAG, developerMessage);
        Crashlytics.logException(exception);
    }
}
