/*
 * Runs the app's start path under Robolectric and prints each screen's view tree instead of
 * asserting: the launcher, the gate it starts, and the game Activity opened after agreeing. print
 * walks a view tree depth first. screen prints a title line and then the tree under the Activity's
 * content view.
 */
package com.ex.wdyly.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavia.AgeAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The README's start command: starts the app under Robolectric and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    private static void print(View view, String indent) {
        // TextViews show their text in quotes; any view that isn't VISIBLE, whether INVISIBLE or
        // GONE, is marked hidden.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + text + shown);
        if (view instanceof ViewGroup) {
            // Each level of children is indented two more spaces than its parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screen(String title, Activity activity) {
        System.out.println("== " + title + ": " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "  ");
    }

    @Test
    public void start() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        screen("launcher", launcher.get());
        Intent gateIntent = shadowOf(launcher.get()).getNextStartedActivity();
        ActivityController<AgeAgreementActivity> gate = Robolectric.buildActivity(AgeAgreementActivity.class, gateIntent);
        // The gate's setup may throw in onCreate; the exception is printed and the run goes on
        // with the Activity as built.
        try {
            gate.setup();
        } catch (RuntimeException e) {
            System.out.println("(the gate stops in onCreate here: " + e + ")");
        }
        screen("privacy/age gate", gate.get());

        // A plain View with tag 2 is pressed as the agree button, the same tag StartTest uses for
        // agreeing.
        View agree = new View(gate.get());
        agree.setTag(2);
        gate.get().onClick(agree);
        // After 200 ms of main-looper time, the game Intent is read from the launcher, which is
        // the Activity that starts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent gameIntent = shadowOf(launcher.get()).getNextStartedActivity();
        screen("after agreeing", Robolectric.buildActivity(com.unity.bridge.UnityGameActivity.class, gameIntent).setup().get());
    }
}
