/*
 * Lays out a list of data maps as a grid of equal cells with a fixed column count, and stacks one
 * line of text per configured line describer inside each cell. setData(int) loads the line
 * describers and section attributes from a parsed section, and setData(List) supplies the rows.
 * prepareBeforeDraw turns the describers into ListLayer.ViewAtom entries, derives the cell width
 * and tallest row height, and sets the layer's bottom, all of which doDraw and the touch handlers
 * read. The touch handlers hit-test with the same cell geometry to track a pressed cell in
 * mCurrIndex and to report clicks to the listener.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.gallenia.libs.tangram.ViewDescriber;
import com.gallenia.libs.tangram.parser.SectionConfigParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridLayer extends ChartLayer {
    /**********************************************************************************************/
    /*                                     Enums and Public Classes                               */
    /**********************************************************************************************/
    public interface OnItemClickListener{
        /**
         * Receives the position of the tapped entry in the data list, counted row by row from the
         * top-left cell.
         */
        void onItemClick(int index);
    }

    /**
     * Holds text styling and paddings for one text line, keyed by a tag; the drawing path here
     * builds ListLayer.ViewAtom objects instead.
     */
    public static class GridItemAtom {
        public String mTag, mText;
        private int mTextColor;
        private float mTextSize;
        private boolean mIsTextBold;

        public float mItemPaddingLeft, mItemPaddingRight, mItemPaddingTop, mItemPaddingBottom;
        public String mTextAlign;
        /**
         * Defaults are gray 12-unit text, not bold, left aligned, zero paddings and no fallback
         * text.
         */
        public GridItemAtom(String tag){
            mTextColor = Color.GRAY;
            mTextSize = 12.0f;
            mIsTextBold = false;
            mItemPaddingLeft = 0.0f;
            mItemPaddingRight = 0.0f;
            mItemPaddingTop = 0.0f;
            mItemPaddingBottom = 0.0f;
            mTextAlign = "left";
            mText = null;
            mTag = tag;
        }

        /**
         * Same defaults as the tag-only constructor, but with the caller's color and size.
         */
        public GridItemAtom(String tag, int textColor, float textSize){
            mIsTextBold = false;
            mItemPaddingLeft = 0.0f;
            mItemPaddingRight = 0.0f;
            mItemPaddingTop = 0.0f;
            mItemPaddingBottom = 0.0f;    mTextAlign = "left";
            mText = null;
            mTextColor = textColor;
            mTextSize = textSize;
            mTag = tag;
        }

        public GridItemAtom(String tag, int textColor, float textSize, String align){
            mIsTextBold = false;
            mItemPaddingLeft = 0.0f;
            mItemPaddingRight = 0.0f;
            mItemPaddingTop = 0.0f;
            mItemPaddingBottom = 0.0f;
            mText = null;
            mTextColor = textColor;
            mTextSize = textSize;
            mTag = tag;
            mTextAlign = align;
        }

        public String getTag() {
            return mTag;
        }

        public String getText() {
            return mText;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public float getTextSize() {
            return mTextSize;
        }

        public boolean isTextBold() {
            return mIsTextBold;
        }

        /**
         * Arguments run left, top, right, bottom, while the fields are assigned in a different
         * order.
         */
        public void setPaddings(float leftPadding, float topPadding, float rightPadding, float bottomPadding){
            mItemPaddingLeft = leftPadding;
            mItemPaddingRight = rightPadding;
            mItemPaddingTop = topPadding;
            mItemPaddingBottom = bottomPadding;
        }

        public void setTag(String tag) {
            mTag = tag;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setTextAlign(String textAlign) {
            mTextAlign = textAlign;
        }

        public void setTextBold(boolean textBold) {
            mIsTextBold = textBold;
        }

        public void setTextColor(int textcolor) {
            mTextColor = textcolor;
        }

        public void setTextSize(float textSize) {
            mTextSize = textSize;
        }
    }


    /**
     * A contract for count, per-index data and per-index atom styling.
     */
    public static abstract class GridLayerAdapter{
        public abstract int getCount();
        public abstract Map<String,String> getItem(int index);
        public abstract void drawItem(int index, GridItemAtom atom);
    }

    /**********************************************************************************************/
    /*                                       Members and Constructors                             */
    /**********************************************************************************************/

    private int mCol = 1;
    private float mRowSpace = 0.0f;
    private float mColSpace = 0.0f;

    /**
     * Width of a single cell, not of a whole row; prepareBeforeDraw derives it and every hit test
     * and draw reuses it.
     */
    private float mRowWidth = 0.0f;
    /**
     * Height shared by every row: the tallest stacked text height over all data items.
     */
    private float mRowHeight = 0.0f;

    private int mItemBackgroundColor = Color.TRANSPARENT;
    private int mItemSelectedBackgroundColor = Color.GRAY;
    private int mItemBorderColor = Color.GRAY;
    private float mItemBorderWidth = 1.0f;
    private float mItemBorderRadius = 0.0f;

    /**
     * Index of the pressed or selected cell, or -1 for none; doDraw fills that cell with the
     * selected color.
     */
    private int mCurrIndex = -1;

    private boolean mItemSelectable = false;
    private List<ViewDescriber> mLstDescribers = new ArrayList<>();
    private List<ListLayer.ViewAtom> mLstAtoms = new ArrayList<>();
    private List<Map<String,Object>> mLstData = new ArrayList<>();
    
    private int mDividerColor = Color.GRAY;
    private float mDividerWidth = 1.0f;
    /**
     * Only "V" is laid out and drawn; any other value leaves the geometry unset and doDraw draws
     * nothing.
     */
    private String mItemDirection = "V";
    
    /**
     * Set false on each press and true once the listener fires, so a single press and release
     * reports at most one click.
     */
    private boolean mHasClicked = false;
    private OnItemClickListener mItemClickListener = null;
    public GridLayer(Context context) {
        super(context);
    }

    /**********************************************************************************************/
    /*                                     Public Operation                                       */
    /**********************************************************************************************/

    public int getCol() {
        return mCol;
    }

    /**
     * Rows are the item count divided by mCol, rounded up, with one gap above every row and one
     * below the last. Example: 7 items in 3 columns gives 3 rows, so 3 row heights plus 4 row
     * spaces plus the paddings. mCol must be at least 1, since the count is divided by it.
     */
    @Override
    public float getMeasureHeight() {
        int count = mLstData.size();
        int rows = count%mCol==0?count/mCol:count/mCol+1;
        
        return rows*mRowHeight + (rows+1)*mRowSpace + mPaddingTop + mPaddingBottom;
    }

    public boolean isItemSelectable() {
        return mItemSelectable;
    }

    /**
     * Returns true and marks the cell under the finger when one is hit, so the press is kept; a
     * press outside every cell goes to the parent handler.
     */
    @Override
    public boolean onActionDown(MotionEvent event) {
        int count = mLstData.size();
        float x = event.getX();
        float y = event.getY();
        for(int i=0; i<count; i++){
            int row = i / mCol;
            int col = i % mCol;
            // Each column is preceded by one column gap. Example: column 1 with a space of 10 and
            // a cell width of 100 starts 10·2 + 100 = 120 past the padded left edge.
            float left = mLeft+mPaddingLeft+ (col+1) * mColSpace + col*mRowWidth;
            float top = mTop+mPaddingTop + (row+1) * mRowSpace + row*mRowHeight;

            if(x >= left && x <= left + mRowWidth){
                if(y >= top && y<=top+mRowHeight){
                    mCurrIndex = i;
                    mHasClicked = false;
                    repaint();
                    return true;
                }
            }

        }
        return super.onActionDown(event);
    }

    /**
     * Dragging onto a different cell drops the selection, so a release there fires no click;
     * moving back onto the first cell does not restore it.
     */
    @Override
    public void onActionMove(MotionEvent event) {
        int count = mLstData.size();
        float x = event.getX();
        float y = event.getY();

        for(int i=0; i<count; i++){
            int row = i / mCol;
            int col = i % mCol;
            float left = mLeft+mPaddingLeft+ (col+1) * mColSpace + col*mRowWidth;
            float top = mTop+mPaddingTop + (row+1) * mRowSpace + row*mRowHeight;

            if(x >= left && x <= left + mRowWidth){
                if(y >= top && y<=top+mRowHeight){
                    // Checks against the pressed cell, so the repaint runs only when the finger
                    // has left it.
                    if(mCurrIndex != i) {
                        mCurrIndex = -1;
                        repaint();
                    }
                }
            }
        }
    }

    /**
     * A click fires only when the release lands on the same cell that was pressed and no click has
     * fired since that press.
     */
    @Override
    public void onActionUp(MotionEvent event) {
        int count = mLstData.size();
        float x = event.getX();
        float y = event.getY();
        for(int i=0; i<count; i++){
            int row = i / mCol;
            int col = i % mCol;
            float left = mLeft+mPaddingLeft+ (col+1) * mColSpace + col*mRowWidth;
            float top = mTop+mPaddingTop + (row+1) * mRowSpace + row*mRowHeight;

            if(x >= left && x <= left + mRowWidth){
                if(y >= top && y<=top+mRowHeight && !mHasClicked){
                    if(mCurrIndex==i) {
                        mHasClicked = true;
                        //Take the click event.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(i);
                        }
                    }
                }
            }
        }
        // Unless items are selectable, the highlight lasts only while pressed; selectable grids
        // keep the index so the cell stays filled.
        if(!mItemSelectable){
            mCurrIndex = -1;
        }
        repaint();
        super.onActionUp(event);
    }

    /**
     * Sets left, right and top from the bounds, then picks a bottom. In "V" mode it also rebuilds
     * the atoms, the cell width and the row height, and recomputes the bottom from the rows.
     */
    @Override
    public RectF prepareBeforeDraw(RectF bounds) {
        mLeft = bounds.left;
        mRight = bounds.right;
        mTop = bounds.top;

        // A percent height or no explicit height both take the bounds' bottom; only an explicit
        // value, with percent at zero, fixes the height from the top.
        if(mHeightPercent != 0.0f){
            mBottom = bounds.bottom;
        }else if(mHeightValue != 0.0f){
            mBottom = mTop+mHeightValue;
        }else{
            mBottom = bounds.bottom;
        }

        if("V".equals(mItemDirection)) {
            float itemOutterWidth = getAvailWidth();

            // The available width minus mCol + 1 column gaps, split evenly. Example: 340 wide, 3
            // columns, space 10 gives (340 − 40) / 3 = 100.
            mRowWidth = (itemOutterWidth-(mCol+1)*mColSpace)/mCol;

            //Initial or test for initial atoms.
            mLstAtoms.clear();
            for(int i=0; i<mLstDescribers.size(); i++) {
                ViewDescriber describer = mLstDescribers.get(i);

                ListLayer.ViewAtom atom = new ListLayer.ViewAtom();

                // Each attribute falls back to the atom's own default when the describer lacks it.
                atom.mTextColor = describer.getAttrByColor(getContext(), "textColor", atom.mTextColor);
                atom.mTextSize = describer.getAttrBySize(getContext(), "textSize", atom.mTextSize);
                atom.mTag = describer.getAttr("tag", atom.mTag);

                atom.mPaddingLeft = describer.getAttrBySize(getContext(), "paddingLeft", atom.mPaddingLeft);
                atom.mPaddingTop = describer.getAttrBySize(getContext(), "paddingTop", atom.mPaddingTop);
                atom.mPaddingRight = describer.getAttrBySize(getContext(), "paddingRight", atom.mPaddingRight);
                atom.mPaddingBottom = describer.getAttrBySize(getContext(), "paddingBottom", atom.mPaddingBottom);

                atom.mMarginLeft = describer.getAttrBySize(getContext(), "marginLeft", atom.mMarginLeft);
                atom.mMarginTop = describer.getAttrBySize(getContext(), "marginTop", atom.mMarginTop);
                atom.mMarginRight = describer.getAttrBySize(getContext(), "marginRight", atom.mMarginRight);
                atom.mMarginBottom = describer.getAttrBySize(getContext(), "marginBottom", atom.mMarginBottom);

                atom.mText = describer.getAttr("text", atom.mText);
                atom.mTextAlign = describer.getAttr("textAlign", atom.mTextAlign);

                //Initial width and height by percent.
                float width = describer.getAttrByRate(getContext(), "width", 0.0f);
                float height = describer.getAttrByRate(getContext(), "height", 0.0f);

                // A width with a unit is taken as an absolute size; a bare number is a fraction of
                // the cell width, so 0.5 in a 100-wide cell gives 50. Height follows the same rule
                // against the available height.
                if(describer.hasUnit("width")){
                    atom.mWidth = width;
                }else {
                    atom.mWidth = width * mRowWidth;
                }

                if(describer.hasUnit("height")){
                    atom.mHeight = height;
                }else {
                    atom.mHeight = height * getAvailHeight();
                }

                mLstAtoms.add(atom);
            }

            // Every atom line is measured for every item, so one item with larger text raises the
            // height of all rows.
            mRowHeight = 0.0f;
            for (int index = 0; index < mLstData.size(); index++) {
                Map<String, Object> item = mLstData.get(index);
                float itemHeight = 0.0f;
                for(int i=0; i<mLstAtoms.size(); i++) {
                    ListLayer.ViewAtom atom = mLstAtoms.get(i);
                    int textColor = atom.mTextColor;
                    float textSize = atom.mTextSize;

                    // A value in the data map under the atom's tag takes precedence over the
                    // atom's fixed text; a value that is not a String fails this cast.
                    String itemText = (String) item.get(atom.mTag);
                    if(itemText == null){
                        itemText = atom.mText;
                    }

                    getPaint().setTextSize(textSize);
                    getPaint().setColor(textColor);
                    getPaint().setAntiAlias(true);

                    if (itemText != null) {
                        getPaint().measureText(itemText);
                    }

                    Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                    // Each line is the rounded-up font height plus 2 px and the atom's top and
                    // bottom paddings, the same formula doDraw uses, so the stacked lines fit the
                    // cell. Lines with no text keep their slot here too.
                    itemHeight += (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2) + atom.mPaddingTop + atom.mPaddingBottom;
                }

                // The first item seeds the maximum; with no data the row height stays 0.
                if(index == 0){
                    mRowHeight = itemHeight;
                }else{
                    if(mRowHeight < itemHeight){
                        mRowHeight = itemHeight;
                    }
                }
            }
            
            int count = mLstData.size();
            int row = count%mCol==0?count/mCol:count/mCol+1;
            // In "V" direction the layer height is the rows plus rows + 1 gaps and the paddings,
            // which overrides the bottom chosen above.
            mBottom = mTop+mPaddingTop+mRowHeight*row+mRowSpace*(row+1)+mPaddingBottom;
        }

        // The returned rectangle is the area this layer claims within the given bounds.
        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    /**
     * No layout is redone during drawing; all geometry comes from prepareBeforeDraw.
     */
    @Override
    public void rePrepareWhenDrawing(RectF bounds) {

    }

    /**
     * Draws each cell in row-major order, with its border and fill first and its text lines
     * stacked on top, using the geometry from prepareBeforeDraw.
     */
    @Override
    public void doDraw(Canvas canvas) {
        getPaint().setAntiAlias(true);
        
        int count = mLstData.size();
        if("V".equals(mItemDirection)){
            for(int i=0; i<count; i++){
                int row = i / mCol;
                int col = i % mCol;
                float left = mLeft+mPaddingLeft+ (col+1) * mColSpace + col*mRowWidth;
                float top = mTop+mPaddingTop + (row+1) * mRowSpace + row*mRowHeight;

                //for border
                if(mItemBorderWidth > 0){
                    // A zero radius draws plain rectangles and any other radius draws rounded
                    // ones. The fill is inside this block too, so a border width of 0 also drops
                    // the background and selection fill.
                    if(mItemBorderRadius == 0.0f) {
                        getPaint().setStrokeWidth(mItemBorderWidth);
                        getPaint().setStyle(Paint.Style.STROKE);
                        getPaint().setColor(mItemBorderColor);
                        canvas.drawRect(left, top, left + mRowWidth, top + mRowHeight, getPaint());

                        getPaint().setStyle(Paint.Style.FILL);
                        getPaint().setColor(mCurrIndex ==i?mItemSelectedBackgroundColor:mItemBackgroundColor);
                        canvas.drawRect(left, top, left + mRowWidth, top + mRowHeight, getPaint());
                    }else{
                        getPaint().setStrokeWidth(mItemBorderWidth);
                        getPaint().setStyle(Paint.Style.STROKE);
                        getPaint().setColor(mItemBorderColor);
                        canvas.drawRoundRect(new RectF(left, top, left + mRowWidth, top + mRowHeight), mItemBorderRadius, mItemBorderRadius, getPaint());

                        getPaint().setStyle(Paint.Style.FILL);
                        getPaint().setColor(mCurrIndex ==i?mItemSelectedBackgroundColor:mItemBackgroundColor);
                        canvas.drawRoundRect(new RectF(left, top, left + mRowWidth, top + mRowHeight), mItemBorderRadius, mItemBorderRadius, getPaint());
                    }
                }

                // Running offset from the cell top; each atom advances it by its slot height plus
                // its top and bottom paddings, matching the height measured in prepareBeforeDraw.
                float atomTop = 0.0f;
                Map<String, Object> item = mLstData.get(i);
                for (int j = 0; j < mLstAtoms.size(); j++) {
                    ListLayer.ViewAtom atom = mLstAtoms.get(j);
                    float textSize = atom.mTextSize;
                    int textColor = atom.mTextColor;
                    String text = (String) item.get(atom.mTag);
                    if (text == null) {
                        text = atom.mText;
                    }

                    getPaint().setTextSize(textSize);
                    getPaint().setColor(textColor);
                    Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                    float height = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2);

                    float atomPaddingTop = atom.mPaddingTop;

                    // Centres the font's top-to-bottom box in the slot and converts it to a
                    // baseline. Example: slot 18, top −15, bottom 4 gives (18 − 4 − 15) / 2 + 15 =
                    // 14.5 below the slot start.
                    float atomDrawTop = top + atomTop + atomPaddingTop + (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
                    atomTop += (height + atomPaddingTop + atom.mPaddingBottom);

                    float atomDrawLeft = 0.0f;
                    // Center aligns on the middle of the padded cell width, and right aligns on
                    // the right edge less the right padding. Any other value, including null,
                    // aligns left after the left padding.
                    if ("center".equals(atom.mTextAlign)) {
                        getPaint().setTextAlign(Paint.Align.CENTER);
                        atomDrawLeft = left+atom.mPaddingLeft + (mRowWidth-atom.mPaddingLeft-atom.mPaddingRight) / 2;
                    } else if ("right".equals(atom.mTextAlign)) {
                        getPaint().setTextAlign(Paint.Align.RIGHT);
                        atomDrawLeft = left+mRowWidth - atom.mPaddingRight;
                    } else {
                        getPaint().setTextAlign(Paint.Align.LEFT);
                        atomDrawLeft = left+atom.mPaddingLeft;
                    }

                    if (text != null) {
                        canvas.drawText(text, atomDrawLeft, atomDrawTop, getPaint());
                    }
                }
            }
        }
    }

    /**********************************************************************************************/
    /*                                       Public Settings                                      */
    /**********************************************************************************************/
    public void setCol(int col) {
        // Read by every layout and hit test as a divisor, so it must be at least 1.
        mCol = col;
    }

    public void setColSpace(float colSpace) {
        mColSpace = colSpace;
    }

    /**
     * Null is ignored and keeps the current rows. Otherwise the list is copied, so later changes
     * to the caller's list do not reach the grid, though the maps themselves are shared.
     */
    public void setData(List<Map<String, Object>> data) {
        if(data == null){
            return;
        }
        mLstData.clear();
        mLstData.addAll(data);
    }



    public void setItemBorderRadius(float itemBorderRadius) {
        mItemBorderRadius = itemBorderRadius;
    }

    public void setItemSelectable(boolean itemSelectable) {
        mItemSelectable = itemSelectable;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setRowSpace(float rowSpace) {
        mRowSpace = rowSpace;
    }

    /**
     * Zero is treated as "no section" and leaves everything unchanged.
     */
    public void setData(int sectionId){
        if(sectionId == 0){
            return;
        }

        // Parses the section XML, then takes its items as the line describers, each becoming one
        // text line per cell at the next prepareBeforeDraw.
        clear();
        SectionConfigParser parser = SectionConfigParser.getInstance();
        parser.parseFromXml(getContext(), sectionId);
        ViewDescriber describer = parser.getSectionDescriber(String.valueOf(sectionId));
        List<ViewDescriber> items = describer.getItems();
        mLstDescribers.clear();
        mLstDescribers.addAll(items);
        
        // The section's own attributes set the layout direction and cell background, each keeping
        // its current value or the layer background when absent.
        mItemDirection = describer.getAttr("direction", mItemDirection);
        mItemBackgroundColor = describer.getAttrByColor(getContext(), "backgroundColor", mBackgroundColor);
    }

}
