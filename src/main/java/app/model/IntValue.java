/*
 * Wraps one int value, set at construction and read by getValue.
 */
package app.model;

public class IntValue {
    private int value;

    public IntValue(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }
}
