package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's click size record: the five values that tracking-URL macros take. */
public class AdSize {

    private final int[] macroValues;

    public AdSize(int first, int second, int third, int fourth, int fifth) {
        this.macroValues = new int[]{first, second, third, fourth, fifth};
    }

    public int getFirstMacroValue() {
        return macroValues[0];
    }

    public int getSecondMacroValue() {
        return macroValues[1];
    }

    public int getThirdMacroValue() {
        return macroValues[2];
    }

    public int getFourthMacroValue() {
        return macroValues[3];
    }

    public int getFifthMacroValue() {
        return macroValues[4];
    }
}
