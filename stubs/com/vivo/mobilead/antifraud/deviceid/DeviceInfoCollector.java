package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.device.AppInfo2;
import com.vivo.mobilead.antifraud.device.CellInfoCollector;
import com.vivo.mobilead.antifraud.device.DeviceIdUtils;
import com.vivo.mobilead.antifraud.device.EnvironmentDetector;
import com.vivo.mobilead.antifraud.device.SensorUtils;
import com.vivo.mobilead.antifraud.device.provider.ContentIdProvider;
import com.vivo.mobilead.antifraud.device.provider.IdProvider;
import com.vivo.mobilead.antifraud.device.provider.ServiceIdProvider;
import com.vivo.mobilead.antifraud.info.StaticFieldReader;
import com.vivo.mobilead.antifraud.info.StickyIntentReader;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the anti-fraud SDK's fingerprint builder: collect runs the SDK's present collectors
 * (app and signature, phone and cell ids, device id, environment checks, sensors, build fields,
 * battery, provider and service ids, the stored ids) and keeps the JSON body it makes for
 * getCachedInfo. Flags: bit 0 the SDK started the request, bit 1 a dialog was shown.
 */
public final class DeviceInfoCollector {

    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();
    private static final long SERVICE_ID_TIMEOUT_MS = 500L;

    private volatile String cachedInfo;

    private DeviceInfoCollector() {
    }

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    public String getCachedInfo() {
        return cachedInfo;
    }

    public String collect(int flags) {
        JSONObject info = new JSONObject();
        add(info, "sdkInvoke", () -> (flags & 1) != 0);
        add(info, "showDialog", () -> (flags & 2) != 0);
        add(info, "app", () -> new JSONObject(AppInfo2.collectAppInfo()));
        add(info, "versionName", AppInfo2::getVersionName);
        add(info, "targetSdk", AppInfo2::getTargetSdkVersion);
        add(info, "debuggable", AppInfo2::isDebuggable);
        add(info, "certificate", () -> AppInfo2.getCertificateSubject(AppInfo2.getPackageSignature()));
        CellInfoCollector cell = new CellInfoCollector();
        add(info, "phoneId", cell::getDeviceId);
        add(info, "cells", () -> new JSONObject(cell.getCellInfo()));
        add(info, "environment", () -> EnvironmentDetector.buildInfo(Build.DEVICE, Build.MANUFACTURER));
        add(info, "sensors", () -> new JSONArray(SensorUtils.listSensors()));
        add(info, "buildFields", () -> new JSONObject(StaticFieldReader.collectFieldValues(true)));
        add(info, "battery", () -> new JSONObject(StickyIntentReader.readExtras()));
        add(info, "providerId", () -> new ContentIdProvider(AppContextHolder.context).getId());
        add(info, "serviceId", () -> readWithin(new ServiceIdProvider(AppContextHolder.context)));
        IdSink ids = new IdSink(info);
        DeviceIdUtils.fetchDeviceId(ids);
        add(info, "storedIds", () -> {
            DeviceIdStore.getInstance().populate(ids);
            return true;
        });
        cachedInfo = info.toString();
        return cachedInfo;
    }

    /** One item of the fingerprint; a collector that fails leaves its error in its place. */
    private static void add(JSONObject info, String key, Callable<Object> item) {
        try {
            info.put(key, item.call());
        } catch (Exception e) {
            put(info, key, e.toString());
        }
    }

    /** A service that never answers must not hold the fingerprint up. */
    private static String readWithin(final IdProvider provider) {
        FutureTask<String> read = new FutureTask<>(provider::getId);
        new Thread(read).start();
        try {
            return read.get(SERVICE_ID_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            read.cancel(true);
            return "";
        }
    }

    private static void put(JSONObject info, String key, String value) {
        try {
            info.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Puts each id it is handed into the fingerprint. */
    private static final class IdSink implements IdCallback {
        private final JSONObject info;

        IdSink(JSONObject info) {
            this.info = info;
        }

        @Override
        public void onDeviceId(String id) {
            put(info, "deviceId", id);
        }

        @Override
        public void setNamedId(String id) {
            put(info, "namedId", id);
        }

        @Override
        public void setPrivateId(String id) {
            put(info, "privateId", id);
        }

        @Override
        public void setSettingsId(String id) {
            put(info, "settingsId", id);
        }

        @Override
        public void setFilePathId(String id) {
            put(info, "filePathId", id);
        }

        @Override
        public void setPackageId(String id) {
            put(info, "packageId", id);
        }

        @Override
        public void setExternalId(String id) {
            put(info, "externalId", id);
        }

        @Override
        public void setAnyId(String id) {
            put(info, "anyId", id);
        }
    }
}
