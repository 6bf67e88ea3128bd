/*
 * Reads a move number from a text field and jumps the shared controller to that move. When the
 * text is not an integer, it shows a toast instead.
 */
package com.lorvevik;

import android.widget.EditText;
import android.widget.Toast;

import com.alyssachiapth.annie.R;

final class ParseNumberRunnable implements Runnable {
    
    final GameActivityLand activity;
    private final EditText editText;

    ParseNumberRunnable(GameActivityLand activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void run() {
        try {
            String text = editText.getText().toString();
            // parseInt does not trim, so " 12" or an empty field fails, while "-3" parses and is
            // passed on unchanged.
            int moveNumber = Integer.parseInt(text);
            GameActivityLand.controller.goToMove(moveNumber);
        } catch (NumberFormatException e) {
            Toast.makeText(activity.getApplicationContext(), R.string.invalid_number_format, Toast.LENGTH_SHORT).show();
        }
    }
}
