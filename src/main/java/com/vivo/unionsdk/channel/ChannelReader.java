/*
 * Reads the channel written into the installed APK, off the calling thread through TaskRunner. The
 * APK's signing mode selects a V1 or V2 reader, or a general reader otherwise. A valid result goes
 * straight to the callback's onReadResult. An invalid result or any exception hands the callback
 * to NetChannelReader instead.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ChannelReader {
   public static void readChannel(Context context, ChannelInfoCallback callback) {
      String pkgName = context.getPackageName();
      TaskRunner.execute(new ChannelReader.ChannelReadTask(context, pkgName, callback));
   }

   public static class ChannelReadTask implements Runnable {
      private final ChannelInfoCallback callback;
      private final Context context;
      private final String packageName;

      public ChannelReadTask(Context context, String packageName, ChannelInfoCallback listener) {
         this.context = context;
         this.packageName = packageName;
         this.callback = listener;
      }

      @Override
      public void run() {
         // Without a callback no result could be delivered, so the APK is not read at all.
         if(this.callback == null) {
            return;
         }

         try {
            // sourceDir is the path of the installed APK. A failed package lookup throws and lands
            // in the catch below.
            File apkFile = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
            int mode = ChannelReaderUtil.getMode(apkFile, this.packageName);
            // This general reader's result is kept only when the mode is neither 1 nor 2. It is
            // computed in every case.
            Object channalInfo = ChannelReaderUtil.readChannel(apkFile, this.packageName);
            if(mode == 1) {
               channalInfo = V1ChannelReader.readChannel(apkFile, this.packageName);
            } else if(mode == 2) {
               channalInfo = V2ChannelReader.readChannl(apkFile, this.packageName);
            }

            // Only a result marked right is passed on. Anything else falls through to the network
            // reader.
            if(((ChannalInfo)channalInfo).isRight()) {
               String msg = StringDecoder.decode(new byte[]{}, 197);
               String msg1 = StringDecoder2.decode(new byte[]{}, 230);
               Logger.debug(msg, msg1 + ((ChannalInfo)channalInfo).getChannel());
               this.callback.onReadResult(((ChannalInfo)channalInfo).getChannel());
            } else {
               // A null exception means the read finished without error but found no valid
               // channel. Only the log differs between the two cases.
               Exception e1 = ((ChannalInfo)channalInfo).mException;
               if(e1 == null) {
                  String msg2 = StringDecoder2.decode(new byte[]{}, 234);
                  String msg3 = StringDecoder.decode(new byte[]{}, 211);
                  Logger.debug(msg2, msg3);
               } else {
                  String msg4 = StringDecoder.decode(new byte[]{}, 165);
                  String msg5 = StringDecoder.decode(new byte[]{}, 254);
                  Logger.debug(msg4, msg5, e1);
               }

               NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
            }
         } catch (Exception ex) {
            String msg6 = StringDecoder.decode(new byte[]{}, 3);
            String msg7 = StringDecoder.decode(new byte[]{}, 52);
            Logger.error(msg6, msg7, ex);
            NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
         }

      }
   }
}
