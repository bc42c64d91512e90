package com.vivo.mobilead.net;

/**
 * Stand-in for the vivo ad SDK's request base: a sender overrides both sends; a request that is
 * only a description (url, params, parser) has nothing to send by itself.
 */
public abstract class BaseRequest2 {

    public Object send() throws RequestException {
        throw new RequestException(40216, "not a sender: hand the request to HttpRequest");
    }

    public Object sendWithRetry(int retries) throws RequestException {
        return send();
    }
}
