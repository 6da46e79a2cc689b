/*
 * Floating panel whose frame height and time row follow the screen orientation, using its own
 * layout. onFinishInflate binds the child views and applies the 80dp portrait height.
 * updateTouchPanel chooses the height through setChangeView and, when the frame is hidden, places
 * it above the anchor given by setAnchor through positionPanel, which reads the windowHeight that
 * setChangeView stored. A tap on the frame hides it again.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrevel.stock.R;
import util3.StringUtils2;

/**
 * Simplified floating quote panel.
 */
public class QuoteDetailsFloatingWindowView1 extends LinearLayout {

    private Context context;


    public interface FloatingWindowView1ClickListener {

    }


    /**
     * Vertical position data
     */
    private int anchorOffset;        // 控件距顶部间距
    private int windowHeight;     // 浮窗高度
    private int windowY;
    private int scrollSlideY;
    private int anchorMarginTop = 0;//控件本身有间距
    private View anchorView;
    private View anchorSecondView;

    /**
     * Starts at 0, so the first setChangeView call always applies; 1 means portrait and any other
     * value landscape.
     */
    private int layoutMode;

    /**
     * View references
     */
    ConstraintLayout touchLayout;
    private TextView timeText;
    private TextView priceText;
    private TextView averagePriceText;
    private TextView upDownRateText;
    private TextView preCloseText;
    private TextView minimumPriceText;
    private TextView turnoverText;
    private TextView priceTitle ;
    private TextView averagePriceTitle ;
    private TextView upDownRateTitle ;
    private TextView preCloseTitle ;
    private TextView minimumPriceTitle ;
    private TextView turnoverTitle ;
    ImageView verticalCangweiView;
    /**
     * Attached only to touchLayout, whose id is the one compared here, so a tap on the frame hides
     * it; no listener is notified.
     */
    private View.OnClickListener touchClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.k_line_touch_llayout) {
                    updateTouchPanel(false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 构造器
     * @param context：视图的上下文信息
     */
    public QuoteDetailsFloatingWindowView1(Context context) {
        super(context);
        inflateLayout(context);
        this.context = context;
    }

    public QuoteDetailsFloatingWindowView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        this.context = context;
    }

    public QuoteDetailsFloatingWindowView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        this.context = context;
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.quotes_floating_window_layout_new, this, true);
    }//inflateLayout

    /**
     * 80dp in portrait and 38dp otherwise, converted with the display metrics; at a density of
     * 2.0, 80dp is 160 pixels. The cast requires touchLayout's parent to be a LinearLayout.
     * windowHeight mirrors the new height for positionPanel.
     */
    private void setChangeView(int mode) {
        if (layoutMode == mode) {
            return;
        }
        layoutMode = mode;
        if (1 == mode) {
            LinearLayout.LayoutParams params = (LayoutParams) touchLayout.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            timeText.setVisibility(VISIBLE);
            windowHeight = params.height;
        } else {
            LinearLayout.LayoutParams params = (LayoutParams) touchLayout.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            timeText.setVisibility(View.GONE);
            windowHeight = params.height;
        }
    }

    public <TT> TT findTypedView(int id) {
        return (TT) findViewById(id);
    }//findTypedView


    /**
     * Same flow as the full panel: the layout follows the current orientation, and positioning
     * happens only while the frame is hidden, so it stays put during a touch.
     */
    public void updateTouchPanel(boolean show, boolean isStock) {
        if (null == touchLayout) return;
        if (show) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setChangeView(1);
            } else {
                setChangeView(2);
            }
            if (isStock) {
                showTimeRow();
            } else {
                hideTimeRow();
            }
            if (touchLayout.getVisibility() != VISIBLE){
                positionPanel();
            }
        } else {
            touchLayout.setVisibility(GONE);
        }
    }//updateTouchPanel

    private void showTimeRow() {
    }

    private void hideTimeRow() {
    }

    public void setFWVOnCLickListener (FloatingWindowView1ClickListener clickListener) {
    }

    /**
     * anchor must carry MarginLayoutParams, otherwise the cast throws. Its top margin is later
     * subtracted from the panel's y.
     */
    public void setAnchor(int offset,View anchor,View secondAnchor){
        anchorOffset = offset;
        // The offset is used only for portrait positioning; the anchor must carry
        // MarginLayoutParams for this cast.
        anchorMarginTop = ((MarginLayoutParams) anchor.getLayoutParams()).topMargin;
        anchorView = anchor;
        anchorSecondView = secondAnchor;
    }


    /**
     * Same formula as the full panel: the anchor's screen y minus windowHeight, minus anchorOffset
     * in portrait or scrollSlideY in landscape, minus the anchor's top margin.
     */
    public void positionPanel(){
        int[] localLocation = new int[2];
        anchorView.getLocationOnScreen(localLocation);
        int x = localLocation[0];
        int y = localLocation[1];
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowY = y - windowHeight - anchorOffset -anchorMarginTop;
        } else {
            windowY = y - windowHeight - scrollSlideY -anchorMarginTop;
        }
        // Here secondAnchor is used without a null check, so setAnchor must receive a non-null
        // second anchor before the panel is shown.
        if (anchorSecondView.getVisibility() != VISIBLE){
            x = 0;
        }
        StringUtils2.setViewPosition(touchLayout,x,windowY);
        touchLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The frame here is the linear layout id, which is also the id the click listener checks.
        touchLayout = findTypedView(R.id.k_line_touch_llayout);

        touchLayout.setOnClickListener(touchClickListener);
        verticalCangweiView = findTypedView(R.id.verical_cangwei_img);
        timeText = findTypedView(R.id.touch_time);
        priceTitle = findTypedView(R.id.touch_price_title);
        priceText = findTypedView(R.id.touch_price);
        averagePriceTitle = findTypedView(R.id.touch_average_price_title);
        averagePriceText = findTypedView(R.id.touch_average_price);
        upDownRateTitle = findTypedView(R.id.touch_UpDownRate_title);
        upDownRateText = findTypedView(R.id.touch_UpDownRate);
        preCloseTitle = findTypedView(R.id.touch_preclosepx_title);
        preCloseText = findTypedView(R.id.touch_preclosepx_txt);
        minimumPriceTitle = findTypedView(R.id.touch_minimum_price_title);
        minimumPriceText = findTypedView(R.id.touch_minimum_price);
        turnoverTitle = findTypedView(R.id.touch_turnover_title);
        turnoverText = findTypedView(R.id.touch_turnover);
        // The frame starts with the portrait height, even in landscape, until the first show
        // applies the landscape mode.
        setChangeView(1);
    }//onFinishInflate

    /**
     * Read only by landscape positioning, and only when the panel is next placed.
     */
    public void setScrollViewSlideY(int scrollSlideY) {
        this.scrollSlideY = scrollSlideY;
    }
}
