/*
 * Compound LinearLayout for a Hong Kong stock's latest financial summary. It inflates
 * hk_f10_finacelayout into itself and keeps references to a finance container, a no-data view and
 * fourteen text views. Every constructor repeats the same three steps: cast the context, inflate,
 * then look up the views.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * 
 * @ClassName: FinanceHKView 
 * @Description: 港股最新财务突出显示
 *
 */
public class FinanceHKView extends LinearLayout {

	/**
	 * Set from the constructor context by a cast, so the view can only be created from a
	 * SystemBasicActivity; any other Context throws ClassCastException.
	 */
	SystemBasicActivity activity;

	LinearLayout financeLayout;

	View noDataView;

	private TextView dataView;
	private TextView valuePerShareView;
	private TextView assetView;
	private TextView liabilityView;
	private TextView equityView;
	private TextView date1View;
	private TextView earningPerShareView;
	private TextView revenuesView;
	private TextView operatingIncomeView;
	private TextView netProfitView;
	private TextView date2View;
    private TextView operatingCashView;  
    private TextView investCashView;  
    private TextView financingCashView; 
	
    private LayoutInflater inflater;
	private int defaultIndex = 0;
	

	private String data;

	/**
	 * Only stores the string in data; it does not touch any of the text views.
	 */
	public void setData(String data) {
		this.data = data;
	}

	public FinanceHKView(Context context) {
		super(context);
		activity = (SystemBasicActivity) context;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 取得Activity Context，并转为Activity
		// attachToRoot is true, so the layout's views become children of this LinearLayout. This
		// must run before initViews, because findViewById searches only children that already
		// exist.
		LayoutInflater.from(context).inflate(R.layout.hk_f10_finacelayout,this, true);
		initViews();

	}


	public FinanceHKView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (SystemBasicActivity) context;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 取得Activity Context，并转为Activity
		LayoutInflater.from(context).inflate(R.layout.hk_f10_finacelayout,this, true);
		initViews();

	}

	public FinanceHKView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (SystemBasicActivity) context;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 取得Activity Context，并转为Activity
		LayoutInflater.from(context).inflate(R.layout.hk_f10_finacelayout,this, true);
		initViews();
	}
	

	/**
	 * Looks up ids among this view's own children. An id the layout lacks leaves that field null,
	 * and a view of another type throws ClassCastException at its cast.
	 */
	private void initViews() {
		financeLayout = (LinearLayout) findViewById(R.id.hk_financeLayout);
		noDataView = findViewById(R.id.noDataView);
		
		
		dataView = (TextView)findViewById(R.id.hk_dataView);
		valuePerShareView = (TextView)findViewById(R.id.hk_valupershare);
		assetView = (TextView)findViewById(R.id.hk_asset);
		liabilityView = (TextView)findViewById(R.id.hk_totoallib);
		equityView = (TextView)findViewById(R.id.hk_holdersequity);
		date1View = (TextView)findViewById(R.id.hk_date1View);
		earningPerShareView = (TextView)findViewById(R.id.hk_earningpershare);
		revenuesView = (TextView)findViewById(R.id.hk_revenues);
		operatingIncomeView = (TextView)findViewById(R.id.hk_operating);
		netProfitView = (TextView)findViewById(R.id.hk_netProfit);
		date2View = (TextView)findViewById(R.id.hk_date2View);
		operatingCashView = (TextView)findViewById(R.id.hk_operatingView);
		investCashView  = (TextView)findViewById(R.id.hk_investView);
		financingCashView  = (TextView)findViewById(R.id.hk_financingView);
	}
	
}
