/*
 * Shows AdMob interstitials no more often than Constants.TIME_BETWEEN_ADS by saving the moment an
 * ad opens in preferences and comparing the clock against it. The listener sets adLoaded when a
 * load finishes. preloadAd and showAd post their work to a Handler, so the ad calls run on the
 * thread whose looper built this service.
 */
package net.brividex.ad;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.brividex.config.AndroidPreferences;
import net.brividex.constant.Constants;
import net.brividex.log.Log;

public class AdServiceAdmob implements AdService {

    private final InterstitialAd interstitial;
    /**
     * Created without a looper argument, so it binds to the constructing thread's looper.
     */
    private final Handler handler = new Handler();
    private final AndroidPreferences preferences;
    /**
     * Set by the listener when a load completes and cleared when a new load starts; shouldShow
     * requires it.
     */
    private boolean adLoaded = false;

    public AdServiceAdmob(Context context) {
        preferences = new AndroidPreferences(context);
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Saved when the ad opens, so the spacing counts from the last display and
                // survives app restarts.
                preferences.setLongProperty(Constants.TIME_AD_SHOWN, System.currentTimeMillis());
            }
        });
        // Starts the first load as soon as the service exists.
        preloadAd();
    }

    @Override
    public void preloadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the request when an ad is already waiting, so repeated calls don't discard
                // it.
                if (!interstitial.isLoaded()) {
                    adLoaded = false;
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    @Override
    public void showAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the handler's thread when the post runs, not when showAd is called.
                if (shouldShow()) {
                    interstitial.show();
                }
            }
        });
    }

    private boolean itsTime() {
        long savedTime = preferences.getLongProperty(Constants.TIME_AD_SHOWN, 0L);
        long currentTime = System.currentTimeMillis();
        Log.log("savedTime: " + savedTime);
        Log.log("currentTime: " + currentTime);
        Log.log("time diff: " + (currentTime - savedTime));
        Log.log("Constants.TIME_BETWEEN_ADS: " + Constants.TIME_BETWEEN_ADS);
        // Strictly greater: with savedTime 1000 and currentTime 61000 the gap is 60000 and must
        // exceed the interval. With no saved time the default 0 makes the gap the whole clock
        // value, so the first ad is due at once.
        return (currentTime - savedTime) > Constants.TIME_BETWEEN_ADS;
    }

    @Override
    public boolean shouldShow() {
        return adLoaded && itsTime();
    }


}
