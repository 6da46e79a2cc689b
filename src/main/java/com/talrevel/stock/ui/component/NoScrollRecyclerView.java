/*
 * A RecyclerView that, while the public noScroll flag is true, is measured with a nearly unlimited
 * AT_MOST height. This lets it grow to its content inside a scrolling parent instead of scrolling
 * itself.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecyclerView extends RecyclerView
{
	public boolean noScroll = true;
	public NoScrollRecyclerView( Context context)
	{
		this( context, null);
	}
	
	public NoScrollRecyclerView( Context context,  AttributeSet attrs)
	{
		super( context, attrs, 0);
	}
	
	public NoScrollRecyclerView( Context context,  AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		if (noScroll)
		{
			// Integer.MAX_VALUE >> 2 stays within the size bits that a MeasureSpec keeps beside
			// the mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
