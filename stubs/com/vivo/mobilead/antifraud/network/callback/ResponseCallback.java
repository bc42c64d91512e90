package com.vivo.mobilead.antifraud.network.callback;

/**
 * Stand-in for the anti-fraud SDK's answer handler: it gets the server's body, or a failure, which
 * is final (true) once no attempt is left.
 */
public abstract class ResponseCallback<T> {

    public RequestState request;

    public ResponseCallback(boolean retry, int maxAttempts) {
        request = new RequestState(retry ? maxAttempts : 1);
    }

    public abstract void onResponse(String body);

    public boolean onFailure(String message, int code) {
        return request.attempt + 1 >= request.maxAttempts;
    }
}
