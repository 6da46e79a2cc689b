/*
 * Wraps one boolean, set at construction and visible to same-package code.
 */
package broker.trade;

public class BoolFlag{
    boolean enabled;

    public BoolFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
