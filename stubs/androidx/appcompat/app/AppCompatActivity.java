package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for appcompat's AppCompatActivity (an AAR): the app uses nothing of it beyond an Activity.
 */
public class AppCompatActivity extends Activity {
}
