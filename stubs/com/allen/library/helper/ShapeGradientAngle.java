// Stand-in for SuperTextView 2.4 (com.allen.library), which no registry serves: the direction of a ShapeBuilder's linear gradient.
package com.allen.library.helper;

public enum ShapeGradientAngle {
    LEFT_RIGHT, BL_TR, BOTTOM_TOP, BR_TL, RIGHT_LEFT, TR_BL, TOP_BOTTOM, TL_BR
}
