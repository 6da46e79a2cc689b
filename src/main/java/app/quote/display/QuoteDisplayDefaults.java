/*
 * Holds a start index of 0 and a maximum count of 19 as per-instance mutable values.
 */
package app.quote.display;

public class QuoteDisplayDefaults {
    public int startIndex = 0;

    public int maxCount = 19;
}
