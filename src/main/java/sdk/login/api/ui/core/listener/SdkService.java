/*
 * Declares the calls only. attachApplication receives the Application and init receives a Context,
 * and the interface itself enforces no order between them.
 */
package sdk.login.api.ui.core.listener;

import android.app.Application;
import android.content.Context;

import sdk.login.api.ui.core.listener.callback.FailureHandler;

/** A module service of an ad SDK: it is handed the app at the start and asked for ads. */
public interface SdkService {

    void attachApplication(Application application);

    void init(Context context);

    /** Asks for ads; the handler hears when none could be had. */
    void requestAd(FailureHandler failureHandler);
}
