/*
 * Draws a grid of day numbers starting on the Sunday on or before a start day: the current week as
 * one row, or the current month as six rows of seven. Each resetView call throws away the old rows
 * and builds new TextViews from a Calendar that steps forward one day per cell. Changing the mode
 * alone does not redraw, so setDisplayMode must be followed by resetView.
 */
package com.gallenia.libs.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A calendar of the current month, or of the current week, in rows of seven days from Sunday;
 * today is shown in bold and colour.
 */
public class CalendarView extends LinearLayout {

	public enum DisPlayMode {
		WEEK, MONTH
	}

	private DisPlayMode mDisplayMode = DisPlayMode.MONTH;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Only stores the mode; the grid keeps its old layout until resetView runs again.
	 */
	public void setDisplayMode(DisPlayMode mode) {
		mDisplayMode = mode;
	}

	/**
	 * Rebuilds the days for the display mode.
	 */
	public void resetView() {
		// Clears the previous rows so that repeated calls replace the grid instead of adding to
		// it.
		removeAllViews();
		Calendar today = Calendar.getInstance();
		// A copy is stepped through the cells while today stays fixed for the comparisons below.
		Calendar day = (Calendar) today.clone();
		int weeks;
		if (mDisplayMode == DisPlayMode.WEEK) {
			// Calendar.SUNDAY is 1 and DAY_OF_WEEK runs from 1 to 7, so on a Wednesday (4) this
			// adds 1 - 4 = -3 days and lands on that week's Sunday.
			day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
			weeks = 1;
		} else {
			day.set(Calendar.DAY_OF_MONTH, 1);
			day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
			// Six rows give 42 cells, enough for the worst case: up to six leading days from the
			// previous month plus 31 days makes 37.
			weeks = 6;
		}
		for (int w = 0; w < weeks; w++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(HORIZONTAL);
			for (int d = 0; d < 7; d++) {
				TextView cell = new TextView(getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				boolean inMonth = day.get(Calendar.MONTH) == today.get(Calendar.MONTH);
				boolean isToday = inMonth && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
						&& day.get(Calendar.YEAR) == today.get(Calendar.YEAR);
				// Today is red; other days of this month, and every day in week mode, are dark
				// grey; leading and trailing days from other months are light grey.
				cell.setTextColor(isToday ? Color.RED : (inMonth || mDisplayMode == DisPlayMode.WEEK ? Color.DKGRAY : Color.LTGRAY));
				if (isToday) {
					cell.setTypeface(Typeface.DEFAULT_BOLD);
				}
				// A width of 0 with weight 1 gives each of the seven cells an equal share of the
				// row.
				row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
