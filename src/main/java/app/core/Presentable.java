/*
 * Marker interface with two type parameters and no methods; CallbackHolder implements it raw.
 */
package app.core;

public interface Presentable<T, Q> {

}
