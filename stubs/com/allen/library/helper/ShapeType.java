// Stand-in for SuperTextView 2.4 (com.allen.library), which no registry serves: the shape a ShapeBuilder draws.
package com.allen.library.helper;

public enum ShapeType {
    RECTANGLE, OVAL, LINE, RING
}
