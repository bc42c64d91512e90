/*
 * Keeps one shared instance that initializes once from a context, loading a base value map and
 * starting background work, and then builds tracking URLs from a given URL. For the first
 * configured entry whose domain suffix matches the URL's host, it fills each enabled macro with a
 * value, appends the macros as parameters, and appends a digest parameter when the entry defines
 * one. Initialization must finish before URL building, which returns null until the base map
 * exists.
 */
package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.tencent.ams.a.a.b.d;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.b.h;
import com.tencent.ams.a.a.c.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class a {

    private static a c_3 = new a();

    /**
     * Set only inside the synchronized block and after the map load and c.c(d) succeed, so a
     * failed attempt leaves it false and a later call tries again.
     */
    private boolean a_4;
    private Map<String, String> b_3;

    /**
     * Static application context that is reused when URL values and digests are built.
     */
    public static Context d;

    private a() {
    }

    public static a a() {
        return c_3;
    }

    /**
     * Unsynchronized early exit, repeated under the lock in the private overload so that
     * concurrent callers initialize only once.
     */
    public void b(Context context, String str) {
        if (a_4) {
            return;
        }
        if (context == null) {
            return;
        }
        a(context, str);
    }

    private void a(final Context context, final String str) {
        synchronized (this) {
            if (a_4) {
                return;
            }
            try {
                d = context.getApplicationContext();
                if (b_3 == null) {
                    b_3 = com.tencent.ams.a.a.c.b.a(d);
                }
                c.c(d);
                a_4 = true;

                // The background work starts after the flag is set, and its exceptions are
                // swallowed, so a failure there does not undo initialization.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            c.c(context, str);
                        } catch (Exception unused) {
                        }
                    }
                }).start();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns null for an empty URL, a missing base map, an empty host, a missing or empty entry
     * list, no matching entry, or any Throwable; a Throwable is logged and reported with code
     * 100182.
     */
    public String a(String str) {
        com.tencent.ams.a.b.a.a(StringDecoder.decode(new byte[]{}, 178) + str);
        try {
            if (!TextUtils.isEmpty(str)) {
                if (b_3 == null) {
                    return null;
                }
                String host = com.tencent.ams.a.a.c.a.b(str);
                if (TextUtils.isEmpty(host)) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                g config = c.a();
                if (config != null && config.b != null && config.b.size() != 0) {
                    // Works on a copy, so entry-specific values added by putAll override base keys
                    // only for this call and leave the shared map unchanged.
                    Map<String, String> hashMap = new HashMap<>(b_3);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The first entry whose domain suffix matches the host is used
                    for (com.tencent.ams.a.a.b.b entry : config.b) {
                        d domain = entry.b;
                        if (domain != null && !TextUtils.isEmpty(domain.a) &&
                                host.endsWith(entry.b.a)) {
                            hashMap.putAll(com.tencent.ams.a.a.c.b.d(d, entry.a, entry.i));
                            // Collects the names of enabled macros; prefix and suffix stay empty
                            // unless at least one enabled macro exists, in which case they become
                            // entry.f and entry.g.
                            List arrayList = new ArrayList();
                            String prefix = "";
                            com.tencent.ams.a.a.b.c macroSet = entry.e;
                            String suffix = prefix;
                            if (!(macroSet == null || macroSet.a == null)) {
                                suffix = prefix;
                                for (com.tencent.ams.a.a.b.a macro : entry.e.a) {
                                    if (macro != null && macro.d) {
                                        prefix = entry.f;
                                        suffix = entry.g;
                                        arrayList.add(macro.b);
                                    }
                                }
                            }
                            sb.append(com.tencent.ams.a.a.c.a.a(str, arrayList, prefix, suffix, "").get(
                                    TextDecoder.decode(new byte[]{}, 47)));
                            // Each enabled macro adds f + name + g + value, with g treated as
                            // empty when null; for example, f "&", name "ts", g "=" and time 12345
                            // give "&ts=12345". All timestamp macros share one clock reading.
                            com.tencent.ams.a.a.b.c currentMacroSet = entry.e;
                            if (!(currentMacroSet == null || currentMacroSet.a == null)) {
                                for (com.tencent.ams.a.a.b.a macro : entry.e.a) {
                                    if (macro != null && macro.d) {
                                        if (StringDecoder.decode(new byte[]{}, 243)
                                                .equals(macro.a)) {
                                            sb.append(entry.f + macro.b + (entry.g == null ? "" :
                                                    entry.g) + currentTimeMillis);
                                        } else if (TextDecoder.decode(
                                                new byte[]{}, 238).equals(macro.a)) {
                                            sb.append(entry.f + macro.b + (entry.g == null ? "" :
                                                    entry.g) + com.tencent.ams.a.a.c.a.a("", macro, entry));
                                        } else {
                                            sb.append(entry.f + macro.b + (entry.g == null ? "" :
                                                    entry.g) + com.tencent.ams.a.a.c.a.a(hashMap.get(macro.a), macro,
                                                    entry));
                                        }
                                    }
                                }
                            }
                            ArrayList emptyKeys = new ArrayList();
                            StringBuilder sb2 = new StringBuilder(com.tencent.ams.a.a.c.a.a(sb.toString(), emptyKeys,
                                    prefix, suffix));
                            String empty = "";
                            sb2.append(empty);
                            h signConfig = entry.c;
                            // The digest is computed over everything built so far and appended
                            // last, so it covers all earlier parameters.
                            if (signConfig != null && signConfig.b != null) {
                                String digestSource = com.tencent.ams.a.a.c.a.a(d, sb2.toString());
                                sb2.append(entry.f + entry.c.b + (entry.g != null ? entry.g : empty)
                                        + com.tencent.ams.a.a.c.a.a(digestSource));
                            }
                            // The result is logged before it is returned, so entries later in the
                            // list are never tried once one matches.
                            com.tencent.ams.a.b.a.a(StringDecoder.decode(new byte[]{}, 77) + sb2.toString());
                            return sb2.toString();
                        }
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (Throwable e) {
            com.tencent.ams.a.b.a.a(StringDecoder.decode(new byte[]{}, 119),
                    TextDecoder.decode(new byte[]{}, 143), e);
            ReportDispatcher.report(100182, null);
        }
        return null;
    }

}
