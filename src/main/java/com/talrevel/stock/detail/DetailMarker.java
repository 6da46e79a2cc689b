/*
 * An empty marker interface that declares no methods, so implementing it adds no obligations.
 */
package com.talrevel.stock.detail;

public interface DetailMarker {
}
