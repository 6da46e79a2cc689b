/*
 * Draws a translucent mask over the activity window with holes cut around several targets at once,
 * and places an inflated content layout beside each target. Items are queued with addItem,
 * directly or through Builder, and show() then inflates one layout per item, attaches this view to
 * the decor view and, after the delay, fades it in or makes it visible. A global layout listener
 * runs setTargets, which records each target's centre and size and sets the margins and gravity of
 * each content box. onDraw reads the same per-index lists to erase one shape per item. hide()
 * detaches the view, notifies listeners once and releases the bitmap, canvas and handler.
 */
package com.gallenia.libs.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.gallenia.libs.guide.target.ITarget;
import com.gallenia.libs.guide.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

public class GuideShowingGroupView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {


	private AnimationFactory mAnimationFactory;
    /**
     * When true, setTargets replaces each item's size with the size its target reports.
     */
    private boolean mUseAutoRadius = true;
    private int mBottomMargin = 0;
    
	/**
	 * False until show(), so onDraw paints no mask before the view is attached.
	 */
	private boolean mShouldRender = false;
    private boolean mDismissOnTouch = true;
    /**
     * Starts true and is set again by invalidate(); the layout listener clears it, so setTargets
     * runs once per invalidate rather than on every layout pass.
     */
    private boolean mShouldRedraw = true;
    
    /**
     * Off-screen mask, recreated when the measured size changes and recycled on removal.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    
    /**
     * Size the current bitmap was made for, compared in onDraw to decide whether to reallocate.
     */
    private int  mOldWidth,mOldHeight;
    /**
     * Created in show() to post the delayed display; its pending callbacks are removed in
     * removeFromWindow.
     */
    private Handler mHandler;

    /**
     * Index i here matches index i in mContentBoxs, mXPositions, mYPositions, mTargetWidths and
     * mTargetHeights.
     */
    private List<ShowItem> mLstShowItems = new ArrayList<ShowItem>();
    

    /**
     * Set to null after the dismissal notification.
     */
    List<IGroupShowcaseListener> mListeners;
    private List<View> mContentBoxs;
    
    private List<Integer> mContentBottomMargin;
    private List<Integer> mContentTopMargin;
    private List<Integer> mGravitys;
    
    /**
     * Target point per item, allocated by setPosition with the item count at its first call.
     */
    private int[] mXPositions;
    private int[] mYPositions;

    private Paint mEraser;
    /**
     * Painted over the whole bitmap before the holes are erased; the default is semi-transparent
     * black.
     */
    private int mMaskColour;
    private long mFadeDurationInMillis = 300;
    private long mDelayInMillis = 0;
    
    private UpdateOnGlobalLayout mLayoutListener;
    
    /**
     * Filled by setTargetSize from the Builder, or by setTargets when auto radius is on.
     */
    private List<Integer> mTargetWidths;
    private List<Integer> mTargetHeights;

    /**
     * Chooses between fading and an immediate change in show() and hide().
     */
    private boolean mShouldAnimate = true;
    
    public static int getSoftButtonsBarSizePort(Activity activity) {
		return 0;
	}
    
	public GuideShowingGroupView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GuideShowingGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public GuideShowingGroupView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Initialise the showcase
	 */
	private void init(Context context) {
        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the mask.
        setWillNotDraw(false);
		mAnimationFactory = AnimationFactory.getInstance();
		mListeners = new ArrayList<IGroupShowcaseListener>();

        mLayoutListener = new UpdateOnGlobalLayout();
        // Removed again in removeFromWindow.
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        
        setOnTouchListener(this);

        mMaskColour = Color.parseColor("#AA000000");

        // Stays invisible until the delayed runnable posted by show() makes it visible.
        setVisibility(View.INVISIBLE);
        
	}

	/**
	 * Wraps a view created in its constructor; each setter forwards to that view and returns the
	 * builder, and show() passes the stored context, which must be an Activity.
	 */
	public static class Builder {
		final GuideShowingGroupView showcaseView;
		private final Context activity;

		public Builder(Context context) {
			activity = context;
			showcaseView = new GuideShowingGroupView(context);
		}
		

		public GuideShowingGroupView build() {
			return showcaseView;
		}

		public Builder setDelay(int delayInMillis) {
			showcaseView.setDelay(delayInMillis);
			return this;
		}

		public Builder setDismissOnTouch(boolean dismissOnTouch) {
			showcaseView.setDismissOnTouch(dismissOnTouch);
			return this;
		}

		public Builder setFadeDuration(int durationInMillis) {
			showcaseView.setFadeDuration(durationInMillis);
			return this;
		}

		public Builder setListener(IGroupShowcaseListener listener) {
			showcaseView.addShowcaseListener(listener);
			return this;
		}

		public Builder setMaskColour(int maskColour) {
			showcaseView.setMaskColour(maskColour);
			return this;
		}

		/**
		 * Each call appends one size, so calls must follow the order of the items they apply to.
		 */
		public Builder setTargetSize(int width, int height) {
			showcaseView.setTargetSize(width, height);
			return this;
		}

		public Builder setUseAutoRadius(boolean useAutoRadius) {
			showcaseView.setUseAutoRadius(useAutoRadius);
			return this;
		}

		public GuideShowingGroupView show() {
			showcaseView.show(activity);
			return showcaseView;
		}


		public Builder addItem(View targetView, int viewRID, int eraserType,
				int type) {
			showcaseView.addItem(targetView, viewRID, eraserType,type);
			return this;
		}

		public Builder addItem(ITarget targetView,int viewRID, int eraserType,
				int type) {
			showcaseView.addItem(targetView,viewRID, eraserType,type);
			return this;
		}
	}

	/**
	 * mFocusType selects the erased shape (1 circle, 2 rectangle, 3 rounded rectangle) and
	 * mGuideType selects where setTargets places the content box.
	 */
	class ShowItem
	{
		ITarget mTargetView ;
		int mLayoutId;
		int mFocusType;
		int mGuideType;
		
		public ShowItem(ITarget targetView, int layoutID, int eraserType, int type) {
			mTargetView = targetView;
			mLayoutId = layoutID;
			mFocusType = eraserType;
			mGuideType = type;
		};
		
	}

	public void addItem(View targetView, int viewRID, int eraserType,int type) {

		ITarget pTarget = new ViewTarget(targetView);
		
		addItem(pTarget,viewRID,eraserType,type);
	}
	
	/**
	 * Items must be added before show(), which inflates content only for the items present at that
	 * point.
	 */
	public void addItem(ITarget targetView, int viewRID, int eraserType,int type) {
		
		ShowItem showTtem = new ShowItem(targetView, viewRID,eraserType,type);
		
		mLstShowItems.add(showTtem);
		
	}

	public void addShowcaseListener(IGroupShowcaseListener listener) {
		mListeners.add(listener);
	}

	public void fadeIn() {
        setVisibility(View.INVISIBLE);
        // Visibility and the displayed callback wait for the animation start, not for this call.
        mAnimationFactory.fadeInView(this, mFadeDurationInMillis,
                new IAnimationFactory.AnimationStartListener() {
                    @Override
                    public void onAnimationStart() {
                        GuideShowingGroupView.this.setVisibility(View.VISIBLE);
                        notifyOnDisplayed();
                    }
                });
	}

	public void fadeOut() {
        // Removal from the window is deferred to the end of the fade.
        mAnimationFactory.fadeOutView(this, mFadeDurationInMillis,
                new IAnimationFactory.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        GuideShowingGroupView.this.setVisibility(View.INVISIBLE);
                        removeFromWindow();
                    }
                });
	}

	public void hide() {
		if (mShouldAnimate) {
			fadeOut();
		} else {
			removeFromWindow();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#invalidate()
	 */
	@Override
	public void invalidate() {
		// Marks that the next global layout pass must recompute positions and margins.
		mShouldRedraw = true;
		super.invalidate();
	}

    private void notifyOnDismissed() {
        if (mListeners != null) {
            for (IGroupShowcaseListener listener : mListeners) {
                listener.onShowcaseDismissed(this);
            }
            // Each listener is told once; the list is then dropped, so a later dismissal notifies
            // no one.
            mListeners.clear();
            mListeners = null;
        }
    }

    private void notifyOnDisplayed() {
		for (IGroupShowcaseListener listener : mListeners) {
			listener.onShowcaseDisplayed(this);
		}
	}
	
    @Override
    public void onClick(View v) {
    	hide();
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!mShouldRender) {
            return;
        }
		
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		
        // Reallocates on first draw or on a size change, e.g. 1080x1920 to 1920x1080 after
        // rotation.
        if (mBitmap == null || mCanvas == null || mOldHeight != height || mOldWidth != width) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            try {
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                hide();
                return;
            }
            mCanvas = new Canvas(mBitmap);
        }
		
        // Clearing to transparent first keeps a translucent mask colour from blending over the
        // previous frame.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mCanvas.drawColor(mMaskColour);
        mOldWidth = width;
        mOldHeight = height;
        
        if (mEraser == null) {
            mEraser = new Paint();
            mEraser.setColor(0xFFFFFFFF);
            // CLEAR sets every covered pixel to fully transparent, so the paint's colour never
            // shows and each shape becomes a hole.
            mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mEraser.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        
        for(int i = 0;i<mLstShowItems.size();i++)
        {
        	int eraserType = mLstShowItems.get(i).mFocusType;
        	
        	// Sizes and centres come from setTargets, indexed like mLstShowItems.
        	int mMeasureWidth = mTargetWidths.get(i);
        	int mMeasureHeight = mTargetHeights.get(i);

        	int screenPosX = mXPositions[i];
        	int screenPosY = mYPositions[i];
            
			// 2: rectangle, 3: rounded rectangle, 1: circle
			if (eraserType == 2) {
				// Rectangle centred on the target, e.g. centre (200,300) and size 100x40 give
				// RectF(150,280,250,320).
				RectF r = new RectF(screenPosX - mMeasureWidth / 2,
						screenPosY - mMeasureHeight / 2, screenPosX
								+ mMeasureWidth / 2, screenPosY
								+ mMeasureHeight / 2);
				mCanvas.drawRect(r, mEraser);
			} else if (eraserType == 3) {
				RectF r = new RectF(screenPosX - mMeasureWidth / 2,
						screenPosY - mMeasureHeight / 2, screenPosX
								+ mMeasureWidth / 2, screenPosY
								+ mMeasureHeight / 2);
				// Same rectangle with 8 px corner radii.
				mCanvas.drawRoundRect(r, 8, 8, mEraser);
			} else if(eraserType == 1) {

				// The radius is half the longer side, e.g. 120x80 gives radius 60.
				if (mMeasureWidth > mMeasureHeight) {
					mCanvas.drawCircle(screenPosX, screenPosY, mMeasureWidth / 2, mEraser);
				} else {
					mCanvas.drawCircle(screenPosX, screenPosY, mMeasureHeight / 2, mEraser);
				}
			
			}
        }
        
        // The finished mask goes onto the view's canvas in one draw.
        canvas.drawBitmap(mBitmap, 0, 0, null);
        
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (mDismissOnTouch) {
        		hide();
        }
        // Every touch is consumed, even with dismiss-on-touch off, so views underneath receive
        // none.
        return true;
	}

	public void removeFromWindow() {
		// Stops layout callbacks first, then detaches, notifies, frees drawing resources and drops
		// any pending delayed display.
		this.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
		mLayoutListener = null;
		if (getParent() != null && getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) getParent();
			parent.removeView(this);
		}
        notifyOnDismissed();
        if(mBitmap != null)
        {
            mBitmap.recycle();
            mBitmap = null;
        }
        
        mEraser = null;
        mAnimationFactory  = null;
        mCanvas = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        
	}

	public void removeShowcaseListener(IGroupShowcaseListener listener) {
		if (mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}

	private void setDelay(long millis) {
		mDelayInMillis = millis;
	}
	
	private void setDismissOnTouch(boolean dismissOnTouch) {
		mDismissOnTouch = dismissOnTouch;
	}

	private void setFadeDuration(long millis) {
		mFadeDurationInMillis = millis;
	}

	private void setMaskColour(int maskColour) {
		mMaskColour = maskColour;
	}

	private void setShouldRender(boolean shouldRender) {
		mShouldRender = shouldRender;
	}

	private void setTargetSize(int measureWidth, int measureHeight) {
		if(mTargetWidths == null)
		{
			// Both lists are created together, so mTargetHeights is non-null whenever
			// mTargetWidths is.
			this.mTargetWidths = new ArrayList<Integer>();
			this.mTargetHeights = new ArrayList<Integer>();
		}
		this.mTargetWidths.add(measureWidth);
		this.mTargetHeights.add(measureHeight);
	}

	/*
	 * Positions each item's content box around its target.
	 */
	private void setTargets() {
		
		for(int i = 0;i < mLstShowItems.size();i++ )
		{
			ShowItem showItem = mLstShowItems.get(i);
			ITarget targetView = showItem.mTargetView;
        	int viewPosition = showItem.mGuideType;
        	int eraserType = showItem.mFocusType;
        	

			Point targetPoint = targetView.getPoint();
			setPosition(i,targetPoint );

			if (mUseAutoRadius) {
				// Replaces a size already stored at index i; otherwise appends, which lands at
				// index i only when the list holds exactly i entries.
				if (mTargetWidths != null && i < mTargetWidths.size()) {
					mTargetWidths.set(i, targetView.getTargetWidth());
					mTargetHeights.set(i, targetView.getTargetHeight());
				} else {
					setTargetSize(targetView.getTargetWidth(),targetView.getTargetHeight());
				}
			}
			int measureWidth = mTargetWidths.get(i);
			int measureHeight = mTargetHeights.get(i);

			// Runs from a global layout callback, so this view's measured size is already known.
			int mDisplayHeight = getMeasuredHeight();
			int mDisplayWidth = getMeasuredWidth();
			
			int hh = mDisplayHeight / 2;
			int top = targetPoint.y;
			int x =  targetPoint.x;
			
			View contentView = mContentBoxs.get(i);

			// Such an item keeps its default placement, but its hole is still drawn.
			if(contentView == null || contentView.getLayoutParams() == null )continue;
			
			
			LayoutParams lp = (LayoutParams) contentView
					.getLayoutParams();

			// Type 0 puts the content's top edge at the target's lower edge, e.g. y=300 and height
			// 40 give topMargin 320.
			if (viewPosition == 0)// top
			{
				lp.bottomMargin = 0;

				if (eraserType == 1) {
					if (measureWidth > measureHeight) {
						lp.topMargin = top + measureWidth/2;
					} else {
						lp.topMargin = top + measureHeight/2;
					}
					
				}else{
					lp.topMargin = top + measureHeight/2;
				}
				
				lp.gravity = Gravity.TOP;

			} else if (viewPosition == 1)// bottom
			{
				// Type 1 puts the content's bottom edge at the target's upper edge: with display
				// height 1920, y=300 and height 40, bottomMargin is 1640, so the bottom sits at
				// 280.
				if (eraserType == 1) {
					if (measureWidth > measureHeight) {
						lp.bottomMargin = mDisplayHeight- top + measureWidth/2;
					} else {
						lp.bottomMargin = mDisplayHeight- top + measureHeight/2;
					}
					
				}else{
					lp.bottomMargin = mDisplayHeight- top + measureHeight/2;
				}
				
				
				lp.topMargin = 0;
				lp.gravity = Gravity.BOTTOM;
			}
			else if (viewPosition == 4) {
				lp.bottomMargin = 0;
				// Type 4 aligns the tops and puts the content's right edge at the target's left
				// edge, e.g. width 1080, x=200 and w=100 give rightMargin 930, a right edge at
				// 150.
				lp.topMargin = top - mTargetHeights.get(i)/2;
				if (eraserType == 1) {
					if (measureWidth > measureHeight) {
						lp.rightMargin = mDisplayWidth - x + measureWidth
								/ 2;
					} else {
						lp.rightMargin = mDisplayWidth - x + measureHeight
								/ 2;
					}
				} else {
					lp.rightMargin = mDisplayWidth - x + measureWidth
							/ 2;
				}
				lp.gravity = Gravity.RIGHT | Gravity.TOP;
			}

			else if (viewPosition == 3) {
				// Type 3 aligns the tops and puts the content's left edge at the target's right
				// edge.
				lp.bottomMargin = 0;
				lp.topMargin = top - measureHeight/2;
				if (eraserType == 1) {
					if (measureWidth > measureHeight) {
						lp.leftMargin = x + measureWidth/2;
					} else {
						lp.leftMargin = x + measureHeight/2;
					}
				}else{
					lp.leftMargin = x + measureWidth/2;
				}
				lp.gravity = Gravity.LEFT | Gravity.TOP;
			}
			else{

				lp.bottomMargin = 0;
				// Any other type centres the box; the top margin shifts it by the target's offset
				// from mid-screen, e.g. height 1920 and y=300 give -660.
				lp.topMargin = top - hh;
				lp.gravity = Gravity.CENTER;
			}

			// Setting the params again requests a layout so the new margins take effect.
			contentView.setLayoutParams(lp);
		}
	}

	private void setUseAutoRadius(boolean useAutoRadius) {
		mUseAutoRadius = useAutoRadius;
	}

	public boolean show(Context context) {
		
		if(mLstShowItems.size()>0)
		{
			mContentBoxs = new ArrayList<View>();
			
			for(int i = 0;i<mLstShowItems.size();i++)
			{

				// Each inflate attaches the layout to this view, and child i is taken as item i's
				// content, which matches only when each layout adds exactly one child.
				ViewGroup vg = (ViewGroup)LayoutInflater.from(getContext()).inflate(mLstShowItems.get(i).mLayoutId
						, this, true);
				mContentBoxs.add(vg.getChildAt(i));
			}
			
		}
		
		// The context must be an Activity; adding to the decor view covers the whole window.
		ViewGroup parent = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		parent.addView(this);
		
		setShouldRender(true);
		
        mHandler = new Handler();
        // After mDelayInMillis the view either fades in or becomes visible and notifies at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShouldAnimate) {
                    fadeIn();
                } else {
                    setVisibility(View.VISIBLE);
                    notifyOnDisplayed();
                }
            }
        }, mDelayInMillis);

        return true;
	}

	/**
	 * Copies delay, fade duration and mask colour; it must precede show(), which reads the delay.
	 */
	public void setConfig(ShowcaseConfig config) {
		setDelay(config.getDelay());
		setFadeDuration(config.getFadeDuration());
		setMaskColour(config.getMaskColor());
	}

	void setPosition(int showIndex, Point point) {
		setPosition(showIndex, point.x, point.y);
	}
	
	void setPosition(int showIndex, int x, int y)
	{
		// The arrays are sized by the item count at the first call, so showIndex must stay below
		// it.
		if(mXPositions == null)
		{
			mXPositions = new int[mLstShowItems.size()];
			mYPositions = new int[mLstShowItems.size()];
		}
		
		mXPositions[showIndex] = x;
		mYPositions[showIndex] = y;

	}

    private class UpdateOnGlobalLayout implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            if (mShouldRedraw) {
                mShouldRedraw = false;
                setTargets();
            }
        }
    }
}
