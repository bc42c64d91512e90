/*
 * Reads the OAID and VAID from the ad SDK's IdentifierManager singleton, guarded by a static flag:
 * read answers null until initMiitLibrary has set it, so that call must come first. The values are
 * wrapped in DeviceIds, a MiitInfo subtype, which DeviceInfoUtils and DeviceUtils both hand back.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.mobilead.oaid.manager.IdentifierManager;

/**
 * The union SDK's access to the MSA device identifiers (OAID, VAID, AAID), through the ad SDK's
 * identifier manager, which asks the system's id provider.
 */
public final class MiitHelper {

    /**
     * Set by initMiitLibrary and never reset.
     */
    private static boolean initialized;

    private MiitHelper() {
    }

    public static void initMiitLibrary() {
        initialized = true;
    }

    /** Whether this build is the one for outside mainland China: this app is not. */
    public static boolean isOutward() {
        return false;
    }

    /**
     * Null before initMiitLibrary or for a null context; otherwise the AAID is always null, and
     * the OAID and VAID are whatever the manager holds at that moment.
     */
    static DeviceIds read(Context context) {
        if (!initialized || context == null) {
            return null;
        }
        IdentifierManager manager = IdentifierManager.getInstance();
        return new DeviceIds(manager.getOaid(), manager.getVaid(), null);
    }

    /** The identifiers the system gave; any may be empty. */
    public static class MiitInfo {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public MiitInfo(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }

    /**
     * Adds nothing to MiitInfo; it is the type that read creates.
     */
    public static class DeviceIds extends MiitInfo {
        public DeviceIds(String oaid, String vaid, String aaid) {
            super(oaid, vaid, aaid);
        }
    }
}
