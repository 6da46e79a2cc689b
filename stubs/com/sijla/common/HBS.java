// Stand-in for the com.sijla analytics SDK (vendor-only, no registry serves it): the base class
// that the app's stats bridge extends. Nothing is collected or sent.
package com.sijla.common;

public class HBS {
}
