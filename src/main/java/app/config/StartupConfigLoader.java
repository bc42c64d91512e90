/*
 * Loads startup settings once per process through a lazily created singleton, looking for a config
 * file under the app's external files directory, which it finds through AdManager's context. When
 * the file exists, it is handed to ConfigStore.deleteFile. Then ten string settings and one
 * integer are fetched from ConfigStore using key pairs from the StringDecoder classes, stored in
 * public fields, and forwarded to DeviceInfo when non-empty. An integer value of 1 also switches
 * on AdManager caching and the logger's debug flag. Without the file, only a log line is written
 * and all fields keep their defaults.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ads.sdk.core.AdManager;
import app.ads.sdk.core.CacheConfig;
import app.asset.cipher.Logger;

public class StartupConfigLoader {
   /**
    * Set by the first getInstance call. Because it is public, other code can replace or clear it,
    * and a null value makes the next getInstance build and load a new object.
    */
   public static StartupConfigLoader instance;
   public String payTypeDefault;
   public String marketType;
   public String pendingOrders;
   public String modules;
   public String storedValue;
   public String TextHelper;
   public String exitGameCallback;
   public String moreGameCallback;
   public String certificationCallback;
   public String downloadCallback;
   /**
    * Stays at -1 when no config file exists or its count entry is empty, so -1 means "not
    * configured" rather than a real count.
    */
   public int productCounts = -1;

   public static StartupConfigLoader getInstance() {
      if (instance == null) {
         // load runs only when the object is created here. Later calls return the same fields
         // without rereading, unless load is called again directly, which overwrites every field
         // it reaches.
         instance = new StartupConfigLoader();
         instance.load();
      }
      return instance;
   }

   public int getProductCounts() {
      return productCounts;
   }

   public final void load() {
      Context appContext = AdManager.getInstance().getContext();
      String startupConfigPath = "";
      if (appContext != null) {
         // getExternalFilesDir(null) can return null, for example when shared storage is
         // unavailable. The path then stays empty and only a log entry records why.
         if (AdManager.getInstance().getContext().getExternalFilesDir(null) != null) {
            startupConfigPath = AdManager.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath();
         } else {
            String TAG = StringDecoder2.decode(new byte[] {}, 231);
            String message = StringDecoder2.decode(new byte[] {}, 31);
            Logger.log(TAG, message);
         }
      } else {
         String TAG = StringDecoder2.decode(new byte[] {}, 57);
         String message = StringDecoder.decode(new byte[] {}, 8);
         Logger.log(TAG, message);
      }

      if (TextUtils.isEmpty(startupConfigPath)) {
         startupConfigPath = "";
      }
      String startupConfigPath21 = StringDecoder.decode(new byte[] {}, 170) + startupConfigPath;
      Logger.log(StringDecoder2.decode(new byte[] {}, 236), startupConfigPath21);
      // Config file in the app's external files directory
      String configFileName = StringDecoder2.decode(new byte[] {}, 173);
      // With an empty parent string, java.io.File resolves the name against a system default
      // directory, so a missing context or storage directory still yields a File object, normally
      // one that does not exist.
      File configFile = new File(startupConfigPath, configFileName);
      if (configFile.exists()) {
         try {
            // Failures here are printed and ignored, so reading the settings below goes ahead
            // whether or not the deletion succeeded.
            ConfigStore.deleteFile(configFile);
         } catch (Exception e) {
            e.printStackTrace();
         }

         String configFileLog = StringDecoder.decode(new byte[] {}, 37) + configFile.getPath();
         Logger.log(StringDecoder.decode(new byte[] {}, 238), configFileLog);
         String wkey = StringDecoder.decode(new byte[] {}, 224);
         String stype = StringDecoder2.decode(new byte[] {}, 198);
         String isShowLogStr = ConfigStore.getString(wkey, stype);
         boolean isShowLog = Boolean.parseBoolean(isShowLogStr);

         String cnz = StringDecoder.decode(new byte[] {}, 159);
         String sctype = StringDecoder.decode(new byte[] {}, 110);
         String areaCodeStr = ConfigStore.getString(cnz, sctype);
         if (!TextUtils.isEmpty(areaCodeStr)) {
            // Integer.valueOf accepts only a decimal integer string: "1" gives 1, while text such
            // as "one" throws NumberFormatException. Nothing in this block catches that, so load
            // would stop before the remaining settings are read.
            productCounts = Integer.valueOf(areaCodeStr);
            DeviceInfo.saveInt(productCounts);
         }

         // Only the exact value 1 takes this branch. With -1 (empty entry) or any other number,
         // caching and debug settings are left as they were.
         if (productCounts == 1) {
            CacheConfig.Builder builder = new CacheConfig.Builder();
            builder.disableLog();
            builder.setEnableCache(true);
            builder.disablePrefetch();
            CacheConfig cacheConfig = builder.build();
            if (cacheConfig != null) {
               app.logging.core.output.android.Logger.getInstance().setDebug(cacheConfig.getEnableCache());
            }

            // The logger's debug flag and AdManager's cache setting both take the same value, read
            // back from the built CacheConfig.
            AdManager.getInstance().setCache(cacheConfig.getEnableCache());
         }

         String w = StringDecoder2.decode(new byte[] {}, 102);
         String stype2 = StringDecoder.decode(new byte[] {}, 18);
         // Each block below follows one pattern: the field always receives ConfigStore's result,
         // even when that result is empty, but DeviceInfo is called only for a non-empty value, so
         // an empty entry leaves DeviceInfo's previous value untouched.
         payTypeDefault = ConfigStore.getString(w, stype2);
         if (!TextUtils.isEmpty(payTypeDefault)) {
            DeviceInfo.storeChannel(payTypeDefault);
         }

         String wAPPKe = StringDecoder2.decode(new byte[] {}, 138);
         String stypesAPPKEY = StringDecoder2.decode(new byte[] {}, 96);
         marketType = ConfigStore.getString(wAPPKe, stypesAPPKEY);
         if (!TextUtils.isEmpty(marketType)) {
            DeviceInfo.saveString(marketType);
         }

         String wAppId = StringDecoder.decode(new byte[] {}, 27);
         String stypesAppId = StringDecoder2.decode(new byte[] {}, 199);
         TextHelper = ConfigStore.getString(wAppId, stypesAppId);
         if (!TextUtils.isEmpty(TextHelper)) {
            DeviceInfo.saveKeyValue(TextHelper);
         }

         String wAdA = StringDecoder.decode(new byte[] {}, 11);
         String stypesAdA = StringDecoder.decode(new byte[] {}, 50);
         modules = ConfigStore.getString(wAdA, stypesAdA);
         if (!TextUtils.isEmpty(modules)) {
            DeviceInfo.saveValue(modules);
         }

         String wADUNITID = StringDecoder.decode(new byte[] {}, 136);
         String stypesADUNITID = StringDecoder2.decode(new byte[] {}, 45);
         pendingOrders = ConfigStore.getString(wADUNITID, stypesADUNITID);
         if (!TextUtils.isEmpty(pendingOrders)) {
            DeviceInfo.setVendorName(pendingOrders);
         }

         String wPRODUCTKEY = StringDecoder2.decode(new byte[] {}, 202);
         String stypesPRODUCTKEY = StringDecoder2.decode(new byte[] {}, 216);
         storedValue = ConfigStore.getString(wPRODUCTKEY, stypesPRODUCTKEY);
         if (!TextUtils.isEmpty(storedValue)) {
            DeviceInfo.storeValue(storedValue);
         }

         String wBRNAD = StringDecoder.decode(new byte[] {}, 254);
         String stypesBRNAD = StringDecoder2.decode(new byte[] {}, 128);
         exitGameCallback = ConfigStore.getString(wBRNAD, stypesBRNAD);
         if (!TextUtils.isEmpty(exitGameCallback)) {
            DeviceInfo.setBrand(exitGameCallback);
         }

         String wENTRY = StringDecoder2.decode(new byte[] {}, 64);
         String stypesENTRY = StringDecoder2.decode(new byte[] {}, 34);
         moreGameCallback = ConfigStore.getString(wENTRY, stypesENTRY);
         if (!TextUtils.isEmpty(moreGameCallback)) {
            DeviceInfo.setRomVersion(moreGameCallback);
         }

         String WRONK = StringDecoder.decode(new byte[] {}, 59);
         String stypesONK = StringDecoder2.decode(new byte[] {}, 57);
         certificationCallback = ConfigStore.getString(WRONK, stypesONK);
         if (!TextUtils.isEmpty(certificationCallback)) {
            DeviceInfo.saveConfigValue(certificationCallback);
         }

         String wcode = StringDecoder2.decode(new byte[] {}, 187);
         String stypescode = StringDecoder2.decode(new byte[] {}, 249);
         downloadCallback = ConfigStore.getString(wcode, stypescode);
         if (!TextUtils.isEmpty(downloadCallback)) {
            DeviceInfo.setSystemProp(downloadCallback);
         }
      } else {
         // When the file is missing, every String field stays null and productCounts stays -1,
         // unless an earlier load call already set them.
         Logger.log(StringDecoder2.decode(new byte[] {} , 217), StringDecoder.decode(new byte[] {} , 163));
      }

   }
}
