/*
 * Declares a final class with no members, so it holds no state.
 */
package cn.ixrira.data;

public final class ReservedDataClass {
}
