/*
 * Decides per device whether to keep a stored string made of the SDK and plugin versions.
 * applyRollout maps the device id to a bucket from 0 to 99 and compares it with a rollout percent
 * read once at class load. It then writes or removes a SharedPreferences entry. A single lazily
 * created instance is shared.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class VersionRollout {
  /**
   * Built once when the class loads by joining the SDK version and the plugin version with a
   * separator.
   */
  private static final String versionInfo =
      SDKStatus.getSDKVersion() + u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 32)
          + GDTADManager.getInstance().getPM().getPluginVersion();
  // 最终生效的rollout范围
  private static int rolloutPercent =
      GDTADManager.getInstance().getSM().getInteger(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 12), 0);

  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance.
   */
  private static volatile VersionRollout instance = null;

  public static VersionRollout getInstance() {
    if (instance == null) {
      synchronized (VersionRollout.class) {
        if (instance == null) {
          instance = new VersionRollout();
        }
      }
    }
    return instance;
  }

  private VersionRollout() {}

  /**
   *
   * @param deviceId 用于判断是否在rollout范围内的设备ID
   *
   * 用deviceId的hashcode的值 mod 100 判断当前用户是否在rollout区间内，
   * 在区间内则保存当前版本信息，否则清除已保存的信息。
   *
   */
  public void applyRollout(String deviceId) {
    try {
      // The remainder is taken before Math.abs, so the bucket stays within 0 to 99 even for
      // negative hash codes. For example, a hash of -1234 gives 34, which is inside the rollout
      // only when rolloutPercent is above 34. Empty ids, and every id under the default percent 0,
      // lead to clearing.
      if (TextUtils.isEmpty(deviceId) || !(Math.abs(deviceId
          .hashCode() % 100) < rolloutPercent)) {
        clearStoredVersion();
      } else {
        saveVersion();
      }
    } catch (Exception e) {
      Logger.logFormat(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 122) + e.getMessage(), new Object[0]);
    }
  }

  private void saveVersion() {
    SharedPreferences.Editor editor =
        GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(
            u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 238), 0).edit();
    String storeVersionStr = versionInfo;

    editor.putString(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 119), storeVersionStr);
    // apply queues the write without waiting for it to reach disk.
    editor.apply();
  }

  private void clearStoredVersion() {
    SharedPreferences.Editor editor =
        GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(
            u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 117), 0).edit();
    editor.remove(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 54));
    editor.apply();
  }
}
