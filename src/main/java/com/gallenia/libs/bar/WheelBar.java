/*
 * Turns a list bar into a picker wheel. As the list scrolls, each visible item is scaled and
 * recoloured by its distance from the viewport's middle. A mask view paints gradient bands above
 * and below the centre slot. When scrolling stops, the item nearest the middle becomes the current
 * item. init adds the mask and the scroll callbacks. notifyBarSetChanged waits until the bar is
 * measured, pads the content by half the visible height so end items can reach the centre, and
 * then centres the current item.
 */
package com.gallenia.libs.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenia.libs.widget.scroll.OnVerticalScrollListener;

public class WheelBar extends ListBar {

    /**
     * Overlays the whole bar and paints two bands of equal height. One runs between the header and
     * the centre label, the other between the label and the footer. Each fades from mMaskEndColor
     * at its outer edge to mMaskStartColor at the edge next to the label.
     */
    class MaskView extends View {
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MaskView(Context context) {
            super(context);
        }

        public MaskView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public MaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            float headerHeight = 0, footerHeight = 0, labelHeight = 0;
            if (mHeaderItem != null) {
                headerHeight = mHeaderItem.getItemView().getMeasuredHeight();
            }
            if (mFooterItem != null) {
                footerHeight = mFooterItem.getItemView().getMeasuredHeight();
            }
            // The current item index counts header items, so they are subtracted to reach the data
            // index. The label height is used only when that index falls on a data item.
            int dataIndex = getCurrentItem() - getHeaderCount();
            if (getItemCount() > 0 && dataIndex >= 0) {
                labelHeight = getItem(dataIndex).getItemView()
                    .getMeasuredHeight();
            }

            // For example, with height 300, header 40, footer 40 and a label of 60, each band is
            // (300-60-40-40)/2 = 80 tall.
            float halfHeight = (getHeight() - labelHeight - headerHeight
                - footerHeight) / 2;

            LinearGradient shader = new LinearGradient(getLeft()
                + (getWidth() / 2), getTop() + headerHeight,
                getLeft() + (getWidth() / 2), getTop() + headerHeight
                + halfHeight,
                mMaskEndColor, mMaskStartColor, Shader.TileMode.MIRROR);
            mPaint.setShader(shader);

            canvas.drawRect(getLeft(), getTop() + headerHeight, getRight(),
                getTop() + headerHeight + halfHeight, mPaint);

            shader = new LinearGradient(getLeft()
                + (getWidth() / 2), getBottom() - footerHeight - halfHeight,
                getLeft() + (getWidth() / 2), getBottom()
                - footerHeight, mMaskStartColor,
                mMaskEndColor, Shader.TileMode.MIRROR);
            mPaint.setShader(shader);
            canvas.drawRect(getLeft(),
                getBottom() - footerHeight - halfHeight,
                getRight(), getBottom() - footerHeight, mPaint);
        }
    }

    private MaskView mMaskView = null;

    /**
     * Colour at the band edges next to the centre label; both colours start as 0 until their
     * setters are called.
     */
    private int mMaskStartColor = 0;

    /**
     * Colour at the band edges next to the header and footer.
     */
    private int mMaskEndColor = 0;

    public WheelBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WheelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelBar(Context context) {
        super(context);
    }

    /**
     * Scales and recolours every item by how far its middle lies from the viewport middle at the
     * given scroll offset.
     */
    private void doScroll(float scrollYPosition) {
        int scrollHeight = mScrollView.getMeasuredHeight();
        float max = scrollYPosition + scrollHeight;
        int itemSize = getItemCount();
        float scrollMiddlePosition = (scrollHeight / 2)
            + scrollYPosition;
        for (int i = 0; i < itemSize; i++) {
            View itemView = getItem(i).getItemView();
            int itemHeight = itemView.getMeasuredHeight();
            float itemMiddlePosition = itemView.getTop()
                + (itemHeight / 2);
            // Only items that overlap the viewport span from scrollYPosition to scrollYPosition
            // plus its height are shaped. All others are reset to full scale and the plain text
            // colour.
            if (itemView.getTop() + itemHeight >= scrollYPosition
                && itemView.getTop() <= max) {
                float f = Math.abs(scrollMiddlePosition - itemMiddlePosition);
                // The scale is |cos(90° × f / (half viewport + half item))|. With a viewport of
                // 400 and items of 40, f = 0 gives 1 and f = 220 gives 0. The halves use integer
                // division.
                Double result = Math.abs(Math.cos(f
                    / ((float) (scrollHeight / 2) + itemHeight / 2)
                    * 90f / 180f * Math.PI));
                itemView.setScaleX(result.floatValue());
                itemView.setScaleY(result.floatValue());
                if (itemView instanceof TextView) {
                    // p is the distance measured in item heights, capped at 1. The blend ratio 1 -
                    // p is therefore 1 for a centred item and 0 for any item one item height or
                    // more away.
                    float p = f / itemHeight;
                    if (p > 1) {
                        p = 1;
                    }
                    ((TextView) itemView).setTextColor(calcTransitionColor(
                        mItemTextColor, mItemSelectedTextColor, 1 - p));
                }
            } else {
                itemView.setScaleX(1);
                itemView.setScaleY(1);
                if (itemView instanceof TextView) {
                    ((TextView) itemView).setTextColor(mItemTextColor);
                }
            }
        }
    }

    @Override
    protected boolean dismissAfterItemSelected() {
        return false;
    }

    @Override
    protected void init() {
        super.init();

        // The top and bottom rules stretch the mask over the bar's full height. It is added after
        // super.init, so it is drawn above the earlier children.
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        maskParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        maskParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mMaskView = new MaskView(getContext());
        mMaskView.setLayoutParams(maskParams);
        addView(mMaskView);

        setAutoScrollToCenter(true);
        // Lets the scroll content fill the viewport even when the items are shorter than it.
        mScrollView.setFillViewport(true);

        mScrollView.addOnVerticalScrollListener(new OnVerticalScrollListener() {

            @Override
            public void onScrollChanged(int top, float x) {
                doScroll(top);
            }

            @Override
            public void onScrollStopped() {
                // Picks the item whose middle is nearest the viewport middle. The comparison is
                // strict, so on a tie the earlier item wins.
                int scrollHeight = mScrollView.getMeasuredHeight();
                float min = 0, max = 0;
                int selectIndex = -1;
                int itemSize = getItemCount();
                float scrollMiddlePosition = (scrollHeight / 2)
                    + mScrollView.getScrollY();
                for (int i = 0; i < itemSize; i++) {
                    View itemView = getItem(i).getItemView();
                    float itemMiddlePosition = itemView.getTop()
                        + (itemView.getMeasuredHeight() / 2);
                    if (i == 0) {
                        min = Math.abs(scrollMiddlePosition
                            - itemMiddlePosition);
                        selectIndex = i;
                        continue;
                    }
                    max = Math.abs(scrollMiddlePosition - itemMiddlePosition);
                    if (min > max) {
                        min = max;
                        selectIndex = i;
                    }
                }
                if (selectIndex != -1) {
                    int dataIndex = getHeaderCount() + selectIndex;
                    // If the nearest item is already current, it is only re-centred. Otherwise it
                    // becomes current, and both the single listener and the listener list are
                    // told. They receive the data index, while setCurrentItem gets the
                    // header-offset index.
                    if (getCurrentItem() == dataIndex) {
                        autoScrollToCenter(getItem(selectIndex).getItemView());
                    } else {
                        setCurrentItem(dataIndex);
                        if (mBarMenuSelectedListener != null) {
                            mBarMenuSelectedListener.onItemSelected(
                                selectIndex, getItem(selectIndex));
                        }
                        for (int i = 0; i < mLstBarMenuSelectedListeners
                            .size(); i++) {
                            mLstBarMenuSelectedListeners.get(i).onItemSelected(
                                selectIndex, getItem(selectIndex));
                        }
                    }
                }
            }
        });

    }

    @Override
    public void notifyBarSetChanged() {
        super.notifyBarSetChanged();

        // The listener runs before each draw and does its work only once the bar has a height and
        // positive content space; only then does it remove itself. Returning true never blocks the
        // draw.
        getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int barHeight = getMeasuredHeight();
                    if (barHeight > 0) {
                        int headerHeight = 0, footerHeight = 0;
                        if (mHeaderItem != null) {
                            headerHeight = mHeaderItem.getItemView()
                                .getMeasuredHeight();
                        }
                        if (mFooterItem != null) {
                            footerHeight = mFooterItem.getItemView()
                                .getMeasuredHeight();
                        }
                        int contentHeight = barHeight - headerHeight
                            - footerHeight;
                        if (contentHeight > 0) {
                            // calc padding
                            mContent.setPadding(0, contentHeight / 2, 0,
                                contentHeight / 2);

                            if (getItemCount() > 0) {
                                int dataIndex = getCurrentItem()
                                    - getHeaderCount();
                                if (dataIndex >= 0) {
                                    // Item scales are applied for the current offset before the
                                    // current item is scrolled to the centre.
                                    doScroll(mScrollView.getScrollY());
                                    autoScrollToCenter(getItem(dataIndex)
                                        .getItemView());
                                }
                            }
                            getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                    }
                    return true;
                }
            });
    }

    public void setMaskEndColor(int mMaskEndColor) {
        this.mMaskEndColor = mMaskEndColor;
    }

    public void setMaskStartColor(int mMaskStartColor) {
        this.mMaskStartColor = mMaskStartColor;
    }
}
