/*
 * Lists the device's sensors as strings, each the sensor's numeric type joined to its vendor by a
 * decoded separator. The sensor manager comes from AppContextHolder.context. The list is empty
 * when no context is set, and an exception partway through keeps the entries added so far.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class SensorUtils {

    public static List<String> listSensors() {
        List<String> sensors = new ArrayList<String>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                SensorManager sManager = (SensorManager) context.getSystemService(StringDecoder.configMap(new byte[]{}, 238));
                // Sensor.TYPE_ALL asks for every sensor the manager reports, whatever its type.
                List<Sensor> list = sManager.getSensorList(Sensor.TYPE_ALL);
                for (Sensor sensor : list) {
                    sensors.add(sensor.getType() + StringDecoder2.timer(new byte[]{}, 97) + sensor.getVendor());
                }
            }
        } catch (Exception e) {
        }
        return sensors;
    }

}
