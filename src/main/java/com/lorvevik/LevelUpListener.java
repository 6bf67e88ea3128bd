/*
 * Advances the stored level by one, saves it to Level.xml and maps the new level to a difficulty
 * preference. It then resumes the game the way the continue listener does. If a loaded
 * interstitial ad exists it is shown and a fresh one is queued; otherwise onPause and onResume are
 * called directly.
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

final class LevelUpListener implements View.OnClickListener {
    
    final GameActivityLand activity;
    private final Dialog dialog;

    LevelUpListener(GameActivityLand activity, Dialog dialog) {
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
        // currentLevel is held as a decimal string, so it is parsed, incremented and turned back
        // into text: "2" becomes "3". A non-numeric value throws NumberFormatException here,
        // before the level is saved.
        GameActivityLand.currentLevel = ""  + (Integer.valueOf(GameActivityLand.currentLevel) + 1);
        FileStore.save("Level.xml", GameActivityLand.currentLevel);
        activity.preferences.getString("difficulty", "begginer");
        // Levels 1 to 6 map to easy through grandmaster, so level 3 gives hard. Any other level
        // puts nothing, and the commit below keeps the previous difficulty.
        if (GameActivityLand.currentLevel.equals("1"))
            activity.preferencesEditor.putString("difficulty", "easy");
        else if (GameActivityLand.currentLevel.equals("2"))
            activity.preferencesEditor.putString("difficulty", "medium");
        else if (GameActivityLand.currentLevel.equals("3"))
            activity.preferencesEditor.putString("difficulty", "hard");
        else if (GameActivityLand.currentLevel.equals("4"))
            activity.preferencesEditor.putString("difficulty", "expert");
        else if (GameActivityLand.currentLevel.equals("5"))
            activity.preferencesEditor.putString("difficulty", "master");
        else if (GameActivityLand.currentLevel.equals("6"))
            activity.preferencesEditor.putString("difficulty", "grandmaster");
        // commit writes the preference edit synchronously and returns only when it is stored.
        activity.preferencesEditor.commit();
        activity.resumeRequested = true;
        // Every path that shows no ad sets reloadNeeded: an old API level, missing Play services,
        // a null ad or one not yet loaded. The flag is then cleared and followed by a direct
        // onPause and onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.appContext);
            if (resultCode == ConnectionResult.SUCCESS) {
                if(GameActivityLand.interstitialAd != null) {
                    if (GameActivityLand.interstitialAd.isLoaded())
                        GameActivityLand.interstitialAd.show();
                    else
                        activity.reloadNeeded = true;
                    // The ad object is replaced and reloaded after every click, whether or not it
                    // was shown.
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
            activity.reloadNeeded = false;
            activity.onPause();
            activity.onResume();
        }
    }

}
