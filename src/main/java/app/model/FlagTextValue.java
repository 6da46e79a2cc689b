/*
 * Pairs a boolean enabled flag with a label string. Both are set once in the constructor and read
 * through getters.
 */
package app.model;

public class FlagTextValue {
    private boolean enabled;
    private String label;

    public String getLabel() {
        return label;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public FlagTextValue(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }
}
