/*
 * Movement method that fires a ClickableSpan only when the finger lifts within 500 ms of pressing
 * on it, and selects the span's text while it is pressed. Touches on a span are consumed; other
 * touches clear the selection and go to LinkMovementMethod.
 */
package com.talrevel.stock.ui.component;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanClickMovementMethod extends LinkMovementMethod
{

	private static SpanClickMovementMethod instance;

	/**
	 * One shared instance, made on the first call, so lastClickTime is shared by every TextView
	 * using it.
	 */
	public static SpanClickMovementMethod getInstance()
	{
		if (instance == null)
			instance = new SpanClickMovementMethod();
		return instance;
	}

	private long lastClickTime;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
		{
			// Maps the touch to text coordinates: touch x 50, left padding 10, scroll 0 gives 40.
			int x = (int) event.getX();
			int y = (int) event.getY();
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			// Only the first span at the offset is used.
			if (links.length != 0)
			{
				if (action == MotionEvent.ACTION_UP)
				{
					// 按下后500毫秒内抬起才算点击
					long l = System.currentTimeMillis() - lastClickTime;
					// A press at t followed by a lift at t+300 ms clicks; a lift at t+700 ms does
					// nothing but is still consumed.
					if (l < 500)
					{
						links[0].onClick(widget);
					}
				}
				else if (action == MotionEvent.ACTION_DOWN)
				{
					Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
					lastClickTime = System.currentTimeMillis();
				}
				return true;
			}
			else
			{
				// A touch off any span clears the selection before passing the event on.
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
