/*
 * Validates an engine name typed into a dialog, then either moves on to the address dialog or
 * reopens the name dialog. The accepted full path is stored in engineFilePath, which
 * SaveFileRunnable later writes to.
 */
package com.lorvevik;

import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import com.alyssachiapth.annie.R;

import java.io.File;

final class EngineNameChecker implements Runnable {
    
    final GameActivityLand activity;
    private final EditText editText;

    EngineNameChecker(GameActivityLand activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void run() {
        final String name = editText.getText().toString();
        final String sep = File.separator;
        final String path = Environment.getExternalStorageDirectory()+sep+GameActivityLand.dataDir+sep+name;
        final File destFile = new File(path);
        int errorMessage = 0;
        boolean isSaveable = false;
        // The slash test runs first, so "a/b" reports slash_not_allowed even if such a file
        // exists. errorMessage stays 0 only on the saveable path, where it is never shown.
        if (name.contains("/"))
            errorMessage = R.string.slash_not_allowed;
        else if (GameActivityLand.isAppFileName(name) || destFile.exists())
            errorMessage = R.string.engine_name_in_use;
        else
            isSaveable = true;
        if (isSaveable) {
            activity.engineFilePath = path;
            // removeDialog discards the cached dialog, so showDialog builds it again instead of
            // reusing the old instance.
            activity.removeDialog(GameActivityLand.ENGINE_ADDRESS_DIALOG);
            activity.showDialog(GameActivityLand.ENGINE_ADDRESS_DIALOG);
        } else {
            Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            activity.removeDialog(GameActivityLand.ENGINE_NAME_DIALOG);
            activity.showDialog(GameActivityLand.ENGINE_NAME_DIALOG);
        }
    }
}
