/*
 * Holds an integer code together with a variable-length argument array, readable through getters
 * or public fields.
 */
package app.lifecycle.tracker;

public class Message2 {
    public int code;
    public Object[] args;

    public Message2(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }
}
