/*
 * Placement helpers that add the position id to a URL and test whether a source number appears in
 * a per-placement ID list read from GDTADManager's settings.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;
import java.util.Set;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PlacementUtil {

    private static final String logTag = StringDecoder2.decode(new byte[]{}, 234);

    /**
     * 在 url 上附加一个参数,值为 posId
     */
    public static String appendUrlParam(String url, String posId) {
        return UrlUtil.addParam(url, StringDecoder.decode(new byte[]{}, 208), posId);


    }

    /**
     * 判断 source 是否在该广告位配置的 ID 列表中
     */
    public static boolean isPlacementIdListed(String id, int source) {
        // The list is read as one string, with a fixed default, and split on a regex. Parsing
        // stops at the first piece that is not an integer and keeps only the earlier pieces, so
        // pieces "3", "x", "5" give {3} and source 5 returns false. Duplicate pieces collapse in
        // the set.
        String[] los = GDTADManager.getInstance().getSM()
                .getStringForPlacement(StringDecoder2.decode(new byte[]{}, 109), id,
                        StringDecoder2.decode(new byte[]{}, 151)).split(StringDecoder.decode(new byte[]{109}, 65));
        Set<Integer> set = new HashSet<Integer>();
        try {
            for (String loId : los) {
                set.add(Integer.parseInt(loId));
            }
        } catch (Exception e) {
            Logger.log(logTag, e.getMessage());
        }
        return set.contains(source);
    }
}
