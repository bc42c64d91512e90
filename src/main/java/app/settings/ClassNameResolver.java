/*
 * Identity mapping from a config key to its asset folder name. resolve hands back the key itself,
 * null included.
 */
package app.settings;

/**
 * Names the asset folder that holds the configuration files of a config key. The folders
 * are named by their keys.
 */
public class ClassNameResolver {

    private static final ClassNameResolver instance = new ClassNameResolver();

    public static ClassNameResolver getInstance() {
        return instance;
    }

    public String resolve(String key) {
        return key;
    }
}
