/*
 * Dismisses the restart dialog, darkens the overlay and sets resumeRequested. It then tries the
 * shared interstitial ad and queues a fresh one. When none is shown, it runs onPause followed by
 * onResume on the activity directly.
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

final class RestartGameListener implements View.OnClickListener {
    
    final GameActivityLand activity;
    private final Dialog dialog;

    RestartGameListener(GameActivityLand activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        GameActivityLand.dialogVisible = false;
        if (dialog != null)
            dialog.cancel();
        if (GameActivityLand.overlayView != null)
            GameActivityLand.overlayView.setBackgroundColor(Color.argb(200, 0, 0,	0));
        activity.resumeRequested = true;
        // The Play services check happens only from API 9 up. Below that, or with services missing
        // or no ad object, reloadNeeded is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.appContext);
            if (resultCode == ConnectionResult.SUCCESS) {
                if(GameActivityLand.interstitialAd != null) {
                    if (GameActivityLand.interstitialAd.isLoaded())
                        GameActivityLand.interstitialAd.show();
                    else
                        activity.reloadNeeded = true;
                    // A newly requested ad replaces the old one after every click, shown or not.
                    GameActivityLand.interstitialAd = new InterstitialAd(activity.appContext);
                    GameActivityLand.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    GameActivityLand.interstitialAd.loadAd(new AdRequest.Builder().build());    
                }
                else
                    activity.reloadNeeded = true;
            }
            else
                activity.reloadNeeded = true;
        }
        else
            activity.reloadNeeded = true;
        if (activity.reloadNeeded) {
            // The flag is reset first so the next click begins at false. If the ad was shown, this
            // method calls neither lifecycle method.
            activity.reloadNeeded = false;
            activity.onPause();
            activity.onResume();
        }
    }

}
