/*
 * A ListView that, while noScroll is true, measures itself tall enough to show every row, so it
 * can sit inside a scrolling parent.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView
{
	public boolean noScroll = true;
	public NoScrollListView( Context context)
	{
		this( context, null);
	}
	
	public NoScrollListView( Context context,  AttributeSet attrs)
	{
		super( context, attrs, 0);
	}
	
	public NoScrollListView( Context context,  AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		if (noScroll)
		{
			// Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec; AT_MOST lets the
			// list take its full content height.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
