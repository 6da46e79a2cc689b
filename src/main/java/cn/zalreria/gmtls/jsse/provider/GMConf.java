/*
 * Declares GMConf as an empty final class with no fields or methods.
 */
package cn.zalreria.gmtls.jsse.provider;

public final class GMConf {
}
