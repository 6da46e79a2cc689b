/*
 * An empty final class that declares no fields or methods.
 */
package com.talrevel.stock.ui.component;

public final class ComponentUtils {
}
