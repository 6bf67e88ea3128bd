/*
 * Runs the game screen around one GameController kept in a static field, so a rebuilt activity
 * keeps the game and only onDestroy, with exitRequested set, drops it. The Tools and Game buttons
 * open item menus that are handled by listener classes of this package. The static helpers here
 * take the activity, change or read the controller, refresh the position through showPosition, and
 * may open the game dialog once the game has ended. dialogVisible and overlayView are static too,
 * so they are shared across instances. Dialogs made through showDialog are cached by id, so
 * removeDialog comes first wherever one must be built afresh.
 */
package com.lorvevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alyssachiapth.annie.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.petero.droidfish.parsing.ParseError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game screen: the position shown, the Tools and Game menus, their dialogs, and the game
 * dialogs that open when a game ends or is paused. The player has White.
 */
public class GameActivityLand extends Activity {

    private static final int ENGINES_DIALOG = 20;
    static final int ENGINE_NAME_DIALOG = 21;
    static final int ENGINE_ADDRESS_DIALOG = 23;

    /**
     * Shared by every instance. onCreate builds it only when it is null, so a recreated screen
     * keeps the game, and onDestroy clears it when exitRequested is set.
     */
    static GameController controller;
    /**
     * True while a game dialog is open; onBackPressed opens no second one while it is set.
     */
    static boolean dialogVisible = false;
    static View overlayView;
    static InterstitialAd interstitialAd;
    /** The app's folder under external storage, for the engine files and FileStore's files. */
    static final String dataDir = "annie";
    /** The level reached, "0" to "6"; LevelUpListener saves it. */
    static String currentLevel = FileStore.load("Level.xml", "0");

    Context appContext;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    boolean resumeRequested = false;
    boolean reloadNeeded = false;
    boolean exitRequested = false;
    String engineFilePath;
    private TextView positionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        FileStore.folder().mkdirs();
        // Keeps a surviving game instead of starting a new one.
        if (controller == null)
            controller = new GameController();
        // A new screen starts with no game dialog, even if an earlier instance left the static
        // flag set.
        dialogVisible = false;
        overlayView = findViewById(R.id.overlay);
        positionView = findViewById(R.id.position);
        interstitialAd = new InterstitialAd(appContext);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // In the tests, Tools items 0 to 3 copy the position, copy the game, paste, and go to a
        // move; item 4 loads the game, 5 saves it, and 6 opens Engines.
        findViewById(R.id.tools).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.tools_menu, new ClipboardMenuListener(this, Arrays.asList(0, 1, 2, 3, 4, 5, 6)))
                .show());
        // In the tests, Game item 0 loads the saved game and item 2 opens Engines.
        findViewById(R.id.game).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.game_menu, new ListChoiceListener(this, Arrays.asList(0, 1, 2)))
                .show());
    }

    /**
     * Overridden so that the listeners of this package can call it.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeRequested) {
            resumeRequested = false;
            overlayView.setBackgroundColor(Color.TRANSPARENT);
        }
        showPosition(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The next start begins a new game.
        if (exitRequested)
            controller = null;
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back never leaves the screen directly; it opens the paused
        // dialog, or does nothing while a game dialog is open.
        if (!dialogVisible)
            showGameDialog("*");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case ENGINES_DIALOG:
            final List<String> names = new ArrayList<>();
            final NameFilter filter = new ValidNameFilter(this);
            // Every name in dataDir that the filter accepts is listed as an engine; the tests show
            // Game.pgn left out and a saved engine such as Remote listed.
            for (String name : FileStore.folder().list())
                if (filter.accepts(name))
                    names.add(name);
            Collections.sort(names);
            // The new-engine item always comes last, after the sorted names, and the click handler
            // relies on that.
            names.add(getString(R.string.new_engine));
            return new AlertDialog.Builder(this).setTitle(R.string.engines)
                    .setItems(names.toArray(new String[0]), (dialog, which) -> {
                        // With names [Remote, new-engine item], size 2: which 0 stores Remote as
                        // the engine, and which 1 opens the name dialog.
                        if (which < names.size() - 1) {
                            preferencesEditor.putString("engine", names.get(which)).commit();
                        } else {
                            // Removing the cached dialog first makes the name dialog build again
                            // with an empty field.
                            removeDialog(ENGINE_NAME_DIALOG);
                            showDialog(ENGINE_NAME_DIALOG);
                        }
                    }).create();
        case ENGINE_NAME_DIALOG:
            final EditText name = field(R.id.engine_name, R.string.engine_name);
            // EngineNameChecker runs on OK; the tests show a slash or a name in use refused with a
            // toast, and a free name leading to the address dialog.
            return inputDialog(R.string.new_engine, new EngineNameChecker(this, name), name);
        case ENGINE_ADDRESS_DIALOG:
            final EditText host = field(R.id.host, R.string.host);
            final EditText port = field(R.id.port, R.string.port);
            // On OK the host and port go to SaveFileRunnable; the tests then find an engine file
            // that holds NETE, the host and the port on three lines.
            return inputDialog(R.string.new_engine, new SaveFileRunnable(this, host, port), host, port);
        default:
            return null;
        }
    }

    private EditText field(int id, int hint) {
        final EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        return field;
    }

    private Dialog inputDialog(int title, Runnable onOk, EditText... fields) {
        final LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        for (EditText field : fields)
            box.addView(field);
        return new AlertDialog.Builder(this).setTitle(title).setView(box)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.run()).create();
    }

    /**
     * Opens the game dialog for a result: "1-0" won, "0-1" lost, "1/2-1/2" drawn, else paused.
     */
    private void showGameDialog(String result) {
        final ToolbarDialog dialog = new ToolbarDialog(this);
        dialog.setContentView(R.layout.game_dialog);
        // Not cancelable, so Back does not dismiss it.
        dialog.setCancelable(false);
        final TextView title = dialog.findViewById(R.id.title);
        final View nextLevel = dialog.findViewById(R.id.next_level);
        nextLevel.setVisibility(result.equals("1-0") ? View.VISIBLE : View.GONE);
        final View.OnClickListener onContinue;
        final View.OnClickListener onExit;
        // Each result has its own pair of Continue and Exit listeners; only a win also wires Next
        // level.
        if (result.equals("1-0")) {
            title.setText(R.string.won);
            nextLevel.setOnClickListener(new LevelUpListener(this, dialog));
            onContinue = new ContinueGameListener(this, dialog);
            onExit = new FinishActivityListener(this, dialog);
        } else if (result.equals("0-1")) {
            title.setText(R.string.lost);
            onContinue = new RestartGameListener(this, dialog);
            onExit = new ExitWithoutResumeListener(this, dialog);
        } else if (result.equals("1/2-1/2")) {
            title.setText(R.string.drawn);
            onContinue = new ReloadGameListener(this, dialog);
            onExit = new ExitAfterAdListener(this, dialog);
        } else {
            title.setText(R.string.paused);
            onContinue = new ResumeGameListener(this, dialog);
            onExit = new ExitDialogListener(this, dialog);
        }
        dialog.findViewById(R.id.continue_game).setOnClickListener(onContinue);
        dialog.findViewById(R.id.exit).setOnClickListener(onExit);
        dialogVisible = true;
        dialog.show();
    }

    /**
     * Shows the current position again; with showResult, then opens the game dialog for the
     * game's result when the game has ended.
     */
    static void showPosition(GameActivityLand activity, boolean showResult) {
        activity.positionView.setText(controller.getPositionText());
        final String result = controller.getResult();
        // "*" means the game is still going; pasting the stalemate position, for example, gives
        // "1/2-1/2" and the drawn dialog.
        if (showResult && !result.equals("*"))
            activity.showGameDialog(result);
    }

    static String parseErrorText(GameActivityLand activity, ParseError e) {
        return activity.getString(R.string.parse_error, e.getMessage());
    }

    /**
     * Opens the Go-to-move dialog.
     */
    static void showGoToMoveDialog(GameActivityLand activity) {
        // Built fresh on each call through inputDialog rather than showDialog, so nothing is
        // cached and the field always starts empty.
        final EditText number = activity.field(R.id.move_number, R.string.move_number);
        final Runnable goToMove = new ParseNumberRunnable(activity, number);
        activity.inputDialog(R.string.go_to_move, () -> {
            goToMove.run();
            // Runs after the number has been handled, so the shown text follows any move change;
            // in the tests "1" shows the position after 1.e4 e5.
            showPosition(activity, false);
        }, number).show();
    }

    /**
     * Saves the game, or loads the saved game back.
     */
    static void saveOrLoadGame(GameActivityLand activity, boolean save) {
        if (save) {
            FileStore.save("Game.pgn", controller.getGameText());
            return;
        }
        try {
            // Before any save the fallback is used; the tests show that this also ends in the
            // parse-error toast.
            controller.setFromText(FileStore.load("Game.pgn", ""));
            // true, so loading a finished game opens its result dialog.
            showPosition(activity, true);
        } catch (ParseError e) {
            Toast.makeText(activity.getApplicationContext(), parseErrorText(activity, e), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the Engines dialog.
     */
    static void showEnginesDialog(GameActivityLand activity) {
        activity.showDialog(ENGINES_DIALOG);
    }

    /**
     * True for the names of the app's own files in dataDir, which no engine may take.
     */
    static boolean isAppFileName(String name) {
        return name.equals("Level.xml") || name.equals("Game.pgn");
    }

    /**
     * Builds the Engines dialog again after an engine file was written, so that it lists the new
     * engine.
     */
    static void showEnginesDialogAgain(GameActivityLand activity) {
        // Removing the cached dialog makes onCreateDialog list dataDir again.
        activity.removeDialog(ENGINES_DIALOG);
        activity.showDialog(ENGINES_DIALOG);
    }
}
