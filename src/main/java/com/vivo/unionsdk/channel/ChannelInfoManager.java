/*
 * Keeps the app's channel in one process-wide instance. initialize takes the channel saved by
 * PackageChecker; if none is saved, ChannelReader reads it in the background and calls back into
 * onReadResult, which saves it, reports it to the server and, when callbacks are waiting, starts a
 * server lookup. addCallback queues a caller; once initialized it either notifies at once (state
 * 1) or runs the lookup, whose ChannelReadResultHandler sets state and posts a CallbackNotifier.
 * Callbacks added before initialization just wait in the queue until onReadResult runs.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.actions.SdkInitManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ChannelInfoManager implements ChannelInfoCallback {
   private String channel;
   private Context context;
   /**
    * Set to true by whichever of initialize or onReadResult succeeds first. onReadResult acts only
    * while it is still false.
    */
   private AtomicBoolean initialized = new AtomicBoolean(false);
   /**
    * 0, 1 or 2 as written by ChannelReadResultHandler. It is restored from PackageChecker when a
    * saved channel exists.
    */
   private int state = 0;
   private String pendingChannel = null;
   /**
    * Bound to the main looper so CallbackNotifier always runs on the main thread.
    */
   private Handler handler = new Handler(Looper.getMainLooper());
   /**
    * A Vector because callers add to it while CallbackNotifier reads and clears it on the main
    * thread.
    */
   private List callbacks = new Vector();

   private void reportChannel() {
      // Nothing is sent when the channel is empty or the SDK is in local mode.
      if(!TextUtils.isEmpty(this.channel) && !SdkInitManager.getInstance().isLocalMode()) {
         SendChannelInfoCommand command = new SendChannelInfoCommand();
         command.setParams(this.channel);
         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
         String msg = StringDecoder2.decode(new byte[]{}, 19) + this.channel;
         Logger.info(StringDecoder2.decode(new byte[]{}, 213), msg);
      }

   }

   private void notifyCallbacks(String errorChannel) {
      // With no callbacks queued nothing is posted, so a result that arrives early leaves no
      // pending notifier.
      if(this.callbacks.size() == 0) {
         return;
      }

      this.handler.post(new CallbackNotifier(this, errorChannel));
   }

   /**
    * An empty channel skips the server and notifies with null. CallbackNotifier turns that into an
    * empty string unless state is 1.
    */
   private void requestChannel() {
      if(TextUtils.isEmpty(this.channel)) {
         this.notifyCallbacks((String)null);
      } else {
         // The handler records the server's result code in state and then notifies the queued
         // callbacks.
         ChannelInfoRequester.fetchChannel(this.context.getPackageName(), this.channel, new ChannelReadResultHandler(this));
      }

   }

   /**
    * Private so that the only instance is the one held by SingletonHolder.
    */
   private ChannelInfoManager() {
   }

   // Accessors used by the helper classes of this package.
   public static int stateOf(ChannelInfoManager manager) {
      return manager.state;
   }

   public static String channelOf(ChannelInfoManager manager) {
      return manager.channel;
   }

   public static List callbacksOf(ChannelInfoManager manager) {
      return manager.callbacks;
   }

   /**
    * Returns the state it was given, not the previous one.
    */
   public static int updateState(ChannelInfoManager manager, int state) {
      manager.state = state;
      return state;
   }

   public static Context contextOf(ChannelInfoManager manager) {
      return manager.context;
   }

   public static void notifyCallbacks(ChannelInfoManager manager, String errorChannel) {
      manager.notifyCallbacks(errorChannel);
   }

   public static ChannelInfoManager getInstance() {
      return ChannelInfoManager.SingletonHolder.getInstance();
   }

   public String getChannel() {
      return this.channel;
   }

   public void initialize(Context context) {
      // Keeping the application context stops the singleton from holding the caller's own context.
      this.context = context.getApplicationContext();
      this.channel = PackageChecker.getInstance(this.context).getChannel();
      String msg;
      if(TextUtils.isEmpty(this.channel)) {
         // The read is asynchronous, so initialized stays false until ChannelReader calls
         // onReadResult with this manager.
         ChannelReader.readChannel(this.context, this);
      } else {
         msg = StringDecoder2.decode(new byte[]{}, 101);
         String info = StringDecoder2.decode(new byte[]{}, 216);
         Logger.info(msg, info);
         // A saved channel counts as final. No read and no report to the server follow on this
         // path.
         this.initialized.set(true);
         this.state = PackageChecker.getInstance(this.context).getState();
      }

   }

   public void addCallback(ChannelInfoCallback callback) {
      this.callbacks.add(callback);
      if(this.initialized.get()) {
         // State 1 means the server already answered with code 1, so no new request is made.
         if(this.state == 1) {
            this.notifyCallbacks(this.pendingChannel);
         } else {
            this.requestChannel();
         }
      } else {
         String msg = StringDecoder.decode(new byte[]{}, 121);
         String info = StringDecoder2.decode(new byte[]{}, 157);
         Logger.info(msg, info);
      }

   }

   @Override
   public void onReadResult(final String channel) {
      String msg = StringDecoder2.decode(new byte[]{}, 234) + this.callbacks.size();
      Logger.info(StringDecoder.decode(new byte[]{}, 213), msg);
      // A second result, for example from the network fallback after a local read, is only logged.
      if(this.initialized.get()) {
         String innerError = StringDecoder2.decode(new byte[]{}, 52);
         String innerMsg = StringDecoder2.decode(new byte[]{}, 196);
         Logger.info(innerError, innerMsg);
      } else {
         this.initialized.set(true);
         // The first result is stored as given, even if empty, and it is saved and reported before
         // any queued callbacks are served.
         this.channel = channel;
         PackageChecker.getInstance(this.context).saveChannel(this.channel);
         this.reportChannel();
         if(this.callbacks.size() > 0) {
            this.requestChannel();
         }

      }
   }

   /**
    * resultCode 0 and 1 are handled specially by ChannelReadResultHandler. Any other code is
    * treated as an error.
    */
   public interface ChannelReadCallback {
      void onResult(int resultCode, String channel);
   }

   /**
    * The nested holder creates the instance when getInstance is first called.
    */
   public static class SingletonHolder {
      private static final ChannelInfoManager instance = new ChannelInfoManager();

      public static ChannelInfoManager getInstance() {
         return instance;
      }
   }
}
