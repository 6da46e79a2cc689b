/*
 * Holds the shared settings of a decoration that a host view paints over its own content: gravity,
 * margins, paddings, an enabled switch, a data key and a list of disabled event names. Subclasses
 * supply the drawing itself, the validity test and the refresh step. The host views in this
 * package call isEnabled and isValid before each doDraw, and call update to decide whether to
 * repaint. The layout values are only stored and exposed through getters here, and this class
 * applies none of them; any use of them happens in a subclass's doDraw.
 */
package com.gallenia.libs.guide.flag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

/**
 *  抽象类，ViewFlag的基类
 *
 */
public abstract class AbstractViewFlag {

    /**
     * Event name that checkDisableEvent compares against; put it in the array given to
     * setDisableEvents to block clicks.
     */
    public static final String EVENTTYPE_CLICK = "click";//键值：点击

    public static final String EVENTTYPE_SELECT = "select";//键值：选择

    /**
     * Bit flags combined with OR; setGravity replaces the whole value rather than adding to it.
     */
    protected int mGravity = Gravity.RIGHT | Gravity.TOP;//对齐方式，默认右上

    protected float mMarginLeft = 0;

    protected float mMarginTop = 0;

    protected float mMarginRight = 0;

    protected float mMarginBottom = 0;

    protected float mPaddingLeft = 0;

    protected float mPaddingTop = 0;

    protected float mPaddingRight = 0;

    protected float mPaddingBottom = 0;

    /**
     * While false, the host views skip doDraw even if isValid returns true.
     */
    protected boolean mIsEnabled = true;

    /**
     * Stays null until setDataKey is called; within this class only getDataKey reads it.
     */
    protected String mFlagDataKey = null;

    /**
     * A null array means no event is disabled; setDisableEvents stores the caller's array
     * reference, so later edits to that array are seen here.
     */
    private String[] mDisableEvents = null;

    protected Context mContext;

    public AbstractViewFlag(Context context){
        mContext = context;
    }

    /**
     * 子类实现的具体绘制方法
     * @param canvas 画布
     * @param range 组件实际显示范围
     * @param paint 画笔
     */
    public abstract void doDraw(Canvas canvas, Rect range, Paint paint);

    /**
     * 当前flag是否有效
     */
    public abstract boolean isValid();

    /**
     * 检查当前flag是否有非法事件
     * @param event
     * @return 无效事件，返回true
     */
    public boolean checkDisableEvent(String event){
        // With no list set, every event counts as allowed.
        if(null == mDisableEvents){
            return false;
        }

        // Linear scan using equals; for example "click" against {"select", "click"} matches at
        // index 1 and returns true, while a null event never equals a string element.
        for (int i = 0; i < mDisableEvents.length; i++) {
            if(mDisableEvents[i].equals(event)){
                return true;
            }
        }

        return false;
    }

    /**
     * 获取数据键值
     */
    public String getDataKey(){
        return mFlagDataKey;
    }

    /**
     * Host views call this from updateFlag and schedule a repaint only when it returns true.
     */
    public abstract boolean update();

    public int getGravity() {
        return mGravity;
    }

    public float getMarginBottom() {
        return mMarginBottom;
    }

    public float getMarginLeft() {
        return mMarginLeft;
    }

    public float getMarginRight() {
        return mMarginRight;
    }

    public float getMarginTop() {
        return mMarginTop;
    }

    public float getPaddingBottom() {
        return mPaddingBottom;
    }

    public float getPaddingLeft() {
        return mPaddingLeft;
    }

    public float getPaddingRight() {
        return mPaddingRight;
    }

    public float getPaddingTop() {
        return mPaddingTop;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setDataKey(String b){
        mFlagDataKey = b;
    }

    /**
     * 设置禁用事件
     * @param value eg: {AbstractViewFlag.EVENTTYPE_CLICK}
     */
    public void setDisableEvents(String[] value){
        mDisableEvents = value;
    }

    public void setEnabled(boolean b){
        mIsEnabled = b;
    }

    /**
     * 设置FLAG的位置
     * @param value
     */
    public void setGravity(int value){
        mGravity = value;
    }

    /**
     * All four margins are overwritten in one call; there is no per-side setter.
     */
    public void setMargins(float left, float top, float right, float bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setPaddings(float left, float top, float right, float bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }
}
