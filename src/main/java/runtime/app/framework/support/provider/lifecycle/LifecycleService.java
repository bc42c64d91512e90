/*
 * Callback set for a module service that ServiceLocator can hand out: an init with a context,
 * three Activity lifecycle hooks and a warmUp.
 */
package runtime.app.framework.support.provider.lifecycle;

import android.app.Activity;
import android.content.Context;

/**
 * A module service that follows the app's start and the game Activity's lifecycle.
 */
public interface LifecycleService {
    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void warmUp();
}
