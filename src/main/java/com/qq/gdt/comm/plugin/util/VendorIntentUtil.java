/*
 * Loads a JSON array of vendor entries, taken from a remote setting or a built-in Base64 fallback,
 * and keeps the first entry whose manufacturer list names this device. The entry is loaded lazily
 * on the first flag query and held in a static volatile field; if nothing matches, the field stays
 * null and the next query loads again. Flag queries come in two forms: one needs any shared bit,
 * the other exact equality. buildVendorIntent uses the kept entry to fill a URI template with a
 * caller's argument and returns the first package-targeted intent that resolves to an activity.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class VendorIntentUtil {
	private static final String TAG = StringDecoder.decode(new byte[]{}, 68);
	private static volatile VendorConfig vendorConfig;

	public static class VendorConfig {
		public long flags;// 配置的特定的flag
		public String manufacturers;// 配置的是在哪些manufacturers生效
		public String[] packages;
		public String uriTemplate;

		private VendorConfig() {
		}
	}

	public static long getFlagMask() {
		// 15 sets the low four bits, which cover the 4 and 8 flags queried below.
		return 15L;
	}

	public static boolean isFlagEight() {
		return matchesVendorFlag(8L);
	}

	public static boolean isFlagFour() {
		return matchesVendorFlag(4L);
	}

	public static boolean isVendorFlagSet(long flags) {
		if (flags > 0) {
			if (vendorConfig == null) {
				loadVendorConfig();
			}
			// Any shared bit is enough: config flags 12 with a query of 4 gives 12 & 4 = 4, true;
			// a query of 3 gives 0, false.
			return vendorConfig != null && (vendorConfig.flags & flags) > 0;
		}
		return false;
	}

	// Keeps the first config entry whose manufacturer list contains this device's manufacturer.
	private static void loadVendorConfig() {
		String string = GDTADManager.getInstance().getSM()
				.getString(StringDecoder2.decode(new byte[]{}, 157));
		if (TextUtils.isEmpty(string)) {
			// No remote setting: fall back to the built-in Base64 config
			byte[] decode = Base64.decode(StringDecoder2.decode(new byte[]{}, 3), 0);
			if (decode != null) {
				string = new String(decode, Constants.CHARSET);
			}
		}
		try {
			// A string that does not parse as a JSON array lands in the catch below and is only
			// logged, so vendorConfig stays null.
			JSONArray configArray = new JSONArray(string);
			int i = 0;
			int iLen = configArray.length();

			while (true) {
				if (i >= iLen) {
					return;
				}
				JSONObject configObject = configArray
						.optJSONObject(i);
				if (configObject != null) {
					VendorConfig config = new VendorConfig();
					config.manufacturers = configObject
							.optString(StringDecoder.decode(new byte[]{}, 217));
					String packageList = configObject.optString(StringDecoder2.decode(new byte[]{}, 75));
					// optString returns an empty string for a missing key, so packages is always
					// set; a missing list becomes one empty name, which buildVendorIntent skips.
					if (packageList != null) {
						config.packages = packageList.split(StringDecoder.decode(new byte[]{}, 50));
					}
					config.uriTemplate = configObject.optString(
							StringDecoder.decode(new byte[]{}, 29),
							StringDecoder2.decode(new byte[]{}, 131));
					// optLong gives 0 for a missing key, and a 0 entry never passes either flag
					// check.
					config.flags = configObject.optLong(StringDecoder.decode(new byte[]{}, 134));
					if (!TextUtils.isEmpty(config.manufacturers)) {
						String[] manufacturerNames = config.manufacturers.split(StringDecoder.decode(new byte[]{}, 23));
						if (manufacturerNames.length > 0) {
							int iLen2 = manufacturerNames.length;
							int i2 = 0;

							while (true) {
								if (i2 >= iLen2) {
									break;
								}
								String manufacturer = manufacturerNames[i2];
								// The comparison ignores case, and empty names produced by doubled
								// separators are skipped.
								if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
									vendorConfig = config;
									return;
								}
								i2++;
							}
						}
					}
				}
				i++;
			}
		} catch (JSONException e) {
			Logger.logMessage(TAG, e.getMessage());
		}
	}

	private static boolean matchesVendorFlag(long flag) {
		if (flag > 0) {
			if (vendorConfig == null) {
				loadVendorConfig();
			}
			if (vendorConfig != null) {
				// Unlike isVendorFlagSet this needs equality: config flags 12 makes isFlagFour
				// false even though bit 4 is set.
				return vendorConfig.flags == flag;
			}
		}
		return false;
	}

	public static Intent buildVendorIntent(Context context, String argument, long flags) {
		if (TextUtils.isEmpty(argument)) {
			return null;
		}
		if (!isVendorFlagSet(flags)) {
			return null;
		}
		// vendorConfig is non-null here because isVendorFlagSet returned true only after finding
		// it.
		String[] packages = vendorConfig.packages;
		String uriTemplate = vendorConfig.uriTemplate;
		Logger.logTagged(StringDecoder2.decode(new byte[]{}, 44),
				StringDecoder.decode(new byte[]{}, 202), new Object[]{packages, uriTemplate});
		if (packages != null) {
			int length = packages.length;

			int i = 0;

			while (true) {
				if (i >= length) {
					break;
				}
				String packageName = packages[i];
				if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(uriTemplate)) {
					Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 77),
							Uri.parse(String.format(uriTemplate, argument)));
					intent.setPackage(packageName);
					// Needed because the context may not be an Activity, and starting an activity
					// from such a context requires a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent resolved = resolveIntent(context, intent) != null ? intent : null;
					if (resolved != null) {
						return resolved;
					}
				}
				i++;
			}
		}
		return null;
	}

	private static Intent resolveIntent(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY limits the match to activities that accept the default category, as
		// an implicit startActivity call does.
		return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null ? null : intent;
	}
}
