/*
 * Opens one of two message dialogs through showDialog: the level reached, from
 * GameActivityLand.currentLevel, or the stored difficulty.
 */
package com.lorvevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.alyssachiapth.annie.R;

/**
 * Shows the level reached (dialog 1) and the difficulty (dialog 2).
 */
public class StatisticsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics);
        findViewById(R.id.level).setOnClickListener(new ShowFirstDialogListener(this));
        findViewById(R.id.difficulty).setOnClickListener(new ShowSecondDialogListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        final String text;
        // showDialog caches each dialog by id, so the text is read when the dialog is first built
        // and stays the same while this screen lives.
        if (id == 1)
            text = getString(R.string.level_reached, GameActivityLand.currentLevel);
        else if (id == 2)
            text = getString(R.string.difficulty_is,
                    PreferenceManager.getDefaultSharedPreferences(this).getString("difficulty", "begginer"));
        else
            return null;
        return new AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, null).create();
    }
}
