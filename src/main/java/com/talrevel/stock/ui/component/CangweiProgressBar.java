/*
 * Draws a gauge-style position indicator from bitmaps: a background chosen by skin and
 * orientation, a title, and then either an unlock hint or a colored rotating pointer with a
 * percentage label, depending on dkRight. updateBackground loads the background bitmap and derives
 * the rotation center (centerX, pivotY) and angleScale from it. Every draw method positions its
 * content relative to that bitmap's size, and onMeasure sizes the view to it. setCurrentPercent
 * clamps the value into currentValue and may start a ValueAnimator that also writes currentValue,
 * which onDraw reads on each frame.
 */
package com.talrevel.stock.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;

import ui.measure.DimensionUtils;
import app.skin.Skinnable;

/**
 * 	总仓位区间组件
 *
 */
public class CangweiProgressBar extends View implements Skinnable{
	/**
	 * Compared only against styleVertical; any value other than 1 selects the horizontal
	 * background.
	 */
	private int orientation = 1;
	
	/** 垂直方向布局 */
	private final int styleVertical = 1;

	/** 水平方向布局 */
	private final int styleHorizontal = 2;
	
	/** 上次风格 */
	private int lastOrientation = -1;

	/** 背景画笔 */
	private Paint backgroundPaint = null;

	/** 文字画笔 */
	private Paint textPaint = null;

	/** 锁图片画笔 */
	private Paint lockPaint = null;

	/** 指针画笔 */
	private Paint pointerPaint = null;

	/** 东空专属 */
	private boolean dkRight = false;

	/** 最低仓位限制比例，不高于该比例时指针为蓝色 */
	private final int lowLimit = 20;

	private final int midLowLimit = 40;

	/** 中间仓位限制比例，低于该比例时指针为黄色，否则为红色 */
	private final int midLimit = 50;

	public CangweiProgressBar(Context context) {
		super(context);
		init(context);
	}

	public CangweiProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CangweiProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void drawTitle(Canvas canvas) {
		if (textPaint == null) {
			textPaint = new Paint();
		}
		
		// SKIN_MODE 1 pairs white text with the night background; any other mode uses the dark
		// text color.
		if(MyApplication.SKIN_MODE==1){
			textPaint.setColor(Color.parseColor("#ffffff"));
		}else{
			textPaint.setColor(Color.parseColor("#2a4159"));
		}

		textPaint.setTextSize(12.0f);
		
		String dialogTitle ;
		if(!dkRight){
			dialogTitle = "DK仓位表";
		}else{
			dialogTitle = "仓位区间";
		}
		
		// Index 0 of the measured bounds is used as the width and index 1 as the height.
		int textWidth = (int) DimensionUtils.measureTextBounds(dialogTitle, DimensionUtils.spToPx(12, this), textPaint)[0];
		int textHeight = (int) DimensionUtils.measureTextBounds(dialogTitle, DimensionUtils.spToPx(12, this), textPaint)[1];

		// Centered on the background bitmap with integer division, e.g. bitmap width 300 and text
		// width 50 give x = 125; the baseline sits 8dp plus half the text height above the bottom.
		float titleStartX = backgroundBitmap.getWidth() / 2 - textWidth / 2;
		float titleStartY = backgroundBitmap.getHeight()- DimensionUtils.dpToPx(8, this) - textHeight / 2;
		canvas.drawText(dialogTitle, titleStartX, titleStartY, textPaint);
	}

	/**
	 * 	绘制背景
	 * @param canvas
	 */
	private void drawBackground(Canvas canvas) {
		if (backgroundPaint == null) {
			backgroundPaint = new Paint();
		}

		// init already loaded the bitmap, but lastOrientation starts at -1, so the first draw
		// reloads it once more and records the orientation; later draws reload only after the
		// orientation changes.
		if (backgroundBitmap == null) {
			updateBackground();
		}else{
			if(lastOrientation != orientation){
				lastOrientation = orientation;
				updateBackground();
			}
		}

		canvas.drawBitmap(backgroundBitmap, 0f, 0f, backgroundPaint);
	}

	/**
	 * 	解锁相关的提示
	 * @param canvas
	 */
	private void drawUnlockHint(Canvas canvas) {
		// The hint is drawn only when dkRight is false and the pointer only when it is true, so
		// the two never appear together.
		if(dkRight){
			return;
		}

		if (lockPaint == null) {
			lockPaint = new Paint();
		}
		lockPaint.setColor(Color.parseColor("#EC5A58"));
		lockPaint.setTextSize(12.0f);
		
		if(lockBitmap == null){
			lockBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cangwei_lockimg);
		}
		
		int lockWidth = lockBitmap.getWidth();
		int lockHeight = lockBitmap.getHeight();
		
		int textWidth = (int) DimensionUtils.measureTextBounds("解锁", DimensionUtils.spToPx(12, this), lockPaint)[0];
		float textHeight = DimensionUtils.measureTextBounds("解锁", DimensionUtils.spToPx(12, this), lockPaint)[1];

		// Icon, 2dp gap and text are centered as one group; the icon starts at startX, and
		// lockStartX is the x of the text, placed after the icon and gap.
		float totalWidth = textWidth + lockWidth + DimensionUtils.dpToPx(2, this);
		
		float startX = backgroundBitmap.getWidth() / 2.0f - totalWidth /2.0f;
		float lockStartX = startX + DimensionUtils.dpToPx(2, this) + lockWidth;
		
		// Icon centered 28dp above the bottom and lifted another 5px; the text baseline sits 26dp
		// above the bottom.
		float lockStartY = backgroundBitmap.getHeight() - DimensionUtils.dpToPx(28, this) - lockHeight / 2 - 5;

		float didntStartY = backgroundBitmap.getHeight() - DimensionUtils.dpToPx(26, this);

		//绘制解锁图标
		canvas.drawBitmap(lockBitmap, startX, lockStartY, lockPaint);

		//绘制解锁文字
		canvas.drawText("解锁", lockStartX, didntStartY, lockPaint);
	}


	private void drawPointer(Canvas canvas) {
		if(!dkRight){
			return;
		}

		// 当前仓位
		float angle = currentValue * 0.42f;
		angle = angle * angleScale;
		float laterAngle = lastPercent * 0.42f;
		laterAngle = laterAngle * angleScale;
		float actualDifference = Math.abs(angle - laterAngle);

		String text = currentValue + "%";

		if (pointerPaint == null) {
			pointerPaint = new Paint();
		}
		pointerPaint.setTextSize(15);

		// Bands: 0–20 is blue, 21–49 yellow, 50 and above red; the matching pointer bitmap is
		// decoded again on every call.
		if(currentValue<=lowLimit){
			pointerPaint.setColor(Color.parseColor("#458CF5"));
			pointerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cangwei_pointer_blue);
		}else if(currentValue>lowLimit&&currentValue<midLimit){
			pointerPaint.setColor(Color.parseColor("#FBBF4D"));
			pointerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cangwei_pointer_yellow);
		}else{
			pointerPaint.setColor(Color.parseColor("#FF424A"));
			pointerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cangwei_pointer_red);
		}

		// 绘制文字
		int textWidth = (int) DimensionUtils.measureTextBounds(text, DimensionUtils.spToPx(12, this), pointerPaint)[0];
		int textHeight = (int) DimensionUtils.measureTextBounds(text, DimensionUtils.spToPx(12, this), pointerPaint)[1];

		float titleStartX = backgroundBitmap.getWidth() / 2.0f - textWidth / 2.0f;
		// The percentage label is centered horizontally, with its baseline 26sp plus half its
		// height above the bottom.
		float titleStartY = backgroundBitmap.getHeight() - DimensionUtils.spToPx(26, this) - textHeight / 2;
		canvas.drawText(text, titleStartX, titleStartY, pointerPaint);
		
		// 绘制指针
		int pointH = pointerBitmap.getHeight();
		int pointW = pointerBitmap.getWidth();

		// The pointer is centered on centerX with its bottom 39dp (half of 78dp) above pivotY, so
		// rotating about (centerX, pivotY) swings it like a needle.
		float pointerStartX = centerX - pointW / 2.0f;
		float pointerStartY = pivotY - DimensionUtils.dpToPx(78, this) / 2.0f - pointH;

		// Angle is measured from midLimit, so 50% is upright and each percent adds 0.42 *
		// angleScale degrees; vertical: 212/42 * 0.42 = 2.12 degrees per percent, so 30% gives
		// -(20 * 2.12) = -42.4, truncated to -42, and 100% gives +106.
		if(currentValue<=midLimit){
			pointerAngle = (int) (-(midLimit -currentValue)*0.42f*angleScale);
			canvas.rotate(pointerAngle,centerX,pivotY);
		}else{
			pointerAngle = (int) (((currentValue -midLimit)*0.42f*angleScale));
			canvas.rotate(pointerAngle,centerX,pivotY);
		}

		canvas.drawBitmap(pointerBitmap, pointerStartX, pointerStartY, pointerPaint);
		// Rotating back by the same angle restores the canvas so nothing drawn afterwards is
		// rotated.
		if(currentValue<=midLimit ){
			canvas.rotate(-pointerAngle,centerX,pivotY);
		}else{
			canvas.rotate(-pointerAngle,centerX,pivotY);
		}

		canvas.save();
		canvas.restore();

		// Requests another frame, so while dkRight is true the view keeps redrawing and shows
		// currentValue as the animator changes it.
		invalidate();
	}
	
	/** 初始化 */
	private void init(Context context) {
		// context must be set first because updateBackground decodes resources through it;
		// setMaxValues then derives degreesPerUnit, which the animator divides by.
		this.context = context;
		updateBackground();
		setMaxValues(maxValue);
	}
	
	private ValueAnimator animator;
	/**
	 * Animates linearly in sweep degrees and converts back to a percent on each update; with
	 * maxValue 100, degreesPerUnit is 2.2, so animating to 50% targets 110 and the midpoint 55
	 * yields currentValue 25.
	 */
	private void animateTo(float from,float to,int duration) {
		animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(duration);
		animator.setTarget(animatedValue);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator arg0) {
				animatedValue = (Float) arg0.getAnimatedValue();
				currentValue = (int) (animatedValue/degreesPerUnit);
			}
		});
		animator.start();
	}
	
	/**
	 *	 更新背景
	 */	 
	private void updateBackground(){
		// Vertical background: pivot 14dp above the bottom and angleScale 212/42; the pointerAngle
		// assigned here is recomputed in drawPointer before use.
		if(orientation == styleVertical){
			if(MyApplication.SKIN_MODE==1){
				backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cangwei_vertical_bg_night);
			}else{
				backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cangwei_vertical_bg);
			}

			pivotY = backgroundBitmap.getHeight() - DimensionUtils.dpToPx(14, this);

			pointerAngle = 212;
			angleScale = 212 / 42.0f;
		}else{
			if(MyApplication.SKIN_MODE==1){
				backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cangwei_horizontal_bg_night);
			}else{
				backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cangwei_horizontal_bg);
			}

			pivotY = backgroundBitmap.getHeight() - DimensionUtils.dpToPx(11, this);
			pointerAngle = 200;
			angleScale = 200 / 40.0f;

		}

		// Horizontal center of the chosen bitmap, shared as the pivot x by the pointer and its
		// rotation.
		centerX = backgroundBitmap.getWidth() / 2.0f;
	}

	@Override
	public void applySkin() {
		// Reloads the background for the current SKIN_MODE; the title color already reads
		// SKIN_MODE on each draw.
		updateBackground();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Adds anti-aliasing and bitmap filtering to everything drawn on this canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		drawBackground(canvas);
		drawTitle(canvas);
		drawUnlockHint(canvas);

		if(dkRight) {
			drawPointer(canvas);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 有背景图时以背景图尺寸为准
		if(backgroundBitmap != null){
			// Size is the bitmap's pixel size, ignoring the parent's measure specs.
			setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * lastPercent is updated only after setCurrentValues, so that call still sees the previous
	 * percent when it decides whether to animate.
	 */
	public void setCurrentPercent(int percent) {
		this.currentValue = percent;
		setCurrentValues(percent);
		invalidate();
		lastPercent = percent;
	}

	public void setCurrentValues(float value) {
		// Clamped to 0..maxValue and truncated to int, e.g. 120 becomes 100, -5 becomes 0 and 33.7
		// becomes 33.
		if (value > maxValue) {
			value = maxValue;
		}
		currentValue = (int) (value < 0.0f ? 0.0f : value);
		startValue = animatedValue;
		// The animation runs only when the previous percent was 0 and starts from the last
		// animated angle; otherwise the new value shows directly on the next frame.
		if (lastPercent == 0) {
			animDuration = 100;
			animateTo(startValue, currentValue * degreesPerUnit, 100);
		} else {
			animDuration = 5;
		}
	}

	public void setDkRight(boolean dkRight) {
		this.dkRight = dkRight;
	}

	public void setMaxValues(float maxValue) {
		this.maxValue = maxValue;
		// Spreads the 220-degree sweep over maxValue units, e.g. 100 gives 2.2 degrees per unit; a
		// maxValue of 0 makes it infinite.
		degreesPerUnit = sweepAngle / maxValue;
	}

	public void setOreitation(int orientation) {
		// Reloads at once; lastOrientation is left unchanged, so the next draw reloads the
		// background a second time.
		this.orientation = orientation;
		updateBackground();
	}

	private Context context;
	
	private Bitmap backgroundBitmap = null;

	private Bitmap lockBitmap = null;

	private Bitmap pointerBitmap = null;

	private float centerX;

	/**
	 * Vertical rotation center for the pointer, set from the background height in
	 * updateBackground.
	 */
	private float pivotY;

	/** 起始角度 */
	private float startAngle = 135f;
	/** 总角度范围 */
	private float sweepAngle = 220f;
	/** 每单位所占角度 */
	private float degreesPerUnit ;
	
	private float startValue ;
	
	private float maxValue = 100f;

	/** 仓位百分比 */
	private int currentValue = 0;
	
	private int animDuration = 1000;
	
	/**
	 * Held in sweep degrees (percent * degreesPerUnit), not in percent.
	 */
	private float animatedValue = 0f;

	/** 上次的仓位 */
	private int lastPercent = 0;

	/**
	 * Initial value is replaced by updateBackground during init.
	 */
	private int pointerAngle = 212;

	private float angleScale = 212 / 40.0f;

}
