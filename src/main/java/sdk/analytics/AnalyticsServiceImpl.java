/*
 * Adapts the AnalyticsService interface onto the AnalyticsDispatcher singleton. Each method
 * fetches the instance afresh and forwards its arguments unchanged to the matching dispatcher
 * method, often under a different name, such as pause to activityOnPause. The class holds no
 * fields, so all state lives in the dispatcher.
 */
package sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.sdk.common.base.module.service.AnalyticsService;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

/**
 * Analytics service that forwards each lifecycle and event call to the
 * {@link AnalyticsDispatcher} singleton.
 */
@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {

    @Override
    public void init(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    @Override
    public void track(Context context, String eventId, HashMap<String, String> params) {
        // track maps onto the dispatcher's map-taking event overload.
        AnalyticsDispatcher.getInstance().event(context, eventId, params);
    }

    @Override
    public void pause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void create(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        // Both arguments pass through; the separate context is not replaced by the application.
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void applicationCreate(Application application) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void prepare() {
        // Touch the dispatcher singleton so that it gets created.
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void resume(Activity activity) {
        // resume mirrors pause, and neither checks for a null activity before forwarding.
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }
}
