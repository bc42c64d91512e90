/*
 * Non-instantiable holder of two public static ints that start at zero and that any code can
 * overwrite.
 */
package com.ads.mediation;

/** The share of ad requests (in percent) that go to the x5 and x6 sources, which the rate report sends. */
public final class AdAdapter {

    public static int x5_rate;
    public static int x6_rate;

    private AdAdapter() {
    }
}
