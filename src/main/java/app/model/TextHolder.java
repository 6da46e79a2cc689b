/*
 * Holds one text string set by the constructor, with no accessor.
 */
package app.model;

public class TextHolder{
    private String text;

    public TextHolder(String text) {
        this.text=text;
    }
}
