/*
 * A SeekBar split into segments whose range, starting progress and segmented drawable are set up
 * by setupRisk. It is its own change listener: on each progress change it derives riskLevel from
 * the progress rounded down to a step of 100, and either moves a popup or dismisses it. The
 * popup's horizontal position comes from the stored risk value, not from the progress passed in.
 * An optional draw listener is called after each draw.
 */
package com.talrevel.stock.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.talrevel.stock.R;

@SuppressLint("AppCompatCustomView")
public class MyNiceSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private int segmentCount;
    private boolean popupEnabled;
    private boolean thumbStyle;
    private int progressColor;

    private int backgroundColor;
    private int otherColor;
    private int thumbOffset;
    private int popupYOffset;


    int risk = 82;

    int riskLevel;

    private PopupWindow popupWindow;

    SegmentedProgressDrawable drawable;



    public MyNiceSeekBar(Context context) {
        this(context, null);
    }

    public MyNiceSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNiceSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed at 100; the range set in setupRisk and the rounding in onProgressChanged both
        // depend on it.
        step = 100;

        readAttributes(context, attrs);

    }


    /**
     * Rounds down to a multiple of step: progress 347 gives 300.
     */
    private int getRoundedProgress(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        return progress - (progress % step);
    }

    private float computePopupX(int i, View view) {
        // The first argument is not used; x is risk scaled to the bar width, less half the view's
        // width and thumbOffset. Example: risk 82, width 500, max 1000, view 60 wide, offset 0
        // gives 820 * 500 / 1000 - 30 = 380.
        return risk * 10.0f * getWidth() / getMax() - (view.getMeasuredWidth() / 2.0f + thumbOffset);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void positionView(int i, View view) {
        int round = (int) computePopupX(i * 100 * 2 + 100, view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(round, 0, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    public void showPopup() {
        int round = (int) computePopupX(getProgress(), popupWindow.getContentView());
        // Requires popupWindow to be set. The negative y offset lifts the popup above the bar by
        // the bar's height, the popup's measured height and popupYOffset.
        popupWindow.showAsDropDown(this, round, -(getHeight() + popupWindow.getContentView().getMeasuredHeight() + popupYOffset));
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyNiceSeekBar);
        segmentCount = a.getInteger(2, 5);
        progressColor = a.getColor(4, 0xFF00FF00);
        backgroundColor = a.getColor(0, 0x00000000);
        otherColor = a.getColor(1, 0xFFFF0000);
        popupEnabled = a.getBoolean(3, true);
        thumbStyle = a.getBoolean(3, false);
        thumbOffset = (int) a.getDimension(5, 0);
        popupYOffset = (int) a.getDimension(6, 0);

        a.recycle();
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDrawn in the base SeekBarDrawListener throws, so any listener set here must override
        // it.
        if (drawListener != null) {
            drawListener.onDrawn();
        }
    }

    @Override
    protected synchronized void onMeasure(
            int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Levels start at 1 and rise every 200 units: progress 300 rounds to 300, and 300 / 200 =
        // 1 gives level 2; 450 rounds to 400, giving level 3.
        riskLevel = (getRoundedProgress(seekBar) / 200) + 1;
        if (popupEnabled && popupWindow != null) {
            showPopup();
            int round = (int) computePopupX(getProgress(), popupWindow.getContentView());
            popupWindow.update(this, round, -(getHeight() + popupWindow.getContentView().getMeasuredHeight() + popupYOffset), -1, -1);
        } else {
            dismissPopup();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public void setPopupStyle(boolean enable) {
        this.popupEnabled = enable;
    }

    public void setThumbStyle(boolean enable) {
        this.thumbStyle = enable;
    }

    public void setupRisk(int risk) {
        this.risk = risk;
        // The range is segmentCount * 2 * step, so 1000 for the default 5 segments. Progress is
        // set before this class attaches itself as listener, so that change does not reach its
        // onProgressChanged.
        setMax(segmentCount *2*step);
        setProgress(300);

        setOnSeekBarChangeListener(this);

        // The drawable receives risk as its progress, independent of the seek bar's own progress
        // of 300.
        drawable = new SegmentedProgressDrawable.Builder()
                .setSegments(segmentCount)
                .setFillColor(progressColor)
                .setBorderColor(backgroundColor)
                .setProgress(risk)
                .setBackgroundColor(otherColor)
                .build();
        setProgressDrawable(drawable);

    }

    /**
     * Only sets riskLevel; the next progress change recomputes it from the rounded progress.
     */
    public void setRisk(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getRisk() {
        return risk;
    }

    public final int step;


    public static class SeekBarDrawListener{
        public void onDrawn(){
            throw new NullPointerException();
        }
    }

    SeekBarDrawListener drawListener;

    public void setOnDrawListener(SeekBarDrawListener drawListener){
        this.drawListener = drawListener;
    }

    public void setSeekBarCallBack(SeekBarCallback seekBarCallBack){

    }

    public interface SeekBarCallback{

    }
}
