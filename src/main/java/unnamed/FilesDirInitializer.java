package unnamed;

import java.io.File;

/**
 * Remembers the app's private files directory and makes sure it exists. Called once from a
 * background thread at start.
 */
public class FilesDirInitializer {
    private static volatile String filesDir;

    public static void init(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filesDir = path;
    }
}
