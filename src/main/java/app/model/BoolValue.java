/*
 * Wraps one boolean, set at construction and read through getFlag.
 */
package app.model;

public class BoolValue {
    boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public BoolValue(boolean flag) {
        this.flag = flag;
    }
}
