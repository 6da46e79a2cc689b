/*
 * Wraps one int code set at construction; no accessor exposes it.
 */
package app.model;

public class CodeHolder{
    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
