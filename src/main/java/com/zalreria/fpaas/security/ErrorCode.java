/*
 * Enumerates result codes; SUCCESS is the only constant and carries no data.
 */
package com.zalreria.fpaas.security;

public enum ErrorCode {
    SUCCESS;

    ErrorCode() {
    }
}
