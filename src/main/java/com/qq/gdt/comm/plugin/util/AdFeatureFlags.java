/*
 * Builds integer bitmasks of capability flags for ad requests. getBaseFlags sets the bits shared
 * by both entry points from a per-placement setting and Interstitial3Helper. getAdFlags then adds
 * bits from the AdSlot, two settings-manager switches, the screen orientation, the ad type and
 * SplashHelper. getFlags serves a placement-only call, adding fixed bits plus an orientation bit.
 * Ad-type support is backed by a static set that is filled lazily, once, from a setting.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.adcore.AdSlot;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Helper;
import com.qq.e.comm.plugin.splash.SplashHelper;

import java.util.HashSet;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdFeatureFlags {
    private static HashSet<Integer> configuredTypes;

    /**
     * Worked value: an enabled placement with Interstitial3 off gives 188|512|1024|8192 = 9916,
     * and a disabled one gives 60|512|1024|8192 = 9788. Interstitial3 on adds 4096 to either, so
     * the enabled case becomes 14012.
     */
    private static int getBaseFlags(String placementId) {
        // 188 is 60 with bit 7 added
        int flags = (isPlacementEnabled(placementId) ? 188 : 60) | (1 << 9) | (1 << 10);
        return (Interstitial3Helper.isEnabled(placementId) ? flags | (1 << 12) : flags) | (1 << 13);
    }

    public static int getAdFlags(AdSlot info) {
        int flags = getBaseFlags(info.getPlacementId());
        // Read with default 0, so this only counts when the setting is explicitly 1.
        boolean configEnabled = GDTADManager.getInstance()
                .getSM()
                .getInteger(StringDecoder.decode(new byte[] {}, 85), 0) == 1;
        // Bit 0 needs the outer switch, which defaults to 1 and so is on unless configured
        // otherwise. It also needs either configEnabled or the device orientation equal to a fixed
        // orientation string.
        if (GDTADManager.getInstance()
                        .getSM()
                        .getInteger(StringDecoder2.decode(new byte[] {}, 137), 1) == 1
                && (configEnabled || StringDecoder2.decode(new byte[] {}, 187)
                                .equals(GDTADManager.getInstance()
                                        .getDeviceStatus()
                                        .getScreenOrientation()))) {
            flags |= 1;
        }
        if (info.isExtendedFeatureEnabled()) {
            flags |= 1 << 1;
        }
        if (isSupportedType(info.getAdType())) {
            flags |= 1 << 6;
        }
        // Bit 11 (2048) is set only when SplashHelper enables this slot.
        return SplashHelper.isEnabled(info) ? flags | (1 << 11) : flags;
    }

    public static int getFlags(String placementId) {
        int flags = getBaseFlags(placementId);
        if (StringDecoder.decode(new byte[] {}, 47)
                .equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
            flags |= 1;
        }
        // Unlike getAdFlags, bits 6 and 11 are set unconditionally here, with no ad-type or splash
        // check.
        return flags | (1 << 6) | (1 << 11);
    }

    private static boolean isSupportedType(int type) {
        // The set is built only once and kept even when parsing throws. A bad setting therefore
        // leaves it empty, or holding only the entries parsed before the failure, and it is not
        // re-read later.
        if (configuredTypes == null) {
            configuredTypes = new HashSet<Integer>();

            try {
                String[] typeValues =
                        GDTADManager.getInstance()
                                .getSM()
                                .getString(StringDecoder2.decode(new byte[] {}, 145),
                                        StringDecoder.decode(new byte[] {}, 103))
                                .split(StringDecoder2.decode(new byte[] {}, 123));
                for (String type1 : typeValues) {
                    configuredTypes.add(Integer.parseInt(type1));
                }
            } catch (Exception e) {
                Logger.debug(e.getMessage(), e);
            }
        }
        // types listed in the configuration are always supported
        if (!configuredTypes.isEmpty() && configuredTypes.contains(type)) {
            return true;
        }
        // This fallback list decides the answer whenever the configured set is empty or lacks the
        // type.
        return (type == AdType.EXPRESS2.getValue() || type == AdType.NATIVEUNIFIEDAD.getValue()
                || type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()
                || type == AdType.INTERSTITIAL3_FULL.getValue()
                || type == AdType.REWARDVIDEOAD.getValue() || type == AdType.REWARDVIDEOAD2.getValue());
    }

    /**
     * The per-placement setting defaults to 1, so placements count as enabled unless configured
     * otherwise.
     */
    private static boolean isPlacementEnabled(String placementId) {
        return GDTADManager.getInstance()
                        .getSM()
                        .getIntegerForPlacement(StringDecoder2.decode(new byte[] {}, 4), placementId, 1)
                == 1;
    }
}
