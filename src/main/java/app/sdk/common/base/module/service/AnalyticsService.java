/*
 * Declares the calls an analytics module receives. attachBaseContext and applicationCreate follow
 * the Application start-up callbacks, and create, resume and pause follow the game Activity's
 * callbacks. track carries single events with a map of string parameters.
 */
package app.sdk.common.base.module.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The analytics module service: the app's start, events and the game Activity's lifecycle.
 */
public interface AnalyticsService {
    void attachBaseContext(Application application, Context context);

    void applicationCreate(Application application);

    void prepare();

    void init(Context context);

    void track(Context context, String eventId, HashMap<String, String> params);

    void create(Activity activity);

    void resume(Activity activity);

    void pause(Activity activity);
}
