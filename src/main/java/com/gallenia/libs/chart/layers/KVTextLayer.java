/*
 * Lays out key–value text pairs in a grid of mRow by mCol cells inside a chart and lets a press
 * select one. prepareBeforeDraw must run before doDraw, because it measures line heights, cell
 * width and cell height and fixes the layer's bottom. doDraw uses those values to place each atom
 * and stores the atom's cell in mAreaRect. onActionDown and onActionUp hit-test against those
 * stored rects, so touch depends on the last draw. Data comes from an XML resource through
 * setData, directly or through the "data" style attribute, and onRendering later updates texts or
 * colors by item name through mMapTextAtoms.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.helper.IDataRender;
import com.gallenia.libs.tangram.parser.DataConfigParser;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * kv文本图层
 */
public class KVTextLayer extends ChartLayer implements IDataRender {

    /**
     * A press selects nothing unless this listener is set; its onTextClick fires on release over
     * the selected atom.
     */
    private OnTextClickListener mTextClickListener;

    /**
     * Kept in step with the base class line counts through setRow and setCol; both feed divisions
     * in prepareBeforeDraw, so they must be positive.
     */
    private int mRow = 1;//横轴行数
    private int mCol = 1;//纵轴的列数
    private float mPerHeight = 0;//每行的高度
    private float mPerWidth = 0;//每个的宽度

    /**
     * Sets both draw order and hit-test order; atoms fill the grid row by row, left to right, and
     * dividers live here too.
     */
    private List<KVTextAtom> mLstTextAtoms = new ArrayList<KVTextAtom>();

    /**
     * Measured in prepareBeforeDraw as ceil(descent - ascent) + 2, at mTextSize and mLabelTextSize
     * respectively.
     */
    private float mTextHeight = 0;
    private float mLabelTextHeight = 0;

    private float mTextSize = 0;
    private int mTextColor = Color.GRAY;
    /**
     * Only the vertical layout draws labels at this size; the horizontal layout measures and draws
     * labels at mTextSize.
     */
    private float mLabelTextSize = 18;
    private boolean mIsItemVertical = false;//图层数据是否纵向，默认是横向
    //纵向布局时，label与文字的距离
    private float mVerticalSpace = 0;
    //当前单元格之间的垂直距离
    private float mRowSpace = 0;
    //当没数据的时候，是否显示“没有数据”
    private boolean mIsShowEmpty = false;
    /**
     * Drawn centered in place of the grid whenever mIsShowEmpty is true, whatever the atom count.
     */
    private String mEmptyString = "没有数据";

    private float mItemPaddingLeft = 0;
    private float mItemPaddingRight = 0;
    //键值对方式存取
    private Map<String, KVTextAtom> mMapTextAtoms = new HashMap<String, KVTextAtom>();
    //当前选中的
    private KVTextAtom mCurrAtom = null;
    //选中item的背景色
    private int mItemSelectedBackgroundColor = Color.LTGRAY;
    //对应的文字是否加粗
    private boolean mIsTextBold = false;
    //目前一共有left,center,right
    public String mTextAlign = "right";

    /**
     * Scratch rect reused for each label and value box in the vertical layout, so drawing
     * allocates no rects.
     */
    private RectF mTmpRectF = new RectF();
    //Item是否可选择
    private boolean mItemSelectable = false;

    public interface OnTextClickListener {
        void onTextClick(KVTextAtom atom);//点击了
    }

    /**
     * Called for each laid-out atom after any selection background and before its text, with
     * zero-based grid row and column, so a listener can paint behind the text.
     */
    public interface OnDrawItemListener {
        void onDrawItem(Canvas canvas, Paint paint, KVTextAtom atom, int rowNum, int colNum);
    }

    private OnDrawItemListener mDrawItemListener = null;

    /**
     * 自定义的文字原子
     */
    public static class KVTextAtom {
        private String mText = "";
        private int mTextColor = Color.GRAY;

        private String mLabel = "";
        private int mLabelColor = Color.GRAY;

        /**
         * Cell bounds written by doDraw on every draw and read by touch handling; until laid out
         * it stays an empty rect, which contains no point, and dividers in the horizontal layout
         * are never laid out.
         */
        public RectF mAreaRect = new RectF();

        public KVTextAtom() {
        }

        /**
         * Argument order is label, value text, color; the color applies to the value text only and
         * the label stays gray.
         */
        public KVTextAtom(String label, String text, int textColor) {
            super();
            this.mText = text;
            this.mTextColor = textColor;
            this.mLabel = label;
        }

        //触摸是否触摸到原子
        public boolean contains(float x, float y) {
            return mAreaRect.contains(x, y);
        }

        public String getLabel() {
            return mLabel;
        }

        public int getLabelColor() {
            return mLabelColor;
        }

        public String getText() {
            return mText;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public void setLabel(String mLabel) {
            this.mLabel = mLabel;
        }

        public void setLabelColor(int mLabelColor) {
            this.mLabelColor = mLabelColor;
        }

        public void setText(String mText) {
            this.mText = mText;
        }

        public void setTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
        }

    }

    /**
     * In the horizontal layout this entry draws a line instead of text and takes no grid cell,
     * since the column counter does not advance for it; setData creates one for items named
     * "divider".
     */
    public static class KVDivider extends KVTextAtom {
        private int mDividerColor = Color.GRAY;
        private float mDividerWidth = 1f;

        public KVDivider() {
            super();
        }

        public KVDivider(int color, float width) {
            super();
            this.mDividerColor = color;
            this.mDividerWidth = width;
        }

        public int getDividerColor() {
            return mDividerColor;
        }

        public float getDividerWidth() {
            return mDividerWidth;
        }

        public void setDividerColor(int mDividerColor) {
            this.mDividerColor = mDividerColor;
        }

        public void setDividerWidth(float mDividerWidth) {
            this.mDividerWidth = mDividerWidth;
        }
    }

    /**
     * 文本位置
     */
    class KVTextPosition {
        int mRow;
        int mCol;

        public KVTextPosition(int row, int col) {
            this.mRow = row;
            this.mCol = col;
        }
    }

    public KVTextLayer(Context context) {
        super(context);
        // Both sizes default to 12sp converted to pixels; onApplyStyle and the setters may replace
        // them.
        mTextSize = MetricsUtils.sp2px(getContext(), 12);
        mLabelTextSize = MetricsUtils.sp2px(getContext(), 12);
    }

    /**
     * 添加文字原子
     **/
    public void addText(KVTextAtom textAtom) {
        // Null atoms are dropped silently, so the list never holds null.
        if (textAtom == null) {
            return;
        }
        mLstTextAtoms.add(textAtom);
    }

    /**
     * 添加文字原子
     **/
    public void addText(int index, KVTextAtom textAtom) {
        if (textAtom == null) {
            return;
        }
        // The index follows List.add, so it must lie between 0 and the current size or ArrayList
        // throws IndexOutOfBoundsException.
        mLstTextAtoms.add(index, textAtom);
    }

    /**
     * 清除所有原子
     **/
    @Override
    public void clear() {
        // Empties both the ordered list and the name lookup, so rendering by name finds nothing
        // until setData runs again.
        mLstTextAtoms.clear();
        mMapTextAtoms.clear();
    }

    /**
     * 清除选中的
     */
    public void clearSelect() {
        // Removes the highlight that stays after release when items are selectable.
        mCurrAtom = null;
        repaint();
    }

    /**
     * Draws either the empty message or the grid: base grid lines first, then each atom in list
     * order, using the cell sizes from prepareBeforeDraw and recording each cell in the atom's
     * mAreaRect for touch handling.
     */
    @Override
    public void doDraw(Canvas canvas) {
        //计算文字高度。垂直居中显示
        getPaint().setTextSize(mTextSize);
        getPaint().setTypeface(Typeface.DEFAULT);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textBaseline = 0;

        float lineLeft = mLeft + mPaddingLeft;

        if (isShowEmptyString()) {
            // The baseline centers the glyph box in the padded height: fontMetrics.top is negative
            // and bottom positive, so subtracting their half-sum lowers the baseline by half the
            // glyph height; x is the padded center minus half the measured width.
            getPaint().setStyle(Paint.Style.FILL);
            //如果需要显示空
            textBaseline = mTop + (mBottom - mTop - mPaddingTop - mPaddingBottom) / 2 - (fontMetrics.bottom + fontMetrics.top) / 2 + mPaddingTop;
            getPaint().setColor(mTextColor);
            float textDrawLength = getPaint().measureText(mEmptyString);
            canvas.drawText(mEmptyString, lineLeft + (mRight - mLeft - mPaddingLeft - mPaddingRight) / 2 - textDrawLength / 2, textBaseline, getPaint());
            return;
        }
        //画横线
        drawGrid(canvas);
        getPaint().setStyle(Paint.Style.FILL);
        // Grid position of the next atom; col wraps to 0 and row grows after mCol atoms, e.g. with
        // 3 columns the fifth atom lands at row 1, col 1.
        int row = 0;
        int col = 0;
        RectF rect = null;
        if (isItemVertical()) {
            // Vertical layout: each cell holds the label above the value, and cells start at the
            // padded top, mPerWidth wide and mPerHeight tall.
            textBaseline = mTop + mPaddingTop;
            for (int i = 0; i < mLstTextAtoms.size(); i++) {
                KVTextAtom textAtom = mLstTextAtoms.get(i);
                rect = textAtom.mAreaRect;
                rect.left = lineLeft + mPerWidth * col;
                rect.top = textBaseline + mPerHeight * row;
                rect.right = rect.left + mPerWidth;
                rect.bottom = rect.top + mPerHeight;
                // The highlight fills the whole cell before any text, so the text draws over it.
                if (mCurrAtom == textAtom) {
                    getPaint().setColor(mItemSelectedBackgroundColor);
                    canvas.drawRect(textAtom.mAreaRect, getPaint());
                }

                if (mDrawItemListener != null) {
                    mDrawItemListener.onDrawItem(canvas, getPaint(), textAtom, row, col);
                }

                float labelTextDrawLength = 0;
                float textDrawLength = 0;
                String textStr = null;
                Paint.Align textGravity = Paint.Align.CENTER;
                // Any mTextAlign other than "left" or "right", such as "center", centers both
                // lines in the cell.
                if ("left".equals(mTextAlign)) {
                    textGravity = Paint.Align.LEFT;
                } else if ("right".equals(mTextAlign)) {
                    textGravity = Paint.Align.RIGHT;
                }
                // Margin that centers the label–value block; e.g. a 60px cell with 20px text, 16px
                // label and 4px space gives (60 - 20 - 16 - 4) / 2 = 10px above the label and
                // below the value.
                float topOffset = (textAtom.mAreaRect.height() - mTextHeight - mLabelTextHeight - mVerticalSpace) / 2;
                if (isTextBold()) {
                    getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    getPaint().setTypeface(Typeface.DEFAULT);
                }
                textStr = textAtom.getLabel();
                int labelColor = textAtom.getLabelColor();
                labelTextDrawLength = getPaint().measureText(textStr);
                // The label box starts topOffset below the cell top and is one label line tall.
                mTmpRectF.left = textAtom.mAreaRect.left;
                mTmpRectF.top = textAtom.mAreaRect.top + topOffset;
                mTmpRectF.right = textAtom.mAreaRect.right;
                mTmpRectF.bottom = mTmpRectF.top + mLabelTextHeight;
                drawTextInRect(mTmpRectF, textStr, mLabelTextSize, labelColor, textGravity, canvas, getPaint());

                if (isTextBold()) {
                    getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    getPaint().setTypeface(Typeface.DEFAULT);
                }

                textStr = textAtom.getText();
                int textColor = textAtom.getTextColor();
                textDrawLength = getPaint().measureText(textStr);
                mTmpRectF.left = textAtom.mAreaRect.left;
                // The value box ends topOffset above the cell bottom, which leaves exactly
                // mVerticalSpace between the two boxes.
                mTmpRectF.top = textAtom.mAreaRect.bottom - topOffset - mTextHeight;
                mTmpRectF.right = textAtom.mAreaRect.right;
                mTmpRectF.bottom = mTmpRectF.top + mTextHeight;
                drawTextInRect(mTmpRectF, textStr, mTextSize, textColor, textGravity, canvas, getPaint());
                col++;
                if (col >= mCol) {
                    row++;
                    col = 0;
                }// end if
            }// end for
        } else {
            // Horizontal layout: the row 0 baseline is centered in the first cell with the same
            // half-sum of font metrics, here taken at mTextSize, and each later row sits
            // mPerHeight lower.
            textBaseline = mTop + mPerHeight / 2 - (fontMetrics.bottom + fontMetrics.top) / 2 + mPaddingTop;
            // Baseline of the most recent text row; a divider places its line relative to it.
            float labelBaseHeight = 0;
            for (int i = 0; i < mLstTextAtoms.size(); i++) {
                KVTextAtom textAtom = mLstTextAtoms.get(i);
                if (textAtom instanceof KVDivider) {
                    //是分隔线
                    KVDivider divider = (KVDivider) textAtom;
                    // The line lies half a cell below that baseline, raised by half the glyph
                    // height, and spans one cell width from the padded left edge.
                    float lineHeight = mPerHeight / 2 + labelBaseHeight + (fontMetrics.bottom + fontMetrics.top) / 2;
                    getPaint().setColor(divider.getDividerColor());
                    getPaint().setStrokeWidth(divider.getDividerWidth());
                    canvas.drawLine(lineLeft, lineHeight, lineLeft + mPerWidth, lineHeight, getPaint());
                } else {
                    rect = textAtom.mAreaRect;
                    rect.left = lineLeft + mPerWidth * col;
                    // The hit box top is the baseline minus half a cell, raised a further quarter
                    // text height, so the box roughly covers the row around its glyphs.
                    rect.top = textBaseline + mPerHeight * row - mPerHeight / 2 - mTextHeight / 4 ;
                    rect.right = rect.left + mPerWidth;
                    rect.bottom = rect.top + mPerHeight;
                    if (mCurrAtom == textAtom) {
                        getPaint().setColor(mItemSelectedBackgroundColor);
                        canvas.drawRect(textAtom.mAreaRect, getPaint());
                    }

                    if (mDrawItemListener != null) {
                        mDrawItemListener.onDrawItem(canvas, getPaint(), textAtom, row, col);
                    }
                    String textStr = textAtom.getText();
                    int textColor = textAtom.getTextColor();
                    // Both widths use the paint's current size, mTextSize, so labels here are
                    // measured and drawn at the value size.
                    float textDrawLength = getPaint().measureText(textStr);

                    //label
                    String labelStr = textAtom.getLabel();
                    int labelColor = textAtom.getLabelColor();
                    float labelDrawLength = getPaint().measureText(labelStr);

                    //画数据标签以及画KV数据
                    getPaint().setColor(labelColor);
                    if (isTextBold()) {
                        getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // Label and value share this baseline; the label starts mItemPaddingLeft in
                    // from the cell's left edge.
                    labelBaseHeight = textBaseline + mPerHeight * row;
                    canvas.drawText(labelStr, lineLeft + mPerWidth * col + mItemPaddingLeft, labelBaseHeight, getPaint());
                    getPaint().setColor(textColor);
                    //如果是粗体字
                    if (isTextBold()) {
                        getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    float xPosition = 0;
                    // "left" puts the value right after the label's width from the cell edge,
                    // without mItemPaddingLeft; any other value right-aligns it mItemPaddingRight
                    // in from the cell's right edge, e.g. a cell from 0 to 100, text 30 wide and
                    // padding 5 give x = 65.
                    if ("left".equals(mTextAlign)) {
                        xPosition = lineLeft + mPerWidth * col + labelDrawLength;
                    } else {
                        xPosition = lineLeft + mPerWidth * col + mPerWidth - textDrawLength - mItemPaddingRight;
                    }
                    canvas.drawText(textStr, xPosition, labelBaseHeight, getPaint());
                    col++;
                    if (col >= mCol) {
                        row++;
                        col = 0;
                    }// end if
                }

            }
        }


    }

    public int getCol() {
        return mCol;
    }

    public String getEmptyString() {
        return mEmptyString;
    }

    /**
     * Counts dividers as well as text items.
     */
    public int getItemCount() {
        return mLstTextAtoms.size();
    }

    /**
     * 获取一个文字原子
     **/
    public KVTextAtom getKVTextAtom(String key) {
        // Looks up by the data item's name from the XML, not by its label; with duplicate names
        // the last item wins.
        return mMapTextAtoms.get(key);
    }

    public List<KVTextAtom> getKVTextAtoms() {
        // Returns the live list, so changes through it reach drawing and hit tests directly.
        return mLstTextAtoms;
    }

    public float getLabelTextSize() {
        return mLabelTextSize;
    }

    public int getRow() {
        return mRow;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Item是否可以选中
     */
    public boolean isItemSelectable() {
        return mItemSelectable;
    }

    public boolean isItemVertical() {
        return mIsItemVertical;
    }

    /**
     * 判断是否显示空
     */
    public boolean isShowEmptyString() {
        return mIsShowEmpty;
    }

    //是否是粗体
    public boolean isTextBold() {
        return mIsTextBold;
    }

    @Override
    public boolean onActionDown(MotionEvent event) {
        // Presses outside the layer return false so they are not claimed; any press inside returns
        // true even when it hits no atom.
        float x = event.getX();
        float y = event.getY();
        //如果触摸点不在图形区域内，忽略点击事件
        if (x < mLeft || x > mRight || y < mTop || y > mBottom) {
            return false;
        }

        // The first atom in list order whose last-drawn cell holds the point is selected, and only
        // when a click listener is set.
        for (int i = 0; i < mLstTextAtoms.size(); i++) {
            KVTextAtom textAtom = mLstTextAtoms.get(i);
            if (textAtom.contains(x, y)) {
                if (mTextClickListener != null) {
                    mCurrAtom = textAtom;
                    repaint();
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onActionUp(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // A click fires only when the release falls inside the layer and inside the cell selected
        // on press.
        if (x >= mLeft && x <= mRight && y >= mTop && y <= mBottom) {
            if (mCurrAtom != null) {
                if (mCurrAtom.contains(x, y)) {
                    if (mTextClickListener != null) {
                        mTextClickListener.onTextClick(mCurrAtom);
                    }
                }
            }
        }
        //如果Item不支持选中，则当处于选中状态的时候，松手后取消状态并刷新
        if (!isItemSelectable() && mCurrAtom != null) {
            // Without selectability the highlight goes on every release, even one outside the
            // layer; selectable items keep it until another press or clearSelect.
            mCurrAtom = null;
            repaint();
        }
    }

    @Override
    public void onApplyStyle(StyleDescriber describer) {
        super.onApplyStyle(describer);
        if (describer == null) {
            return;
        }
        // Each attribute falls back to the current value, so absent attributes keep earlier
        // settings.
        mItemPaddingLeft = describer.getAttrBySize(getContext(), "itemPaddingLeft", mItemPaddingLeft);
        mItemPaddingRight = describer.getAttrBySize(getContext(), "itemPaddingRight", mItemPaddingRight);
        mItemSelectable = describer.getAttrByBool("itemSelectable", mItemSelectable);
        // Rows and columns go through the setters so the base grid line counts follow.
        this.setRow(describer.getAttrByInt("rows", mRow));
        this.setCol(describer.getAttrByInt("columns", mCol));
        mIsItemVertical = describer.getAttrByBool("itemVertical", mIsItemVertical);
        mVerticalSpace = describer.getAttrBySize(this.getContext(), "verticalSpace", mVerticalSpace);
        mRowSpace = describer.getAttrBySize(this.getContext(), "rowSpace", mRowSpace);
        mTextSize = describer.getAttrBySize(this.getContext(), "textSize", mTextSize);
        mTextColor = describer.getAttrByColor(this.getContext(), "textColor", mTextColor);
        mIsTextBold = describer.getAttrByBool("textBold", mIsTextBold);
        mLabelTextSize = describer.getAttrBySize(this.getContext(), "labelTextSize", mLabelTextSize);
        mTextAlign = describer.getAttr("textAlign", mTextAlign);
        // Loaded last; setData clears the current atoms first, and an id of 0 leaves the layer
        // empty.
        setData(describer.getAttrByResource(this.getContext(), "data"));
    }

    @Override
    public void onRendering(String attr, String value) {
        // attr is a data item name; an exact match replaces that atom's value text.
        if (mMapTextAtoms.containsKey(attr)) {
            mMapTextAtoms.get(attr).setText(value);
        } else {
            // Otherwise a key such as "price_color" sets the value color of item "price";
            // replaceAll removes every "_color" in the key, and the value must be a decimal
            // integer for Integer.parseInt, or the color stays unchanged.
            if (attr.endsWith("_color")) {
                attr = attr.replaceAll("_color", "");
                if (mMapTextAtoms.containsKey(attr)) {
                    KVTextAtom textAtom = mMapTextAtoms.get(attr);
                    int color = Color.GRAY;
                    try {
                        color = Integer.parseInt(value);
                        textAtom.setTextColor(color);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public RectF prepareBeforeDraw(RectF rect) {
        // Resets paint state for measuring and for left-anchored drawText, then derives every size
        // doDraw relies on.
        getPaint().setColor(mColor);
        getPaint().setAntiAlias(true);
        getPaint().setTextAlign(Paint.Align.LEFT);

        mLeft = rect.left;
        mRight = rect.right;
        //计算文字高度，这边加上间隔
        getPaint().setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // e.g. ascent -28.2 and descent 7.4 give ceil(35.6) + 2 = 38px per text line.
        mTextHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2);

        getPaint().setTextSize(mLabelTextSize);
        Paint.FontMetrics fontMetrics2 = getPaint().getFontMetrics();
        mLabelTextHeight = (float) (Math.ceil(fontMetrics2.descent - fontMetrics2.ascent) + 2);
        // The cell width below splits the padded width evenly, e.g. 300px with 10px padding each
        // side and 4 columns gives 70px; mCol of 0 would divide by zero.
        mTop = rect.top;
        //计算得出每个的宽度
        mPerWidth = (mRight - mLeft - mPaddingLeft - mPaddingRight) / mCol;
        // Height comes from the given rect when set as a percentage, from mHeightValue when fixed,
        // otherwise from content; the first two recompute mRowSpace so rows fill the padded
        // height, e.g. 200px, 4 rows and 20px lines give (200 - 80) / 4 / 2 = 15px, so each row is
        // 20 + 30 = 50px. The vertical layout counts two text lines per row.
        if (mHeightPercent != 0) {
            mBottom = rect.bottom;
            float realityHeight = mBottom - mTop - mPaddingTop - mPaddingBottom;
            if (isItemVertical()) {
                float textHeight = mTextHeight * 2 * mRow;
                float subHeight = realityHeight - textHeight;
                // A zero gap keeps the configured mRowSpace; when text outgrows the height the gap
                // is negative, and so are the row space and the spare room in each cell.
                if (subHeight != 0) {
                    mRowSpace = subHeight / mRow / 2;
                }
                mPerHeight = 2 * mTextHeight + 2 * mRowSpace;
            } else {
                float textHeight = mTextHeight * mRow;
                float subHeight = realityHeight - textHeight;
                if (subHeight != 0) {
                    mRowSpace = subHeight / mRow / 2;
                }
                mPerHeight = mTextHeight + 2 * mRowSpace;
            }
        } else {
            if (mHeightValue != 0) {
                mBottom = mHeightValue + mTop;
                float realityHeight = mBottom - mTop - mPaddingTop - mPaddingBottom;
                if (isItemVertical()) {
                    float textHeight = mTextHeight * 2 * mRow;
                    float subHeight = realityHeight - textHeight;
                    if (subHeight != 0) {
                        mRowSpace = subHeight / mRow / 2;
                    }
                    mPerHeight = 2 * mTextHeight + 2 * mRowSpace;
                } else {
                    float textHeight = mTextHeight * mRow;
                    float subHeight = realityHeight - textHeight;
                    if (subHeight != 0) {
                        mRowSpace = subHeight / mRow / 2;
                    }
                    mPerHeight = mTextHeight + 2 * mRowSpace;
                }
            } else {
                if (isItemVertical()) {
                    mPerHeight = 2 * mTextHeight + 2 * mRowSpace;
                } else {
                    mPerHeight = mTextHeight + 2 * mRowSpace;
                }
                // Content-sized: rows at the configured spacing plus vertical padding, e.g. 3 rows
                // of 50px with 8px padding top and bottom give 166px.
                mBottom = mTop + mRow * mPerHeight + mPaddingTop + mPaddingBottom;
            }
        }
        // The bounds the layer occupies; mBottom also limits touch handling.
        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    @Override
    public void rePrepareWhenDrawing(RectF rect) {
    }

    @Override
    public void reset() {
        // Only value texts become "--"; labels and colors stay.
        for (int i = 0; i < mLstTextAtoms.size(); i++) {
            mLstTextAtoms.get(i).setText("--");
        }
    }

    /**
     * 设置列数
     */
    public void setCol(int col) {
        // The base class's vertical line count is columns minus one.
        this.mCol = col;
        //设置纵线数量
        this.mVLineNum = mCol - 1;
    }

    /**
     * 设置数据
     */
    public void setData(int dataResourceId) {
        // Clearing first makes a reload replace rather than append.
        this.clear();
        if (dataResourceId == 0) {
            return;
        }

        // Parsed data is then fetched using the resource id as a string key.
        DataConfigParser.getInstance().parseFromXml(getContext(), dataResourceId);
        List<DataConfigParser.DataItem> items = DataConfigParser.getInstance().getDataList(String.valueOf(dataResourceId));
        if (items != null) {
            int col = 0;
            for (int i = 0; i < items.size(); i++) {
                DataConfigParser.DataItem item = items.get(i);
                String label = item.getName();
                //标签，文字，颜色
                String[] params = item.getValue().split(",");

                // Each value is comma separated: label,text or label,text,color, and for "divider"
                // items width,color, e.g. "1,#DDDDDD"; Float.parseFloat and Color.parseColor throw
                // on malformed parts, which stops the load with the earlier atoms already added.
                KVTextAtom textAtom = null;
                if ("divider".equals(label)) {
                    //是分割线
                    float dividerWidth = Float.parseFloat(params[0]);
                    int color = Color.parseColor(params[1]);
                    textAtom = new KVDivider(color, dividerWidth);
                } else {
                    // String.split drops trailing empty strings, so an empty array comes only from
                    // a value made of commas alone; one part or more than three leaves no atom,
                    // which addText skips.
                    if (params.length == 0) {
                        textAtom = new KVTextAtom("", "", Color.GRAY);
                    } else if (params.length == 2) {
                        //只有文字
                        textAtom = new KVTextAtom(params[0], params[1], Color.GRAY);
                    } else if (params.length == 3) {
                        //带文字颜色
                        int color = Color.parseColor(params[2]);
                        textAtom = new KVTextAtom(params[0], params[1], color);
                    }
                }
                this.addText(textAtom);
                // Keyed by item name, so duplicate names keep both list entries but only the last
                // in the map.
                this.mMapTextAtoms.put(item.getName(), textAtom);
                col++;
                if (col >= mCol) {
                    col = 0;
                }// end if
            }// end for
        }// end if
    }

    /**
     * 设置数据展示为空的时候展示的文字
     */
    public void setEmptyString(String emptyString) {
        this.mEmptyString = emptyString;
    }

    /**
     * 设置左边的内边距，此内边距不同于setPadding设置的内边距，这个可以独立指定
     */
    public void setItemPaddingLeft(int px) {
        this.mItemPaddingLeft = px;
    }

    /**
     * 设置右边的内边距，此内边距不同于setPadding设置的内边距，这个可以独立指定
     */
    public void setItemPaddingRight(int px) {
        this.mItemPaddingRight = px;
    }

    /**
     * 设置Item是否可点击选中
     */
    public void setItemSelectable(boolean selectable) {
        this.mItemSelectable = selectable;
    }

    /**
     * 设置Item被选中的时候的背景色
     */
    public void setItemSelectedBackgroundColor(int color) {
        this.mItemSelectedBackgroundColor = color;
    }

    /**
     * 是否将图层内元素纵向安排
     */
    public void setItemVertical(boolean isItemVertical) {
        this.mIsItemVertical = isItemVertical;
    }

    /**
     * 设置标签的字体大小
     */
    public void setLabelTextSize(int sp) {
        // Stored as given and used directly as the paint text size, without the sp conversion
        // applied to the defaults.
        mLabelTextSize = sp;
    }

    /**
     * 绘画Item的监听器
     **/
    public void setOnDrawItemListener(OnDrawItemListener listener) {
        this.mDrawItemListener = listener;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mTextClickListener = listener;
    }

    /**
     * 设置行数
     */
    public void setRow(int rows) {
        this.mRow = rows;
        //设置横线数量
        this.mHLineNum = rows - 1;
    }

    public void setRowSpace(int px) {
        this.mRowSpace = px;
    }

    public void setTextBold(boolean isBold) {
        this.mIsTextBold = isBold;
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public void setTextSize(int sp) {
        // Stored without conversion, like setLabelTextSize.
        this.mTextSize = sp;
    }

    public void setVerticalSpace(float verticalSpace) {
        this.mVerticalSpace = verticalSpace;
    }

    /**
     * 显示的数据为空的时候，是否显示提示文字
     */
    public void showEmptyString(boolean isShow) {
        // doDraw checks this before anything else, so true hides all atoms.
        this.mIsShowEmpty = isShow;
    }
}
