/*
 * Runnable for repeated scheduling that counts its own runs, logs each count with the cancelled
 * flag, and stops itself. stop notifies the listener, then cancels the stored Future with
 * interruption. setFuture must therefore receive the scheduler's Future for self-cancellation to
 * end the repetition.
 */
package app.hook;

import java.util.concurrent.Future;

import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SignedTask implements Runnable {

    public String tag = StringDecoder2.decode(new byte[]{}, 238);
    public boolean cancelled;
    public Future future;
    public Listener listener;
    public int attempts = 0;

    @Override
    public void run() {
        // Incremented before logging, so the first run logs 1.
        attempts++;
        Logger.log(tag, StringDecoder.decode(new byte[]{}, 43) + attempts + StringDecoder2.decode(new byte[]{}, 45) + cancelled);
        // stops once cancelled or after 75 runs
        if (cancelled || attempts >= 75)
            stop();
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void stop() {
        if (listener != null)
            listener.onStop();
        if (future != null)
            future.cancel(true);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public interface Listener {
        void onStop();
    }
}
