/*
 * A main-thread Handler singleton that passes each message it receives to the registered
 * MessageListener callbacks. Holder creates the instance the first time getInstance is called.
 * Callers add listeners directly to the public listeners Vector.
 */
package app.logging.core.output;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ListenerHandler extends Handler {
    public static final String TAG = ListenerHandler.class.getSimpleName();

    public Vector<MessageListener> listeners = new Vector<>();

    public static class Holder {
        public static final ListenerHandler INSTANCE = new ListenerHandler();

        public static ListenerHandler getInstance() {
            return INSTANCE;
        }
    }

    public ListenerHandler() {
        // Binding to the main looper makes handleMsg run on the UI thread, whichever thread sent
        // the message.
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecoder2.decode(new byte[]{}, 84));
    }

    public static ListenerHandler getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no listeners registered, the message is only logged and then dropped.
        if (getListenerCount() > 0)
            notifyListeners(msg);
        else
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 208));
    }

    public interface MessageListener {
        void handleMsg(Message msg);
    }

    synchronized public int getListenerCount() {
        return listeners.size();
    }

    // Passes the message to every listener, in reverse order.
    public final void notifyListeners(Message msg) {
        // Dispatching from an array snapshot lets a listener add or remove listeners during the
        // loop without breaking the iteration.
        Object[] obtainArray = listeners.toArray();
        for (int i = obtainArray.length - 1; i >= 0; i--) {
            ((MessageListener) obtainArray[i]).handleMsg(msg);
        }
    }
}
