/*
 * Wraps one boolean, set at construction and read back through getFlag.
 */
package app.model;

public class FlagValue {
    boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public FlagValue(boolean flag) {
        this.flag = flag;
    }
}
