/*
 * Service entry point: init starts the shared AdLoaderManager, and requestAd installs a load
 * callback that calls reportFailure on the given handler. attachApplication does nothing.
 */
package app.ad.loader;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.login.api.ui.core.listener.callback.FailureHandler;
import sdk.login.api.ui.core.listener.SdkService;

@ServiceImpl
public class AdSdkServiceImpl implements SdkService {
    @Override
    public void attachApplication(Application application) {
    }

    @Override
    public void init(Context context) {
        AdLoaderManager.getInstance2().init();
    }

    @Override
    public void requestAd(FailureHandler failureHandler) {
        // This replaces any earlier callback and runs only if scheduleLoad fires after it has been
        // set.
        AdLoaderManager.getInstance2().setCallback(new AdLoaderManager.LoadCallback() {
            @Override
            public void onLoad() {
                if (failureHandler != null) {
                    failureHandler.reportFailure();
                }
            }
        });
    }
}
