/*
 * Wraps one string, set at construction and read by getText; a null is stored as given.
 */
package app.model;

public class StringValue {
    String text;

    public String getText() {
        return text;
    }

    public StringValue(String text) {
        this.text = text;
    }
}
