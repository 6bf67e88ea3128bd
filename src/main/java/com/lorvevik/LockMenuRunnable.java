/*
 * Shows a menu tile as locked by giving its layout the lock drawable and showing a short toast
 * with menu_level_close.
 */
package com.lorvevik;

import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alyssachiapth.annie.R;

final class LockMenuRunnable implements Runnable {
    
    final MenuActivity activity;
    private final RelativeLayout layout;

    LockMenuRunnable(MenuActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Because this updates a view, the runnable belongs on the UI thread.
        layout.setBackgroundResource(R.drawable.lock);
        Toast.makeText(activity.getApplicationContext(),
                activity.getString(R.string.menu_level_close),
                Toast.LENGTH_SHORT).show();
    }
}
