/*
 * Holds an HTTP status code and its body text, both fixed at construction. Code -1 with an empty
 * body marks a request that did not complete.
 */
package app.http.client;

/**
 * An HTTP answer: its status code and body (empty when the request failed).
 */
public class Packet {

    private final int code;
    private final String body;

    public Packet(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
