package com.lorvevik;

import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the engine file to the path chosen in EngineNameChecker, so engineFilePath must already
 * be set.
 */
final class SaveFileRunnable implements Runnable {
    
    final GameActivityLand activity;
    private final EditText editText;
    private final EditText editText2;

    SaveFileRunnable(GameActivityLand activity, EditText editText, EditText editText2) {
        this.activity = activity;
        this.editText = editText;
        this.editText2 = editText2;
    }

    @Override
    public final void run() {
        final String titleStr = editText.getText().toString();
        final String pgnStr = editText2.getText().toString();
        try {
            final File destFile = new File(activity.engineFilePath);
            // With append false, an existing file is replaced.
            try (FileWriter fw = new FileWriter(destFile, false)) {
                // File layout: a "NETE" line, then the title line, then the text from the second
                // field.
                fw.write("NETE\n");
                fw.write(titleStr);
                fw.write("\n");
                fw.write(pgnStr);
                fw.write("\n");
            }
            // Reached only when every write and the close succeeded.
            GameActivityLand.showEnginesDialogAgain(activity);
        } catch (IOException e) {
            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
