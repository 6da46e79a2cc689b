/*
 * Holds a boolean flag and a label string set at construction, with no accessors.
 */
package app.model;

public class FlagTextHolder{
    private boolean enabled;
    private String label;

    public FlagTextHolder(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }
}
