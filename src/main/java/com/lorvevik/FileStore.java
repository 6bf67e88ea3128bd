/*
 * Reads and writes small text files by name inside dataDir on external storage. save replaces a
 * whole file and turns a write failure into an unchecked exception. load returns a fallback on any
 * read failure, so callers need no checks.
 */
package com.lorvevik;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's own text files, kept in dataDir under external storage.
 */
final class FileStore {

    private FileStore() {
    }

    static void save(String name, String text) {
        // false opens the file for overwrite, so the old text is replaced rather than extended.
        try (FileWriter fw = new FileWriter(file(name), false)) {
            fw.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns orElse when the file cannot be read, as before its first save.
     */
    static String load(String name, String orElse) {
        try {
            return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return orElse;
        }
    }

    /**
     * dataDir under external storage, which also holds the engine files.
     */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), GameActivityLand.dataDir);
    }

    private static File file(String name) {
        return new File(folder(), name);
    }
}
