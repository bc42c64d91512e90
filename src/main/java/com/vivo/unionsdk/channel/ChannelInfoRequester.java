/*
 * Sends the channel lookup request: a two-entry map with the channel and the package name goes to
 * DataRequester along with a listener and a ChannelInfoParser for the reply.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataRequester;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ChannelInfoRequester {
   public static void fetchChannel(String packageName, String pendingChannel, ChannelInfoManager.ChannelReadCallback resultCallback) {
      HashMap params = new HashMap();
      String msg1 = StringDecoder2.decode(new byte[]{}, 29);
      params.put(msg1, pendingChannel);
      String msg3 = StringDecoder2.decode(new byte[]{}, 171);
      params.put(msg3, packageName);
      // The listener wraps the manager's callback so the parsed result can reach
      // ChannelReadResultHandler.
      ChannelRequestListener channelRequestListener = new ChannelRequestListener(resultCallback);
      ChannelInfoParser channelInfoParser = new ChannelInfoParser();
      String msg5 = StringDecoder.decode(new byte[]{}, 166);
      DataRequester.request(msg5, params, channelRequestListener, channelInfoParser);
   }
}
