/*
 * Writes a network engine file holding the typed host and port. The target path is the one
 * EngineNameChecker stored in engineFilePath. On success it reopens the engines dialog.
 */
package com.lorvevik;

import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class SaveFileRunnable implements Runnable {
    
    final GameActivityLand activity;
    private final EditText hostText;
    private final EditText portText;

    SaveFileRunnable(GameActivityLand activity, EditText hostText, EditText portText) {
        this.activity = activity;
        this.hostText = hostText;
        this.portText = portText;
    }

    @Override
    public final void run() {
        final String host = hostText.getText().toString();
        final String port = portText.getText().toString();
        try {
            // engineFilePath must be set before run, because new File with a null path throws
            // NullPointerException.
            final File destFile = new File(activity.engineFilePath);
            // false truncates any existing file, and try-with-resources closes the writer even if
            // a write fails.
            try (FileWriter fw = new FileWriter(destFile, false)) {
                // File layout: a "NETE" line, then the host line, then the port line.
                fw.write("NETE\n");
                fw.write(host);
                fw.write("\n");
                fw.write(port);
                fw.write("\n");
            }
            GameActivityLand.showEnginesDialogAgain(activity);
        } catch (IOException e) {
            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
