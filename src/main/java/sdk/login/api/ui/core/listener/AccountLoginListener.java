/*
 * Declares callbacks only. Each one receives the Application, the base Context or the current
 * Activity for its step, and the interface itself does not enforce any call order.
 */
package sdk.login.api.ui.core.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module service that follows the app's start and the game Activity's lifecycle.
 */
public interface AccountLoginListener {
    void applicationAttachBaseContext(Application app, Context base);

    void applicationOnCreate(Application app);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void warmUp();
}
