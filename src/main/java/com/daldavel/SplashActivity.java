/*
 * Shows a full-screen native ad page chosen by an integer id from the launching intent, and lets
 * the user leave only through a close button that appears after a 15-second countdown. onCreate
 * reads the id, fetches the ad data from the NativeAdProxy singleton, wraps it in a ConfigRegistry
 * and registers an AdHost callback. That callback puts the delivered ad view into the page
 * container and the registry's own view into the timeout container. startCountdown then schedules
 * the close button, whose click releases the registry, commits the id to AdSettings and finishes.
 * The anonymous callbacks read and write the fields through the static accessors.
 */
package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixletro.view.CountdownView;
import com.ex.wdyly.vivo.R;

import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import app.ad.overlay.AdOverlayImpl;
import adsdk.core.nativead.overlay.view.ConfigRegistry;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.NativeAdProxy;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SplashActivity
        extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();
    public LinearLayout pageContainer;
    public LinearLayout timeoutView;
    /**
     * Id read from the intent extra; -1 means it was absent.
     */
    public int pageId;
    /**
     * Set to null once it is released on close, so later close clicks find nothing to release.
     */
    public ConfigRegistry loader;
    public AdOverlayImpl pageConfig;
    public CountdownView countdownView;
    public ImageView closeButton;

    public static LinearLayout getTimeoutView(SplashActivity activity) {
        return activity.timeoutView;
    }

    public static int getPageId(SplashActivity activity) {
        return activity.pageId;
    }

    public static ConfigRegistry getLoader(SplashActivity activity) {
        return activity.loader;
    }

    public static ImageView getCloseButton(SplashActivity activity) {
        return activity.closeButton;
    }

    public static LinearLayout getPageContainer(SplashActivity activity) {
        return activity.pageContainer;
    }

    /**
     * Returns the value it stored, so the call can be used as an expression.
     */
    public static ConfigRegistry setLoader(SplashActivity activity, ConfigRegistry registry) {
        activity.loader = registry;
        return registry;
    }

    public static CountdownView getCountdownView(SplashActivity activity) {
        return activity.countdownView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 135));
        setContentView(R.layout.knc);


        // -1 is the default for a missing extra, so it also serves as the not-provided marker
        // checked below.
        pageId = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 66), -1);
        if (pageId == -1) {
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 95));
            finish();
            // The return is needed because finish() only schedules closing; without it the rest of
            // onCreate would run with no ad data.
            return;
        }
        // The cast expects the proxy to hold an AdOverlayImpl under this id; any other type throws
        // ClassCastException here.
        pageConfig = (AdOverlayImpl) NativeAdProxy.getInstance().getData(pageId);


        loader = new ConfigRegistry(this, pageConfig);

        // These lookups must follow setContentView, or findViewById would return null.
        pageContainer = findViewById(R.id.q8j);
        timeoutView = findViewById(R.id.pq1);

        countdownView = findViewById(R.id.y79);
        closeButton = findViewById(R.id.y6m);

        loader.register(new AdHost() {

            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }

            @Override
            public void onAdViewClick(View view, String type) {
                // A view with no layout params gets params that fill both dimensions of the
                // container.
                ViewGroup.LayoutParams featureParams = view.getLayoutParams();
                if (featureParams == null) {
                    featureParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(featureParams);
                // Both containers are cleared first, so a repeated callback replaces the shown
                // views instead of stacking them.
                getPageContainer(SplashActivity.this).removeAllViews();
                getPageContainer(SplashActivity.this).addView(view);
                getTimeoutView(SplashActivity.this).removeAllViews();
                getTimeoutView(SplashActivity.this).addView(getLoader(SplashActivity.this).getView());
            }
        });

        // Reached only on the valid-id path; the early return above skips the countdown.
        startCountdown();
    }

    /**
     * Sets up three independent steps: a delayed swap to the close button, a countdown started on
     * the view's queue, and the close click handler.
     */
    public final void startCountdown() {

        // After 15 seconds the countdown is hidden and the close button shown.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCloseButton(SplashActivity.this).setVisibility(View.VISIBLE);
                getCountdownView(SplashActivity.this).setVisibility(View.GONE);
            }
        }, 15000L);

        // Made visible before the post, so the countdown shows while the 15-second delay runs.
        countdownView.setVisibility(View.VISIBLE);
        // Posting to the view defers setDuration and start2 until the view's message queue runs
        // them, after the view is attached.
        countdownView.post(new Runnable() {
            @Override
            public void run() {

                // The duration matches the 15000 ms delay that reveals the close button.
                getCountdownView(SplashActivity.this).setDuration(15000L);
                getCountdownView(SplashActivity.this).start2(15L);
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The null check makes a click after release do nothing.
                    if (getLoader(SplashActivity.this) != null) {
                        getLoader(SplashActivity.this).release();
                        // Records the page id in AdSettings before the registry reference is
                        // dropped.
                        AdSettings.getInstance().setTag(getPageId(SplashActivity.this)).commit();
                        setLoader(SplashActivity.this, null);
                        SplashActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty override without a super call, so the back key does not close the page and the close
     * button is the only exit here.
     */
    @Override
    public void onBackPressed() {
    }
}
