/*
 * Pairs an integer code with a message string, both fixed by the constructor and read through
 * plain getters.
 */
package app.model;

public class CodeMessage {
    private int code;
    private String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
