/*
 * Pair of an integer code and a payload, set only by the constructor, that EventBus emits and
 * stores for sticky replay.
 */
package eventbus;

public class BusEvent {
    private int code;
    private Object payload;

    public BusEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }

}
