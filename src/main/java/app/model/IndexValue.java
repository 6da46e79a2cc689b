/*
 * Wraps one int index, set at construction and read by getIndex.
 */
package app.model;

public class IndexValue {
    private int index;

    public IndexValue(int val) {
        this.index = val;
    }

    public int getIndex() {
        return index;
    }
}
