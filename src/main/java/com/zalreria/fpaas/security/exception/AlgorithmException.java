package com.zalreria.fpaas.security.exception;

/** A native SM2/SM4 operation failed; the message is the library's last error. */
public class AlgorithmException extends Exception {

    public AlgorithmException(String message) {
        super(message);
    }
}
