/*
 * Gates a one-time agreement screen. show asks the shared instance whether a stored boolean flag
 * is set; if it is not, show keeps the caller's callback on that instance and starts
 * AgeAgreementActivity with the type ID, and otherwise it calls onAccept at once. The flag is read
 * and written in private SharedPreferences through a weakly held context, and each access is
 * skipped once that context is gone.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalsavia.AgeAgreementActivity;

import java.lang.ref.WeakReference;

import stringguard.runtime.core.codec.impl.ConfigDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class PopupManager
{
    /**
     * Created once by getInstance; later calls ignore their context argument and reuse the first
     * instance.
     */
    public static PopupManager instance;

    public PopupCallback callback;

    public WeakReference<Context> contextRef;

    public PopupManager(Context context)
    {
        contextRef = new WeakReference<Context>(context);
    }

    public static PopupManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PopupManager(context);
        }
        return instance;
    }

    public static int dpToPx(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px, not 27.
        return (int) (dp * scale + 0.5f);
    }

    public static void show(Activity activity, int typeID, PopupCallback callback)
    {
        if (!getInstance(activity).hasShown())
        {
            getInstance(activity).callback = callback;

            Intent intent = new Intent(activity, AgeAgreementActivity.class);
            intent.putExtra(TextDecoder.decode(new byte[]{},224), typeID);
            activity.startActivity(intent);
        }
        else
        {
            // Already shown: no activity is started and the caller goes on as if the user had
            // accepted.
            callback.onAccept();
        }
    }

    public boolean hasShown()
    {
        // With no context left the method answers false, so show would launch the activity again.
        if (contextRef.get() != null)
        {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(TextDecoder.decode(new byte[]{},47), Context.MODE_PRIVATE);
            return prefs.getBoolean(ConfigDecoder.configMap(new byte[]{},215), false);
        }
        return false;
    }

    public void markShown()
    {
        if (contextRef.get() != null)
        {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(ConfigDecoder.configMap(new byte[]{},189), Context.MODE_PRIVATE).edit();
            editor.putBoolean(ConfigDecoder.configMap(new byte[]{},180), true);
            editor.commit();
        }
    }

    public void resetShown()
    {
        if (contextRef.get() != null)
        {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(TextDecoder.decode(new byte[]{},128), Context.MODE_PRIVATE).edit();
            editor.putBoolean(ConfigDecoder.configMap(new byte[]{},99), false);
            editor.commit();
        }
    }
}
