/*
 * Holds three lookup tables that turn the ordinal of a ShapeType, ShapeGradientType or
 * ShapeGradientAngle constant into a small case number, so code can switch on that number. The
 * tables are filled once, when the class is first initialised. Each array is as long as its enum,
 * the numbers start at 1 in the order listed, and any constant not listed keeps the default 0.
 */
package app.shape.switchmap;

import com.allen.library.helper.ShapeGradientAngle;
import com.allen.library.helper.ShapeGradientType;
import com.allen.library.helper.ShapeType;

// Switch lookup tables for the shape enums
public final class ShapeSwitchMap {
    public static final int[] $SwitchMap$com$allen$library$helper$ShapeType = new int[ShapeType.values().length];
    public static final int[] $SwitchMap$com$allen$library$helper$ShapeGradientType;
    public static final int[] $SwitchMap$com$allen$library$helper$ShapeGradientAngle;

    static {
        // Indexing by ordinal keeps each entry right even if the enum's constants are declared in
        // another order.
        $SwitchMap$com$allen$library$helper$ShapeType[ShapeType.RECTANGLE.ordinal()] = 1;
        $SwitchMap$com$allen$library$helper$ShapeType[ShapeType.OVAL.ordinal()] = 2;
        $SwitchMap$com$allen$library$helper$ShapeType[ShapeType.LINE.ordinal()] = 3;
        $SwitchMap$com$allen$library$helper$ShapeType[ShapeType.RING.ordinal()] = 4;
        // The other two tables are created in the static block, just before they are filled.
        $SwitchMap$com$allen$library$helper$ShapeGradientType = new int[ShapeGradientType.values().length];
        $SwitchMap$com$allen$library$helper$ShapeGradientType[ShapeGradientType.LINEAR.ordinal()] = 1;
        $SwitchMap$com$allen$library$helper$ShapeGradientType[ShapeGradientType.RADIAL.ordinal()] = 2;
        $SwitchMap$com$allen$library$helper$ShapeGradientType[ShapeGradientType.SWEEP.ordinal()] = 3;
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle = new int[ShapeGradientAngle.values().length];
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle[ShapeGradientAngle.LEFT_RIGHT.ordinal()] = 1;
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle[ShapeGradientAngle.BL_TR.ordinal()] = 2;
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle[ShapeGradientAngle.BOTTOM_TOP.ordinal()] = 3;
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle[ShapeGradientAngle.BR_TL.ordinal()] = 4;
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle[ShapeGradientAngle.RIGHT_LEFT.ordinal()] = 5;
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle[ShapeGradientAngle.TR_BL.ordinal()] = 6;
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle[ShapeGradientAngle.TOP_BOTTOM.ordinal()] = 7;
        $SwitchMap$com$allen$library$helper$ShapeGradientAngle[ShapeGradientAngle.TL_BR.ordinal()] = 8;
    }
}
