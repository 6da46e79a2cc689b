/*
 * Declares one method through which an item returns its picker display text.
 */
package app.pickertext;

public interface PickerViewText {
    public String getPickerViewText();
}
