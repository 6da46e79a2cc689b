/*
 * Truncates its own text at draw time instead of using the platform's ellipsizing. onTextChanged
 * saves the full text and setMaxLines flags a new pass. onDraw then runs applyEllipsis, which
 * measures the saved text with a StaticLayout matching this view's paint, padding and line
 * spacing. It sets the shortened text while updatingText is raised so the cut text does not
 * replace the saved copy. Listeners hear only when the truncated state flips.
 */
package com.talrevel.stock.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link TextView} that cuts its text at a word boundary and appends "..." when it
 * takes more than the maximum number of lines.
 */
@SuppressLint("AppCompatCustomView")
public class EllipsizeTextView extends TextView {

	/**
	 * Last state reported to listeners; a pass notifies only when its result differs from this.
	 */
	private boolean ellipsized;

	/**
	 * Raised by text or max-line changes and cleared at the end of applyEllipsis, so truncation is
	 * deferred until onDraw, when the view has a width to measure against.
	 */
	private boolean ellipsizePending;

	private final List<OnEllipsizeListener> listeners = new ArrayList<>();

	/**
	 * -1 means no line limit, which makes applyEllipsis keep the full text.
	 */
	private int maxLines = -1;

	private float lineSpacingMultiplier = 1.0f;

	private float lineSpacingExtra = 0.0f;

	/**
	 * Full text; every pass cuts from this copy, so a larger limit can bring back text an earlier
	 * pass removed.
	 */
	private String originalText;

	private boolean updatingText;

	public EllipsizeTextView(Context context) {
		super(context);
	}

	public EllipsizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readValuesFromParent();
	}

	public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readValuesFromParent();
	}

	/**
	 * Only the attrs constructors call this; the one-argument constructor keeps the field
	 * defaults.
	 */
	private void readValuesFromParent() {
		// The parent constructor sets these before the field initializers run.
		this.maxLines = super.getMaxLines();
		this.lineSpacingMultiplier = getLineSpacingMultiplier();
		this.lineSpacingExtra = getLineSpacingExtra();
	}

	public void addListener(OnEllipsizeListener listener) {
		if (listener == null) {
			// Nulls are rejected here so the notify loop in applyEllipsis needs no check.
			throw new NullPointerException();
		}

		listeners.add(listener);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// Text set by applyEllipsis itself is skipped, so originalText stays the uncut text.
		if (!updatingText) {
			this.originalText = text.toString();
			ellipsizePending = true;
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		// Ellipsization is handled by this view.
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		// Kept so the measuring layout uses the same line spacing.
		lineSpacingExtra = add;
		lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxLines) {
		// Kept so ellipsizing can use the set number of lines.
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		ellipsizePending = true;
	}

	@Override
	public int getMaxLines() {
		return maxLines;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (ellipsizePending) {
			// Calls super because this class's own setEllipsize ignores calls; turns off the
			// platform's ellipsizing so it does not act on the text too.
			super.setEllipsize(null);
			applyEllipsis();
		}
		super.onDraw(canvas);
	}

	private void applyEllipsis() {
		int maxLines = getMaxLines();
		String newText = originalText;
		boolean ellipsized = false;

		if (maxLines != -1) {
			Layout layout = buildLayout(newText);
			if (layout.getLineCount() > maxLines) {
				// getLineEnd(maxLines - 1) is the offset just past the last allowed line; with a
				// limit of 2 the text is cut after line two, and trim drops the trailing space.
				newText = originalText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
				// Drops one word at a time until text plus "..." fits, e.g. "one two three..."
				// wrapping to a third line becomes "one two...".
				while (buildLayout(newText + "...").getLineCount() > maxLines) {
					int lastSpace = newText.lastIndexOf(' ');
					// With no space left the loop stops and "..." is added to the text as it is.
					if (lastSpace == -1) {
						break;
					}
					newText = newText.substring(0, lastSpace);
				}
				newText += "...";
				ellipsized = true;
			}
		}

		// setText runs only when the result differs from what is shown, which avoids an extra
		// relayout.
		if (!newText.equals(getText())) {
			updatingText = true;
			try {
				setText(newText);
			} finally {
				updatingText = false;
			}
		}

		ellipsizePending = false;

		if (ellipsized != this.ellipsized) {
			this.ellipsized = ellipsized;
			for (OnEllipsizeListener listener : listeners) {
				listener.onEllipsizeChanged(ellipsized);
			}
		}
	}

	private Layout buildLayout(String text) {
		// Width excludes horizontal padding so lines wrap as they do in the drawn text area.
		final int w = getWidth() - getPaddingLeft() - getPaddingRight();
		return new StaticLayout(text, getPaint(), w, Layout.Alignment.ALIGN_NORMAL,
				lineSpacingMultiplier, lineSpacingExtra, false);
	}

	public interface OnEllipsizeListener {
		void onEllipsizeChanged(boolean ellipsized);
	}
}
