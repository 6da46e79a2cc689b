/*
 * Abstract base for an interactive chart shape that keeps its control points both as screen-space
 * PointF objects and as PointInfo records tied to a target IAdapterLayer. doDraw first refreshes
 * the points from their PointInfo records (skipped while dragging), then lets the subclass draw
 * and optionally outlines the selection box. A drag runs onDragStart, then onDragging for each
 * move, then onDragEnd, which writes the moved points back into PointInfo records through
 * savePointsData. Hit testing uses a padded band around a line segment, a square around a point,
 * or an arbitrary path region. Subclasses supply drawing, hit tests, selection bounds and, through
 * updatePointsList, the point list itself.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.gallenia.libs.chart.adapter.IAdapterLayer;
import com.gallenia.libs.log.Tracer;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class ShapeImpl {

	public interface OnShapeClickListener
	{
		void onShapeClick(ShapeImpl ins);
	}
	
	public interface OnShapeSelectChangedListener
	{
		void onSelectChanged(ShapeImpl ins, boolean selected);
	}

	public interface OnShapeDragListener
	{
		void onDragEnd();

		void onDragStart();

		void onDragging();
	}

	/**
	 * Set by onDragStart and cleared by onDragEnd; any value other than DRAGMODE_NONE means
	 * isDragging() is true and loadPointsData() leaves the points alone.
	 */
	public static final int DRAGMODE_NONE = 0;

	public static final int DRAGMODE_MOVE = 1;

	public static final int DRAGMODE_TRANSFORM = 2;
 
    /**
     * Dash pattern of 5 on and 5 off with phase 1, used only for the selection rectangle.
     */
    protected PathEffect mSelectedAreaEffect=new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);

	private boolean mIsShowSelectedArea = false;

	private boolean mIsSelected = false;

	protected float mStrokeWidth = 1;

	protected int mStrokeColor = Color.GRAY;
 
    protected PathEffect mStrokeEffect = null;

	protected float mTextSize = 12;

	protected int mTextColor = Color.GRAY;

	protected int mFillColor = Color.GRAY;

	protected float mSelectedRadius = 10;

	protected float mLeft = 0;

	protected float mTop = 0;

	protected float mRight = 0;

	protected float mBottom = 0;

	/**
	 * Limits passed to checkXConstrained and checkYConstrained while dragging; they stay 0 until
	 * setConstrainedBounds is called, so with the defaults a rightward move of any point at x >= 0
	 * is rejected.
	 */
	private float mConstrainedLeft = 0;

	private float mConstrainedTop = 0;

	private float mConstrainedRight = 0;

	private float mConstrainedBottom = 0;

	protected float mSelectedStrokeWidth =1;

	protected int mSelectedStrokeColor = Color.GRAY;

	protected int mDragMode = DRAGMODE_NONE;

	protected float mLastDragX = 0;

	protected float mLastDragY = 0;

	/**
	 * Moved by onShapeDragging during a whole-shape move; control points are not shifted here.
	 */
	protected PointF mPointAnchor = new PointF();

	protected float mExtraTouchRange = 0;

	/**
	 * When non-null, constraint checks and transform drags act on this one point instead of all of
	 * mLstPoints.
	 */
	protected PointF mCurrPoint = null;

	protected IAdapterLayer mTargetLayer = null;
	
	/**
	 * Screen-space control points; subclasses fill them through updatePointsList, and the same
	 * PointF instances are keys in mMapPointInfos.
	 */
	private List<PointF> mLstPoints = new ArrayList<PointF>(4);

	/**
	 * Identity map, so two points with equal coordinates still keep separate PointInfo records.
	 */
	private Map<PointF, PointInfo> mMapPointInfos = new IdentityHashMap<PointF, PointInfo>(4);

	/**
	 * Scratch objects reused by every hit test to avoid allocation; the methods that use them are
	 * not meant to run concurrently.
	 */
	private Path mTmpPath = new Path();

	private RectF mTouchRect = new RectF();

	private Region mLineRegion = new Region();

	private OnShapeClickListener mShapeClickListener = null;

	private OnShapeSelectChangedListener mShapeSelectChangedListener = null;
	
	private OnShapeDragListener mShapeDragListener;

	public ShapeImpl(Context context) {
		 
	}

	/**
	 * atan gives a result in (-PI/2, PI/2), so opposite directions give the same angle: target
	 * (1,1) and target (-1,-1) from (0,0) both give PI/4. A zero x-offset always gives PI/2,
	 * whatever the sign of y.
	 */
	protected  double calcAngleBetween(PointF start,PointF target)
	{
		float y=target.y-start.y;
		float x=target.x-start.x;
		if(x==0)
		{
			return Math.PI/2;
		}
		return Math.atan(y/x);
	}

	/**
	 * Unlike the PointF overload, y is taken as startY - endY, so upward on screen counts as
	 * positive: from (0,10) to (10,0), y = 10 and x = 10, giving PI/4.
	 */
	protected double calcAngleBetween(float startX,float startY,float endX,float endY)
	{
		float y=0,x=0;
		double value=0;
		y=startY-endY;
		x=endX-startX;
		if(x==0)
		{
			value=Math.PI/2;
		}else
		{
			value=Math.atan(y/x);
		} 
		return value;
	}

	/**
	 * checks whether point x stays inside the borders after moving
	 * @param point
	 * @param despartX
	 * @param left
	 * @param right
	 * @return false if the move would cross a border
	 */
	protected boolean checkPointXConstrained(PointF point,float despartX,float left,float right)
	{
		// A move is refused only when it heads toward a border and lands on or past it; for x =
		// 95, right = 100 and despartX = 5, 100 >= 100 so the result is false. A move away from a
		// border is always allowed.
		boolean ret = true;
		if((point.x+despartX>=right)&&(despartX>0) )
		{
  
			ret = false;
		}
		if((point.x+despartX<=left)&&(despartX<0))
		{
 
			ret = false;
		}
		return ret;
	}

	/**
	 * checks whether point y stays inside the borders after moving
	 * @param point
	 * @param despartY
	 * @param top
	 * @param bottom
	 * @return false if the move would cross a border
	 */
	protected boolean checkPointYConstrained(PointF point,float despartY,float top,float bottom)
	{
		boolean ret = true;
		if((point.y+despartY<=top)&&(despartY<0))
		{
			ret=false; 
		}
		if((point.y+despartY>=bottom)&&(despartY>0))
		{
			ret = false;
		}
		return ret;
	}

	/**
	 * Builds the padded band around the segment with mExtraTouchRange as extra padding, rasterizes
	 * it into a Region clipped to the band's bounds, then tests the touch point; both the bounds
	 * and the touch coordinates are truncated to int.
	 */
	protected boolean checkTouchXYInPath(float left,float top,float right,float bottom,float x,float y)
	{
		updateLinePath(mTmpPath, left, top, right, bottom, mExtraTouchRange); 
		mTmpPath.computeBounds(mTouchRect, true);
		mLineRegion.setPath(mTmpPath,new Region((int)mTouchRect.left,(int)mTouchRect.top,
				(int)mTouchRect.right,(int)mTouchRect.bottom)); 
		mTmpPath.close();
		return mLineRegion.contains((int) x,(int)y);
	}

	protected boolean checkTouchXYInPoint(PointF point,float x,float y)
	{
		float left=point.x;
		float top=point.y;
		// The touch square has half-side getTouchRange() and includes its edges: for a point at
		// (50,50) with radius 10 and no extra range, x and y must lie in [40,60].
		if((x>=left-getTouchRange())&&(x<=left+getTouchRange())&&(y>=top-getTouchRange())&&(y<=top+getTouchRange()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Same region test as checkTouchXYInPath but for a caller-built path; the caller's path is
	 * modified by close().
	 */
	protected boolean checkTouchXYInRegion(Path regionPath,float x,float y)
	{

		regionPath.computeBounds(mTouchRect, true);
		mLineRegion.setPath(regionPath,new Region((int)mTouchRect.left,(int)mTouchRect.top,(int)mTouchRect.right,(int)mTouchRect.bottom));
		regionPath.close();
		return mLineRegion.contains((int)x, (int)y);
	}
 
	/**
	 * check shape all points if were not out of bounds
	 * @param despartX
	 * @param minLeft
	 * @param maxRight
	 * @return the delta x, or 0 if a point would leave the bounds
	 */
	protected   float checkXConstrained(float despartX, float minLeft, float maxRight)
	{
 		// All or nothing: if any point would cross a border the whole x-delta becomes 0; the delta
 		// is not shortened to reach the border. X and Y are checked separately, so a shape can
 		// still slide along a border it touches.
 		if (mCurrPoint==null) {
			for (int i = 0; i < mLstPoints.size(); i++) {
				PointF p=mLstPoints.get(i);
				if (checkPointXConstrained(p,despartX,minLeft, maxRight)==false) {
					despartX = 0;
					break;
				}
			}
		}else
		{
			if(checkPointXConstrained(mCurrPoint,despartX,minLeft,maxRight)==false)
			{ 
				despartX=0;
			}
		}


		return despartX;
	}

	/**
	 * check shape all points if were not out of bounds
	 * @param despartY
	 * @param minTop
	 * @param maxBottom
	 * @return the delta y, or 0 if a point would leave the bounds
	 */
	protected   float checkYConstrained(float despartY, float minTop, float maxBottom)
	{
		if (mCurrPoint==null) {
			for (int i = 0; i < mLstPoints.size(); i++) {
				PointF p=mLstPoints.get(i);
				if (checkPointYConstrained(p,despartY,minTop,maxBottom)==false) {
					despartY = 0;
					break;
				}
			}
		}else
		{
			if(checkPointYConstrained(mCurrPoint,despartY,minTop,maxBottom)==false)
			{
			 
				despartY=0;
			}
		}
		return despartY;
	}
 
	public void doDraw(Canvas canvas,Paint paint) {
		
		// While not dragging, a false result means no PointInfo reported an update for any point,
		// and the shape is not drawn this frame.
		if (loadPointsData()==false) {
			return;
		}
		
		drawShape(canvas,paint);
		 
		if (isSelected()&&isShowSelectedArea()) {
			drawSelectedArea(canvas,paint);
		} 
	}

	/**
	 * Draws the handle circle with the selection stroke settings and leaves those settings on the
	 * shared paint.
	 */
	protected void drawPoint(Canvas canvas,Paint paint,PointF pointF)
	{

		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(mSelectedStrokeWidth);
		paint.setColor(mSelectedStrokeColor);
		canvas.drawCircle(pointF.x,pointF.y,mSelectedRadius,paint);
	}
	 
	protected void drawSelectedArea(Canvas canvas, Paint paint) {
		paint.setColor(mSelectedStrokeColor);
		paint.setStrokeWidth(mSelectedStrokeWidth);
		paint.setStyle(Style.STROKE);
		paint.setPathEffect(mSelectedAreaEffect);
		float drawLeft = getSelectedLeft();
        float drawTop = getSelectedTop();
        float drawRight = getSelectedRight();
        float drawBottom = getSelectedBottom();

		canvas.drawRect(drawLeft, drawTop, drawRight, drawBottom, paint);

		// The paint is shared with later drawing, so the dash effect is removed here; color, width
		// and style are left as set.
		paint.setPathEffect(null);

	}

	abstract public void drawShape(Canvas canvas, Paint paint) ;

	public float getAnchorX() {
		return mPointAnchor.x;
	}

	public float getAnchorY() {
		return mPointAnchor.y;
	}

	/**
	 * The base class returns -1 for both available height and width.
	 */
	public int getAvailHeight()
	{
		return -1;
	}

	public float getAvailWidth()
	{
		return -1.0f;
	}

	abstract public float getSelectedBottom();

	abstract public float getSelectedLeft();

	abstract public float getSelectedRight();

	abstract public float getSelectedTop();

	/**
	 * Builds fresh PointInfo objects from the current screen points; the result is separate from
	 * the records kept in mMapPointInfos.
	 */
	public List<PointInfo> getPointsData()
	{
		List<PointInfo> ret=new ArrayList<PointInfo>(mLstPoints.size());
		for (int i = 0; i < mLstPoints.size(); i++) {
			PointF p=mLstPoints.get(i);
			PointInfo pi = new  PointInfo();
			pi.updateFromPoint(p,mTargetLayer);
			ret.add(pi); 
		}
		 
		return ret;
	}

	public int getStrokeColor() {
		return mStrokeColor;
	}

	public PathEffect getStrokeEffect() {

		return mStrokeEffect;
	}

	public float getStrokeWidth() {

		return mStrokeWidth;
	}

	protected float getTouchRange()
	{
		// Hit radius for a point is its drawn handle radius plus any extra padding set by
		// setExtraTouchRange.
		return mExtraTouchRange+mSelectedRadius;
	}

	protected boolean isDragging()
	{
		return mDragMode!=DRAGMODE_NONE;
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public boolean isShowSelectedArea() {
		return mIsShowSelectedArea;
	}

	protected boolean loadPointsData() {
		
 	 
		// While dragging the method returns true without touching any point, so the points keep
		// their in-drag screen positions.
		boolean ret=true;
		if (isDragging()==false) { 
			
			// with no points the result stays true
			boolean updated = false;
			for (int i = 0; i < mLstPoints.size(); i++) {
				PointF p=mLstPoints.get(i); 
					
					PointInfo pi = mMapPointInfos.get(p);
					if (pi!=null) {
						if (pi.updateToPoint(p, mTargetLayer)) {
							updated = true;
						}
					} 
                    // ret takes the accumulated flag only at the last index, so it is true if any
                    // point was updated; with an empty list it stays true.
                    if(i==mLstPoints.size()-1)
					 {
						 ret = updated;
					 }
			 
			}

		}

		return ret;
	}

	public boolean onClick(float x,float y)
	{
		if (mShapeClickListener!=null) {
			// The listener is checked first, so without a click listener containsXY is never
			// called and the click is not consumed.
			if (containsXY(x, y)) {
				mShapeClickListener.onShapeClick(this);
				return true;
			}
		}
		return false;
	}

	abstract public boolean onHandleDragCheck(float x,float y);

	public void onDragEnd() {
		mLastDragX = 0;
		mLastDragY = 0;
		// The mode is reset before savePointsData so that later loadPointsData calls resync the
		// points from their PointInfo records again.
		mDragMode = DRAGMODE_NONE;

		if(mShapeDragListener!=null)
		{
			mShapeDragListener.onDragEnd();
		}
		savePointsData();
	}

	public void onDragStart(float x,float y) {

		// A touch on a handle starts a transform of single points; any other touch moves the whole
		// shape.
		if (onHandleDragCheck(x, y)) {
			mDragMode = DRAGMODE_TRANSFORM;
		} else {
			mDragMode = DRAGMODE_MOVE;
		}
		mLastDragX = x;
		mLastDragY = y;


		if(mShapeDragListener!=null)
		{
			mShapeDragListener.onDragStart();
		}
	}

	public void onDragging(float x,float y) {
		 
		float despartX;
		float despartY; 
		if (mDragMode == DRAGMODE_TRANSFORM) {

			// The delta is measured from the previous event, and mLastDragX/Y are updated even
			// when the constraint zeroed it, so a refused step is dropped instead of carried over:
			// last x 100, new x 108 and refused means the next event measures from 108.
			despartX = x - mLastDragX;
			despartY = y - mLastDragY;
			despartX = checkXConstrained(despartX, mConstrainedLeft, mConstrainedRight);
			despartY = checkYConstrained(despartY, mConstrainedTop, mConstrainedBottom);

			onHandleDragging(despartX, despartY);
			mLastDragX = x;
			mLastDragY = y;

			if(mShapeDragListener!=null)
			{
				mShapeDragListener.onDragging();
			}
		}
		else if (mDragMode == DRAGMODE_MOVE) {
			despartX = x - mLastDragX;
			despartY = y - mLastDragY;
			despartX = checkXConstrained(despartX, mConstrainedLeft, mConstrainedRight);
			despartY = checkYConstrained(despartY, mConstrainedTop, mConstrainedBottom);

			onShapeDragging(despartX, despartY);
			mLastDragX = x;
			mLastDragY = y;

			if(mShapeDragListener!=null)
			{
				mShapeDragListener.onDragging();
			}
		}
		  
	}

	/**
	 * Moves only mCurrPoint; with no current point a transform drag changes nothing.
	 */
	public void onHandleDragging(float x,float y)
	{ 
		if (mCurrPoint!=null) {
			PointF p=mCurrPoint;

			p.x+=x;
			p.y+=y;
		}
	}

	public void onShapeDragging(float x,float y) {
		mPointAnchor.x+=x;
		mPointAnchor.y+=y;

		Tracer.V("ShapeImpl", "drawing_anchorX:"+mPointAnchor.x+" anchorY:"+mPointAnchor.y);
	}

	abstract public boolean containsXY(float x,float y);

	

	/**
	 * Lets the subclass refill the list first, then writes each point's screen position into its
	 * PointInfo, creating a record for any point not yet in the map.
	 */
	protected void savePointsData() { 
		updatePointsList(mLstPoints);
		for (int i = 0; i < mLstPoints.size(); i++) {
			PointF p=mLstPoints.get(i);
			PointInfo pi = null;
			if (mMapPointInfos.containsKey(p)) {
				pi = mMapPointInfos.get(p);
			}else
			{
				pi = new PointInfo();
				mMapPointInfos.put(p, pi);
			}
			pi.updateFromPoint(p, mTargetLayer);
		}
		
	}
	
	protected void setAnchorX(float x) {
		mPointAnchor.x=x;
	}

	protected void setAnchorY(float y) {
		mPointAnchor.y=y;
	}

	public void setBounds(float left,float top,float right,float bottom)
	{
		mLeft = left;
		mTop = top;
		mRight = right;
		mBottom = bottom;
	}
 
	public void setConstrainedBounds(float left,float top,float right, float bottom)
	{
		mConstrainedLeft = left;
		mConstrainedTop = top;
		mConstrainedRight = right;
		mConstrainedBottom = bottom;
	}

	protected void setExtraTouchRange(float value)
	{ 
		mExtraTouchRange=value;
	}
	
 
	public void setFillColor(int fillColor) {
		this.mFillColor = fillColor;
	}
 
	public void setOnShapeClickListener(OnShapeClickListener ltn)
	{
		mShapeClickListener=ltn;
		 
	}

	public void setOnShapeDragListener(OnShapeDragListener ltn)
	{
		mShapeDragListener = ltn;
	}

	public void setOnShapeSelectChangedListener(OnShapeSelectChangedListener ltn)
	{
		mShapeSelectChangedListener=ltn;
	}
  

	/**
	 * The old value is kept so the listener fires only on an actual change; it runs after the
	 * field is set, so isSelected() inside the callback returns the new value.
	 */
	public void setSelected(boolean value) {
		boolean changed = mIsSelected;
		mIsSelected = value;

 
		OnShapeSelectChangedListener listener = mShapeSelectChangedListener;
		if(listener!=null)
		{
			if(changed!=value)
			{
				listener.onSelectChanged(this,value);
			}
		}

	}

	protected void setSelectedRadius(float radius)
	{
		mSelectedRadius = radius;

	}

	protected void setSelectedStrokeColor(int strokeColor) {
		this.mSelectedStrokeColor = strokeColor;
	}

	protected void setSelectedStrokeWidth(float strokeWidth) {
		this.mSelectedStrokeWidth = strokeWidth;
	}

	public void setShowSelectedArea(boolean b) {
		mIsShowSelectedArea = b;
	}

	protected void setStrokeColor(int color) {
		mStrokeColor = color;
	}

	protected void setStrokeEffect(PathEffect effect) {
		mStrokeEffect = effect;
	}

	protected void setStrokeWidth(float width) {
		mStrokeWidth = width;
	}

	protected void setTargetLayer(IAdapterLayer target)
	{
		mTargetLayer = target;
	}
	 
	protected void setTextColor(int color) {
		mTextColor = color;
	}

	protected void setTextSize(float textSize) 
	{
		mTextSize = textSize;
	}
	
	protected void updateLinePath(Path path,float left,float top,float right,float bottom)
	{
		updateLinePath(path,left,top,right,bottom,0);
	}

 

	/**
	 * Returns false only when no PointInfo has been stored; otherwise true, whether or not any
	 * point changed.
	 */
	protected boolean updatePointInfo2Points() {
		boolean ret=true;
		 
		if (mMapPointInfos.size()==0) {
			return false;
		}else
		{
			 
			for (int i = 0; i < mLstPoints.size(); i++) {
				PointF p=mLstPoints.get(i);
				
				PointInfo pi = mMapPointInfos.get(p);
				if (pi!=null) {
					pi.updateToPoint(p, mTargetLayer);
				}
				 
			}
		}
		return ret;
	}

	protected void updatePointsList(List<PointF> list)
	{	
		
	}

		/**
		 * Builds a rectangle of half-width mSelectedRadius + extra around the segment, extended by
		 * that amount past both ends. angleAlpha is the line's direction with y pointing up.
		 * Example: (0,0) to (10,0) with radius 10 and extra 0 gives alpha 0 and corners (-10,-10),
		 * (-10,10), (20,10), (20,-10).
		 */
		protected void updateLinePath(Path path, float startX, float startY, float endX, float endY, float extra) {
			float xlength=endX-startX;
			float ylength=endY-startY;
			float lineLength=xlength*xlength+ylength*ylength;
			lineLength=Double.valueOf(Math.sqrt(lineLength)).floatValue();
            float angleAlpha=Double.valueOf(Math.acos(xlength/lineLength)).floatValue();
            // acos alone only covers 0 to PI, so a line going down the screen is mapped to 2*PI -
            // alpha to get the correct sine sign.
            if (endY>startY) {
                angleAlpha=Double.valueOf(Math.PI*2-angleAlpha).floatValue();
            }

            float selectedRadius = mSelectedRadius + extra;

            float TopXPoint = Double.valueOf(startX-selectedRadius*Math.cos(angleAlpha)).floatValue();
            float TopYPoint = Double.valueOf(startY+selectedRadius*Math.sin(angleAlpha)).floatValue();

            float leftXPoint = Double.valueOf(TopXPoint-selectedRadius*Math.sin(angleAlpha)).floatValue();
            float leftYPoint = Double.valueOf(TopYPoint-selectedRadius*Math.cos(angleAlpha)).floatValue();

            float rightXPoint = Double.valueOf(TopXPoint+selectedRadius*Math.sin(angleAlpha)).floatValue();
            float rightYPoint = Double.valueOf(TopYPoint+selectedRadius*Math.cos(angleAlpha)).floatValue();

            float bottomXPoint = Double.valueOf(rightXPoint + (lineLength+selectedRadius*2)*Math.cos(angleAlpha)).floatValue();
            float bottomYPoint = Double.valueOf(rightYPoint - (lineLength+selectedRadius*2)*Math.sin(angleAlpha)).floatValue();

            float bottomXPoint1 = Double.valueOf(leftXPoint + (lineLength+selectedRadius*2)*Math.cos(angleAlpha)).floatValue();
            float bottomYPoint1 = Double.valueOf(leftYPoint - (lineLength+selectedRadius*2)*Math.sin(angleAlpha)).floatValue();

            path.reset();

            path.moveTo(leftXPoint, leftYPoint);

            path.lineTo(rightXPoint, rightYPoint);

            path.lineTo(bottomXPoint, bottomYPoint);

            path.lineTo(bottomXPoint1, bottomYPoint1);

            path.lineTo(leftXPoint, leftYPoint);
		}

	/**
	 * Pairs incoming records with existing points by index; surplus records get new PointF objects
	 * at (0,0), which take their positions at the next loadPointsData() that runs outside a drag.
	 * If there are fewer records than points, the remaining points keep their old mappings.
	 */
	public void loadPointsData(List<PointInfo> lstPointIns)
	{ 

		updatePointsList(mLstPoints);

		int points2NewPoints = lstPointIns.size() - mLstPoints.size();
        int minSize = Math.min(lstPointIns.size(), mLstPoints.size());

		for (int i = 0; i < minSize; i++)
		{
			PointInfo pi=lstPointIns.get(i);
			PointF point = mLstPoints.get(i);
			mMapPointInfos.put(point, pi);
		}
		if (points2NewPoints>0) {
			for (int i = 0; i < points2NewPoints; i++) {
				PointInfo pi = lstPointIns.get(minSize + i);
                PointF point = new PointF();
				mMapPointInfos.put(point,pi);
				mLstPoints.add(point);
			}
		}
	}


}
