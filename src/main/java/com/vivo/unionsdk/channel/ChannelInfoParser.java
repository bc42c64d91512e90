/*
 * Turns the server's JSON reply to a channel lookup into a ChannelResult carrying a message, a
 * numeric code and a success flag, read under three keys decoded at run time.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class ChannelInfoParser extends DataParser {
   @Override
   public DataResult parseData(JSONObject json) {
      ChannelResult result = new ChannelResult();
      String msg = StringDecoder2.decode(new byte[]{}, 249);
      String msg2 = StringDecoder2.decode(new byte[]{}, 183);
      String msg1 = StringDecoder2.decode(new byte[]{}, 195);
      result.setMessage(JsonUtils.getString(json, msg));
      result.setCode(JsonUtils.getInt(json, msg2));
      // The Boolean returned by JsonUtils is unboxed here before being stored.
      boolean success = JsonUtils.getBoolean(json, msg1).booleanValue();
      result.setSuccess(success);
      return result;
   }
}
