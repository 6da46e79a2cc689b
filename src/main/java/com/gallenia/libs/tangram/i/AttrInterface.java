package com.gallenia.libs.tangram.i;

/**
 * Marks a widget, layer or describer whose attributes come from the page XML; widgets publish the
 * names they read in their static CtrlAttribute and StyleAttribute fields.
 */
public interface AttrInterface {
}
