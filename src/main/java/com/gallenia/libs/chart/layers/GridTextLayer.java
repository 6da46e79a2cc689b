/*
 * Lays out text cells in a grid of rows and columns and draws them with optional dividers, per-row
 * backgrounds, press and selection highlights, a footer and an empty-state message.
 * prepareBeforeDraw must run first, because it fixes the layer bounds and the row height from the
 * layer text size. doDraw then resolves each column's pixel width into mMapColWidths, which
 * drawVLines reads when placing column separators, and writes each cell's area rectangles. Cells
 * come from addText, from an XML data resource through setData, or from style attributes in
 * onApplyStyle. Touches go through onActionDown then onActionUp, sharing the pressed atom or
 * selected row between the two calls.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.gallenia.libs.chart.layers.TextLayer.OnTextClickListener;
import com.gallenia.libs.chart.layers.TextLayer.TextAtom;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.helper.IDataRender;
import com.gallenia.libs.tangram.parser.DataConfigParser;
import com.gallenia.libs.tangram.parser.DataConfigParser.DataItem;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class GridTextLayer extends ChartLayer implements IDataRender {

	
	/**
	 * A TextAtom that carries a line colour and thickness, gray and 1 by default. Stored through
	 * addDivider it is drawn as a full-width line at a row's bottom edge; placed as a grid cell it
	 * is filled as a rectangle in its colour, and its thickness counts as its width when a column
	 * is sized to fit.
	 */
	public static class Divider extends TextAtom {
		
		private int mDividerColor = Color.GRAY;
		
		private float mDividerWidth = 1;
		
		public Divider() {
			super();
		}

		public Divider(int dividerColor, float dividerWidth){
			this.mDividerColor = dividerColor;
			this.mDividerWidth = dividerWidth;
		}		
		
		public int getDividerColor() {
			return mDividerColor;
		}
		
		public float getDividerWidth(){
			return mDividerWidth;
		}
		
		public void setDividerColor(int color) {
			mDividerColor = color;
		}
		
		public void setDividerWidth(float width){
			mDividerWidth = width;
		}
		
	}
	
	/**
	 * Does not override equals or hashCode, so map keys compare by identity and cell lookups must
	 * scan the entries.
	 */
	public static class TextPosition {
		
		public int mRowIndex = 0;
		
		public int mColIndex = 0;
						
		public TextPosition(int rowIndex, int colIndex) {
			super();
			this.mRowIndex = rowIndex;
			this.mColIndex = colIndex;
		}	
	}
	
	protected int mRow = 1;
	
	protected int mCol = 1;
	
	/**
	 * Row height in pixels, the text height plus twice mRowSpace, set in prepareBeforeDraw; it
	 * stays zero until then.
	 */
	protected float mPerHeight = 0;
	
	/**
	 * Equal share of the padded width per column; doDraw uses it for x positions only while
	 * mMapColWidths is empty.
	 */
	protected float mPerWidth = 0;
	
	/**
	 * Glyph height at the layer text size, measured in prepareBeforeDraw; it is the height of
	 * every cell's mInnerAreaRect.
	 */
	private float mTextHeight = 0;
	
	
	private float mTextSize = 18f;
	
	private int mTextColor = Color.GRAY;
	
	private String mEmptyString = "没有数据";
	
	private boolean mIsShowEmpty = false;
	
	private float mItemPaddingLeft = 0f;
	
	private float mItemPaddingRight = 0f;
	
	/**
	 * Space above and below the text in each row, so rows are separated by twice this value.
	 */
	private float mRowSpace = 0f;
	
	/**
	 * Row selected in row-click mode, -1 for none; the footer is highlighted when this equals mRow
	 * - 1.
	 */
	private int mCurrRowIndex = -1;
	
	/**
	 * Atom pressed in text-click mode; it is highlighted until the finger lifts.
	 */
	private TextAtom mCurrAtom = null;
	
	private int mItemSelectedBackgroundColor = Color.LTGRAY;
	
	private int mRowSelectedBackgroundColor = Color.LTGRAY;
	
	private boolean mIsTextBold = false;
	
	private Map<TextPosition, TextAtom> mMapTextAtoms = new HashMap<TextPosition, TextAtom>();
	
	private Map<Integer, Divider> mMapDividers = new HashMap<Integer, Divider>();
	
	private Map<Integer, String> mMapColAligns = new HashMap<Integer, String>();
	
	/**
	 * Per-column sizing rule: 0 fits the widest cell, a value in (0, 1] takes that fraction of the
	 * width the other columns leave, and a value above 1 is a fixed width in pixels.
	 */
	private Map<Integer, Float> mMapColWeights = new HashMap<Integer, Float>();
	
	/**
	 * Resolved pixel widths written by doDraw and kept between draws; cell positions and
	 * drawVLines read them.
	 */
	private Map<Integer, Float> mMapColWidths = new HashMap<Integer, Float>();
	
	private TextAtom mFooterAtom = null;
	
	/**
	 * "center" or "right"; any other value left-aligns the footer text after the item left
	 * padding.
	 */
	private String mFooterAlgin = "center";
	
	private Map<Integer, Integer> mMapRowBgColors = new HashMap<Integer, Integer>();
	
	/**
	 * Whether the selected row stays highlighted after release.
	 */
	private boolean mItemSelectable = false;
	
	private float mFooterBgRadius = 5f;
	
	private OnRowClickListener mRowClickListener = null;
	
	private OnTextClickListener mTextClickListener = null;
	
	private boolean mIsShowFooter = true;
	
	private OnDrawItemListener mDrawItemListener = null;
	
	private OnDrawFooterListener mDrawFooterListener = null;
	
	
	public GridTextLayer(Context context) {
		super(context);
		
		// Replaces the field default so the corner radius is 3dp in pixels for the device density.
		mFooterBgRadius = MetricsUtils.dip2px(context, 3);
	}
	
	/**
	 * 添加分割线
	 */
	
	public void addDivider(int rowIndex, Divider divider) {
		// A divider under key r is drawn at the bottom edge of row r, and key -1 at the layer's
		// top edge; a second divider for the same row replaces the first.
		mMapDividers.put(rowIndex, divider);
	}
	

	/**
	 * Each call makes a new identity key, so adding twice to the same cell keeps both entries and
	 * both are drawn.
	 */
	public void addText(int rowIndex, int colIndex, TextAtom item) {
		TextPosition pos = new TextPosition(rowIndex, colIndex);
		mMapTextAtoms.put(pos, item);	
	}
	
	/**
	 * Drops cells, dividers and every column setting; the footer, row background colours, row and
	 * column counts and selection are kept.
	 */
	@Override
	public void clear(){
		mMapTextAtoms.clear();
		mMapDividers.clear();
		mMapColWeights.clear();
		mMapColAligns.clear();
		mMapColWidths.clear();
	}
	
	/**
	 * 取消选中项
	 */
	public void clearSelect(){
		// Resets only the row selection; a pressed atom is left as is.
		mCurrRowIndex = -1;
		this.repaint();
	}
	
	/**
	 * Draws either the centred empty message or, in order, row fills and dividers, grid lines,
	 * cells and the footer, so each later step paints over the earlier ones.
	 */
	@Override
	public void doDraw(Canvas canvas) {
		getPaint().setTextSize(mTextSize);
		getPaint().setTypeface(Typeface.DEFAULT);
		getPaint().setTextAlign(Align.LEFT);
		
		FontMetrics fm = getPaint().getFontMetrics();
		
		if(isShowEmptyString()){
			float textWidth = mLeft + mPaddingLeft;
			
			getPaint().setStyle(Style.FILL);	
			
			// Subtracting the midpoint of the font's top and bottom moves the baseline so the
			// glyph box is centred; with top -20 and bottom 5 the baseline sits 7.5 below the
			// centre.
			float textHeight = mTop + (mBottom - mTop - mPaddingTop - mPaddingBottom) / 2 - (fm.bottom + fm.top) / 2 + mPaddingTop;
			getPaint().setColor(mTextColor);
			
			float textLength = getPaint().measureText(mEmptyString);
			// Starts at the left padding edge, adds half the padded width and backs off half the
			// text width, centring the message.
			canvas.drawText(mEmptyString, textWidth - textLength / 2 + (this.mRight - this.mLeft - this.mPaddingLeft - this.mPaddingRight) / 2, textHeight, getPaint());
		} else {
			
			// Starts as the whole available width; fixed and fitted columns subtract from it,
			// leaving what the fractional columns share.
			float usedWidth = getAvailWidth();
			
			// columns whose width is a fraction of the remaining width
			Map<Integer, Float> mapVarCols = new HashMap<Integer, Float>();
			
			for(int i = 0; i < mCol; i++){
				
				float actualWidth;
				if(mMapColWeights.containsKey(i)){
					
					float weight = mMapColWeights.get(i);
					// Fractional weights are deferred to the second pass; weights above 1 are
					// taken as pixels and subtracted here. Both paths skip the subtraction at the
					// end of the loop.
					if(weight != 0){
						if(weight > 0 && weight <= 1f){
							mapVarCols.put(i, weight);
							continue;
						}else if(weight > 1f){
							mMapColWidths.put(i, weight);
							usedWidth -= weight;
						}
						continue;
					}else{
						// Fits the column: each cell is measured at its own text size, or the
						// layer size when that is 0, plus both item paddings. Divider cells count
						// their thickness, and a column with no cells gets width 0.
						float maxTextWidth = 0;
						for(Entry<TextPosition, TextAtom> itemText : mMapTextAtoms.entrySet()){
							
							TextPosition pos = itemText.getKey();
							TextAtom textItem = itemText.getValue();
							int colIndex = pos.mColIndex;
							
							if(textItem instanceof Divider){
								Divider divider = (Divider)textItem;
								if(colIndex != i) continue;
								float dividerWidth = divider.getDividerWidth();
								if(maxTextWidth < dividerWidth){
									maxTextWidth = dividerWidth;
								}
							}else{
								if(colIndex != i) continue;
								
								float textSize = textItem.getTextSize() == 0 ? mTextSize : textItem.getTextSize();
								getPaint().setTextSize(textSize);
								float textWidth = getPaint().measureText(textItem.getText());
									
								textWidth += mItemPaddingLeft + mItemPaddingRight;
								
								if(maxTextWidth < textWidth){
									maxTextWidth = textWidth;
								}
							}
						}
						actualWidth = maxTextWidth;
						mMapColWidths.put(i, actualWidth);
					}
					
				}else{
					
					// Records the unset column as weight 0, so later draws take the fitted branch
					// with the same result.
					mMapColWeights.put(i, 0f);
					
					float maxTextWidth = 0;
					for(Entry<TextPosition, TextAtom> itemText : mMapTextAtoms.entrySet()){
						
						TextPosition pos = itemText.getKey();
						TextAtom textItem = itemText.getValue();
						int colIndex = pos.mColIndex;
						
						if(textItem instanceof Divider){
							Divider divider = (Divider)textItem;
							if(colIndex != i) continue;
							float dividerWidth = divider.getDividerWidth();
							if(maxTextWidth < dividerWidth){
								maxTextWidth = dividerWidth;
							}
						}else{
							if(colIndex != i) continue;
							
							float textSize = textItem.getTextSize() == 0 ? mTextSize : textItem.getTextSize();
							getPaint().setTextSize(textSize);
							float textWidth = getPaint().measureText(textItem.getText());
								
							textWidth += mItemPaddingLeft + mItemPaddingRight;
							
							if(maxTextWidth < textWidth){
								maxTextWidth = textWidth;
							}
						}
					}
					actualWidth = maxTextWidth;
					mMapColWidths.put(i, actualWidth);
				}
				usedWidth -= actualWidth;
			}
			
			
			// Fractional columns share the leftover width. With 300 available, one fixed column of
			// 80 and a fitted one of 60, 160 remains and a weight of 0.5 gets 80.
			for(Entry<Integer, Float> col : mapVarCols.entrySet()){
				int colIndex = col.getKey();
				float weight = col.getValue();
				
				float actualWidth = weight * usedWidth;
				
				mMapColWidths.put(colIndex, actualWidth);
			}

			for(int r = 0; r < mRow; r++) {
				
				// Only the first row checks key -1; that line is drawn at mTop, above the top
				// padding.
				if(r == 0){
					if(mMapDividers.containsKey(r-1)){
						
						Divider divider = mMapDividers.get(r-1);
						
						float dividerY = mTop;
						getPaint().setColor(divider.getDividerColor());
						getPaint().setStrokeWidth(divider.getDividerWidth());
						canvas.drawLine(mLeft + mPaddingLeft, dividerY, mRight - mPaddingLeft, dividerY, getPaint());				
					}
				}
				
				// Baseline for row r, centred the same way. With mTop and padding 0, mPerHeight
				// 40, top -20 and bottom 5, row 1's baseline is 20 + 7.5 + 40 = 67.5.
				float textHeight = mTop + mPerHeight / 2 - (fm.bottom + fm.top) / 2 + mPaddingTop + r * mPerHeight;
				
				// bgY reduces to the row's top edge. The selected-row colour takes precedence over
				// a per-row colour.
				if(mCurrRowIndex == r){
					float bgY = textHeight - mPerHeight / 2 + (fm.bottom + fm.top) / 2;
					
					getPaint().setStyle(Style.FILL);
					float bgWidth = mPerHeight; 
					getPaint().setColor(mRowSelectedBackgroundColor);
					
					canvas.drawRect(mLeft + mPaddingLeft, bgY, mRight - mPaddingRight, bgY + bgWidth, getPaint());
					
				}else if (mMapRowBgColors.containsKey(r)){
					int bgColor = mMapRowBgColors.get(r);
					
					float bgY = textHeight - mPerHeight / 2 + (fm.bottom + fm.top) / 2;
					
					getPaint().setStyle(Style.FILL);
					float bgWidth = mPerHeight; 
					getPaint().setColor(bgColor);
					
					canvas.drawRect(mLeft + mPaddingLeft, bgY, mRight - mPaddingRight, bgY + bgWidth, getPaint());
					
				}
				
				
				if(mMapDividers.containsKey(r)){
					
					Divider divider = mMapDividers.get(r);
					
					// Reduces to the row's bottom edge.
					float dividerY = textHeight + mPerHeight / 2 + (fm.bottom + fm.top) / 2;
					getPaint().setColor(divider.getDividerColor());
					getPaint().setStrokeWidth(divider.getDividerWidth());
					canvas.drawLine(mLeft + mPaddingLeft, dividerY, mRight - mPaddingRight, dividerY, getPaint());				
					
				}
			}
			
			// Grid lines go between the row fills and the cells, so they sit over backgrounds and
			// under text.
			drawGrid(canvas);
			
			// Cells are visited in HashMap order, which matters only where their areas overlap.
			for(Entry<TextPosition, TextAtom> itemText : mMapTextAtoms.entrySet()){
				
				TextPosition pos = itemText.getKey();
				TextAtom textItem = itemText.getValue();
							
				int rowIndex = pos.mRowIndex;
				int colIndex = pos.mColIndex;
				
				float textWidth = mLeft + mPaddingLeft;
				
				float actualWidth = 0f;
				
				// Without resolved widths the columns are equal; otherwise x is the sum of the
				// widths of every column before this one, so each of those needs an entry.
				if(mMapColWidths.size() == 0){
					textWidth += colIndex * mPerWidth;
					actualWidth = mPerWidth;
				}else{
					for(int i = 0; i < colIndex; i++){
						float colWidth = mMapColWidths.get(i);
						textWidth += colWidth;
					}
					
					actualWidth = mMapColWidths.get(colIndex);
				}
				
			 	float textHeight = mTop + mPerHeight / 2 - (fm.bottom + fm.top) / 2 + mPaddingTop + rowIndex * mPerHeight;
				
			 	
			 	// mAreaRect covers the whole cell, from the row top for one row height and across
			 	// the column width.
			 	textItem.mAreaRect.left = textWidth;
			 	textItem.mAreaRect.top = textHeight - mPerHeight / 2 + (fm.bottom + fm.top) / 2;
			 	textItem.mAreaRect.right = textWidth + actualWidth;
			 	textItem.mAreaRect.bottom = textItem.mAreaRect.top + mPerHeight;
			 	
			 	
			 	getPaint().setStyle(Style.FILL);
			 	// The pressed cell is filled before its content so the text stays on top.
			 	if(mCurrAtom == textItem){
					getPaint().setColor(mItemSelectedBackgroundColor);
					canvas.drawRect(textItem.mAreaRect, getPaint());
			 	}
			 	
				if(textItem instanceof Divider){
					Divider divider = (Divider)textItem;
					getPaint().setColor(divider.getDividerColor());
					canvas.drawRect(textItem.mAreaRect, getPaint());
				}else{
					String text = textItem.getText();
					//默认字体大小
					
				 	float textSize = textItem.getTextSize() == 0 ? mTextSize : textItem.getTextSize();
				 	
				 	getPaint().setTextSize(textSize);
				 	
				 	// Bold needs both the atom's flag and the layer's flag.
				 	if(textItem.isTextBold() && isTextBold()){
				 		getPaint().setTypeface(Typeface.DEFAULT_BOLD);
				 	}
				 	else {
				 		getPaint().setTypeface(Typeface.DEFAULT);
				 	}
				 	//获取文本长度
					float textLength = getPaint().measureText(text);
				 	
					
					// For width 100, text 40 and padding 6: centre adds 30 with padding ignored,
					// right adds 54, and left adds 6.
					if(mMapColAligns.containsKey(colIndex)){
						
						String align = mMapColAligns.get(colIndex);
						
						if("center".equals(align)){
							textWidth += (actualWidth - textLength) / 2;
						}else if ("right".equals(align)){
							textWidth += actualWidth - textLength - mItemPaddingRight;
						}else {
							textWidth += mItemPaddingLeft;
						}
						
					}else {
						textWidth += mItemPaddingLeft;
					}					
				 	
					// mInnerAreaRect is a text-wide box of height mTextHeight centred in the row;
					// that height comes from the layer text size, not the atom's own size.
					float per_height = mPerHeight;
					float actual_text_height = mTextHeight;
					
					float yDiff = (per_height - actual_text_height) / 2;
					
					textItem.mInnerAreaRect.left = textWidth;
					textItem.mInnerAreaRect.top = mTop + mPaddingTop + rowIndex * mPerHeight + yDiff;
					textItem.mInnerAreaRect.right = textWidth + textLength;
					textItem.mInnerAreaRect.bottom = textItem.mInnerAreaRect.top + actual_text_height;
					
					
					
					// The listener runs after layout and highlighting but before the text is
					// drawn. The paint still holds the cell's size and typeface, while colour and
					// style are reset afterwards.
					if(mDrawItemListener != null){
						mDrawItemListener.onDrawItem(canvas, getPaint(), textItem, rowIndex, colIndex);				
					}					
				 	
				 	
					int textColor = textItem.getTextColor();
				 	getPaint().setColor(textColor);
				 	getPaint().setStyle(Style.FILL);
					canvas.drawText(text, textWidth, textHeight, getPaint());	
				}				
			}
			
			// The footer fills the last row's slot, over any cells there; setData counts the
			// footer as a row so that it gets this slot.
			if(mFooterAtom != null && mIsShowFooter){
				
				float left = mLeft + mPaddingLeft;
				float textHeight = mTop + mPerHeight / 2 - (fm.bottom + fm.top) / 2 + mPaddingTop + (mRow -1) * mPerHeight;
				
				float textWidth = getAvailWidth();
				
			 	String text = mFooterAtom.getText();
			 	
			 	int textColor = mFooterAtom.getTextColor();
			 	
			 	String footerAlgin = mFooterAlgin;
			 	
			 	//footer背景
			 	mFooterAtom.mAreaRect.left = left;
			 	mFooterAtom.mAreaRect.top = textHeight - mPerHeight / 2 + (fm.bottom + fm.top) / 2;
			 	mFooterAtom.mAreaRect.right = left + getAvailWidth();
			 	mFooterAtom.mAreaRect.bottom = mFooterAtom.mAreaRect.top + mPerHeight;
			 	
			 	// A footer listener replaces all default footer drawing, text included; its flag
			 	// is true when the last row is selected.
			 	if(mDrawFooterListener != null){
			 		mDrawFooterListener.onDrawFooter(canvas, getPaint(), mFooterAtom, mCurrRowIndex == mRow - 1);				
			 	}else {
			 	
				 	// The default footer is a stroked rounded outline inset by the item paddings,
				 	// light gray unless the row is selected or the footer has a non-transparent
				 	// background colour.
				 	getPaint().setStyle(Style.STROKE);
				 	getPaint().setColor(Color.LTGRAY);
				 	if(mCurrRowIndex == mRow - 1){
				 		getPaint().setColor(mItemSelectedBackgroundColor);
				 	}
				 	else if(mFooterAtom.getBgColor() != Color.TRANSPARENT) {
				 		getPaint().setColor(mFooterAtom.getBgColor());
				 	}
				 	getPaint().setStrokeWidth(1f);
				 	
				 	//默认字体大小
				 	float textSize = mFooterAtom.getTextSize() == 0 ? mTextSize : mFooterAtom.getTextSize();
				 	
				 	getPaint().setTextSize(textSize);
				 	
				 	float strokeSize = 0;
				 	RectF outerRect = new RectF(mFooterAtom.mAreaRect.left + strokeSize + mItemPaddingLeft, mFooterAtom.mAreaRect.top + strokeSize, 
				 			mFooterAtom.mAreaRect.right - strokeSize - mItemPaddingRight, mFooterAtom.mAreaRect.bottom - strokeSize);
				 	canvas.drawRoundRect(outerRect, mFooterBgRadius, mFooterBgRadius, getPaint());
				 	
				 	
				 	if(mFooterAtom.isTextBold() && isTextBold()){
				 		getPaint().setTypeface(Typeface.DEFAULT_BOLD);
				 	}
				 	else {
				 		getPaint().setTypeface(Typeface.DEFAULT);
				 	}
				 	
					getPaint().setStyle(Style.FILL);
					getPaint().setColor(textColor);
					
					//获取文本长度
					float textLength = getPaint().measureText(text);
				 	
					// Footer alignment spans the whole available width rather than a single
					// column.
					if("center".equals(footerAlgin)){
						canvas.drawText(text,  left + (textWidth - textLength) / 2, textHeight, getPaint());	
					}else if ("right".equals(footerAlgin)){
						canvas.drawText(text,  left + textWidth - textLength - mItemPaddingRight, textHeight, getPaint());	
					}
					else {
						canvas.drawText(text,  left + mItemPaddingLeft, textHeight, getPaint());	
					}
				 	
			 	}
			}
		}
	}
	
	/**
	 * Draws column separators at the boundaries summed from mMapColWidths, so nothing is drawn
	 * until doDraw has resolved widths. A shown footer shortens the lines by one row height so
	 * they stop above it. "line_edge" also draws both outer edges; modes other than dash, line and
	 * line_edge draw nothing.
	 */
	@Override
	protected void drawVLines(Canvas canvas) {
		if ("none".equals(mGridMode))
			return;
		if (mMapColWidths.size() > 0) {

			float footerHeight = (mFooterAtom != null && mIsShowFooter) ? mPerHeight : 0;
			
			// col widths give col - 1 inner boundaries; widths 50, 80 and 70 put lines at x + 50
			// and x + 130.
			int col = mMapColWidths.size();

			getPaint().setColor(getGridLineColor());
			getPaint().setStrokeWidth(getGridLineWidth());
			getPaint().setStyle(Style.STROKE);

			float x = getLeft() + getPaddingLeft();
			float sY = getTop() + getPaddingTop();
			float eY = getBottom() - getPaddingBottom();

			if ("dash".equals(mGridMode)) {
				getPaint().setPathEffect(mDashEffect);
				/*dash*/
				Path path = new Path();
				for (int i = 0; i < col - 1; i++) {
					x += mMapColWidths.get(i);
					path.moveTo(x, sY);
					path.lineTo(x, eY - footerHeight);
					canvas.drawPath(path, getPaint());
				}
			}else if ("line".equals(mGridMode)) {
				for (int i = 0; i < col - 1; i++) {
					x += mMapColWidths.get(i);
					canvas.drawLine(x, sY, x, eY - footerHeight,
							getPaint());
				}
			}else if("line_edge".equals(mGridMode)){
				canvas.drawLine(x, sY, x, eY - footerHeight,
						getPaint());
				for (int i = 0; i < col - 1; i++) {
					x += mMapColWidths.get(i);
					canvas.drawLine(x, sY, x, eY - footerHeight,
							getPaint());
				}
				x = mRight - mPaddingRight;
				canvas.drawLine(x, sY, x, eY - footerHeight,
						getPaint());
			}
		}
	}
	
	public int getCol(){
		return mCol;
	}
	
	public String getEmptyString(){
		return mEmptyString;
	}
	
	public TextAtom getFooter(){
		return mFooterAtom;
	}
	
	public int getRow(){
		return mRow;
	}
	
	/**
	 * Scans entries because keys compare by identity; the first match in iteration order wins.
	 */
	public TextAtom getText(int row, int col){
		for(Entry<TextPosition, TextAtom> itemText : mMapTextAtoms.entrySet()){
			TextPosition pos = itemText.getKey();
			if(pos.mRowIndex == row && pos.mColIndex == col) return itemText.getValue();
		}
		
		return null;
	}
	
	/**
	 * Cells come back in HashMap order, not column order; the list is empty for an unknown row.
	 */
	public List<TextAtom> getTexts(int row){
		List<TextAtom> texts = new ArrayList<TextAtom>();
		
		for(Entry<TextPosition, TextAtom> itemText : mMapTextAtoms.entrySet()){
			TextPosition pos = itemText.getKey();
			if(pos.mRowIndex == row) 
				texts.add(itemText.getValue());
		}
		
		return texts;
	}
	
	public boolean isItemSelectable(){
		return mItemSelectable;
	}
	
	public boolean isShowEmptyString(){
		return mIsShowEmpty;
	}
	
	public boolean isShowFooter(){
		return mIsShowFooter;
	}
	
	public boolean isTextBold(){
		return mIsTextBold;
	}
	
	/**
	 * Acts only on presses inside the bounds. A text listener takes precedence, and the row
	 * listener is consulted only when there is none. Returns true when something became pressed or
	 * selected.
	 */
	@Override
	public boolean onActionDown(MotionEvent event) {
		
		float x = event.getX();
		float y = event.getY();
		
		if(x >= mLeft && x <= mRight && y >= mTop && y <= mBottom){
			//判断在哪行
			
			if(mTextClickListener != null){
				// The footer is checked before cells because it overlaps the last row.
				if(mFooterAtom != null && mFooterAtom.contains(x, y)){
					mCurrAtom = mFooterAtom;
					this.repaint();
					return true;
				}
				
				for(TextAtom atom : mMapTextAtoms.values()){
					if(atom.contains(x, y)){
						if(mTextClickListener != null){
							mCurrAtom = atom;
							this.repaint();
							
							return true;
						}
					}
				}
			}else if (mRowClickListener != null){
				// An offset of 45 with mPerHeight 20 gives 2.25, so row 2. The cast truncates
				// toward zero, so a press less than one row above the content's top counts as row
				// 0.
				int posY = (int)((y - mTop - mPaddingTop) / mPerHeight);
				if(posY >= 0 && posY <= mRow - 1){
					mCurrRowIndex = posY;
					this.repaint();
					
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * In text mode onTextClick fires only if the release lands in the pressed atom, and the press
	 * highlight clears either way. In row mode the row chosen on press is reported wherever inside
	 * the bounds the release lands, and selection clears unless items are selectable.
	 */
	@Override
	public void onActionUp(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
		
		if(mTextClickListener != null){
			if(x >= mLeft && x <= mRight && y >= mTop && y <= mBottom){
				if(mCurrAtom != null && mCurrAtom.contains(x, y)){
					mTextClickListener.onTextClick(mCurrAtom);					
				}
			}			
			if(mCurrAtom != null){
				mCurrAtom = null;
				this.repaint();
			}
		}else if(mRowClickListener != null) {
			if(x >= mLeft && x <= mRight && y >= mTop && y <= mBottom){
				if(mCurrRowIndex != -1) mRowClickListener.onRowClick(mCurrRowIndex);
			}
			
			if(!isItemSelectable() && mCurrRowIndex != -1){
				mCurrRowIndex = -1;
				this.repaint();
			}
		}		
	}
	
	/**
	 * Rows and columns are set before the data, so a data resource overrides both. Text size is
	 * read before colWeights, so string weights are measured at the styled size. Aligns and
	 * weights are indexed by their position in the comma list.
	 */
	@Override
	public void onApplyStyle(StyleDescriber style) {
		super.onApplyStyle(style);
		if(style == null) return;
		
		mItemPaddingLeft = style.getAttrBySize(getContext(), "itemPaddingLeft", mItemPaddingLeft);
		mItemPaddingRight = style.getAttrBySize(getContext(), "itemPaddingRight", mItemPaddingRight);
		
		mItemSelectable = style.getAttrByBool("itemSelectable", mItemSelectable);
			
		//rows
		setRow(style.getAttrByInt("rows", mRow));
		
		//cols
		setCol(style.getAttrByInt("columns", mCol));
		
		//text
		mTextSize = style.getAttrBySize(getContext(), "textSize", mTextSize);
		mTextColor = style.getAttrByColor(getContext(), "textColor", mTextColor);
		
		mIsTextBold = style.getAttrByBool("textBold", mIsTextBold);
		
		//data
		int dataId = style.getAttrByResource(getContext(), "data");
		
		setData(dataId);
		
		String colAligns = style.getAttr("colAligns", null);
		
		if (colAligns != null) {
			String[] aligns = colAligns.split(",");
			
			for(int i = 0; i < aligns.length; i++){
				String align = aligns[i].trim();
				
				setColAlign(i, align);
			}
		}
		
		String colWeights = style.getAttr("colWeights", null);
		
		if (colWeights != null) {
			String[] weights = colWeights.split(",");
			
			for(int i = 0; i < weights.length; i++){
				String weight = weights[i].trim();
				
				// Each weight is first read as a size. If that throws, the raw text is treated as
				// a sample string and its measured width becomes the weight.
				try{
					float weightVal = style.getSize(getContext(), weight, 0);
					setColWeight(i, weightVal);
				}catch(Exception e){
					setColWeight(i, weight);
				}
			}
		}		
	}
	
	@Override
	public void onRendering(String event, String data) {
		
	}
	
	/**
	 * Takes left, right and top from the area and text height from font metrics. The bottom comes
	 * from the area when a height percent is set, from top plus mHeightValue when a fixed height
	 * is set, and otherwise from the rows' natural height. Returns the resulting bounds.
	 */
	@Override
	public RectF prepareBeforeDraw(RectF areaRect) {

		getPaint().setColor(mColor);
		getPaint().setTextSize(mTextSize);
		getPaint().setAntiAlias(true);
		getPaint().setTextAlign(Align.LEFT);
		
		mLeft = areaRect.left;
		mRight = areaRect.right;
		
		FontMetrics fm = getPaint().getFontMetrics();
		// Rounded-up glyph height from the font's ascent to descent, plus 2 pixels.
		float textHeight = (float)(Math.ceil(fm.descent - fm.ascent) + 2);
		mTextHeight = textHeight;
		
		mTop = areaRect.top;
		
		mPerWidth = (mRight - mLeft - mPaddingLeft - mPaddingRight) / mCol;
		
		
		if(mHeightPercent != 0){
			mBottom = areaRect.bottom;
			float journalHeight = mBottom - mTop - mPaddingTop - mPaddingBottom;
			
			// Leftover height is split evenly above and below each row's text. Content 200 with 4
			// rows of text 22 leaves 112, so 14 per side and mPerHeight 50. Negative leftover
			// shrinks rows below the text height; a leftover of exactly zero keeps the previous
			// mRowSpace.
			float spaceTotal = journalHeight - mRow * textHeight;
			if (spaceTotal != 0) {
				mRowSpace = spaceTotal / mRow / 2;
			}
			
			mPerHeight = textHeight + mRowSpace * 2;
		}
		else if(mHeightValue != 0){
			mBottom = mTop + mHeightValue;
			float journalHeight = mBottom - mTop - mPaddingTop - mPaddingBottom;
			
			float spaceTotal = journalHeight - mRow * textHeight;
			if (spaceTotal != 0) {
				mRowSpace = spaceTotal / mRow / 2;
			}
			
			mPerHeight = textHeight + mRowSpace * 2;
		}
		else {
			// Uses mRowSpace from setRowSpace or from an earlier prepare.
			mPerHeight = textHeight + mRowSpace * 2;
			
			mBottom = mTop + mRow * mPerHeight + mPaddingTop + mPaddingBottom;
		}
		
		return new RectF(mLeft, mTop, mRight, mBottom);
	}
	
	@Override
	public void rePrepareWhenDrawing(RectF areaRect) {
		
	}
	
	/**
	 * Keeps mVLineNum at one less than the column count.
	 */
	public void setCol(int col){
		mCol = col;
		mVLineNum = col - 1;
	}
	
	public void setColAlign(int col, String align){
		mMapColAligns.put(col, align);
	}
	
	public void setColWeight(int col, float weight){
		mMapColWeights.put(col, weight);
	}
	
	/**
	 * The sample's width at the layer text size becomes the weight, so most strings give a fixed
	 * pixel width; an empty string measures 0 and so fits its column.
	 */
	public void setColWeight(int col, String weight){
		getPaint().setTextSize(mTextSize);
		float fixedWeight = getPaint().measureText(weight);
		mMapColWeights.put(col, fixedWeight);
	}
	
	/**
	 * An id of zero keeps the current data. Otherwise cells and dividers are cleared, while column
	 * settings and the footer stay. Each "divider" item goes under the previous row, and every
	 * other item is split on commas into the next row's cells. A last item named "footer" becomes
	 * the footer with its unsplit text and still counts as a row. Items row, divider, row, footer
	 * give divider key 0, the footer in row 2 and three rows.
	 */
	public void setData(int dataId) {
		if(dataId == 0) return;
		
		mMapTextAtoms.clear();
		mMapDividers.clear();
		
		DataConfigParser.getInstance().parseFromXml(getContext(), dataId);
		List<DataConfigParser.DataItem> itemList = DataConfigParser.getInstance().getDataList(String.valueOf(dataId));
		
		if(itemList != null){
			int rowId = 0;
			int colSize = 0;
			for(int i = 0; i < itemList.size(); i++){
				DataItem item = itemList.get(i);
				String text = item.getValue();
				
				String nodeName = item.getName();
				
				String[] items = text.split(",");
				
				if("divider".equals(nodeName)){
					
					// A divider value needs a width then a colour; a missing part or an unparsable
					// number or colour throws out of setData.
					float dividerWidth = Float.parseFloat(items[0]);
					
					int dividerColor = Color.parseColor(items[1]);
					Divider divider = new Divider(dividerColor, dividerWidth);
					addDivider(rowId - 1, divider);
				}else {
					// The first row sets the column count. Each middle row resets it to its own
					// cell count, and a last plain row does the same.
					if(i == 0){
						colSize = items.length;
						for(int j = 0; j < colSize; j++){
							TextAtom textItem = new TextAtom();
							textItem.setText(items[j]);
							
							addText(rowId, j, textItem);
						}
					}else if(i == itemList.size() - 1){
						
						if("footer".equals(nodeName)){
							TextAtom footerItem = new TextAtom();
							
							footerItem.setTextBold(false);
							footerItem.setText(text);
							
							setFooter(footerItem);
						}else {
							colSize = items.length;
							for(int j = 0; j < colSize; j++){
								TextAtom textItem = new TextAtom();
								textItem.setText(items[j]);
								
								addText(rowId, j, textItem);
							}
						}
					}else {
						colSize = items.length;
						for(int j = 0; j < colSize; j++){
							TextAtom textItem = new TextAtom();
							textItem.setText(items[j]);
							
							addText(rowId, j, textItem);
						}
					}
					
					rowId++;
				}
				
				
			}
			
			setRow(rowId);
			setCol(colSize);					
		}
		
	}
	
	public void setEmptyString(String emptyString){
		mEmptyString = emptyString;
	}

	/**
	 * The one-argument form below keeps the previous alignment.
	 */
	public void setFooter(TextAtom footer, String align){
		mFooterAtom = footer;
		mFooterAlgin = align;
	}
	
	public void setFooter(TextAtom footer){
		mFooterAtom = footer;
	}
	
	/**
	 * Item paddings feed the fitted column widths, text alignment and the footer outline inset.
	 */
	public void setItemPaddingLeft(int paddingLeft){
		mItemPaddingLeft = paddingLeft;
	}
	
	public void setItemPaddingRight(int paddingRight){
		mItemPaddingRight = paddingRight;
	}
	
	public void setItemSelectable(boolean enabled){
		mItemSelectable = enabled;
	}
	
	/**
	 * 设置单元格选中时背景色
	 * @param color 背景色
	 */
	public void setItemSelectedBackgroundColor(int color){
		mItemSelectedBackgroundColor = color;
	}
	
	public void setOnDrawFooterListener(OnDrawFooterListener listener){
		mDrawFooterListener = listener;
	}
	
	public void setOnDrawItemListener(OnDrawItemListener listener){
		mDrawItemListener = listener;
	}

	public void setOnRowClickListener(OnRowClickListener listener){
		mRowClickListener = listener;
	}
	
	public void setOnTextClickListener(OnTextClickListener listener){
		mTextClickListener = listener;
	}
	
	/**
	 * Keeps mHLineNum at one less than the row count; the footer uses row mRow - 1.
	 */
	public void setRow(int rows){
		mRow = rows;
		mHLineNum = rows - 1;
	}
	
	public void setRowBackgroundColor(int row, int color){
		mMapRowBgColors.put(row, color);
	}
	
	public void setRowSelectedBackgroundColor(int color){
		mRowSelectedBackgroundColor = color;
	}
	
	/**
	 * Lasts only in the natural-height branch of prepareBeforeDraw, or where leftover height is
	 * exactly zero; the other branches overwrite it.
	 */
	public void setRowSpace(int rowSpace){
		mRowSpace = rowSpace;
	}
	
	
	public void setTextBold(boolean isBold){
		mIsTextBold = isBold;
	}
	
	public void setTextColor(int textColor){
		mTextColor = textColor;
	}
	
	/**
	 * Row height follows only at the next prepareBeforeDraw.
	 */
	public void setTextSize(int textSize){
		mTextSize = textSize;
	}
	
	public void showEmptyString(boolean isShow){
		mIsShowEmpty = isShow;
	}
	
	public void showFooter(boolean enabled){
		mIsShowFooter = enabled;
	}
	
	public interface OnDrawFooterListener {
		public void onDrawFooter(Canvas canvas, Paint paint, TextAtom atom, boolean selected);
	}
	
	public interface OnDrawItemListener {
		public void onDrawItem(Canvas canvas, Paint paint, TextAtom atom, int row, int col);
	}

	
	/**
	 * rowIndex counts from the top row, and the footer's slot is included.
	 */
	public interface OnRowClickListener {
		public void onRowClick(int rowIndex);
	}

}
