/*
 * Rewraps its text by inserting line breaks at the character where the next one would overflow the
 * content width, rather than relying on word-based wrapping. The split runs from onMeasure only
 * when both measure modes are exact and the view already has a nonzero size. originalText and
 * splitText let later passes rewrap the caller's text instead of the copy that was already split.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {

	public AutoSplitTextView(Context context) {
		super(context);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private String splitTextByWidth(TextView textView) {
		String string = textView.getText().toString();
		// Split from the text last set by the caller, not from a previously split copy.
		if (originalText != null && string.equals(splitText)) {
			string = originalText;
		} else {
			originalText = string;
		}
		Paint paint = textView.getPaint();
		float textViewWidth = textView.getWidth()
				- textView.getPaddingLeft() - textView.getPaddingRight();
		String[] paragraphs = string.replaceAll("\r", "").split("\n");
		StringBuilder newStringBuilder = new StringBuilder();
		for (String paragraphString : paragraphs) {
			// Paragraphs that fit are copied unchanged.
			if (paint.measureText(paragraphString) <= textViewWidth) {
				newStringBuilder.append(paragraphString);
			} else {
				float lineWidth = 0;
				// Example with a 100 px width and 30 px characters: "abcd" adds a, b and c (90
				// px), then d reaches 120 px, so a break is added, the width resets and i steps
				// back to place d on the new line, giving "abc\nd".
				for (int i = 0; i != paragraphString.length(); ++i) {
					char character = paragraphString.charAt(i);
					float charWidth = paint.measureText(String.valueOf(character));
					lineWidth += charWidth;
					// A character wider than the whole line still goes on its own line
					if (lineWidth <= textViewWidth || lineWidth == charWidth) {
						newStringBuilder.append(character);
					} else {
						newStringBuilder.append("\n");
						lineWidth = 0;
						--i;
					}
				}
			}
			newStringBuilder.append("\n");
		}
		// Every paragraph got a trailing break, and the last one is removed unless the source
		// ended in one; split drops trailing empty pieces, so "ab\n" gives one paragraph and keeps
		// its break.
		if (!string.endsWith("\n")) {
			newStringBuilder.deleteCharAt(newStringBuilder.length() - 1);
		}

		return newStringBuilder.toString();
	}

	private boolean autoSplitEnabled = true;

	private String originalText;

	private String splitText;

	public void setAutoSplitEnabled(boolean enabled) {
		autoSplitEnabled = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY
				&& heightMode == MeasureSpec.EXACTLY && getWidth() > 0
				&& getHeight() > 0) {
			if (autoSplitEnabled) {
				String string = splitTextByWidth(this);
				// Empty text yields an empty result and leaves the text untouched.
				if (!TextUtils.isEmpty(string)) {
					splitText = string;
					setText(string);
				}
			}
		}

		// Runs after setText, so the measure uses the split text.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
