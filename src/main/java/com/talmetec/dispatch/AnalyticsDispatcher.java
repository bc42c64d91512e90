/*
 * Fans out app lifecycle, purchase, level and custom analytics calls to a list of AnalyticsBase
 * plugins, and mirrors some of them into AnalyticsSdk's key behavior log. Only
 * applicationAttachBaseContext fills the plugin list. It reads cipher asset entries as XML, takes
 * a class name from each, and creates those classes by reflection. Every other public method loops
 * over that list, so calls made before applicationAttachBaseContext reach no plugin. The shared
 * instance comes from InstanceCache through getInstance.
 */
package com.talmetec.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sdk.analytics.AnalyticsBase;
import app.core.base.util.cache.InstanceCache;
import app.asset.cipher.AssetCipherLoader;
import app.asset.cipher.KeyValueStore;
import app.asset.cipher.SessionTimer;
import app.settings.ClassNameResolver;
import app.sync.poll.AnalyticsSdk;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AnalyticsDispatcher extends InstanceCache {
	/**
	 * Guards init so plugin init and its startup events run at most once per instance.
	 */
	private boolean initialized = false;
	private final List<AnalyticsBase> listeners = new ArrayList<AnalyticsBase>();
	/**
	 * Cached result of probing AnalyticsSdk in recordBehavior. The probe runs only while this is
	 * -1, so it is tried at most once.
	 */
	private int initState = -1;// -1 unset, 0 fail, 1 success

	/**
	 * Parses each asset entry as an XML document and takes the text of the first element with a
	 * decoded tag name as a plugin class name. Duplicate names are dropped, so a class named in
	 * two entries is created once. An IO, parser-configuration or SAX error ends the scan, but
	 * names already collected are still loaded.
	 */
	private void loadPlugins(Context context) {
		List<String> classes = new ArrayList<String>();

		try {
			List<String> assets = AssetCipherLoader.loadAssetEntries(context,
					ClassNameResolver.getInstance().resolve(
							StringDecoder2.decode(new byte[] {}, 179)));

			// A null or empty entry list means no plugins are added, and listeners is left as it
			// was.
			if (assets == null || assets.size() == 0) {
				return;
			}

			for (String asset : assets) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				ByteArrayInputStream is = new ByteArrayInputStream(
						asset.getBytes());
				Document doc = db.parse(is);
				Element root = doc.getDocumentElement();

				if (root != null) {
					NodeList nodes = root.getElementsByTagName(StringDecoder.decode(
							new byte[] {}, 254));

					// Only the first matching element of each document is used. When none matches,
					// item(0) yields null and that entry is skipped.
					Element element = (Element) nodes.item(0);

					if (element != null
							&& !classes
									.contains(element.getTextContent())) {
						classes.add(element.getTextContent());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// Loading runs after parsing ends, so a parse failure midway still registers the plugins
		// named before it.
		for (String className : classes) {
			loadPlugin(className, context);
		}
	}

	/**
	 * Loads the class through this class's loader and registers it only if it is an AnalyticsBase
	 * subtype. newInstance needs an accessible no-arg constructor. Any failure is swallowed, so
	 * one bad name does not stop the rest.
	 */
	private void loadPlugin(String className, Context context) {
		if (className == null) {
			return;
		}

		ClassLoader classLoader = getClass().getClassLoader();

		try {

			Class<AnalyticsBase> clazz = AnalyticsBase.class;
			Class<?> pluginClass = classLoader.loadClass(className);

			if (clazz.isAssignableFrom(pluginClass)) {
				AnalyticsBase plugin = (AnalyticsBase) pluginClass.newInstance();

				listeners.add(plugin);
			}
		} catch (Exception e) {
			// classes that cannot be loaded or instantiated are skipped
		}
	}

	/**
	 * The cache returns an Object keyed by class, hence the cast.
	 */
	public static AnalyticsDispatcher getInstance() {
		return (AnalyticsDispatcher) InstanceCache.getInstance(AnalyticsDispatcher.class);
	}

	public AnalyticsDispatcher() {
	}

	public void activityOnActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

		for (AnalyticsBase plugin : listeners) {

			plugin.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnCreate(Activity activity) {

		for (AnalyticsBase plugin : listeners) {
			plugin.onCreate(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {

		for (AnalyticsBase plugin : listeners) {
			plugin.onDestroy(activity);
		}
	}

	public void activityOnPause(Activity activity) {

		for (AnalyticsBase plugin : listeners) {
			plugin.onPause(activity);
		}
	}

	public void activityOnResume(Activity activity) {

		for (AnalyticsBase plugin : listeners) {
			plugin.onResume(activity);
		}
	}

	/**
	 * Plugins are loaded before the attach callback so that the newly loaded plugins receive it.
	 * listeners is never cleared, so a second call adds a second instance of each plugin.
	 */
	public void applicationAttachBaseContext(Application app, Context context) {
		loadPlugins(app);

		for (AnalyticsBase plugin : listeners) {
			plugin.applicationAttachBaseContext(app);
		}
	}

	public void applicationOnCreate(Application app) {

		for (AnalyticsBase plugin : listeners) {
			plugin.applicationOnCreate(app);
		}
	}

	public void bonus(double coinAmount, int itemType) {

		for (AnalyticsBase plugin : listeners) {
			plugin.bonus(coinAmount, itemType);
		}
	}

	public void bonus(String itemId, int itemCount, double coinAmount,
			int itemType) {

		for (AnalyticsBase plugin : listeners) {
			plugin.bonus(itemId, itemCount, coinAmount, itemType);
		}
	}

	public void buy(String itemId, int itemCount, double coinAmount) {

		for (AnalyticsBase plugin : listeners) {
			plugin.buy(itemId, itemCount, coinAmount);
		}
	}

	/**
	 * Event ids that are empty or lack a decoded prefix go straight to plugins with no params and
	 * are recorded. Prefixed ids get duration params from SessionTimer and go through the map
	 * overload, which does the dispatch and recording.
	 */
	public void event(Context context, String eventId) {
		if (TextUtils.isEmpty(eventId)
				|| !eventId.startsWith(StringDecoder2.decode(new byte[] {}, 188))) {
			for (AnalyticsBase plugin : listeners) {
				plugin.event(context, eventId);
			}

			recordBehavior(eventId, null);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			int sessionSeconds = SessionTimer.shared().getSessionSeconds();

			// Durations above 40 seconds are capped and flagged. For example, 55 puts "40" under
			// one key plus a flag entry, while 25 puts "25" under a different key.
			if (sessionSeconds > 40) {
				String durationValue = "" + 40;
				params.put(StringDecoder2.decode(new byte[] {}, 242),
						durationValue);
				params.put(StringDecoder2.decode(new byte[] {}, 17),
						StringDecoder.decode(new byte[] {}, 4));
			} else {
				String durationValue = ""
						+ sessionSeconds;
				params.put(StringDecoder.decode(new byte[] {}, 212), durationValue);
			}

			// The uncapped seconds are always added under their own key as well, for example "55"
			// in the case above.
			String durationValue = ""
					+ sessionSeconds;
			params.put(StringDecoder2.decode(new byte[] {}, 176),
					durationValue);
			event(context, eventId, params);
		}
	}

	/**
	 * Each plugin gets its own copy of the map, so a plugin that changes its map cannot affect
	 * later plugins or the recorded params. A null paramDic makes the copy constructor throw,
	 * which the catch absorbs, so nothing is sent. A Throwable from any plugin also skips the
	 * remaining plugins and the recording.
	 */
	public void event(Context context, String eventId, HashMap<String, String> paramDic) {
		try {
			HashMap<String, String> paramCopy = new HashMap<String, String>(paramDic);

			for (AnalyticsBase plugin : listeners) {
				plugin.event(context, eventId, new HashMap<String, String>(paramCopy));
			}

			recordBehavior(eventId, new HashMap<String, String>(paramCopy));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null needKey falls back to the two-argument overload. Otherwise the recorded map holds one
	 * entry, eventId mapped to needKey.
	 */
	public void event(Context context, String eventId, String needKey) {

		if (needKey == null) {
			event(context, eventId);
			return;
		}

		for (AnalyticsBase plugin : listeners) {
			plugin.event(context, eventId, needKey);
		}

		HashMap<String, String> paramDic = new HashMap<String, String>(1);

		paramDic.put(eventId, needKey);
		recordBehavior(eventId, paramDic);
	}

	/**
	 * Not recorded, and every plugin shares the caller's map without a copy.
	 */
	public void eventValue(Context context, String eventId,
			HashMap<String, String> paramDic, int value) {

		for (AnalyticsBase plugin : listeners) {
			plugin.eventValue(context, eventId, paramDic, value);
		}
	}

	/**
	 * The recorded id is a decoded prefix followed by levelId. extra goes only to the plugins.
	 */
	public void failLevel(String levelId, String extra) {

		for (AnalyticsBase plugin : listeners) {
			plugin.failLevel(levelId, extra);
		}
		recordBehavior(StringDecoder.decode(
				new byte[] {}, 45)
				+ levelId, null);
	}

	/**
	 * Same pattern as failLevel, with a different decoded prefix.
	 */
	public void finishLevel(String levelId, String extra) {

		for (AnalyticsBase plugin : listeners) {
			plugin.finishLevel(levelId, extra);
		}
		recordBehavior(StringDecoder2.decode(new byte[] {}, 198)
				+ levelId, null);
	}

	/**
	 * Plugins are initialized before the startup events fire, so they receive them. A stored int,
	 * read with a default of 0, decides whether a first-time event is sent. Before that event goes
	 * out, 1 is written under a decoded key.
	 */
	public void init(Context context) {
		if (!initialized) {
			this.initialized = true;

			for (AnalyticsBase plugin : listeners) {

				plugin.init(context);
			}

			int retainActionStat = KeyValueStore.getInt(
					StringDecoder2.decode(new byte[] {}, 29), 0);

			if (retainActionStat == 0) {
				KeyValueStore.putInt(
						StringDecoder2.decode(new byte[] {}, 27), 1);
				event(context, StringDecoder.decode(new byte[] {}, 173));

			}
			// Sent on the first init of every instance, whatever the stored flag holds.
			event(context, StringDecoder2.decode(new byte[] {}, 86));
		}
	}

	/**
	 * Adds Wi-Fi SSID, music volume and two battery readings to the caller's map, which is changed
	 * in place; a null map is replaced by a new one. All plugins share that one map, and nothing
	 * is recorded.
	 */
	public void limitedEvent(Context context, String eventID, HashMap<String, String> pdParams) {
		if (pdParams == null) {
			pdParams = new HashMap<String, String>();
		}

		String networkSSID = DeviceInfo.getWifiSsid();

		pdParams.put(StringDecoder2.decode(new byte[] {}, 85), networkSSID);

		String musicValue = DeviceInfo.getMusicVolume() + "";

		pdParams.put(StringDecoder.decode(new byte[] {}, 112),
				musicValue);

		String intBatteryLevel2 = DeviceInfo.getBatteryLevel2() + "";
		pdParams.put(
				StringDecoder.decode(new byte[] {}, 115),
				intBatteryLevel2);

		String intBatteryLevel = DeviceInfo.getBatteryLevel() + "";
		pdParams.put(StringDecoder2.decode(new byte[] {}, 62),
				intBatteryLevel);

		for (AnalyticsBase plugin : listeners) {

			plugin.event(context, eventID, pdParams);
		}
	}

	public void onPageEnd(String pageName) {
		for (AnalyticsBase plugin : listeners) {
			plugin.onPageEnd(pageName);
		}
	}

	public void onPageStart(String pageName) {
		for (AnalyticsBase plugin : listeners) {
			plugin.onPageStart(pageName);
		}
	}

	public void pay(double cash, double coin, int source) {

		for (AnalyticsBase plugin : listeners) {
			plugin.pay(cash, coin, source);
		}
	}

	public void pay(double cash, String itemId, int itemCount, double coinAmount,
			int itemType) {

		for (AnalyticsBase plugin : listeners) {
			plugin.pay(cash, itemId, itemCount, coinAmount, itemType);
		}
	}

	public void profileSignIn(String accountId) {

		for (AnalyticsBase plugin : listeners) {
			plugin.profileSignIn(accountId);
		}
	}

	public void profileSignIn(String accountId, String provider) {

		for (AnalyticsBase plugin : listeners) {
			plugin.profileSignIn(accountId, provider);
		}
	}

	public void profileSignOff() {

		for (AnalyticsBase plugin : listeners) {
			plugin.profileSignOff();
		}
	}

	public void setAccountId(String accountId) {

		for (AnalyticsBase plugin : listeners) {
			plugin.setAccountId(accountId);
		}
	}

	public void setFirstLaunchEvent(Context context, List<String> events) {

		for (AnalyticsBase plugin : listeners) {
			plugin.setFirstLaunchEvent(context, events);
		}
	}

	public void setOpenGLContext(GL10 gl10) {

		for (AnalyticsBase plugin : listeners) {
			plugin.setOpenGLContext(gl10);
		}
	}

	/**
	 * Records a decoded prefix followed by the level number, for example prefix + "7" for level 7.
	 */
	public void setPlayerLevel(int playerLevel) {

		for (AnalyticsBase plugin : listeners) {
			plugin.setPlayerLevel(playerLevel);
		}
		recordBehavior(StringDecoder.decode(
				new byte[] {}, 4)
				+ playerLevel, null);
	}

	/**
	 * Same pattern as failLevel, with its own decoded prefix.
	 */
	public void startLevel(String levelId) {

		for (AnalyticsBase plugin : listeners) {
			plugin.startLevel(levelId);
		}

		recordBehavior(StringDecoder2.decode(new byte[] {}, 118)
				+ levelId, null);
	}

	public void trackCommonParameter(Map<String, Object> params) {

		for (AnalyticsBase plugin : listeners) {
			plugin.trackCommonParameter(params);
		}
	}

	public void trackCustomParameter(String paramName) {

		for (AnalyticsBase plugin : listeners) {
			plugin.trackCustomParameter(paramName);
		}
	}

	public void use(String itemId, int itemCount, double coinAmount) {

		for (AnalyticsBase plugin : listeners) {
			plugin.use(itemId, itemCount, coinAmount);
		}
	}

	/**
	 * Probes AnalyticsSdk.getInstance once. If it throws, initState stays 0 and recording is off
	 * for the life of this instance. params is passed on unchanged and may be null.
	 */
	public void recordBehavior(String eventId, HashMap<String, String> params) {
		if (initState == -1) {
			initState = 0;

			try {
				AnalyticsSdk.getInstance();
				initState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (initState == 1) {
			AnalyticsSdk.getInstance().keyBehaviorEvent(eventId, params);
		}
	}
}
