/*
 * A DrawerLayout that rewrites both measure specs as EXACTLY at their incoming sizes before
 * measuring. This way the base class always gets exact specs, even inside parents that pass
 * AT_MOST or UNSPECIFIED.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class RevisedDrawerLayout extends DrawerLayout {

	public RevisedDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// The size is kept as passed, so an UNSPECIFIED spec with size 0 becomes an exact 0.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
    public RevisedDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevisedDrawerLayout(Context context) {
        super(context);
    }

}
