package com.vivo.mobilead.antifraud.network.callback;

/** Stand-in for the anti-fraud SDK's state of one request: its body and its attempts. */
public final class RequestState {

    public boolean aborted;
    public int attempt;
    public int maxAttempts;
    public byte[] body;
    public int requestType;

    RequestState(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }
}
