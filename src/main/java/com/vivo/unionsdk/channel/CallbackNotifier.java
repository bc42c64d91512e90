/*
 * Posted by ChannelInfoManager to its main-looper handler, this task hands one channel string to
 * every queued ChannelInfoCallback and then empties the queue, so the callbacks run on the main
 * thread whichever thread produced the result.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class CallbackNotifier implements Runnable {
   public final ChannelInfoManager manager;
   public final String channel;

   public CallbackNotifier(ChannelInfoManager manager, String channel) {
      this.manager = manager;
      this.channel = channel;
   }

   @Override
   public void run() {
      String channel = this.channel;
      // A null argument becomes an empty string, so callbacks never receive null.
      if(channel == null) {
         channel = "";
      }

      // State 1 is set by ChannelReadResultHandler when the server lookup returns code 1. In that
      // case the manager's stored channel replaces the passed value.
      if(ChannelInfoManager.stateOf(this.manager) == 1) {
         channel = ChannelInfoManager.channelOf(this.manager);
      }

      int i;
      for(i = 0; i < ChannelInfoManager.callbacksOf(this.manager).size(); ++i) {
         ((ChannelInfoCallback)ChannelInfoManager.callbacksOf(this.manager).get(i)).onReadResult(channel);
      }

      // Clearing after delivery means each callback is told once. Callbacks added later start a
      // new round through addCallback.
      ChannelInfoManager.callbacksOf(this.manager).clear();
      String msg = StringDecoder2.decode(new byte[]{}, 0) + channel;
      Logger.info(StringDecoder2.decode(new byte[]{}, 11), msg);
   }
}
