/*
 * Receives the result code of a channel lookup, maps it onto the manager's state and then notifies
 * the queued callbacks.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.report.StatisticsReporter;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class ChannelReadResultHandler implements ChannelInfoManager.ChannelReadCallback {
   public final ChannelInfoManager manager;

   public ChannelReadResultHandler(ChannelInfoManager manager) {
      this.manager = manager;
   }

   @Override
   public void onResult(int resultCode, String pendingChannel) {
      switch(resultCode) {
      case 0:
         // Code 0 maps to state 2, which addCallback treats like any state other than 1: a later
         // call requests again.
         ChannelInfoManager.updateState(this.manager, 2);
         break;
      case 1:
         ChannelInfoManager.updateState(this.manager, 1);
         // Persisting state 1 lets initialize restore it on a later start, so addCallback can then
         // answer without a request.
         PackageChecker.getInstance(ChannelInfoManager.contextOf(this.manager)).setState(1);
         break;
      default:
         ChannelInfoManager.updateState(this.manager, 0);
         Context context = ChannelInfoManager.contextOf(this.manager);
         // Any code other than 0 or 1 resets state to 0 and is reported as a statistics event,
         // with the code as its single argument.
         String[] errorArgs = {String.valueOf(resultCode)};
         StatisticsReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 13), errorArgs);
      }

      // Every branch ends here, so callbacks are notified whatever the outcome.
      ChannelInfoManager.notifyCallbacks(this.manager, pendingChannel);
   }
}
