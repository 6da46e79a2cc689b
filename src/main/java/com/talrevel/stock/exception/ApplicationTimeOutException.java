/*
 * Checked exception carrying only a message, for timeout failures.
 */
package com.talrevel.stock.exception;

public class ApplicationTimeOutException extends Exception {
    private static final long serialVersionUID = -1774325754914387942L;

    public ApplicationTimeOutException(String s) {
        super(s);
    }
}
