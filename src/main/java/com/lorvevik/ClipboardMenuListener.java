/*
 * Turns a tapped row of a list dialog into an action code through the choices list. It then copies
 * the position or game to the clipboard, loads a game from clipboard text, or opens the move,
 * save/load or engines dialog. All game state goes through the static controller on
 * GameActivityLand.
 */
package com.lorvevik;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.Toast;

import org.petero.droidfish.parsing.ParseError;

import java.util.List;

final class ClipboardMenuListener implements DialogInterface.OnClickListener {
    
    final GameActivityLand activity;
    /**
     * Maps each dialog row index to an action code, so the dialog can list any subset of actions
     * in any order.
     */
    private final List<Integer> choices;

    ClipboardMenuListener(GameActivityLand activity, List<Integer> choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The switch auto-unboxes this value, so a null entry throws NullPointerException. A code
        // outside 0 to 6 matches no case and does nothing.
        final Integer item = choices.get(which);
        final ClipboardManager clipboard;
        switch (item) {
        case 0:
            clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
            clipboard.setText(GameActivityLand.controller.getPositionText());
            break;
        case 1:
            clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
            clipboard.setText(GameActivityLand.controller.getGameText()+"\n");
            break;
        case 2:
            clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
            // With no text on the clipboard the tap is ignored. If the text does not parse,
            // ParseError is caught and shown as a short toast, and showPosition is not reached.
            if (clipboard.hasText()) {
                try {
                    GameActivityLand.controller.setFromText(clipboard.getText().toString());
                    GameActivityLand.showPosition(activity, true);
                } catch (ParseError e) {
                    Toast.makeText(activity.getApplicationContext(), GameActivityLand.parseErrorText(activity, e), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case 3:
            GameActivityLand.showGoToMoveDialog(activity);
            break;
        case 4:
            // Codes 4 and 5 differ only in the flag passed to saveOrLoadGame.
            GameActivityLand.saveOrLoadGame(activity, false);
            break;
        case 5:
            GameActivityLand.saveOrLoadGame(activity, true);
            break;
        case 6:
            GameActivityLand.showEnginesDialog(activity);
            break;
        }
    }

}
