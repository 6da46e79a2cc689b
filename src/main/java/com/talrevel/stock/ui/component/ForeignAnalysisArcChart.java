/*
 * Draws a ring chart of ratios with a colour legend beside it. The constructor turns the entries
 * into parallel arrays of ratios, labels and colour resource ids and fixes square arc bounds from
 * half the screen width. onDraw turns the ratios into start and sweep angles, draws each arc with
 * a white disc over the centre, and writes one legend row per entry. Positions come from display
 * metrics read once, not from the view's measured size.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ForeignChartData;
import com.talrevel.stock.data.manager.DeviceInfo;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ForeignAnalysisArcChart extends View{
	private float[] ratios;
	private Paint arcPaint = new Paint();
	private RectF arcBounds;
	private int gap;
	private float radius;
	private float centerX,centerY;
	private Paint pointPaint=new Paint();
	private Paint textPaint=new Paint();
	private Paint linePaint = new Paint();
	private Paint bottomLinePaint = new Paint();
	private String[] labels;
	private int[] colors,values;
	/**
	 * Half the screen width in pixels, from integer division, read once when the class loads;
	 * every size below is a fraction of it, e.g. 540 on a 1080 px screen.
	 */
	private static final float halfWidth=DeviceInfo.displayMetrics.widthPixels/2;
	private static final float density=DeviceInfo.displayMetrics.density;
	private int itemCount;
	private boolean filled;

	public ForeignAnalysisArcChart(Context context,List<ForeignChartData> ratios,boolean filled) {
		super(context);
		// Both axes span 350/640 of halfWidth, so the bounds are square; with halfWidth 540, left
		// is 101.25 and right 396.5625.
		float left=halfWidth*120/640;
		float top=halfWidth*115/640;
		float right=halfWidth*470/640;
		float bottom=halfWidth*465/640;

		if (ratios==null||ratios.size()==0){//无数据时使用空列表
			ratios = new ArrayList<ForeignChartData>();
		}
		itemCount=ratios.size();
		RectF arcBounds=new RectF(left,top,right,bottom);
		// Every entry of values is this same gap, so in onDraw minBorder equals it and each border
		// is 0: all arcs share arcBounds.
		int gap=(int)(halfWidth*80/640);
		int value1=gap;
		int value2=gap;
		int value3=gap;
		int value4=gap;
		int value5=gap;
		int value6=gap;
		int value7=gap;
		int value8=gap;
		int value9=gap;
		int value10=gap;
		int value11=gap;
		int value12=gap;

		float[] arcRatios=new float[itemCount];//弧长度
		String[] labels=new String[itemCount];//数据标签
		int[] colors=new int[itemCount];//弧颜色
		for(int i=0;i<ratios.size();i++){
			// Float.parseFloat throws on a null or non-numeric ratio, which aborts the whole
			// constructor.
			arcRatios[i]=Float.parseFloat(ratios.get(i).getRatio());
			if (StringUtils2.isEmpty(ratios.get(i).getTypeName())) {
				labels[i]="";
			}else{
				labels[i]=ratios.get(i).getTypeName();
			}
			// Colours are stored as resource ids and resolved in onDraw; unmatched type names,
			// including empty ones, get fund_ratio_3.
			if("美股".equals(ratios.get(i).getTypeName())){
				colors[i]=R.color.fund_ratio_1;
			}else if("港股".equals(ratios.get(i).getTypeName())) {
				colors[i]=R.color.fund_ratio_8;
			}else if("沪股通".equals(ratios.get(i).getTypeName())) {
				colors[i]=R.color.fund_ratio_2;
			}else {
				colors[i]=R.color.fund_ratio_3;
			}
		}
		int[] values=new int[] {value1,value2,value3,value4,value5,value6,value7,value8,value9,value10,value11,value12};
		this.filled = filled;
		this.arcBounds = arcBounds;
		// The field is 0 while the local gap feeds values, so onDraw spreads the full 360 degrees
		// with no spacing.
		this.gap = 0;//弧之间无间隔
		this.ratios = arcRatios;
		this.colors = colors;
		this.values = values;
		this.labels=labels;
		
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (itemCount<=0) {//没数据了
			return;
		}
		float[] startAngles = new float[itemCount];//弧的起始点角
		float[] sweepAngles = new float[itemCount];//弧沾的角度
		float[] borders = new float[itemCount];//调整不同大小弧的边界
		float[] textXs = new float[itemCount];//文字标签内点X左边
		float[] textYs = new float[itemCount];//文字标签内点Y位置
		float[] textXs2 = new float[itemCount];//文字标签外点X左边
		float[] textYs2 = new float[itemCount];//文字标签外点Y位置
		int[] percents=new int[itemCount];
		float sumLength = 0;
		float minBorder = values[0];
		
		linePaint.setColor(Color.GRAY);
		bottomLinePaint.setColor(getResources().getColor(R.color.color_bottom_line));
		
		float availableDegrees =  360 - itemCount * gap;
		// Android measures arc angles clockwise from 3 o'clock, so -90 starts the first arc at 12
		// o'clock.
		startAngles[0] = -90;
		
		for (int i = 0; i < itemCount; i++) {
			sumLength += ratios[i];//数据总合
		}
		for(int i=0;i<itemCount;i++) {//计算各个图形占总数据百分比
			percents[i]=(int) (ratios[i]*100/sumLength);
		}
		for(int i=0;i<itemCount;i++) {
			// Example: ratios 30 and 70 give sumLength 100, sweeps of 108 and 252 degrees, and
			// start angles -90 and 18. If every ratio is 0, the float division yields NaN.
			sweepAngles[i] = ratios[i] / sumLength * availableDegrees;//沾角大小
		}
		for (int i = 1; i < itemCount; i++) {//起始角
			startAngles[i] = startAngles[i - 1] + sweepAngles[i - 1] + gap;
		}
				
		for (int i = 1; i < itemCount; i++) {//计算不同大小圆弧的边界
			if (minBorder > values[i]) {
				minBorder = values[i];
			}
		}
		
		for (int i = 0; i < itemCount; i++) {//边界
			borders[i] = (values[i] - minBorder) / 2;
		}

		centerX = (arcBounds.left + arcBounds.right) / 2;
		centerY = (arcBounds.top + arcBounds.bottom) / 2;
		radius = (arcBounds.right - arcBounds.left) / 2;
		
		for(int i=0; i<itemCount; i++){//文字标签内点起始位置
			textXs[i] = (float) (centerX + (radius + 5*density) * Math.cos( (startAngles[i] + sweepAngles[i] / 2) * 3.14159265359 / 180));
			textYs[i] = (float) (centerY - (radius + 5* density) * Math. sin(-(startAngles[i] + sweepAngles[i] / 2) * 3.14159265359 / 180));
		}
		
		for(int i=0; i<itemCount; i++) {//文字标签外点起始位置
			textXs2[i] = (float) (centerX + (radius + 45*density) * Math.cos( (startAngles[i] + sweepAngles[i] / 2) * 3.14159265359 / 180));
			textYs2[i] = (float) (centerY - (radius + 45*density) * Math. sin(-(startAngles[i] + sweepAngles[i] / 2) * 3.14159265359 / 180));
		}
		
		textPaint.setColor(Color.GRAY);
		textPaint.setStrokeWidth(density);
		textPaint.setTextSize(13*density);
		textPaint.setAntiAlias(true);
		for (int i = 0; i < itemCount; i++) {
			arcPaint.setColor(getResources().getColor(colors[i]));
			
			// When filled, drawArc's useCenter flag also closes each arc into a wedge.
			if (filled){
				arcPaint.setStyle(Paint.Style.FILL);
			}else{
				arcPaint.setStyle(Paint.Style.STROKE);
			}
			
			arcPaint.setAntiAlias( true);
			arcPaint.setFilterBitmap(true);
			RectF rect = new RectF();//绘制不同半径的弧
			rect.left = arcBounds.left - borders[i];
			rect.top = arcBounds.top - borders[i];
			rect.right = arcBounds.right + borders[i];
			rect.bottom = arcBounds.bottom + borders[i];
			canvas.drawArc(rect, startAngles[i], sweepAngles[i], filled, arcPaint);
			
			Paint whitePaint=new Paint();
			whitePaint.setColor(Color.WHITE);
			whitePaint.setStyle(Paint.Style.FILL);
			whitePaint.setAntiAlias(true);
			// The white disc is drawn after each arc, hollowing the wedges into a ring.
			canvas.drawCircle(rect.centerX(), rect.centerY(), (int)(halfWidth*100/640), whitePaint);
			
			pointPaint.setColor(getResources().getColor(colors[i]));
			pointPaint.setStrokeWidth(10f*density);//设置画笔的粗细
			
			// Legend rows start at the arc top, shifted by (18 - itemCount) dp and spaced 25 dp;
			// the dot sits 4 dp above the text baseline.
			canvas.drawPoint(halfWidth+halfWidth/5,arcBounds.top+(18-itemCount)*density+density*25*i-density*4f, pointPaint);
			canvas.drawText(labels[i], halfWidth+(halfWidth*1/4),arcBounds.top+(18-itemCount)*density+ density*25* i , textPaint);
			// Prints the raw ratio with two decimals and a percent sign, not its share of the
			// total; x moves left by the width of the integer part.
			canvas.drawText(String.format("%.2f", ratios[i])+"%",halfWidth+(halfWidth*8/12)-(textPaint.measureText(String.valueOf((int) ratios[i]))),arcBounds.top+(18-itemCount)*density+ density*25* i , textPaint);
		}
	}
}
