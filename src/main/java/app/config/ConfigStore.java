/*
 * Parses an INI file into a static map, keyed by section and key joined with a newline, and then
 * deletes the file. getString looks values up with the same joined key. Both methods lock the
 * class, so a lookup never runs during a parse.
 */
package app.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * The values of a startup config file in INI form ("[section]" lines, then "key=value" lines).
 * The file is read and then deleted, so that it applies once.
 */
public final class ConfigStore {

    private static final HashMap<String, String> values = new HashMap<>();

    private ConfigStore() {
    }

    /** Reads the file's values, then deletes the file. */
    public static synchronized void deleteFile(File file) throws IOException {
        // Earlier values are dropped first. A read that fails midway therefore leaves only the
        // lines read before the failure.
        values.clear();
        String section = "";
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim();
                } else if (line.contains("=")) {
                    int at = line.indexOf('=');
                    // Lines before any header go under the empty section. The split is at the
                    // first '=', so "a=b=c" stores key "a" with value "b=c".
                    values.put(section + "\n" + line.substring(0, at).trim(), line.substring(at + 1).trim());
                }
            }
        }
        // When deletion fails, the parsed values stay loaded but IOException is still thrown.
        if (!file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /** The value of the key in the section, or null. */
    public static synchronized String getString(String key, String section) {
        return values.get(section + "\n" + key);
    }
}
