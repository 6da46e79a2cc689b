// Stand-in for the ISC certificate/authentication client SDK (isc.auth), which no registry
// serves: the error of a failed device or certificate operation, with its code.
package isc.auth.client;

public class AuthException extends Exception {

    private final int code;

    public AuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
