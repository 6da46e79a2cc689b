// Stand-in for SuperTextView 2.4 (com.allen.library), which no registry serves: the kind of gradient a ShapeBuilder fills with.
package com.allen.library.helper;

public enum ShapeGradientType {
    LINEAR, RADIAL, SWEEP
}
