package cn.zalreria.gmtls;

/** Thrown by {@link LicenceVerifier} when the licence file is missing, expired or invalid. */
public class LicenceException extends Exception {

    public LicenceException(String message) {
        super(message);
    }
}
