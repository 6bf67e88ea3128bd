/*
 * Checks the launcher with only level 0 reached: the locked tiles, and the Statistics screen,
 * which is built from the intent that the menu's button records.
 */
package com.lorvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alyssachiapth.annie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    MenuActivity menu;

    @Before
    public void openMenu() {
        // Set before the menu is built, because its onResume reads the level; otherwise the static
        // field could carry a value from another test.
        GameActivityLand.currentLevel = "0";
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void lockedTilesShowTheLockAndTheLevelClosedToast() {
        final ViewGroup tiles = (ViewGroup) menu.findViewById(R.id.tiles);
        for (int level = 1; level <= 6; level++) {
            ShadowToast.reset();
            final View tile = tiles.getChildAt(level);
            tile.performClick();
            assertNull(shadowOf(menu).getNextStartedActivity());
            // Each of levels 1 to 6 uses its own lock runnable, yet all of them show the lock
            // drawable and the same toast.
            assertEquals(R.drawable.lock, shadowOf(tile.getBackground()).getCreatedFromResId());
            assertEquals(menu.getString(R.string.menu_level_close), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void statisticsShowTheLevelReachedAndTheDifficulty() {
        // Set after the menu is built; StatisticsActivity reads the field only when its dialog is
        // created.
        GameActivityLand.currentLevel = "2";
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("difficulty", "medium").commit();
        menu.findViewById(R.id.statistics).performClick();
        final Intent intent = shadowOf(menu).getNextStartedActivity();
        // Robolectric only records the started intent, so the statistics screen is built from it
        // here.
        final StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();

        statistics.findViewById(R.id.level).performClick();
        assertEquals("Level reached: 2", message(ShadowAlertDialog.getLatestAlertDialog()));
        statistics.findViewById(R.id.difficulty).performClick();
        assertEquals("Difficulty: medium", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    static String message(AlertDialog dialog) {
        // android.R.id.message is the text view that holds an AlertDialog's message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
