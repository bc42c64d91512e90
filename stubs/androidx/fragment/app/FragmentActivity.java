package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment's FragmentActivity (an AAR that Maven puts on no class path).
 * The app uses no fragments, so it is a plain Activity.
 */
public class FragmentActivity extends Activity {
}
