/*
 * A vertical LinearLayout wraps a source text view and a toggle view, which onFinishInflate finds
 * by id. onMeasure does its extra work only when needsMeasure is set. It measures the full text,
 * records its height, hides the toggle when the text fits within collapsedLines, and otherwise
 * limits the text to collapsedLines while expanded is true. A click flips expanded, swaps the
 * arrow drawable, notifies the listener and builds a height animation between the recorded
 * heights. It then asks for a fresh measure. setContent and setText must run after inflation,
 * because they use the child views and the layout params.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

import androidx.core.content.ContextCompat;

/**
 * 可展开折叠的TextView<br>
 * <br>
 * 折叠时最大显示行数默认3行，动画时间默认200毫秒
 */
public class ExpandableTextView extends LinearLayout {
	TextView sourceTextView;
	TextView expandTextView;
	
	/*Attr*/
	int collapsedLines = 0;
	int animDuration = 0;
	private Drawable downDrawable;
	private Drawable upDrawable;
	boolean needsMeasure = false;
	int collapsedHeight = 0;
	boolean expanded = true;	// 默认是展开的
	int expandedHeight = 0;
	/**
	 * Filled in by a post after a measure pass; ExpandAnimation subtracts it so only the text's
	 * share of the height changes.
	 */
	int extraHeight = 0;	// 控件高度减去文本高度，动画时用来设置文本的maxHeight
	boolean animating = false;
	public interface OnExpandListener {
        void onExpandChanged(boolean expand);
	}
	OnExpandListener listener;
	public ExpandableTextView(Context context) {
		this(context, null);
	}

	/**
	 * 计算文字高度
	 */
	private int getTextHeight(TextView tv) {
		// getLineTop(lineCount) is the bottom of the last line; needs a non-null layout, so it is
		// called only after a measure pass.
		return tv.getLayout().getLineTop(tv.getLineCount()) + tv.getCompoundPaddingBottom() + tv.getCompoundPaddingTop();
	}

	/**
	 * Styleable entries are read by index; defaults are 3 lines, 200 ms and the red arrow
	 * drawables.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
	    setOrientation(LinearLayout.VERTICAL);
	    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		collapsedLines = ta.getInteger(26, 3);
		animDuration = ta.getInteger(9, 200);
		int id = ta.getResourceId(5, R.drawable.quantization_arrow_red_up);
		upDrawable = ContextCompat.getDrawable(context, id);

		id = ta.getResourceId(27, R.drawable.quantization_arrow_red_down);
		downDrawable = ContextCompat.getDrawable(context, id);
		// setCompoundDrawables uses the drawables' existing bounds, so bounds are set here or the
		// arrows would draw with zero size.
		if(downDrawable != null) downDrawable.setBounds(0, 0, downDrawable.getIntrinsicWidth(), downDrawable.getIntrinsicHeight());
		if(downDrawable != null) upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth(), upDrawable.getIntrinsicHeight());
		ta.recycle();
	}
	
	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initAttributes(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		sourceTextView = (TextView) findViewById(R.id.id_source_textview);
		expandTextView = (TextView) findViewById(R.id.id_expand_textview);
		setOnClickListener(new OnClickListener() {   
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				final Animation animation;
				if (expanded) {
					expandTextView.setCompoundDrawables(null, null, downDrawable, null);
					if(listener != null) listener.onExpandChanged(true);
					// Targets the height recorded after a measure with expanded true; the other
					// branch targets the full text height plus the non-text height.
					animation = new ExpandAnimation(getHeight(), expandedHeight);
				} else {
					expandTextView.setCompoundDrawables(null, null, upDrawable, null);
					if(listener != null) listener.onExpandChanged(false);
					animation = new ExpandAnimation(getHeight(), collapsedHeight + extraHeight);
				}
				animation.setFillAfter(true);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation anim) {
						animating = true;
					}

					@Override
					public void onAnimationRepeat(Animation anim) {
					}

					@Override
					public void onAnimationEnd(Animation anim) {
						clearAnimation();
						animating = false;
					}
				});
				clearAnimation();
				needsMeasure = true;
				requestLayout();
			}
		});
	}

	/**
	 * Children get no touches while the animating flag is up, from onAnimationStart to
	 * onAnimationEnd.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return animating;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Without a pending request this is a plain measure, so layout passes during an animation
		// keep the current line limits.
		if (getVisibility() == View.GONE || !needsMeasure) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		} else {
			needsMeasure = false;
		}
		// Toggle hidden and limit lifted so the next measure reports the text's full line count.
		expandTextView.setVisibility(View.GONE);
		sourceTextView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 当文字行数不超过限定行数时，点击事件无效
		if (sourceTextView.getLineCount() <= collapsedLines) {
			setClickable(false);
			return;
		} else {
			setClickable(true);
		}
		// Height of the whole unlimited text, taken before the limit is applied.
		collapsedHeight = getTextHeight(sourceTextView);
		
		if (expanded) {
			sourceTextView.setMaxLines(collapsedLines);
		}
		expandTextView.setVisibility(View.VISIBLE);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Posted so getHeight reads the size after this layout completes, not the old one.
		if (expanded) {
			// 布局完成后记录额外高度和整体高度
			sourceTextView.post(new Runnable() {
				@Override
				public void run() {
					extraHeight = getHeight() - sourceTextView.getHeight();
					expandedHeight = getMeasuredHeight();
				}
			});
		}
	}

	public void setContent(String text, boolean expand){
		expanded = expand;
		if(expanded) {
			expandTextView.setCompoundDrawables(null, null, downDrawable, null);
		} else {
			expandTextView.setCompoundDrawables(null, null, upDrawable, null);
		}
		clearAnimation();
		setText(text);
		// Puts back WRAP_CONTENT in place of the fixed heights ExpandAnimation writes.
		getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	}
	/**
	 * Each frame sets a fixed layout height; e.g. start 300, end 500 at time 0.5 gives 400, and
	 * the text's max height becomes 400 minus extraHeight.
	 */
	private class ExpandAnimation extends Animation {
		int startHeight = 0;
		int endHeight = 0;
		public ExpandAnimation(int startHeight, int endHeight){
			setDuration(animDuration);
			this.startHeight = startHeight;
			this.endHeight = endHeight;
		}
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {
			super.applyTransformation(interpolatedTime, transformation);
			int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
			sourceTextView.setMaxHeight(newHeight - extraHeight);
			getLayoutParams().height = newHeight;
			requestLayout();
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	/**
	 * Raising needsMeasure makes the next onMeasure recompute line counts and heights for the new
	 * text.
	 */
	public void setText(String content)
    {
		needsMeasure = true;
        sourceTextView.setText(content);
    }

	public void setListener(OnExpandListener listener) {
		this.listener = listener;
	}

}
