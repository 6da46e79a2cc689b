/*
 * Draws a translucent mask over its area with a soft-edged circular hole around a target view,
 * adds an info layer and a bouncing arrow above the hole, and removes itself when tapped.
 * onMeasure records the size, onDraw builds an offscreen bitmap once and recomputes the hole's
 * centre and radius on each draw, and a global layout listener re-adds the info layer and arrow
 * until that centre is known. Touch handling reads the same centre and radius to decide whether a
 * tap dismisses the guide. Dismissal records the usage id through SharedPreferencesManager before
 * fading out.
 */
package com.talrevel.stock.ui.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.SharedPreferencesManager;

import util3.DensityUtils;

public class MaterialGuideView extends RelativeLayout {
	private Context context;
	private boolean touchOutsideDismiss;
	/**
	 * centerX, centerY and radius are written by onDraw and read by the arrow placement and the
	 * touch test; they stay 0 until the first draw with a target.
	 */
	private int padding, radius, centerX, centerY, viewWidth, viewHeight;
	private Bitmap bitmap;
	private Canvas canvas;
	private Paint paint;
	private int maskColor;
	private View targetView;
	private boolean showEnabled;
	private SharedPreferencesManager sharedPrefs;
	private String usageId;
	private ImageView arrowView;
	private View infoLayout;
	private Handler handler;

	public MaterialGuideView(Context context) {
		super(context);
		init(context);
	}

	public MaterialGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MaterialGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public static interface MaterialGuideDismissListener {
	}

	/**
	 * Marks usageId as shown before the fade starts; after the 300 ms fade the view is hidden and
	 * detached.
	 */
	private void dismiss() {
		sharedPrefs.markAsShown(usageId);
		fadeOut(this, 300, new AnimationEndListener() {
			@Override
			public void onAnimationEnd() {
				setVisibility(View.GONE);
				removeFromParent();
			}
		});
	}

	private void init(Context c) {
		context = c;
		padding = 0;
		// A RelativeLayout skips onDraw by default; this enables it so the mask gets painted.
		setWillNotDraw(false);
		setVisibility(View.INVISIBLE);

		maskColor = 0x70000000;

		showEnabled = true;
		touchOutsideDismiss = false;
		padding = 20;
		handler = new Handler();

		sharedPrefs = new SharedPreferencesManager(c);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.view_material_guide, null);
		infoLayout = view.findViewById(R.id.rl_info_layout);
		arrowView = (ImageView) view.findViewById(R.id.iv_material_arrow);

		// 画笔
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		// Alpha 0 with DST_IN multiplies the mask bitmap's alpha by 0 wherever the circle is
		// drawn, cutting a transparent hole, while the mask outside the circle is left as it is.
		// The SOLID blur keeps the inside fully cut and gives the hole a 20 px soft rim.
		paint.setARGB(0, 255, 0, 0);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.SOLID));

		// Re-adds the info layer and arrow on every layout until onDraw has computed a positive
		// centre, or just once when there is no target. Only then does the listener remove
		// itself, so the arrow ends up placed at the real target.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						addInfoLayout();
						addArrowView();
						if (targetView == null || (centerY > 0 && centerX > 0)) {
							removeLayoutListener(MaterialGuideView.this, this);
						}
					}
				});
	}

	private void removeFromParent() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	private void setMaskColor(int maskColor) {
		this.maskColor = maskColor;
	}

	private void setOnDismissListener(final MaterialGuideDismissListener listener) {

	}

	private void setPadding(int padding) {
		this.padding = padding;
	}

	// 设置引导图标呈现的位置
	private void setTarget(View target) {
		this.targetView = target;
	}

	private void setTouchOutsideDismiss(boolean touchOutsideDismiss) {
		this.touchOutsideDismiss = touchOutsideDismiss;
	}

	private void setUsageId(String id) {
		usageId = id;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void fadeOut(View view, long milis, final AnimationEndListener listener) {
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		fadeOut.setDuration(milis);
		fadeOut.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onAnimationEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		fadeOut.start();
	}

	public void startArrowAnimation(View view) {
		// Moves the view vertically between 20 and 40 px below its laid-out position, one second
		// each way, repeating forever.
		Animation shake = new TranslateAnimation(0, 0, 20, 40);
		shake.setDuration(1000);
		shake.setRepeatCount(-1);
		shake.setRepeatMode(Animation.REVERSE);
		view.setAnimation(shake);
		shake.start();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void removeLayoutListener(final View v, final ViewTreeObserver.OnGlobalLayoutListener listener) {
		v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}

	private void addArrowView() {
		// Posted so the tree changes after the current layout pass. Detaching the arrow from any
		// parent first lets this run on every layout, since a view that already has a parent
		// cannot be added again.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (arrowView.getParent() != null)
					((ViewGroup) arrowView.getParent()).removeView(arrowView);

				LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				arrowParams.height = DensityUtils.dp2px(context, 25);
				arrowParams.width = DensityUtils.dp2px(context, 25);
				// Centres the arrow horizontally on the hole and places its bottom padding + 40 px
				// above the circle's top. Example: centerY 500, radius 110, arrow 50 px tall,
				// padding 20 gives a top margin of 500 - 110 - 50 - 20 - 40 = 280.
				arrowParams.setMargins(centerX - arrowParams.width / 2, centerY - radius - arrowParams.height - padding - 40, 0, 0);
				arrowView.setLayoutParams(arrowParams);
				arrowView.postInvalidate();
				addView(arrowView);
				startArrowAnimation(arrowView);
			}
		});
	}

	private void addInfoLayout() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (infoLayout.getParent() != null)
					((ViewGroup) infoLayout.getParent()).removeView(infoLayout);

				LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				infoLayout.setLayoutParams(infoParams);
				infoLayout.postInvalidate();
				addView(infoLayout);
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bitmap is created on the first draw at the size onMeasure stored, then reused.
		if (bitmap == null || canvas == null) {
			if (null != bitmap) {
				bitmap.recycle();
			}
			bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bitmap);
		}

		// Clearing first keeps the mask's alpha from building up over repeated draws and refills
		// last frame's hole before the new one is cut.
		this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		this.canvas.drawColor(maskColor);

		if (targetView == null) return;

		int w = targetView.getWidth();
		int h = targetView.getHeight();
		// Radius is half the larger side plus half the padding, raised to 100 when under 50.
		// Example: a 200x80 target with padding 20 gives 100 + 10 = 110; a 60x40 target gives 30 +
		// 10 = 40, which becomes 100.
		int margin = (w > h) ? w / 2 : h / 2;
		int[] screenPosition = new int[2];
		// Screen coordinates serve as drawing coordinates here and are compared with raw touch
		// coordinates in onTouchEvent, so the hole and the hit test share one frame.
		targetView.getLocationOnScreen(screenPosition);
		Rect targetRect = new Rect(screenPosition[0], screenPosition[1], screenPosition[0] + w, screenPosition[1] + h);
		radius = margin + padding / 2;
		if (radius < 50)
			radius = 100;
		centerX = targetRect.left + (w / 2);
		centerY = targetRect.top + (h / 2);
		this.canvas.drawCircle(centerX, centerY, radius, paint);
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every event, so views below the mask get no touches. On release either any tap
		// dismisses or only a tap inside the circle does: for centre (300, 500) and radius 100, a
		// tap at (360, 580) lies exactly 100 away and does not dismiss.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (touchOutsideDismiss) {
				dismiss();
			} else {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				int dx = Math.abs(centerX - x);
				int dy = Math.abs(centerY - y);
				int distance = (int) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
				if (distance < radius) {
					dismiss();
				}
			}
		}
		return true;
	}
}
