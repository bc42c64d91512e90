/*
 * Wraps one private SharedPreferences file in a double-checked-locking singleton so that settings
 * can be written from anywhere without a Context. The file is opened once, in the constructor,
 * from AdManager2's context; if that context is null at the first getInstance call, prefs stays
 * null for the singleton's lifetime and every method returns without doing anything.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager2;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PrefsStore {

	private SharedPreferences prefs;



	private PrefsStore() {

		if (AdManager2.getInstance().getContext() != null) {
			prefs = AdManager2.getInstance().getContext().getSharedPreferences(StringDecoder.configMap(new byte[]{},129), Context.MODE_PRIVATE);
		}
	}

	/**
	 * Volatile, so a thread reading it outside the lock sees a fully constructed instance.
	 */
	private static volatile PrefsStore instance;

	/**
	 * 获取单例
	 */
	public static PrefsStore getInstance() {
		if (instance == null) {
			synchronized (PrefsStore.class) {
				if (instance == null) {
					instance = new PrefsStore();
				}
			}
		}
		return instance;
	}

	/**
	 * 存储一个String类型结果
	 */
	public void putString3(String key, String value) {
		if (prefs == null) {
			return;
		}
		// commit writes to disk synchronously on the calling thread and blocks until it finishes.
		prefs.edit().putString(key, value).commit();
	}


	/**
	 * 清空存储的值
	 */
	public void clearStoredValue() {

		if (prefs == null) {
			return;
		}
		// The write happens only when the value read here is non-empty, so when it is already
		// empty there is no disk write.
		if (!TextUtils.isEmpty(prefs.getString(StringDecoder.configMap(new byte[]{},242), ""))) {
			prefs.edit().putString(StringDecoder2.timer(new byte[]{},79), "").commit();
		}
	}

}
