/*
 * Builds seven numbered tiles at create time. On each resume it unlocks the tiles up to the level
 * parsed from GameActivityLand.currentLevel by clearing their background. Every open tile starts
 * the same game screen; a locked tile runs its own lock runnable instead.
 */
package com.lorvevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alyssachiapth.annie.R;

/**
 * The launcher: a tile for each level, 0 to 6, and the Statistics button. A tile opens the game
 * once its level is reached; a locked one shows the lock.
 */
public class MenuActivity extends Activity {

    private final RelativeLayout[] tiles = new RelativeLayout[7];
    /**
     * Index 0 holds null, as tile 0 opens whenever levelReached is at least 0.
     */
    private Runnable[] locks;
    private int levelReached = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        final LinearLayout list = findViewById(R.id.tiles);
        for (int i = 0; i < tiles.length; i++) {
            final int level = i;
            final TextView number = new TextView(this);
            number.setText(String.valueOf(level));
            number.setTextSize(22);
            tiles[i] = new RelativeLayout(this);
            tiles[i].addView(number, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tiles[i].setOnClickListener(v -> openLevel(level));
            list.addView(tiles[i], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        locks = new Runnable[] { null, new LockLevelRunnable(this, tiles[1]), new LockTileRunnable(this, tiles[2]),
                new LockLayoutRunnable(this, tiles[3]), new LockButtonRunnable(this, tiles[4]),
                new LockBackgroundRunnable(this, tiles[5]), new LockMenuRunnable(this, tiles[6]) };
        findViewById(R.id.statistics).setOnClickListener(
                v -> startActivity(new Intent(this, StatisticsActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so coming back after a level-up opens the new tile.
        levelReached = Integer.parseInt(GameActivityLand.currentLevel);
        // The bound on tiles.length covers level 7, reached after level 6, which opens all seven
        // tiles.
        for (int i = 0; i < tiles.length && i <= levelReached; i++)
            tiles[i].setBackground(null);
    }

    private void openLevel(int level) {
        if (level <= levelReached)
            startActivity(new Intent(this, GameActivityLand.class));
        else
            runOnUiThread(locks[level]);
    }
}
