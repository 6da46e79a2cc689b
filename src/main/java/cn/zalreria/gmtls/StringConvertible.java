/*
 * Declares getText, which returns a value's content as a String.
 */
package cn.zalreria.gmtls;

public interface StringConvertible {
    String getText();
}
