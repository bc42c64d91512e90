package com.vivo.mobilead.antifraud.report;

/** Stand-in for the anti-fraud SDK's holder of the server's probe settings: none until a server gives them. */
public final class ProbeManager {

    private static final ProbeManager INSTANCE = new ProbeManager();

    private volatile ProbeModel probeModel;

    private ProbeManager() {
    }

    public static ProbeManager getInstance() {
        return INSTANCE;
    }

    public ProbeModel getProbeModel() {
        return probeModel;
    }

    void setProbeModel(ProbeModel model) {
        probeModel = model;
    }
}
