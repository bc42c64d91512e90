package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectHelper;
import com.vivo.mobilead.antifraud.util.StringUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class CellInfoCollector {

    private Object telephonyService = null;
    private Context context = null;

    public CellInfoCollector() {
        try {
            if (AppContextHolder.context != null) {
                context = AppContextHolder.context;
                Class[] types = new Class[]{String.class};
                Object[] params = new Object[]{Context.TELEPHONY_SERVICE};
                String methodName = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 246));
                telephonyService = ReflectHelper.invokeMethod(context, methodName, types, params);
            }
        } catch (Exception e) {
        }
    }

    public final String getDeviceId() {
        String deviceId = "";
        String lastResult = null;
        try {
            lastResult = deviceId;
            Context appContext = AppContextHolder.context;
            if (appContext == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && appContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 201)) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            Object service = telephonyService;
            if (service != null) {
                lastResult = (String) ReflectHelper.invokeMethod(service, StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 74)));
                if (lastResult != null && !lastResult.isEmpty()) {
                    deviceId = lastResult;
                } else {
                    String fallbackId = (String) ReflectHelper.invokeMethod(telephonyService, StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 93)));
                    if (fallbackId != null) {
                        deviceId = fallbackId;
                    }
                }
            }
        } catch (Exception e) {
            // On failure the last value read is returned
            deviceId = lastResult;
        }

        return deviceId;
    }

    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> cellInfo = new HashMap<>();
        // Stored under the error key when collection fails
        String errorValue = "";
        try {
            PackageManager pkg = context.getPackageManager();
            String firstPermission = StringDecoder.decode(new byte[]{}, 12);
            boolean hasFirst = pkg.checkPermission(firstPermission, context.getPackageName()) == 0;
            String secondPermission = StringDecoder2.decode(new byte[]{}, 183);
            boolean hasSecond = pkg.checkPermission(secondPermission, context.getPackageName()) == 0;
            if (!hasFirst && !hasSecond) {
                return cellInfo;
            }

            errorValue = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 168));
            CellLocation cellLoc = queryCellLocation();
            if (cellLoc == null && telephonyService != null) {
                cellLoc = (CellLocation) ReflectHelper.invokeMethod(telephonyService, StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 187)));
            }

            if (cellLoc == null) {
                return cellInfo;
            }

            String lastKey;
            String cidKey;
            int lastValue;

            if (cellLoc instanceof GsmCellLocation) {
                cellInfo.put(StringDecoder.decode(new byte[]{}, 8), StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 23)));
                GsmCellLocation gsm = (GsmCellLocation) cellLoc;
                cidKey = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 201));
                cellInfo.put(cidKey, String.valueOf(gsm.getCid()));
                lastKey = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 91));
                lastValue = gsm.getLac();
            } else if (cellLoc instanceof CdmaCellLocation) {
                cellInfo.put(StringDecoder.decode(new byte[]{}, 124), StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 243)));
                CdmaCellLocation cdma = (CdmaCellLocation) cellLoc;
                cellInfo.put(StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 43)), String.valueOf(cdma.getBaseStationId()));
                cellInfo.put(StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 183)), String.valueOf(cdma.getNetworkId()));
                cellInfo.put(StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 35)), String.valueOf(cdma.getSystemId()));
                cellInfo.put(StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 187)), String.valueOf(cdma.getBaseStationLatitude()));
                lastKey = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 74));
                lastValue = cdma.getBaseStationLongitude();
            } else {
                return cellInfo;
            }

            cellInfo.put(lastKey, String.valueOf(lastValue));
            return cellInfo;
        } catch (Exception e) {
            cellInfo.put(StringDecoder.decode(new byte[]{}, 178), errorValue);
            return cellInfo;
        }
    }

    private CellLocation queryCellLocation() {
        try {
            int phoneType = detectPhoneType();
            Object serviceObj = null;

            switch (phoneType) {
                case 0:
                    serviceObj = getSystemServiceObject(StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 74)));
                    break;
                case 1:
                    serviceObj = getSystemServiceObject(StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 45)));
                    break;
                case 2:
                    serviceObj = getSystemServiceObject(StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 79)));
                    break;
            }

            if (serviceObj == null) {
                return null;
            }

            Class<?> locationClass = loadCellLocationClass();
            Object loc = null;

            if (locationClass.isInstance(serviceObj)) {
                Object casted = locationClass.cast(serviceObj);
                String methodName = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 188));

                // Try the no-argument form first, then the indexed forms
                try {
                    loc = invokeMethod(casted, methodName);
                } catch (Exception e) {
                }

                if (loc == null) {
                    try {
                        loc = invokeMethod(casted, methodName, 0);
                        if (loc == null) {
                            loc = invokeMethod(casted, methodName, 1);
                        }
                    } catch (Exception e) {
                    }
                }

                if (loc == null) {
                    String altMethod = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 131));
                    try {
                        loc = invokeMethod(casted, altMethod, 1);
                    } catch (Exception e) {
                    }
                }

                if (loc == null) {
                    String getCellLocsMethod = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 30));
                    List<?> cells = null;
                    try {
                        cells = (List<?>) invokeMethod(casted, getCellLocsMethod);
                    } catch (Exception e) {
                    }
                    loc = cellLocationFromList(cells);
                }
            }

            if (loc != null) {
                return (CellLocation) loc;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private Object getSystemServiceObject(String serviceName) {
        try {
            if (context != null) {
                return ReflectHelper.invokeMethod(context.getApplicationContext(), StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 227)), new Class[]{String.class}, new Object[]{serviceName});
            }
        } catch (Exception e) {
        }
        return null;
    }

    private Object getDetectedService() {
        int phoneType = detectPhoneType();
        String encodedName;

        switch (phoneType) {
            case 0:
                encodedName = StringDecoder.decode(new byte[]{}, 93);
                break;
            case 1:
                encodedName = StringDecoder.decode(new byte[]{}, 249);
                break;
            case 2:
                encodedName = StringDecoder2.decode(new byte[]{}, 181);
                break;
            default:
                return null;
        }

        return getSystemServiceObject(StringUtils2.decodeHexString(encodedName));
    }

    /**
     * Returns 1 or 2 depending on which of two classes can be loaded,
     * 0 if neither, and -1001 if the second lookup is denied.
     */
    private static int detectPhoneType() {
        try {
            Class.forName(StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 201)));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 109)));
                return 2;
            } catch (SecurityException e2) {
                return -1001;
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    private Class<?> loadCellLocationClass() {
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        int phoneType = detectPhoneType();
        String className = null;

        switch (phoneType) {
            case 0:
                className = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 88));
                break;
            case 1:
                className = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 60));
                break;
            case 2:
                className = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 104));
                break;
        }

        Class<?> cls = null;
        try {
            cls = classLoader.loadClass(className);
        } catch (Exception e) {
            cls = null;
        }
        return cls;
    }

    private CellLocation cellLocationFromList(List<?> cells) {
        if (cells == null || cells.isEmpty()) {
            return null;
        }

        int classType = 0;
        GsmCellLocation gsmResult = null;
        CdmaCellLocation cdmaResult = null;
        int len = cells.size();
        ClassLoader loader = ClassLoader.getSystemClassLoader();

        for (int i = 0; i < len; i++) {
            Object cell = cells.get(i);
            if (cell == null) {
                continue;
            }
            try {
                String gsmClassName = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 73));
                String gsmCellClassName = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 52));
                String cdmaClassName = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 96));
                String cdmaCellClassName = StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 46));

                Class<?> gsmClass = loader.loadClass(gsmClassName);
                Class<?> gsmCellClass = loader.loadClass(gsmCellClassName);
                Class<?> cdmaClass = loader.loadClass(cdmaClassName);
                Class<?> cdmaCellClass = loader.loadClass(cdmaCellClassName);

                if (gsmClass.isInstance(cell)) {
                    classType = 1;
                } else if (gsmCellClass.isInstance(cell)) {
                    classType = 2;
                } else if (cdmaClass.isInstance(cell)) {
                    classType = 3;
                } else if (cdmaCellClass.isInstance(cell)) {
                    classType = 4;
                } else {
                    classType = 0;
                }

                if (classType > 0) {
                    Object typedObj;
                    if (classType == 1) {
                        typedObj = gsmClass.cast(cell);
                    } else if (classType == 2) {
                        typedObj = gsmCellClass.cast(cell);
                    } else if (classType == 3) {
                        typedObj = cdmaClass.cast(cell);
                    } else {
                        typedObj = cdmaCellClass.cast(cell);
                    }

                    String methodName = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 242));
                    Object result = invokeMethod(typedObj, methodName);
                    if (result == null) {
                        continue;
                    }

                    if (classType == 4) {
                        cdmaResult = new CdmaCellLocation();
                        int systemId = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 6)));
                        int networkId = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 209)));
                        int baseStationId = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 34)));
                        int longitude = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 214)));
                        int latitude = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 4)));
                        cdmaResult.setCellLocationData(baseStationId, latitude, longitude, systemId, networkId);
                        break;
                    } else {
                        int lac;
                        int cid;
                        if (classType == 3) {
                            lac = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 121)));
                            cid = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 6)));
                            gsmResult = new GsmCellLocation();
                        } else {
                            lac = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 111)));
                            cid = callIntMethod(result, StringUtils2.decodeHexString(StringDecoder2.decode(new byte[]{}, 240)));
                            gsmResult = new GsmCellLocation();
                        }
                        gsmResult.setLacAndCid(lac, cid);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

        if (classType == 4) {
            return cdmaResult;
        } else {
            return gsmResult;
        }
    }

    private static Object invokeMethod(Object instance, String name, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = instance.getClass();
        Class<?>[] paramTypes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            paramTypes[i] = args[i].getClass();
            // Boxed ints are looked up as primitive parameters
            if (paramTypes[i] == Integer.class) {
                paramTypes[i] = int.class;
            }
        }

        Method method = cls.getDeclaredMethod(name, paramTypes);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(instance, args);
    }

    private static int callIntMethod(Object instance, String name, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = instance.getClass();
        Method method = cls.getDeclaredMethod(name);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        Object result = method.invoke(instance, args);
        return (Integer) result;
    }

    private static boolean hasPermission() {
        boolean granted = true;
        if (AppContextHolder.context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = StringDecoder2.decode(new byte[]{}, 61);
            granted = AppContextHolder.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }
}
