// Stand-in for SuperTextView 2.4 (com.allen.library), which no registry serves: a row with a
// centred text on a shape background (see helper.ShapeBuilder).
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.helper.ShapeBuilder;

/**
 * Only the shape attributes are read here and there is only a centre text; the library's view also
 * has left and right texts.
 */
public class SuperTextView extends RelativeLayout {

    private final ShapeBuilder shapeBuilder = new ShapeBuilder();
    private final TextView centerView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerView = new TextView(context);
        centerView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(centerView, params);
        if (shapeBuilder.readAttributes(context, attrs)) {
            shapeBuilder.into(this);
        }
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerView.setText(text);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        centerView.setTextColor(color);
        return this;
    }

    public TextView getCenterTextView() {
        return centerView;
    }

    public ShapeBuilder getShapeBuilder() {
        return shapeBuilder;
    }
}
