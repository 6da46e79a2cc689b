/*
 * Checked exception carrying only a message, for application-level failures.
 */
package com.talrevel.stock.exception;

public class ApplicationException extends Exception {
    private static final long serialVersionUID = 999788617835501445L;

    public ApplicationException(String s) {
        super(s);
    }
}
