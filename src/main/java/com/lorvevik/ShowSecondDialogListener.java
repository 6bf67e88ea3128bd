/*
 * Animates the tapped view with the click animation, then has the statistics activity show its
 * managed dialog with id 2.
 */
package com.lorvevik;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.alyssachiapth.annie.R;

final class ShowSecondDialogListener implements View.OnClickListener {
    
    final StatisticsActivity activity;

    ShowSecondDialogListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.click));
        activity.showDialog(2);
    }

}
