/*
 * Dismisses the dialog, darkens the overlay, shows the shared interstitial ad when one is loaded
 * and requests a replacement. It then sets exitRequested and finishes the activity. No reload path
 * exists here: the activity finishes whether or not an ad appeared.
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

final class ExitDialogListener implements View.OnClickListener {
    
    final GameActivityLand activity;
    private final Dialog dialog;

    ExitDialogListener(GameActivityLand activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (GameActivityLand.overlayView != null)
            GameActivityLand.overlayView.setBackgroundColor(Color.argb(200, 0, 0, 0));
        // The dialog is cancelled without a null check, so it must be non-null when this listener
        // is built.
        dialog.cancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.appContext);
            if (resultCode == ConnectionResult.SUCCESS) {
                if(GameActivityLand.interstitialAd != null) {
                    if (GameActivityLand.interstitialAd.isLoaded())
                        GameActivityLand.interstitialAd.show();
                    // A fresh ad is created and loaded even when the old one was not shown, so the
                    // next ad path starts with a new request.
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
