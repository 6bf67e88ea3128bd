/*
 * Closes the dialog and dims the overlay, shows the shared interstitial ad if it has loaded, and
 * queues a fresh ad. It then sets exitRequested and finishes the activity. It never calls onPause
 * or onResume itself, and it finishes whether or not an ad appeared.
 */
package com.lorvevik;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

final class ExitAfterAdListener implements View.OnClickListener {
    
    final GameActivityLand activity;
    private final Dialog dialog;

    ExitAfterAdListener(GameActivityLand activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (GameActivityLand.overlayView != null)
            GameActivityLand.overlayView.setBackgroundColor(Color.argb(200, 0, 0, 0));
        // There is no null check here, so the dialog passed to the constructor must be non-null.
        dialog.cancel();
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.appContext);
            if (resultCode == ConnectionResult.SUCCESS) {
                if(GameActivityLand.interstitialAd != null) {
                    if (GameActivityLand.interstitialAd.isLoaded())
                        GameActivityLand.interstitialAd.show();
                    // The ad object is replaced after every click, loaded or not, so a later ad
                    // path finds a newly requested ad.
                    GameActivityLand.interstitialAd = new InterstitialAd(activity.appContext);
                    GameActivityLand.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    GameActivityLand.interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        }
        activity.exitRequested = true;
        activity.finish();
    }

}
