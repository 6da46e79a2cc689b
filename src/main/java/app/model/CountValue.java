/*
 * Wraps one int count, set at construction and read by getCount.
 */
package app.model;

public class CountValue {
    private int count;

    public CountValue(int val) {
        this.count = val;
    }

    public int getCount() {
        return count;
    }
}
