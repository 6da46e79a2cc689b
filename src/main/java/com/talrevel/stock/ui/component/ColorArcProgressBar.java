/*
 * Draws a dial gauge: a background arc, a gradient arc over it, an optional ring of tick marks
 * coloured up to the current value, optional score and unit text, and, in 270-degree mode, a
 * pointer bitmap turned to the value. The XML constructors read styled attributes first and then
 * build the geometry and paints, which take their size from the screen width. setCurrentValues
 * animates animatedValue in degrees, and the update listener turns it back into currentValue.
 * onDraw reads currentValue on every frame and calls invalidate at its end, so the view keeps
 * redrawing and picks up each animated value. A sweepAngle of 180 or 270 picks the layout branch
 * in onDraw and onMeasure.
 */
package com.talrevel.stock.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import app.skin.Skinnable;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.DeviceInfo;

/**
 * The skin mode is read only once, in initPaints, so the title colour matches the mode that was
 * active when the view was built.
 */
public class ColorArcProgressBar extends View implements Skinnable {

	/**
	 * outerArcPaint and innerArcPaint are stroked arcPadding wide, while tickPaint gets its stroke
	 * width and colour per tick inside onDraw.
	 */
	private Paint outerArcPaint, innerArcPaint,tickPaint;//外层长弧paint，内层短弧paint

	private Paint bgArcPaint, progressPaint, valuePaint, titlePaint, unitPaint;
	private RectF innerArcRect,arcRect;
	/**
	 * Raw pixels, not dp; it is added to the rectangle offsets, the centre and the measured size.
	 */
	private float arcPadding=30;//弧圆与控件边界的距离
	/**
	 * Both defaults are overwritten in initPaints from the screen width, and arcSize always stays
	 * 44 px larger than diameter.
	 */
	private int diameter = 206;//设置弧形直径
	private int arcSize = 280;//外层弧的直径

	/**
	 * Android measures arc angles clockwise from three o'clock, so 135 to 405 leaves a gap at the
	 * bottom, and 135 to 315 becomes the top half once onDraw turns the canvas 45 degrees.
	 */
	private float startAngle = 135; //开始角度
	private float sweepAngle = 270;    //扇形的角度

	/**
	 * Holds the animated position in degrees (value times valueScale), not in value units.
	 */
	private float animatedValue = 0;

	private int[] gradientColors = new int[]{0xf8335a,0xd63177,0x972aac,0x972aac};//渐变色
	private SweepGradient sweepGradient;//扫描渐变
	private Matrix gradientMatrix;

	private float maxValue = 60.0f;//最大刻度
	private float currentValue =0; //当前刻度

	/**
	 * These initialisers may call getContext because Java runs field initialisers after View's
	 * constructor has returned.
	 */
	private float bgArcWidth = dpToPx(5);//背景弧形的宽度
	private float progressWidth = dpToPx(5);//前景弧形的宽度
	private float textSize = dpToPx(20);//中间显示的文字大小
	private float unitTextSize = dpToPx(8);//分
	private float hintSize = dpToPx(9);
	private float titleTextSize =dpToPx(13); //其他字的大小
	private int animDuration = 2000; //动画时间

	/**
	 * Degrees per value unit; for example, 270 / 100 gives 2.7.
	 */
	private float valueScale; //sweepAngle/maxValue
	private float previousValue; //上一个刻度
	private float centerX;//中心点X坐标
	private float centerY; //中心点Y坐标
	private float margin =dpToPx(13);

	//属性动画
	private ValueAnimator valueAnimator;
	private PaintFlagsDrawFilter drawFilter;

	/**
	 * Java leaves the three unassigned flags false, so the no-XML constructor shows no ticks,
	 * value or unit.
	 */
	private boolean isNeedTitle = false, isNeedValue, isNeedUnit, isNeedDial;

	private String title;
	private String unit ="情绪偏高涨";



	private boolean isVisible = true;
	
	/**
	 * Reads no attributes and never calls setMaxValues, so valueScale keeps its default of 0.
	 */
	public ColorArcProgressBar(Context context) {
		super(context, null);
		initPaints();
	}

	/**
	 * Attributes must come before initPaints, which uses progressWidth, bgArcWidth and
	 * gradientColors.
	 */
	public ColorArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initAttributes(context, attrs);
		initPaints();
	}

	public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
		initPaints();
	}


	/**
	 * Rounds half away from zero: at density 3, 1.5 dp gives 4.5 + 0.5 = 5 and -1.5 dp gives -5.
	 */
	private int dpToPx(float dp) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp >= 0 ? (dp * scale + 0.5f) : (dp * scale - 0.5f));
	}

	/*
	 * 测量text文本的宽和半高
	 */
	private float[] measureTextSize(String text, float newTextSize, Paint paint) {
		// Changes the paint's text size as a side effect, so onDraw sets the size again before
		// drawing. The result holds the text width and half the line height.
		paint.setTextSize(newTextSize);
		return new float[]{paint.measureText(text), (paint.descent() - paint.ascent()) / 2};
	}

	/*
	 * 获取屏幕宽度
	 */
	private int getScreenWidth() {
		// Reads the full default display width, which initPaints uses to size the dial.
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;

	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// The numeric indices point to positions in the generated styleable array, so they depend
		// on how that array is ordered.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, com.talrevel.stock.R.styleable.ColorArcProgressBar);

		int color1 = typedArray.getColor(3, 0xf8335a);
		// The second and third colours fall back to the first, so giving one colour yields a flat
		// gradient.
		int color2 = typedArray.getColor(4, color1);
		int color3 = typedArray.getColor(5, color1);

		gradientColors = new int[]{color1, color2, color3,color3};

		// onDraw has dedicated branches only for 180 and 270; any other value skips the tick
		// colouring, the text and the pointer.
		sweepAngle = typedArray.getInteger(14, 270);

		bgArcWidth = typedArray.getDimension(1, dpToPx(10));
		progressWidth = typedArray.getDimension(6, dpToPx(10));

		isNeedTitle = typedArray.getBoolean(9, false);
		isNeedValue = typedArray.getBoolean(7, false);
		isNeedUnit = typedArray.getBoolean(10, false);
		isNeedDial = typedArray.getBoolean(8, false);

		title = typedArray.getString(12);

		currentValue = typedArray.getFloat(2, 0);
		maxValue = typedArray.getFloat(11, 60);

		// Must run before setCurrentValues, because the animation end is currentValue times
		// valueScale; for example, max 100 and value 60 at sweep 270 end at 162 degrees.
		setMaxValues(maxValue);
		setCurrentValues(currentValue);
		typedArray.recycle();
	}

	private String mainColorHex	="#2a4159";//默认主文字
    private String titleColorHex="#111111";//默认副主Title
    private String valueColorHex="#111111";//当前数值
    private final int strokeGap=dpToPx(5);//描边后的间距

    private String hintColorHex ="#8997A5";
    private String bgColorHex = "#e4e4e4";
	private String valueTextColorHex = "#932aaf";


    private void initPaints() {
        // Mode 0 picks the darker title colour and any other mode picks the grey one.
        mainColorHex= MyApplication.SKIN_MODE==0?"#2a4159":"#8997a5";

		int screenWidth= getScreenWidth();
		// Integer arithmetic: a 1080 px screen at density 3 gives a cardWidth of 432, a diameter
		// of 432 - 180 = 252 and an arcSize of 296.
		int cardWidth=screenWidth*10/25;
		diameter= cardWidth-dpToPx(82-22);
		arcSize = diameter+44;
		
        arcRect = new RectF();
        // Square of side diameter, inset by margin, half the stroke, strokeGap and arcPadding, so
        // the whole stroke of the progress arc stays inside the view.
        arcRect.top = margin +progressWidth/2+strokeGap +arcPadding;
        arcRect.left = margin + progressWidth/2+strokeGap +arcPadding;
        arcRect.right = margin + progressWidth / 2 + diameter+strokeGap +arcPadding
		;
        arcRect.bottom = margin + progressWidth / 2 + diameter+strokeGap +arcPadding;
		
        innerArcRect = new RectF();
        // Square of side arcSize + 2*arcPadding, placed from the view's top-left corner with only
        // half a stroke and strokeGap of inset.
        innerArcRect.top =  progressWidth/2+strokeGap;
        innerArcRect.left = progressWidth/2+strokeGap;
        innerArcRect.right = progressWidth / 2 + arcSize+strokeGap+ 2*arcPadding
        		;
        innerArcRect.bottom = progressWidth / 2 + arcSize+strokeGap+ 2*arcPadding;
		
        // Works out to margin + progressWidth/2 + strokeGap + arcPadding + diameter/2, which is
        // exactly the centre of arcRect.
        centerX = (margin*2+progressWidth+diameter+strokeGap*2)/2+arcPadding;
        centerY =(margin*2+progressWidth+diameter+strokeGap*2)/2+arcPadding;
		
        outerArcPaint = new Paint();
        outerArcPaint.setAntiAlias(true);
        outerArcPaint.setStyle(Paint.Style.STROKE);
        outerArcPaint.setStrokeWidth(this.arcPadding);
        outerArcPaint.setColor(Color.parseColor("#e4e4e4"));
		

        innerArcPaint = new Paint();
        innerArcPaint.setAntiAlias(true);
        innerArcPaint.setStyle(Paint.Style.STROKE);
        innerArcPaint.setStrokeWidth(this.arcPadding);
        innerArcPaint.setColor(Color.parseColor(bgColorHex));

        // Lines drawn with tickPaint use the stroke width that onDraw sets for each tick.
        tickPaint = new Paint();
        innerArcPaint.setAntiAlias(true);
        innerArcPaint.setStyle(Paint.Style.STROKE);
		

		
        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(true);  // 设置画笔为抗锯齿
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);  // 设置弧形的宽度
        bgArcPaint.setColor(Color.parseColor(bgColorHex));  // 设置弧形的颜色

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);  // 设置画笔为抗锯齿
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);  // 设置弧形的宽度
        // Only a placeholder, because onDraw installs the sweep gradient as the shader before
        // drawing.
        progressPaint.setColor(Color.GREEN);  // 设置弧形的颜色
		

     
        valuePaint = new Paint();
        valuePaint.setTextSize(textSize);  // 设置文字大小
        valuePaint.setColor(Color.parseColor(valueTextColorHex));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        
        unitPaint = new Paint();
        unitPaint.setTextSize(hintSize);  // 设置文字大小
        unitPaint.setColor(Color.parseColor(hintColorHex));
        unitPaint.setTextAlign(Paint.Align.CENTER);

        
        titlePaint = new Paint();
        titlePaint.setTextSize(titleTextSize);  // 设置文字大小
        titlePaint.setColor(Color.parseColor(mainColorHex));
        titlePaint.setTextAlign(Paint.Align.CENTER);

        // Adds anti-aliasing and bitmap filtering to every paint drawn on the canvas, including
        // the text and tick paints that never set it.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Centred on the arc centre; with null positions the colours spread evenly around the full
        // circle, and gradientMatrix turns them in onDraw.
        sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        gradientMatrix = new Matrix();
    }

	/**
	 * 用ValueAnimator来做动画
	 *
	 * @param begin
	 * @param end
	 * @param length AnimatorTime 动画持续时间
	 */
	private void startValueAnimation(float begin, float end, int length) {
		// Interpolates degrees. The listener divides by valueScale, so animatedValue 81 with a
		// scale of 2.7 gives currentValue 30.
		valueAnimator = ValueAnimator.ofFloat(begin, end);
		valueAnimator.setDuration(length);
		valueAnimator.setTarget(animatedValue);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The listener never invalidates; the redraw comes from the invalidate call at the
				// end of onDraw.
				animatedValue = (float) animation.getAnimatedValue();
				currentValue = animatedValue/valueScale;
			}
		});
		valueAnimator.start();
	}

	private void setIsNeedDial(boolean isNeedDial) {
		this.isNeedDial = isNeedDial;
	}

	private void setIsNeedTitle(boolean isNeedTitle) {
		this.isNeedTitle = isNeedTitle;
	}

	private void setIsNeedUnit(boolean isNeedUnit) {
		this.isNeedUnit = isNeedUnit;
	}

	private void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Unrounded dp conversion, used for tick lengths so that fractions such as 10.5 dp keep their
	 * precision.
	 */
	protected float dpToPxFloat(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	private int hintEndAngle=270;
	public int getHintEndAngle() {
		return hintEndAngle;
	}

	private int totalCount=71;
	public int getTotalCount(){
		return this.totalCount;
	}

	/**
	 * onDraw indexes this table from 0 to 54 in 270-degree mode.
	 */
	private int[]  tickColors270 = new int[]{
			Color.parseColor("#f93157"),
			Color.parseColor("#fb345e"),
			Color.parseColor("#f7305b"),
			Color.parseColor("#fa335e"),
			Color.parseColor("#f62d59"),
			Color.parseColor("#f92e63"),
			Color.parseColor("#f62d59"),
			Color.parseColor("#f92e63"),
			Color.parseColor("#f33065"),
			Color.parseColor("#eb2c62"),
			Color.parseColor("#ee3063"),
			Color.parseColor("#ec2f66"),
			Color.parseColor("#d33b69"),
			Color.parseColor("#e6306a"),
			Color.parseColor("#e72c67"),
			Color.parseColor("#dd346e"),
			Color.parseColor("#cb3b6c"),
			Color.parseColor("#cb3a70"),
			Color.parseColor("#cf3c72"),
			Color.parseColor("#c53f72"),
			Color.parseColor("#d7296b"),
			Color.parseColor("#d93374"),
			Color.parseColor("#dc2d74"),
			Color.parseColor("#dc2d74"),
			Color.parseColor("#d92d76"),
			Color.parseColor("#d72e77"),
			Color.parseColor("#d62c78"),
			Color.parseColor("#d02d7b"),
			Color.parseColor("#d02981"),
			Color.parseColor("#c73280"),
			Color.parseColor("#c92980"),
			Color.parseColor("#c52d86"),
			Color.parseColor("#c32c8d"),
			Color.parseColor("#c0298a"),
			Color.parseColor("#bd2991"),
			Color.parseColor("#b92a90"),
			Color.parseColor("#b82793"),
			Color.parseColor("#a2378a"),
			Color.parseColor("#b12d96"),
			Color.parseColor("#b42c98"),
			Color.parseColor("#b2289d"),
			Color.parseColor("#ac23a0"),
			Color.parseColor("#a7219d"),
			Color.parseColor("#a826a4"),
			Color.parseColor("#a524a6"),
			Color.parseColor("#a322a7"),
			Color.parseColor("#9f23aa"),
			Color.parseColor("#9826a9"),
			Color.parseColor("#9947ad"),
			Color.parseColor("#9321a9"),
			Color.parseColor("#961eac"),
			Color.parseColor("#9e22b4"),
			Color.parseColor("#9922af"),
			Color.parseColor("#9623ae"),
			Color.parseColor("#9623ae"),
			Color.parseColor("#9922ae") };

	/**
	 * onDraw indexes this table from 0 to 36 in 180-degree mode.
	 */
	private int[]  tickColors180 = new int[]{
			Color.parseColor("#cd297f"),
			Color.parseColor("#c72d86"),
			Color.parseColor("#c92a86"),
			Color.parseColor("#c72b84"),
			Color.parseColor("#c92a8e"),
			Color.parseColor("#bd2d85"),
			Color.parseColor("#c0298e"),
			Color.parseColor("#be2990"),
			Color.parseColor("#ba2992"),
			Color.parseColor("#b82795"),
			Color.parseColor("#fa2d5f"),
			Color.parseColor("#fb2e5a"),
			Color.parseColor("#f6315a"),
			Color.parseColor("#f82f5d"),
			Color.parseColor("#f4315d"),
			Color.parseColor("#f12f60"),
			Color.parseColor("#ee3063"),
			Color.parseColor("#ea3263"),
			Color.parseColor("#ed2e66"),
			Color.parseColor("#ea3169"),
			Color.parseColor("#e92969"),
			Color.parseColor("#e92969"),
			Color.parseColor("#ed2e6a"),
			Color.parseColor("#e32967"),
			Color.parseColor("#e42f6b"),
			Color.parseColor("#e3326f"),
			Color.parseColor("#e42c6c"),
			Color.parseColor("#e1306f"),
			Color.parseColor("#df2e6f"),
			Color.parseColor("#e22b70"),
			Color.parseColor("#e12b74"),
			Color.parseColor("#dd3071"),
			Color.parseColor("#db2d77"),
			Color.parseColor("#d8347b"),
			Color.parseColor("#d62d76"),
			Color.parseColor("#d52c7c"),
			Color.parseColor("#d12c7e")};

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		if(sweepAngle==180){
			// Turns the drawn arc from 135–315 into the top half-circle, and the ticks below are
			// drawn in this turned frame as well.
			canvas.rotate(45, centerX, centerY);
			canvas.save();
		}
		canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgArcPaint);


		if (sweepAngle == 180) {
			// setRotate replaces the whole matrix, so the gradient's turn does not build up over
			// successive frames.
			gradientMatrix.setRotate(90, centerX, centerY);
		}
		else if(sweepAngle == 270){
			gradientMatrix.setRotate(130, centerX,centerY);
		}
		
		
		sweepGradient.setLocalMatrix(gradientMatrix);
		progressPaint.setShader(sweepGradient);
		// Paints the full sweep whatever currentValue is; the value itself shows through the tick
		// colours, the text and the pointer.
		canvas.drawArc(arcRect, startAngle,sweepAngle, false, progressPaint);

        if (isNeedDial) { //画刻度
            // Each pass turns the canvas 5.07 degrees, and 71 passes add up to 359.97, so the loop
            // ends almost back at its start. Tick i is drawn straight up in its turned frame.
            for (int i = 0; i < 71; i++) {

                boolean colorHighPrecent=false;//是否需要染色
				// Values are scaled on 0–100 whatever maxValue is. At 270, value 60 gives 33,
				// which is above 27, so 33 - 27 = 6 and ticks 0–6 plus 44–70 are coloured. Value
				// 30 gives 16 + 44 = 60, colouring 44–60. Value 0 gives 44, which colours nothing.
				int tickColorResIndex= (int)(55*currentValue/100);
				int skipStart = 27;//此刻度之后到44之前的刻度只旋转不画
				int highlightTick;//加长显示的刻度

				if(sweepAngle==180){
					// For example, value 50 gives 18 + 44 = 62 and colours ticks 44–62, while
					// value 100 gives 37 - 27 = 10, for which the negated test is always true, so
					// every tick is coloured.
					int colorIndex =(int) (currentValue*37/100);
					if(colorIndex<=27){
						colorIndex += 44;
						colorHighPrecent = i<=colorIndex&&colorIndex!=44&&i>9;
                    }else{
						colorIndex -= 27;
						colorHighPrecent = !(i>colorIndex&&i<=9);
                    }
					// With the canvas already turned 45 degrees, tick 62 lands at 45 + 62*5.07 =
					// 359.3 degrees, just left of straight up.
					highlightTick = 62;
					skipStart = 9;
                }else{
					if(sweepAngle==270){
						if(tickColorResIndex<=27){
							tickColorResIndex += 44;
							colorHighPrecent = i<=tickColorResIndex&&tickColorResIndex!=44&&i>27;

							// Value 50 maps to index 71, which covers ticks 44–70 but not tick 0
							// at the top, so that tick is forced on here.
							if(currentValue==50&&i==0){	colorHighPrecent = true; }
						}else{
							tickColorResIndex -= 27;
							colorHighPrecent = !(i>tickColorResIndex&&i<=27);
						}
					}
					// In 270 mode tick 0 sits straight up; the drawn ticks 0–27 and 44–70 reach
					// ±136.9 degrees, which matches the arc's ends.
					highlightTick = 0;
				}

				// Ticks inside this range are turned past but not drawn, which leaves the gap
				// opposite the arc.
				if ((i>skipStart&&i<44)) {
					canvas.rotate(5.07F, centerX, centerY);
				} else {

					int tickColorIndex= i;
					if(sweepAngle == 180)
					{
						tickColorIndex = i<44?i:i-71+37;
					}
					else if(sweepAngle == 270)
					{
						// Maps the drawn ticks so the colour table runs clockwise: ticks 44–70
						// take entries 0–26, and ticks 0–27 take entries 27–54.
						tickColorIndex = i<44?i>=0?i+27:i:i-71+27;
					}


					tickPaint.setStrokeWidth(dpToPx(1.5f));
					if(colorHighPrecent) //根据刻度点值控制该线条颜色
					{
						if(sweepAngle==180){
							this.tickPaint.setColor(tickColors180[tickColorIndex]);
						}
						if(sweepAngle==270){
							this.tickPaint.setColor(tickColors270[tickColorIndex]);
						}
					}else{
						this.tickPaint.setColor(Color.parseColor(bgColorHex));
					}
					// Each tick runs outward from strokeGap beyond the outer edge of the progress
					// stroke to 22 px past that, plus an extra length. The highlight tick gets a
					// longer extra than the others, and screens wider than 720 get longer extras.
					int screenWidth=DeviceInfo.screenWidth;
					if(screenWidth>720){
						if (i == highlightTick) {
							canvas.drawLine(centerX, centerY-diameter/2-progressWidth/2-strokeGap, centerX, centerY-arcSize/2-progressWidth/2-strokeGap-dpToPxFloat(10.5f), tickPaint);
						}else{
							canvas.drawLine(centerX, centerY-diameter/2-progressWidth/2-strokeGap, centerX,  centerY-arcSize/2-progressWidth/2-strokeGap-dpToPxFloat(5), tickPaint);
						}
					}else{
						if (i == highlightTick) {
							canvas.drawLine(centerX, centerY-diameter/2-progressWidth/2-strokeGap, centerX,  centerY-arcSize/2-progressWidth/2-strokeGap-dpToPxFloat(5.5f), tickPaint);
						}else{
							canvas.drawLine(centerX, centerY-diameter/2-progressWidth/2-strokeGap, centerX,  centerY-arcSize/2-progressWidth/2-strokeGap-dpToPxFloat(1.5f), tickPaint);
						}
					}
					canvas.rotate(5.07F, centerX, centerY);

				}
            }
        }

        
        if(sweepAngle==180){
        	// Undoes the 45-degree turn so that the text and pointer are laid out upright.
        	canvas.rotate(-45, centerX, centerY); //恢复旋转
        }
        
		if(isNeedUnit){
			if(sweepAngle==180){
				float[] unitSize=measureTextSize(unit, hintSize, unitPaint);
				// In 180 mode the unit text sits just above the centre; in 270 mode it sits near
				// the bottom gap, at the arcSize radius.
				canvas.drawText(unit, centerX, centerY - unitSize[1]+25, unitPaint);
			}else if(sweepAngle==270){
				float[] unitSize=measureTextSize(unit, hintSize, unitPaint);
				canvas.drawText(unit, centerX, centerY+arcSize/2+unitSize[1]/2-15, unitPaint);
			}

		}
		if (isNeedValue) {
			// %.0f rounds half up, so 59.5 is shown as 60.
			String valueText = String.format("%.0f", currentValue);// 分值的文字
			float[] valueSize=measureTextSize(valueText, textSize, valuePaint);
			// Leaves valuePaint at unitTextSize, which is why textSize is set again before the
			// number is drawn.
			float[] scoreMarkSize=measureTextSize("分", unitTextSize, valuePaint);
			if(sweepAngle==180){
				float valueY=centerY - valueSize[1] - measureTextSize(unit, hintSize, unitPaint)[1]+25-dpToPx(5);
				float unitY=centerY - scoreMarkSize[1]*5/2 - measureTextSize(unit, hintSize, unitPaint)[1]+25-dpToPx(5);
				valuePaint.setTextSize(textSize);
				canvas.drawText(valueText, centerX, valueY, valuePaint);
				valuePaint.setTextSize(unitTextSize);
				canvas.drawText("分", centerX+valueSize[0]/2+dpToPx(5), unitY, valuePaint);
			}else if(sweepAngle==270){
				BitmapDrawable circleDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.yuan);
				Bitmap circleBitmap = circleDrawable.getBitmap();
				// The circle bitmap is loaded from resources and drawn centred on every frame,
				// beneath the score.
				canvas.drawBitmap(circleBitmap,centerX - circleBitmap.getWidth()/2,centerY - circleBitmap.getHeight()/2,unitPaint);
				float textWidth = valueSize[0];
				float unitSizeWidth = scoreMarkSize[0];
				float hight = valueSize[1];
				float scaleHight = scoreMarkSize[1];
				valuePaint.setTextSize(textSize);
				// Shifting the number left by half the width of 分 centres the pair, and 分 then
				// starts at the number's right edge. Adding half the height to the baseline
				// roughly centres the number vertically.
				canvas.drawText(valueText, centerX - scoreMarkSize[0]/2, centerY + valueSize[1]/2 +5, valuePaint);
				valuePaint.setTextSize(unitTextSize);
				canvas.drawText("分", centerX+valueSize[0]/2, (centerY + valueSize[1]) - (scoreMarkSize[1]), valuePaint);

			}

		}


		if(sweepAngle==270){

            //按当前值旋转指针
            float rotateAngle;
            if(currentValue<=50){
                // Both branches compute (currentValue - 50) * 2.7, so value 50 points straight up,
                // 0 points to -135 degrees and 100 points to +135, the ends of the arc.
                rotateAngle = -(50-currentValue)*2.7f;
                canvas.rotate(rotateAngle, centerX, centerY);
            }
            else
            {
                rotateAngle = (currentValue-50)*2.7f;
                canvas.rotate(rotateAngle, centerX, centerY);
            }

            BitmapDrawable circleDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.yuan);
            Bitmap circleBitmap = circleDrawable.getBitmap();
            Bitmap pointerBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.emotion_pointer)).getBitmap();
			// The pointer is drawn above the centre, its lower end at the circle bitmap's top
			// edge, then pushed down by 25 px on screens wider than 720 px and 15 px on others.
			float offset = DeviceInfo.screenWidth > 720 ? 25 : 15;
            canvas.drawBitmap(pointerBitmap, centerX - pointerBitmap.getWidth() / 2, (centerY - pointerBitmap.getHeight() - circleBitmap.getHeight() / 2)+offset, unitPaint);
            if(currentValue<=50) {
                canvas.rotate(rotateAngle, centerX, centerY);
            }
            else
            {
                canvas.rotate(-rotateAngle, centerX, centerY);
            }
            canvas.save();
        }
		canvas.restore();
		// Schedules the next frame, so the view redraws without pause while it is shown and
		// animation updates appear without their own invalidate call.
		invalidate();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Ignores the parent's measure specs. At density 3 with a 296 px arcSize, the width is 78
		// + 30 + 296 + 30 + 30 = 464 px.
		int width = (int)(margin*2+progressWidth+arcSize+strokeGap*2)+(int)arcPadding;
		int height = (int)(margin*2+progressWidth+arcSize+strokeGap*2)-(int)arcPadding;
	
		if(sweepAngle==180){
			// Covers only the top half: 39 + 30 + 148 + 15 + 30 = 262 px with the same numbers.
			height=(int) (margin+progressWidth+arcSize/2+strokeGap)+(int)arcPadding;
		}else if(sweepAngle==270){
			height = (int)(margin*2+progressWidth+arcSize+strokeGap*2)-(int)arcPadding;
        }
		setMeasuredDimension(width, height);
	}


	/**
	 * 设置当前进度值
	 *
	 * @param currentValue
	 */
	public void setCurrentValues(float currentValue) {
		// Clamps to the range 0 to maxValue, so 75 with a max of 60 becomes 60.
		if (currentValue > maxValue) {
			currentValue = maxValue;
		}

		if (currentValue < 0) {
			currentValue = 0;
		}
		this.currentValue = currentValue;
		// Starts from wherever the running animation currently is, in degrees, so a new value
		// continues smoothly.
		previousValue = animatedValue;
		
		startValueAnimation(previousValue, this.currentValue*valueScale, animDuration);
	}

	/**
	 * 设置最大值
	 *
	 * @param maxValue
	 */
	public void setMaxValues(float maxValue) {
		this.maxValue = maxValue;
		// Float division, so a maxValue of 0 yields infinity rather than throwing. sweepAngle must
		// already be set, and later changes to it do not update this value.
		valueScale = sweepAngle / maxValue;
	}

	/**
	 * Only stores the value; stroke widths and rectangles were fixed in initPaints, but onDraw and
	 * onMeasure read progressWidth directly for tick positions and the view size.
	 */
	public void setBgArcWidth(int bgArcWidth) {
		this.bgArcWidth = bgArcWidth;
	}

	public void setProgressWidth(int progressWidth) {
		this.progressWidth = progressWidth;
	}

	/**
	 * Takes effect on the next frame, because onDraw sets valuePaint's size from textSize every
	 * time.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
	
	public void setDiameter(int diameter) {
		// Converts from dp, unlike the other int setters. arcRect keeps its initPaints size, while
		// the tick positions in onDraw read the new diameter.
		this.diameter = dpToPx(diameter);
	}

	public void setHintSize(int hintSize) {
		// Takes effect on the next frame, because the unit text is measured and drawn with
		// hintSize every time.
		this.hintSize = hintSize;
	}

	public void setHintEndAngle(int hintEndAngle) {
		this.hintEndAngle = hintEndAngle;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount= totalCount;
	}

	/**
	 * 设置单位
	 *
	 * @param unit
	 */
	public void setUnit(String unit) {
		this.unit = unit;
		// Redraws with the new text; with no unit text shown, only the text changes and the size
		// stays the same.
		this.invalidate();
	}

	@Override
	public void applySkin() {

	}
}
