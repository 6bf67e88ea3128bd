/*
 * Drives the game screen in Robolectric as a player would: starting from the menu's first tile,
 * using the Tools and Game menus, typing into input dialogs and pressing dialog buttons. The
 * clipboard, toasts, dialogs and files under dataDir are read back to check each step. Static
 * state in GameActivityLand survives between tests, so each test first resets the level and the
 * controller.
 */
package com.lorvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alyssachiapth.annie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GameActivityLandTest {

    static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
    static final String AFTER_E4_E5 = "rnbqkbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w KQkq e6 0 2";
    /**
     * Three half-moves, so the game ends with Black to move; GAME_END is the position after them.
     */
    static final String GAME = "[Result \"*\"]\n\n1.e4 e5 2.Nf3 *\n";
    static final String GAME_END = "rnbqkbnr/pppp1ppp/8/4p3/4P3/5N2/PPPP1PPP/RNBQKB1R b KQkq - 1 2";
    /**
     * Tagged 1-0 though nothing is decided on the board, so the win comes from the tag alone.
     */
    static final String WON = "[Result \"1-0\"]\n\n1.e4 e5 1-0\n";
    /**
     * Tagged "*" but ends in mate by Black, so the loss comes from the board.
     */
    static final String LOST = "[Result \"*\"]\n\n1.f3 e5 2.g4 Qh4 *\n";
    /**
     * Black is to move, has no legal move and is not in check, so this FEN is a draw by stalemate.
     */
    static final String STALEMATE = "7k/5Q2/6K1/8/8/8/8/8 b - - 0 1";

    ActivityController<MenuActivity> menuScreen;
    MenuActivity menu;
    ActivityController<GameActivityLand> gameScreen;
    GameActivityLand game;

    @Before
    public void newPlayer() {
        GameActivityLand.currentLevel = "0";
        // Without this, the next screen would keep the previous test's game, because onCreate
        // keeps a non-null controller.
        GameActivityLand.controller = null;
    }

    /** Starts the game the way a player does: the launcher's first level tile. */
    void start() {
        menuScreen = Robolectric.buildActivity(MenuActivity.class).setup();
        menu = menuScreen.get();
        final Intent intent = clickTile(0);
        assertEquals(GameActivityLand.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the intent without launching it, so the game screen is built from it
        // here.
        gameScreen = Robolectric.buildActivity(GameActivityLand.class, intent).setup();
        game = gameScreen.get();
    }

    /** Clicks a level tile of the menu and returns the activity that it starts, if any. */
    Intent clickTile(int level) {
        ((ViewGroup) menu.findViewById(R.id.tiles)).getChildAt(level).performClick();
        // Null when the click started nothing, as for a locked tile.
        return shadowOf(menu).getNextStartedActivity();
    }

    void tools(int item) {
        game.findViewById(R.id.tools).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    void gameMenu(int item) {
        game.findViewById(R.id.game).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    ClipboardManager clipboard() {
        return (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    void paste(String text) {
        clipboard().setText(text);
        // Tools item 2 pastes the clipboard text into the game.
        tools(2);
    }

    String shown() {
        return ((TextView) game.findViewById(R.id.position)).getText().toString();
    }

    /** Types into the fields of the open input dialog, then presses OK. */
    static void type(int[] ids, String... texts) {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < ids.length; i++)
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the OK click before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    File dataFile(String name) {
        // The same path that FileStore uses for its own files and for engine files.
        return new File(new File(Environment.getExternalStorageDirectory(), GameActivityLand.dataDir), name);
    }

    @Test
    public void copyPositionPutsTheFenShownOnTheClipboard() {
        start();
        assertEquals(START, shown());
        tools(0);
        assertEquals(START, clipboard().getText().toString());
    }

    @Test
    public void copyGamePutsThePgnAndANewlineOnTheClipboard() {
        start();
        paste(GAME);
        tools(1);
        final String text = clipboard().getText().toString();
        assertTrue(text, text.contains("1.e4 e5 2.Nf3 *\n\n"));
        // Copy game adds a newline after the PGN text.
        assertEquals(GameActivityLand.controller.getGameText() + "\n", text);
    }

    @Test
    public void pasteShowsThePastedPositionOrGameAndRefusesBadText() {
        start();
        paste(GAME);
        assertEquals(GAME_END, shown());
        paste(STALEMATE);
        assertEquals(STALEMATE, shown());
        // Pasting the stalemate opens the drawn dialog, which is dismissed before going on.
        ShadowDialog.getLatestDialog().dismiss();

        paste("not a game");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot read the game: "));
        // A refused text leaves the game as it was.
        assertEquals(STALEMATE, GameActivityLand.controller.getPositionText());

        ShadowToast.reset();
        clipboard().setText("");
        tools(2);
        // An empty clipboard is ignored: no toast and no change.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(STALEMATE, shown());
    }

    @Test
    public void goToMoveShowsThatPositionAndHoldsWithinTheGame() {
        start();
        paste(GAME);
        tools(3);
        type(new int[] { R.id.move_number }, "1");
        assertEquals(AFTER_E4_E5, shown());
        tools(3);
        // -2 gives -4 half-moves, held at 0, so the start position shows.
        type(new int[] { R.id.move_number }, "-2");
        assertEquals(START, shown());
        tools(3);
        // 99 asks for 198 half-moves; the game has 3, so its last position shows.
        type(new int[] { R.id.move_number }, "99");
        assertEquals(GameActivityLand.controller.getPositionText(), shown());
        assertEquals(GAME_END, shown());

        tools(3);
        type(new int[] { R.id.move_number }, "one");
        assertEquals(game.getString(R.string.invalid_number_format), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedGameComesBackAndLoadingNothingSavedIsAParseError() {
        start();
        // Nothing has been saved yet, so loading fails with the parse-error toast.
        gameMenu(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot read the game: "));

        paste(GAME);
        // Tools item 5 saves; pasting START afterwards proves that Game item 0 loaded the saved
        // game back.
        tools(5);
        paste(START);
        gameMenu(0);
        assertEquals(GAME_END, shown());
        gameMenu(1);
        paste(START);
        // Tools item 4 loads the saved game too.
        tools(4);
        assertEquals(GAME_END, shown());
    }

    /** Opens the Engines dialog from the Tools menu and picks its item. */
    void engines(int item) {
        tools(6);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void engineNamesWithASlashOrInUseAreRefused() {
        start();
        // With no engine files yet, item 0 is the new-engine item.
        engines(0);
        type(new int[] { R.id.engine_name }, "a/b");
        assertEquals(game.getString(R.string.slash_not_allowed), ShadowToast.getTextOfLatestToast());
        type(new int[] { R.id.engine_name }, "Level.xml");
        assertEquals(game.getString(R.string.engine_name_in_use), ShadowToast.getTextOfLatestToast());
        type(new int[] { R.id.engine_name }, "Remote");
        // A free name opens the address dialog with its host field.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.host) != null);
    }

    @Test
    public void savedNetworkEngineIsListedAndCanBePicked() throws Exception {
        start();
        paste(GAME);
        tools(5);
        // Game item 2 opens the Engines dialog too; Game.pgn in dataDir is not listed, so item 0
        // is the new-engine item.
        gameMenu(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(new int[] { R.id.engine_name }, "Remote");
        type(new int[] { R.id.host, R.id.port }, "localhost", "4000");
        // The engine file is named after the engine and holds NETE, the host and the port, one per
        // line.
        assertEquals("NETE\nlocalhost\n4000\n", new String(Files.readAllBytes(dataFile("Remote").toPath())));

        final AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Once the file is written, the Engines dialog is built again and lists Remote and the
        // new-engine item.
        assertEquals(2, list.getListView().getCount());
        assertEquals("Remote", list.getListView().getItemAtPosition(0));
        shadowOf(list).clickOnItem(0);
        assertEquals("Remote", PreferenceManager.getDefaultSharedPreferences(game).getString("engine", null));

        engines(1);
        // The new-engine item has moved to index 1, and the saved name is now refused.
        type(new int[] { R.id.engine_name }, "Remote");
        assertEquals(game.getString(R.string.engine_name_in_use), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachGameDialogOpensForItsResultAndContinueClosesIt() {
        // null stands for pressing Back, which opens the paused dialog.
        final String[] texts = { WON, LOST, STALEMATE, null };
        final int[] titles = { R.string.won, R.string.lost, R.string.drawn, R.string.paused };
        for (int i = 0; i < texts.length; i++) {
            start();
            if (texts[i] == null)
                game.onBackPressed();
            else
                paste(texts[i]);
            final Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ToolbarDialog && dialog.isShowing());
            assertEquals(game.getString(titles[i]), ((TextView) dialog.findViewById(R.id.title)).getText());
            assertEquals(i == 0, dialog.findViewById(R.id.next_level).isShown());
            // A second Back press while the dialog is open opens nothing new.
            game.onBackPressed();
            assertTrue(dialog == ShadowDialog.getLatestDialog());

            dialog.findViewById(R.id.continue_game).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(GameActivityLand.dialogVisible);
            // Continue leaves the overlay transparent and shows the current position.
            assertEquals(0, ((ColorDrawable) GameActivityLand.overlayView.getBackground()).getAlpha());
            assertEquals(GameActivityLand.controller.getPositionText(), shown());
        }
    }

    @Test
    public void exitFromEachGameDialogFinishesTheGameScreen() {
        final String[] texts = { WON, LOST, STALEMATE, null };
        for (String text : texts) {
            start();
            if (text == null)
                game.onBackPressed();
            else
                paste(text);
            ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
            assertTrue(game.isFinishing());
            // Destroying the screen after an exit drops the shared controller, so the next start
            // is a new game.
            gameScreen.destroy();
            assertNull(GameActivityLand.controller);
        }
    }

    @Test
    public void levelUpSavesTheNextLevelAndOpensItsTile() throws Exception {
        start();
        paste(WON);
        ShadowDialog.getLatestDialog().findViewById(R.id.next_level).performClick();
        // The level file holds the next level as plain text.
        assertEquals("1", new String(Files.readAllBytes(dataFile("Level.xml").toPath())));
        // Leaving level 0 sets the difficulty to easy.
        assertEquals("easy", PreferenceManager.getDefaultSharedPreferences(game).getString("difficulty", null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Resuming the menu reads currentLevel again, so tile 1 now starts the game.
        menuScreen.pause().resume();
        assertEquals(GameActivityLand.class.getName(), clickTile(1).getComponent().getClassName());
    }

    @Test
    public void levelUpPastTheLastLevelKeepsTheDifficulty() {
        GameActivityLand.currentLevel = "6";
        start();
        game.preferencesEditor.putString("difficulty", "grandmaster").commit();
        paste(WON);
        ShadowDialog.getLatestDialog().findViewById(R.id.next_level).performClick();
        // The level still goes up past the seven tiles, but the difficulty stays as it was set.
        assertEquals("7", GameActivityLand.currentLevel);
        assertEquals("grandmaster", game.preferences.getString("difficulty", null));
    }
}
