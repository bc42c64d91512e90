/*
 * Subclasses FileProvider with no added behavior, giving a distinct provider class.
 */
package com.norrero;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
    public AppFileProvider() {
        super();
    }
}
