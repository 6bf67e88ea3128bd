/*
 * Maps a tapped row of a list dialog to an action code through choices. Codes 0 and 1 call
 * saveOrLoadGame with false and true, and code 2 opens the engines dialog.
 */
package com.lorvevik;

import android.content.DialogInterface;

import java.util.List;

final class ListChoiceListener implements DialogInterface.OnClickListener {
    
    final GameActivityLand activity;
    private final List<Integer> choices;

    ListChoiceListener(GameActivityLand activity, List<Integer> choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes outside 0 to 2 do nothing, and a null entry throws on unboxing.
        final Integer dialogChoice = choices.get(which);
        switch (dialogChoice) {
        case 0:
            GameActivityLand.saveOrLoadGame(activity, false);
            break;
        case 1:
            GameActivityLand.saveOrLoadGame(activity, true);
            break;
        case 2:
            GameActivityLand.showEnginesDialog(activity);
            break;
        }
    }

}
