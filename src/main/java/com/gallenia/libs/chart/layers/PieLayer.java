/*
 * Draws a pie or ring chart on an Android Canvas from a list of slices, each with a fraction, a
 * fill color and an optional one- or two-line label. prepareBeforeDraw must run before doDraw: it
 * measures label line heights, places the circle centre inside the given content rectangle and
 * returns the space actually used, then either starts the grow-and-spin animation or sets the
 * radius scale to full. doDraw splits the circle into equal areas, sweeps each area's slices by
 * their fractions, adds leader lines and labels once the animation is complete, and can paint a
 * centre disc to make a ring. The animation runnable and doDraw share mRadiusRate and
 * mFinalStartAngle, and all drawing goes through the one Paint from getPaint(), so each step sets
 * the paint properties it needs. When there are no slices, drawing is handed to an optional
 * LayerNetHelper.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.gallenia.libs.chart.helper.INetLayer;
import com.gallenia.libs.chart.helper.LayerNetHelper;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.parser.DataConfigParser;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.ArrayList;
import java.util.List;

public class PieLayer extends ChartLayer implements INetLayer {

    /**
     * One slice. mRate is its share of its area's angle, or of the full circle when there is one
     * area. mColor fills the wedge and its leader line. mText and mSubText are the label lines
     * drawn above and below the leader when a bridge mode is active. Both text colors default to
     * gray.
     */
    public static class PieAtom {

        private String mText;
        private float mRate;
        private int mColor;
        private int mTextColor = Color.GRAY;
        private String mSubText = "";
        private int mSubTextColor = Color.GRAY;

        /**
         * Creates a slice with a single-line label; the sub text stays empty, so hasSubText() is
         * false and doDraw uses the one-line layout.
         */
        public PieAtom(float rate, String text, int color) {
            this.mText = text;
            this.mColor = color;
            this.mRate = rate;
        }


        public int getColor() {
            return mColor;
        }

        public float getRate() {
            return mRate;
        }

        public String getSubText() {
            return mSubText;
        }

        public int getSubTextColor() {
            return mSubTextColor;
        }

        public String getText() {
            return mText;
        }

        public int getTextColor() {
            return mTextColor;
        }
        /**
         * Chooses between the one-line and two-line label layouts in doDraw; a null sub text and
         * an empty one both count as absent.
         */
        public boolean hasSubText() {
            return mSubText != null && mSubText.length() > 0;
        }

        public void setColor(int color) {
            this.mColor = color;
        }

        public void setRate(float rate) {
            this.mRate = rate;
        }

        public void setSubText(String mSubText) {
            this.mSubText = mSubText;
        }

        public void setSubTextColor(int subTextColor) {
            this.mSubTextColor = subTextColor;
        }

        public void setText(String text) {
            this.mText = text;
        }

        public void setTextColor(int textColor) {
            this.mTextColor = textColor;
        }

        /**
         * Two-line variant that keeps the default gray text colors; passing null as subText gives
         * the one-line layout instead.
         */
        public PieAtom(float rate, String text, String subText, int color) {
            this.mText = text;
            this.mColor = color;
            this.mRate = rate;
            this.mSubText = subText;
        }

        /**
         * Full variant: the text color comes right after the text, and the fill color is last, not
         * third as in the other constructors.
         */
        public PieAtom(float rate, String text, int textColor, String subText, int subTextColor, int color) {
            this.mText = text;
            this.mColor = color;
            this.mRate = rate;
            this.mSubText = subText;
            this.mTextColor = textColor;
            this.mSubTextColor = subTextColor;
        }
    }

    // 半径
    private float mRadius = 10f;
    // 内部半径
    private float mInnerRadius = 0;
    // 内部颜色，默认使用父的背景色
    protected int mInnerColor = mBackgroundColor;
    // 扇形中心点
    protected float mCenterX = 0, mCenterY = 0;

    // 扇形数据
    protected List<PieAtom> mLstPies = new ArrayList<>();

    // 画笔宽度
    protected float mStrokeWidth = 1;
    // 画笔颜色
    protected int mStrokeColor = Color.GRAY;
    // 起始角度
    private int mStartAngle = 0;
    // 区域数量（同一区域的扇形大小分布一致）
    protected int mAreaCount = 1;

    // 文本大小
    private float mTextSize = 24f;
    // 副标题文本大小
    private float mSubTextSize = 18f;
    // 副标题是否粗体
    private boolean mSubTextBold = false;
    // 主标题是否粗体
    private boolean mTextBold = false;
    // 桥线长度
    protected int mBridgeLength = 0;
    // 副桥线长度，在径向桥线时使用
    protected int mExtraBridgeLength = 0;
    // 桥线颜色
    private int mBridgeColor = Color.GRAY;
    // 桥线宽度
    private float mBridgeWidth = 2;
    /**
     * Height of one main-label line, ceil(descent - ascent) + 2 pixels at mTextSize, set by
     * prepareBeforeDraw and used by doDraw to place baselines; it is 0 until prepareBeforeDraw has
     * run.
     */
    private float mTextHeight = 0;
    /**
     * The same measure for the sub text at mSubTextSize.
     */
    private float mSubTextHeight = 0;
    // 桥线模式，可选值：none 不显示; side 左或右外放; radiate 径向外放
    private String mBridgeMode = "none";
    // 半径比例，用于动画执行， 从内（圆心）到外（圆边）依次绘制
    protected float mRadiusRate = 1;
    // 动画时用于计算半径比例的每次增加值
    private float mPerRate = 0;
    // 起始角度
    protected float mFinalStartAngle = 0;

    // 是否横板描述
    protected boolean mIsHorizontal = true;
    // 描述区域高度
    protected float mDescriptionAreaHeight;

    /**
     * Optional placeholder drawer, used by doDraw only when the layer has no slices; clear() also
     * resets it.
     */
    protected LayerNetHelper mLayerNetHelper = null;


    /**
     * Replaces the pixel defaults from the field initializers with density-scaled sizes: 12sp and
     * 11sp text, a 16dp leader, an 8dp horizontal extension and a 1dp leader width.
     */
    public PieLayer(Context context) {
        super(context);
        mTextSize = MetricsUtils.sp2px(getContext(), 12f);
        mSubTextSize = MetricsUtils.sp2px(getContext(), 11f);
        mBridgeLength = MetricsUtils.dip2px(getContext(), 16f);
        mExtraBridgeLength = MetricsUtils.dip2px(getContext(), 8f);
        mBridgeWidth = MetricsUtils.dip2px(getContext(), 1);
    }

    /**
     * Null slices are ignored. The order of addition is the drawing order, so it decides which
     * area each slice lands in.
     */
    public void addPie(PieAtom pieAtom) {
        if(pieAtom == null) {
            return;
        }
        mLstPies.add(pieAtom);
    }

    /**
     * Removes a pending animation tick; the radius scale and start angle keep whatever values they
     * had reached.
     */
    @Override
    public void cancelAnimation() {
        mAnimHandler.removeCallbacks(mAnimTask);
    }

    /**
     * After this, the next doDraw finds no slices and falls through to the net helper, whose own
     * state is reset here too.
     */
    @Override
    public void clear() {
        mLstPies.clear();
        if(mLayerNetHelper != null) {
            mLayerNetHelper.reset();
        }
    }

    /**
     * Draws in this order: the outline circle, then the slices with their labels, then the inner
     * disc on top. The outline, the wedges and the inner disc all scale with mRadiusRate, so they
     * grow from the centre during the animation.
     */
    @Override
    public void doDraw(Canvas canvas) {
        int vc =  getValueCount();
        if(vc == 0) {
            // 无数据时，判定是否使用空数据处理
            if(mLayerNetHelper != null) {
                // The helper gets the layer bounds from the last prepareBeforeDraw, copied into a
                // reused rect instead of a new one on each frame.
                mLayerHelperRectF.left = mLeft;
                mLayerHelperRectF.right = mRight;
                mLayerHelperRectF.top = mTop;
                mLayerHelperRectF.bottom = mBottom;
                mLayerNetHelper.doDraw(canvas, mLayerHelperRectF, getPaint());
            }
        } else {
            getPaint().setColor(mStrokeColor);
            getPaint().setStrokeWidth(mStrokeWidth);
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setTextAlign(Paint.Align.LEFT);
            // The outline stroke is centred on the rim, so the fills drawn next cover its inner
            // half.
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mRadiusRate, getPaint());

            getPaint().setStyle(Paint.Style.FILL);
            float sweepAngle = 0;
            float startAngle = mFinalStartAngle;
            // Each area covers an equal angle by integer division: with mAreaCount 3, perAngle is
            // 120; with 7 it is 51, so the areas span 357 degrees. mAreaCount must be at least 1,
            // since 0 throws ArithmeticException here.
            int perAngle = 360 / mAreaCount;
            // Slices are shared out evenly by integer division, and only the first mAreaCount *
            // perCountInArea entries are read. With 7 slices and 2 areas, each area gets 3 and the
            // seventh is not drawn. With fewer slices than areas, no wedge is swept.
            int perCountInArea = vc / mAreaCount;
            // k walks mLstPies in order across all areas, so area 0 takes the first slices, then
            // area 1, and so on.
            int k = 0; // 已经追加的扇形区域数量
            for(int i = 0; i < mAreaCount; i++) {
                for(int j = 0; j < perCountInArea; j ++) {
                    PieAtom pie = mLstPies.get(k);
                    int color = pie.getColor();
                    getPaint().setColor(color);
                    float rate = pie.getRate();
                    // The last slice of an area ignores its own rate and sweeps from the current
                    // angle to the area's end, so gaps from rounding or from rates that don't sum
                    // to 1 are closed. Example: with perAngle 180 and rates 0.2, 0.3 and any third
                    // rate, the sweeps are 36, 54 and 180 - 90 = 90 degrees.
                    if(j == perCountInArea - 1) {
                        // 将剩下的扇形角度补全
                        sweepAngle = (i + 1) * perAngle + mFinalStartAngle - startAngle;
                        // The value goes negative when the earlier slices overran the area's end.
                        // Example: with perAngle 360, rates 0.7 and 0.6 sweep 252 + 216 = 468,
                        // which gives -108, drawn as 108.
                        if(sweepAngle < 0) {
                            sweepAngle = -sweepAngle;
                        }
                    } else {
                        // For example, rate 0.25 in a 120-degree area sweeps 30 degrees.
                        sweepAngle = perAngle * rate;
                    }
                    // A slice with a rate of zero or below draws nothing, but startAngle still
                    // advances by its sweep below; for a non-last slice that sweep is perAngle *
                    // rate.
                    if(rate > 0) {
                        // Draws a wedge to the centre (useCenter true) inside the square that
                        // bounds the scaled radius. Canvas angles start at 3 o'clock and grow
                        // clockwise.
                        canvas.drawArc(new RectF(mCenterX - mRadius * mRadiusRate, mCenterY - mRadius * mRadiusRate, mCenterX + mRadius * mRadiusRate, mCenterY + mRadius * mRadiusRate), startAngle, sweepAngle, true, getPaint());
                        // 绘制桥线及标注文字, 只在完成动画后执行
                        if(mRadiusRate == 1) {
                            // The two-line layout puts the main text above the leader and the sub
                            // text below it; the one-line layout centres the text on the leader.
                            // Any mBridgeMode other than side or radiate draws no label, only the
                            // wedge.
                            if(pie.hasSubText()) {
                                // 拥有二级文字
                                if("side".equals(mBridgeMode)) {
                                    // 绘制辅助桥线及二级文字
                                    float bridgeY = (float) (mRadius * Math.sin((startAngle + sweepAngle / 2) / 180 * Math.PI)) + mCenterY;
                                    // bridgeY, above, and outsideX give the point on the rim at
                                    // the slice's middle angle, converted from degrees to radians.
                                    // They use the full radius because labels only appear at scale
                                    // 1. Since y grows downward, middle angles between 0 and 180
                                    // fall below the centre.
                                    float outsideX = (float) (mRadius * Math.cos((startAngle + sweepAngle / 2) / 180 * Math.PI)) + mCenterX;
                                    String mainText = pie.getText();
                                    String subText = pie.getSubText();
                                    float textX, textY; // 文字起始点
                                    float bridgeEndX; // 横线终点
                                    getPaint().setTextSize(mTextSize);
                                    getPaint().setColor(pie.getTextColor());
                                    Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                                    float textWidth = getPaint().measureText(mainText);
                                    // Baseline that centres one line of height mTextHeight in a
                                    // box ending at bridgeY, so the main text sits just above the
                                    // leader. (H - bottom + top) / 2 - top equals H/2 - (top +
                                    // bottom)/2.
                                    textY = bridgeY + ((mTextHeight - fontMetrics.bottom) + (fontMetrics.top)) / 2 - fontMetrics.top - mTextHeight;
                                    if(outsideX < mCenterX) {
                                        // 在左边则从左边开始写
                                        bridgeEndX = outsideX - mRadius + (mCenterX - outsideX) - mBridgeLength;
                                        // The text is left-aligned, as set at the top of doDraw,
                                        // so subtracting its width makes it end at the leader's
                                        // tip.
                                        textX = bridgeEndX - textWidth;
                                    } else {
                                        // 在右边则往右边继续写
                                        bridgeEndX = outsideX + mRadius - (outsideX - mCenterX) + mBridgeLength;
                                        textX = bridgeEndX;
                                    }
                                    getPaint().setFakeBoldText(mTextBold);
                                    canvas.drawText(mainText, textX, textY, getPaint());
                                    // 开始写第二行文字
                                    getPaint().setTextSize(mSubTextSize);
                                    getPaint().setColor(pie.getSubTextColor());
                                    float subTextWidth = getPaint().measureText(subText);
                                    fontMetrics = getPaint().getFontMetrics();
                                    // Same centring, but in a box of height mSubTextHeight that
                                    // starts at bridgeY, which puts the sub text just below the
                                    // leader.
                                    textY = bridgeY + ((mSubTextHeight - fontMetrics.bottom) + (fontMetrics.top)) / 2 - fontMetrics.top;
                                    getPaint().setFakeBoldText(mSubTextBold);
                                    // The sub text is centred under the main text; if it is wider,
                                    // it starts left of textX.
                                    canvas.drawText(subText, textX + (textWidth - subTextWidth) / 2, textY, getPaint());
                                    // 绘制横线
                                    getPaint().setColor(pie.getColor());
                                    getPaint().setStrokeWidth(mBridgeWidth);
                                    canvas.drawLine(outsideX, bridgeY, bridgeEndX, bridgeY, getPaint());
                                } else if("radiate".equals(mBridgeMode)) {
                                    // 绘制辅助桥线及文字
                                    float bridgeX = (float) (mRadius * Math.cos((startAngle + sweepAngle / 2) / 180 * Math.PI));
                                    float bridgeY = (float) (mRadius * Math.sin((startAngle + sweepAngle / 2) / 180 * Math.PI));
                                    // 延长线起始点
                                    float bridgeMeetX = (float) ((mRadius + mBridgeLength) * Math.cos((startAngle + sweepAngle / 2) / 180 * Math.PI));
                                    float bridgeMeetY = (float) ((mRadius + mBridgeLength) * Math.sin((startAngle + sweepAngle / 2) / 180 * Math.PI));
                                    String mainText = pie.getText();
                                    String subText = pie.getSubText();
                                    float textX, textY; // 文字起始点
                                    textX = bridgeMeetX + mCenterX;
                                    textY = bridgeMeetY + mCenterY;
                                    getPaint().setColor(pie.getColor());
                                    getPaint().setStrokeWidth(mBridgeWidth);
                                    // Radial segment from the rim outward along the slice's middle
                                    // angle, ending at the meet point.
                                    canvas.drawLine(bridgeX + mCenterX, bridgeY + mCenterY, textX, textY, getPaint());
                                    // 绘制文字
                                    getPaint().setTextSize(mTextSize);
                                    Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                                    // Centres the main text in a box of height mTextHeight ending
                                    // at the meet point's y, so it sits above the horizontal
                                    // extension.
                                    textY = textY - mTextHeight + ((mTextHeight - fontMetrics.bottom) + (fontMetrics.top)) / 2 - fontMetrics.top;
                                    float textWidth = getPaint().measureText(mainText);
                                    // The meet point lies left of centre exactly when the middle
                                    // angle does, so it chooses the side.
                                    if(textX < mCenterX) {
                                        // 左边
                                        // 绘制横线
                                        canvas.drawLine(textX, bridgeMeetY + mCenterY, textX - mExtraBridgeLength, bridgeMeetY + mCenterY, getPaint());
                                        // The left label ends at the tip of the mExtraBridgeLength
                                        // extension; on the right, the label starts at the tip.
                                        textX = textX - textWidth - mExtraBridgeLength;
                                    } else {
                                        // 右边
                                        // 绘制横线
                                        canvas.drawLine(textX, bridgeMeetY + mCenterY, textX + mExtraBridgeLength, bridgeMeetY + mCenterY, getPaint());
                                        textX = textX + mExtraBridgeLength;
                                    }
                                    getPaint().setFakeBoldText(mTextBold);
                                    getPaint().setColor(pie.getTextColor());
                                    canvas.drawText(mainText, textX, textY, getPaint());
                                    // 开始写第二行文字
                                    getPaint().setTextSize(mSubTextSize);
                                    getPaint().setColor(pie.getSubTextColor());
                                    fontMetrics = getPaint().getFontMetrics();
                                    float subTextWidth = getPaint().measureText(subText);
                                    // The sub text is centred in a box that starts at the meet
                                    // point's y, just below the extension.
                                    textY = bridgeMeetY + mCenterY + ((mSubTextHeight - fontMetrics.bottom) + (fontMetrics.top)) / 2 - fontMetrics.top;
                                    getPaint().setFakeBoldText(mSubTextBold);
                                    canvas.drawText(subText, textX + (textWidth - subTextWidth) / 2, textY, getPaint());
                                } else if("none".equals(mBridgeMode)){

                                }
                            } else {
                                // Without sub text the leader geometry is the same as above, but
                                // the single line is centred on the leader instead of above it.
                                if("side".equals(mBridgeMode)) {
                                    // 绘制桥线及文字
                                    float bridgeY = (float) (mRadius * Math.sin((startAngle + sweepAngle / 2) / 180 * Math.PI)) + mCenterY;
                                    float outsideX = (float) (mRadius * Math.cos((startAngle + sweepAngle / 2) / 180 * Math.PI)) + mCenterX;
                                    String mainText = pie.getText();
                                    float textX, textY; // 文字起始点
                                    float bridgeEndX; // 横线终点
                                    getPaint().setTextSize(mTextSize);
                                    getPaint().setColor(pie.getTextColor());
                                    Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                                    // The box of height mTextHeight has its middle on bridgeY, so
                                    // the text's vertical centre lies on the leader.
                                    textY = bridgeY - mTextHeight/2 + ((mTextHeight - fontMetrics.bottom) + (fontMetrics.top)) / 2 - fontMetrics.top;
                                    if(outsideX < mCenterX) {
                                        // 在左边则从左边开始写
                                        bridgeEndX = outsideX - mRadius + (mCenterX - outsideX) - mBridgeLength;
                                        float textWidth = getPaint().measureText(mainText);
                                        textX = bridgeEndX - textWidth;
                                    } else {
                                        // 在右边则往右边继续写
                                        bridgeEndX = outsideX + mRadius - (outsideX - mCenterX) + mBridgeLength;
                                        textX = bridgeEndX;
                                    }
                                    getPaint().setFakeBoldText(mTextBold);
                                    canvas.drawText(mainText, textX, textY, getPaint());

                                    // 绘制横线
                                    getPaint().setColor(pie.getColor());
                                    getPaint().setStrokeWidth(mBridgeWidth);
                                    canvas.drawLine(outsideX, bridgeY, bridgeEndX, bridgeY, getPaint());
                                } else if("radiate".equals(mBridgeMode)) {
                                    // 绘制桥线及文字
                                    float bridgeX = (float) (mRadius * Math.cos((startAngle + sweepAngle / 2) / 180 * Math.PI));
                                    float bridgeY = (float) (mRadius * Math.sin((startAngle + sweepAngle / 2) / 180 * Math.PI));
                                    // 延长线起始点
                                    float bridgeMeetX = (float) ((mRadius + mBridgeLength) * Math.cos((startAngle + sweepAngle / 2) / 180 * Math.PI));
                                    float bridgeMeetY = (float) ((mRadius + mBridgeLength) * Math.sin((startAngle + sweepAngle / 2) / 180 * Math.PI));
                                    String mainText = pie.getText();
                                    float textX, textY; // 文字起始点
                                    textX = bridgeMeetX + mCenterX;
                                    textY = bridgeMeetY + mCenterY;
                                    getPaint().setColor(pie.getColor());
                                    getPaint().setStrokeWidth(mBridgeWidth);
                                    canvas.drawLine(bridgeX + mCenterX, bridgeY + mCenterY, textX, textY, getPaint());
                                    // 绘制文字
                                    getPaint().setTextSize(mTextSize);
                                    Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                                    // Centres the single line on the meet point's y, level with
                                    // the horizontal extension.
                                    textY = textY - mTextHeight/2 + ((mTextHeight - fontMetrics.bottom) + (fontMetrics.top)) / 2 - fontMetrics.top;
                                    if(textX < mCenterX) {
                                        // 左边
                                        // 绘制横线
                                        canvas.drawLine(textX, bridgeMeetY + mCenterY, textX - mExtraBridgeLength, bridgeMeetY + mCenterY, getPaint());
                                        float textWidth = getPaint().measureText(mainText);
                                        textX = textX - textWidth - mExtraBridgeLength;
                                    } else {
                                        // 右边
                                        // 绘制横线
                                        canvas.drawLine(textX, bridgeMeetY + mCenterY, textX + mExtraBridgeLength, bridgeMeetY + mCenterY, getPaint());
                                        textX = textX + mExtraBridgeLength;
                                    }
                                    getPaint().setFakeBoldText(mTextBold);
                                    getPaint().setColor(pie.getTextColor());
                                    canvas.drawText(mainText, textX, textY, getPaint());
                                } else if("none".equals(mBridgeMode)){

                                }
                            }
                        }
                    }
                    // Advances even for skipped slices. Unless an abs flip happened, an area ends
                    // exactly at (i + 1) * perAngle past mFinalStartAngle, where the next area
                    // begins.
                    startAngle += sweepAngle;
                    k++;
                }
            }

            // 内部颜色处理
            if(mInnerRadius > 0 && mInnerRadius < mRadius) {
                getPaint().setColor(mInnerColor);
                canvas.drawArc(new RectF(mCenterX - mInnerRadius * mRadiusRate, mCenterY - mInnerRadius * mRadiusRate, mCenterX + mInnerRadius * mRadiusRate, mCenterY + mInnerRadius * mRadiusRate), 0, 360, true, getPaint());
            }
        }
    }

    public String getBridgeMode() {
        return mBridgeMode;
    }

    public int getValueCount() {
        return mLstPies.size();
    }

    @Override
    public void onApplyStyle(StyleDescriber styleDescriber) {
        super.onApplyStyle(styleDescriber);
        if(styleDescriber == null) {
            return;
        }
        mRadius = styleDescriber.getAttrBySize(getContext(), "radius", mRadius);
        mStrokeWidth = styleDescriber.getAttrBySize(getContext(), "strokeWidth", mStrokeWidth);
        mStrokeColor = styleDescriber.getAttrByColor(getContext(), "strokeColor", mStrokeColor);

        // 处理数据
        int resId = styleDescriber.getAttrByResource(getContext(), "data");
        if(resId != 0) {
            // 解析并更新到layer中
            DataConfigParser.getInstance().parseFromXml(getContext(), resId);
            List<DataConfigParser.DataItem> lstDataItems = DataConfigParser.getInstance().getDataList(String.valueOf(resId));
            if(lstDataItems != null) {
                for(int i = 0; i < lstDataItems.size(); i ++) {
                    DataConfigParser.DataItem dataItem = lstDataItems.get(i);
                    String value = dataItem.getValue();
                    // Each value must have the form "rate,color", such as "0.25,#FF0000". A
                    // missing part throws ArrayIndexOutOfBoundsException, and a bad number or
                    // color throws from Float.parseFloat or Color.parseColor.
                    String[] strDatas = value.split(",");
                    // 数据格式：比例,颜色
                    float rate = Float.parseFloat(strDatas[0]);
                    String text = "";
                    int color = Color.parseColor(strDatas[1]);
                    // These slices are appended to any already present and have empty text, so in
                    // side or radiate mode the leader is drawn with no visible label.
                    addPie(rate, text, color);
                }
            }
        }
    }

    // 返回当前layer实际需要的rect即实际占用尺寸
    @Override
    public RectF prepareBeforeDraw(RectF contentRectF) {
        // Text heights are measured here, so setTextSize and setSubTextSize only change label
        // placement after the next prepareBeforeDraw.
        getPaint().setAntiAlias(true);
        getPaint().setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        mTextHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2);
        getPaint().setTextSize(mSubTextSize);
        fontMetrics = getPaint().getFontMetrics();
        mSubTextHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2);

        mLeft = contentRectF.left;
        mTop = contentRectF.top;

        // 求取实际占用尺寸
        if(contentRectF.right - contentRectF.left - mPaddingLeft - mPaddingRight >= mRadius * 2f) {
            mCenterX = mLeft + mPaddingLeft + (contentRectF.right - contentRectF.left - mPaddingLeft - mPaddingRight)/2;
            mRight = contentRectF.right;
        } else {
            mCenterX = mLeft + mPaddingLeft + mRadius;
            mRight = mLeft + mPaddingLeft + mRadius * 2f + mPaddingRight;
        }
        float heightX = contentRectF.bottom - contentRectF.top - mPaddingTop - mPaddingBottom;
        // In vertical description mode the description height is subtracted, so the circle is
        // centred in the top part of the padded height while mBottom can still be the full content
        // bottom.
        if(!mIsHorizontal) {
            // 非横向描述，则减去描述高度
            heightX -= mDescriptionAreaHeight;
        }
        if(heightX >= mRadius * 2f) {
            mCenterY = mTop + mPaddingTop + heightX / 2;
            mBottom = contentRectF.bottom;
        } else {
            mCenterY = mTop + mPaddingTop + mRadius;
            mBottom = mTop + mPaddingTop + mRadius * 2f + mPaddingBottom;
        }

        // The animation restarts on every prepare that has data. Without animation support or
        // data, the full radius is used at once, which also lets labels draw.
        if(isSupportAnimation() && getValueCount() > 0) {
            startAnimation();
        } else {
            mRadiusRate = 1;
        }

        // The rect can extend past contentRectF when the circle does not fit in it.
        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    /**
     * Layout changes only in prepareBeforeDraw; nothing is recomputed during drawing.
     */
    @Override
    public void rePrepareWhenDrawing(RectF contextRectF) {

    }

    @Override
    public void reset() {
        clear();
    }

    /**
     * Read on each doDraw; it must be at least 1, and slices are split evenly among areas in the
     * order they were added.
     */
    public void setAreaCount(int areaCount) {
        this.mAreaCount = areaCount;
    }

    public void setBridgeColor(int bridgeColor) {
        this.mBridgeColor = bridgeColor;
    }

    public void setBridgeLength(int bridgeLength) {
        this.mBridgeLength = bridgeLength;
    }

    /**
     * Only "side" and "radiate" draw labels. The comparison is case sensitive, and any other
     * value, like the default "none", draws none.
     */
    public void setBridgeMode(String bridgeMode) {
        this.mBridgeMode = bridgeMode;
    }

    public void setBridgeWidth(float bridgeWidth) {
        this.mBridgeWidth = bridgeWidth;
    }

    public void setInnerColor(int innerColor) {
        this.mInnerColor = innerColor;
    }

    /**
     * Only a value above 0 and below the radius draws the inner disc.
     */
    public void setInnerRadius(float innerRadius) {
        this.mInnerRadius = innerRadius;
    }

    @Override
    public void setNetHelper(LayerNetHelper layerNetHelper) {
        this.mLayerNetHelper = layerNetHelper;
    }

    /**
     * prepareBeforeDraw uses it to lay out the centre and bounds, so a change needs a new prepare
     * before the layout matches.
     */
    public void setRadius(float mRadius) {
        this.mRadius = mRadius;
    }

    /**
     * Sets both the resting angle and the current drawing angle, so without animation the slices
     * start here at once.
     */
    public void setStartAngle(int startAngle) {
        this.mStartAngle = startAngle;
        this.mFinalStartAngle = startAngle;
    }

    public void setSubTextBold(boolean mSubTextBold) {
        this.mSubTextBold = mSubTextBold;
    }

    public void setSubTextSize(float mSubTextSize) {
        this.mSubTextSize = mSubTextSize;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    /**
     * 开始动画部分
     */

    private Runnable mAnimTask = new Runnable() {
        // Each tick grows the radius scale by mPerRate and turns the start angle with it:
        // mFinalStartAngle = mStartAngle - 360 * (1 - mRadiusRate). For example, a start of 0 and
        // a scale of 0.25 give -270, so the pie turns one full circle while it grows.
        @Override
        public void run() {
            mRadiusRate = mRadiusRate + mPerRate;
            mFinalStartAngle = mStartAngle + mRadiusRate * 360f - 360f;
            // Clamps the angle at rest so that a scale past 1 cannot turn it beyond mStartAngle.
            if(mFinalStartAngle >= mStartAngle) {
                mFinalStartAngle = mStartAngle;
            }
            // Clamping to exactly 1 matters because doDraw draws labels only at a scale equal to
            // 1. The task stops reposting itself here.
            if(mRadiusRate >= 1) {
                mRadiusRate = 1;
            } else {
                mAnimHandler.postDelayed(this, mAnimTimeInterval);
            }
            // Repaints on every tick, including the last, so the labelled final frame is shown.
            repaint();
        }
    };

    @Override
    public void startAnimation() {
        // Cancelling first keeps a single tick chain when prepareBeforeDraw restarts the animation
        // mid-run.
        cancelAnimation();
        // The number of ticks is the duration divided by the interval. For example, 500 and 20
        // give 25 ticks, each adding 0.04 to the radius scale.
        mPerRate = 1f / (mAnimDuration / mAnimTimeInterval);
        mRadiusRate = 0;
        // These starting values match the runnable's formula at scale 0: a zero-size pie turned
        // back by a full circle.
        mFinalStartAngle = mStartAngle - 360;
        mAnimHandler.postDelayed(mAnimTask, mAnimTimeInterval);
    }

    public void addPie(float rate, String text, int color) {
        addPie(new PieAtom(rate, text, color));
    }

    /**
     * Arguments are in the same order as the full PieAtom constructor, with the fill color last.
     */
    public void addPie(float rate, String text, int textColor, String subText, int subTextColor, int color) {
        addPie(new PieAtom(rate, text, textColor, subText, subTextColor, color));
    }

    /**
     * Reused by doDraw to pass the layer bounds to the net helper when there are no slices.
     */
    protected RectF mLayerHelperRectF = new RectF();
}
