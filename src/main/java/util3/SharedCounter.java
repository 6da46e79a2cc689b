/*
 * Holds one process-wide mutable int counter, starting at zero, without locking.
 */
package util3;

public class SharedCounter {
    public static int count = 0;
}
