/*
 * Screen for creating an investment note on a stock. It loads the note's limits with request 315,
 * binds them into hints and numeric fields, and sends the filled form as request 317. onCreate
 * builds the views, attaches the listeners, then requests data, so noteData stays null until
 * updateViewData parses the 315 reply, and the watchers and publish handler check it first. The
 * target and stop-loss watchers clamp their own field to its maximum and rewrite the other field's
 * hint from noteData's rate. The publish handler checks cycle, target and stop-loss against the
 * parsed ranges and the target-to-stop-loss ratio before sending.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.NoteJsonParser;


import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.NoteData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 创建投资笔记
 * 
 *
 */
public class NoteCreateActivity extends SystemBasicScrollActivity{
	private TextView stockNameView,currentPriceView;
	private EditText cycleInput,targetYieldInput,stopLossYieldInput,tradeDescInput;
	private TextView stopLossUnitView;
	private Button publishBtn;

	/**
	 * Bounds filled by bindNoteData from noteData's strings. If parsing fails, its fallback sets
	 * days to 2..30, target yield to 5..200 and the default stop loss to 10. It sets no stop-loss
	 * bounds, so those keep whatever value they held when parsing stopped.
	 */
	private double minExpectYield;
	private double maxExpectYield;
	private double minStopLossYield;
	private double maxStopLossYield;
	private int maxDays;
	private int minDays;
	private double defaultStopLossYield;
	RelativeLayout profitLayout,stopLossLayout;
	TextView profitLossTipView;
	LayoutInflater inflater;
	NoteData noteData;
	private View contentView;

	/**
	 * Order matters: initView finds the views that setEvent attaches listeners to, and refreshData
	 * runs last to request the limits that bindNoteData will apply.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setEvent();
		refreshData();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.commonscroll);
	}

	/**
	 * titleNameView, titleRefreshBtn and scrollView come from the base class. note_create is
	 * inflated into that scroll view, and fill-viewport stretches it to the full height when the
	 * content is shorter.
	 */
	private void initView(){
		titleNameView.setText("创建投资笔记");
		titleRefreshBtn.setVisibility(View.GONE);
		
		inflater=LayoutInflater.from(this); 
		contentView = inflater.inflate(R.layout.note_create, null);
		scrollView.addView(contentView);
		scrollView.setFillViewport(true);
		stockNameView = (TextView) contentView.findViewById(R.id.stock_name);
		currentPriceView = (TextView) contentView.findViewById(R.id.current_price);

		cycleInput = (EditText) contentView.findViewById(R.id.cycle);
		
		targetYieldInput = (EditText) contentView.findViewById(R.id.target_num);
		profitLossTipView = (TextView) contentView.findViewById(R.id.profit_loss_tip);
		 
		stopLossYieldInput = (EditText) contentView.findViewById(R.id.loss_num);
		stopLossUnitView = (TextView) contentView.findViewById(R.id.loss_unit);

		tradeDescInput =(EditText) contentView.findViewById(R.id.trade_desc);

		publishBtn = (Button) contentView.findViewById(R.id.publish_btn);
		profitLayout=(RelativeLayout) contentView.findViewById(R.id.profit_layout);
		stopLossLayout=(RelativeLayout) contentView.findViewById(R.id.stop_loss_layout);
		// The listener is never removed, so both backgrounds are set again on every layout pass.
		profitLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				profitLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
				stopLossLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
			}
		});
	}

	private void setEvent(){
		publishBtn.setOnClickListener(publishClickListener);
		cycleInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
				try{
					if(StringUtils2.isEmpty(s.toString()))return;
				 int day = Integer.parseInt(s.toString());
				 // The clamp uses the maxDays field rather than re-reading noteData. For example,
				 // with maxDays 30, typing "45" rewrites the field to "30" with the cursor at the
				 // end. That setText re-enters this watcher, which then sees 30 and stops. Before
				 // noteData arrives nothing is clamped, and text that fails to parse is silently
				 // ignored.
				 if(noteData != null && day > maxDays){
					 int value = maxDays;
					 ToastTool.showToast("最大周期为"+maxDays+"天");
					 cycleInput.setText(""+value);
					 cycleInput.setSelection((""+value).length());
				 }
				}catch(Exception e){
					
				}
			}
		});
		
		targetYieldInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
				try{
					if(StringUtils2.isEmpty(s.toString())){
						stopLossYieldInput.setHint("默认"+noteData.getStopLossYield());
						return;
					}
					if(noteData==null)return;
				 double expectYield = Double.parseDouble(s.toString());
				 // The cap is re-read from noteData's string, and that same string is written back
				 // into the field, so the field shows exactly the server's value.
				 double maxExpectYield=Double.parseDouble(noteData.getMaxExpectYield());
				 if(expectYield>maxExpectYield){
					 expectYield = maxExpectYield;
					 targetYieldInput.setText(noteData.getMaxExpectYield());
					 targetYieldInput.setSelection(noteData.getMaxExpectYield().length());
					 ToastTool.showToast("最大目标收益率为："+noteData.getMaxExpectYield()+"%");
				 }
				 // Suggested stop-loss ceiling: the target divided by noteData's rate, capped at
				 // maxStopLossYield. For example, if the result is 10.0, subZeroAndDot turns the
				 // hint into 最大10.
				 double stopLossYield = StringUtils2.divideRounded(expectYield,noteData.getRate(), 0,1);//计算止损率
				 if(stopLossYield>maxStopLossYield){
					 stopLossYield = maxStopLossYield;
				 }
				 stopLossYieldInput.setHint("最大"+subZeroAndDot(""+stopLossYield));
				}catch(Exception e){
					
				}
			}
		});
		
		
		stopLossYieldInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
				try{
					if(StringUtils2.isEmpty(s.toString())){
						targetYieldInput.setHint(noteData.getMinExpectYield()+"~"+noteData.getMaxExpectYield());
						return;
					}
					if(noteData==null)return;
				 double stopLossYield = Double.parseDouble(s.toString());
				 double maxStopLossYield=Double.parseDouble(noteData.getMaxStopLossYield());
				 if(stopLossYield>maxStopLossYield){
					 stopLossYield = maxStopLossYield;
					 stopLossYieldInput.setText(noteData.getMaxStopLossYield());
					 stopLossYieldInput.setSelection(noteData.getMaxStopLossYield().length());
					 ToastTool.showToast("最大止损率为："+noteData.getMaxStopLossYield()+"%");
				 }
				 // Suggested target floor: the stop loss multiplied by noteData's rate. If the
				 // product is 15.0 and the maximum is 200, the hint reads 15~200.
				 double expectYield = StringUtils2.multiplyRounded(stopLossYield,noteData.getRate(), 0, 0);//计算目标收益率
				 // Written as !(x > min), so a NaN product also falls back to minExpectYield.
				 if(!(expectYield>minExpectYield)){
					 expectYield = minExpectYield;
				 }
				 targetYieldInput.setHint(subZeroAndDot(""+expectYield)+"~"+noteData.getMaxExpectYield());
				}catch(Exception e){
					
				}
			}
		});
		
		tradeDescInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Lets the parent views intercept touches again. Returning false leaves normal
				// EditText handling of the event intact.
				v.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		tradeDescInput.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    }
		    @Override
		    public void afterTextChanged(Editable s) {
		        // Input past 20 lines is undone with setText, which re-enters this watcher until
		        // the line count is 20 or less.
		        if (tradeDescInput.getLineCount() > 20) {
		            String str = s.toString();
		            int selStartIndex = tradeDescInput.getSelectionStart();
		            //新字符串：删去光标前的字符，否则删去最后一个字符
		            String newStr;
		            // Deletes the character before a collapsed cursor inside the text. With a
		            // range selection, or a cursor at the start or end, the text past line 20
		            // (at least the last character) is dropped instead.
		            if(selStartIndex == tradeDescInput.getSelectionEnd()
		                    && selStartIndex < str.length() && selStartIndex >= 1){
		                newStr = str.substring(0, selStartIndex-1) +str.substring(selStartIndex);
		            }else{
		                // This runs only after getLineCount() exceeded 20, so the layout has at
		                // least 21 lines and line index 19 exists.
		                newStr = str.substring(0, Math.min(s.length() - 1, tradeDescInput.getLayout().getLineEnd(19)));
		            }
		            tradeDescInput.setText(newStr);
		            //设置新光标所在的位置
		            tradeDescInput.setSelection(tradeDescInput.getText().length());
		        }
		        
		    }
		});
	}
	
	/**
	 * 发表笔记
	 * 
	 * */
	private void submitNote(String days,String expectYield,String expectPrice,String stopLossYield,String stopLossPrice,String desc){
		
		// The keys are sent in this order. The token comes from UserSession, and the id comes from
		// initRequest, which is held by the base class. desc must be non-null because it is
		// trimmed here. The queued request's reply comes back to updateViewData as 317.
		List<KeyValueData> list=new ArrayList<KeyValueData>();
		list.add(new KeyValueData("usertoken",UserSession.getUserToken()));
		list.add(new KeyValueData("id",initRequest.getId()));
		list.add(new KeyValueData("days",days));
		list.add(new KeyValueData("expectYield",expectYield));
		list.add(new KeyValueData("expectPrice",expectPrice));
		list.add(new KeyValueData("stopLossYield",stopLossYield));
		list.add(new KeyValueData("stopLossPrice",stopLossPrice));
		list.add(new KeyValueData("description",desc.trim()));
		ActivityRequestContext params=new ActivityRequestContext();
		params.setRequestID(317);
		params.setKeyValueDatas(list);
		addRequestToRequestCache(params);
	}

	@Override
	protected void refreshData() {
		// Also called by pullDownRefresh. Each call re-requests 315 for the same id, and the reply
		// replaces noteData.
		List<KeyValueData> list=new ArrayList<KeyValueData>();
		list.add(new KeyValueData("id",initRequest.getId()));

		ActivityRequestContext params=new ActivityRequestContext();
		params.setRequestID(315);
		params.setKeyValueDatas(list);
		addRequestToRequestCache(params);
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void updateViewData(int requestId, String result) {
		super.updateViewData(requestId, result);
		// On a 315 reply, a parse result of null leaves noteData null. The watchers and the
		// publish button then do nothing until a later refresh succeeds.
		if(requestId==315){
			refreshComplete();
			noteData=NoteJsonParser.parseNoteData(result);
			if(noteData==null)return;
			bindNoteData();
		}else if(requestId==317){
			NoteData publishResult=NoteJsonParser.parseNoteData(result);
			if(publishResult==null){
				ToastTool.showToast("创建失败");
				return;
			}
			// Only a code of "0" counts as success. Success shows the server's message and closes
			// the screen; any other code shows the message and keeps the form.
			if("0".equals(publishResult.getCode())){
				ToastTool.showToast(publishResult.getMessage());
				finish();
			}else{
				ToastTool.showToast(publishResult.getMessage());
			}
		}
	}
	private void bindNoteData(){
		if(noteData==null)return;
		try{
			// Any parse failure in this block jumps to the fallback. Values assigned before the
			// failure are overwritten only for the fields the fallback sets.
			minDays=Integer.parseInt(noteData.getMinDays());
			maxDays=Integer.parseInt(noteData.getMaxDays());
			minExpectYield=Double.parseDouble(noteData.getMinExpectYield());
			maxExpectYield=Double.parseDouble(noteData.getMaxExpectYield());
			defaultStopLossYield=Double.parseDouble(noteData.getStopLossYield());
			minStopLossYield=Double.parseDouble(noteData.getMinStopLossYield());
			maxStopLossYield=Double.parseDouble(noteData.getMaxStopLossYield());
			targetYieldInput.setHint(noteData.getMinExpectYield()+"~"+noteData.getMaxExpectYield());
		}catch(Exception e){
			minDays=2;
			maxDays=30;
			minExpectYield=5;
			maxExpectYield=200;
			defaultStopLossYield=10d;
			targetYieldInput.setHint("5~200");
		}
	
		// These views are filled after the try block whichever path ran. The cycle hint uses
		// maxDays, so it shows 30 when the fallback was taken.
		stockNameView.setText(noteData.getStockName()+"（"+noteData.getStockCode()+"）");
		currentPriceView.setText("当前价格为"+noteData.getNowPrice()+"元（"+noteData.getUpdownRate()+"）");
		cycleInput.setHint("最长"+maxDays);
		stopLossYieldInput.setHint("默认"+noteData.getStopLossYield());
		profitLossTipView.setText(noteData.getRateText());
	}
	
	/**
	 * 长度检查
	 * */
	public boolean strLengthCheck(String str,int len){
		// Returns true when str has at least len characters once spaces are removed; an empty str
		// passes only for len of 0 or less. For example, "a b" with len 2 becomes "ab", of length
		// 2, giving true.
		if(StringUtils2.isEmpty(str))return (len>0)?false:true;
		return (str.replace(" ", "").length()<len)?false:true;
	}
	
	/**
	 * 去掉小数点后面的0
	 */
	public String subZeroAndDot(String s) {
		// indexOf > 0 needs a dot after the first character, so strings without a dot such as
		// "100" keep their zeros. The anchored pattern strips every trailing zero. For example,
		// "10.50" becomes "10.5", and "10.0" becomes "10.", and then "10".
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");//去掉多余的0
			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		return s;
	}
	
	/**
	 * 发表笔记
	 * */
	View.OnClickListener publishClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Checks run in order and the first failure shows a toast and returns: cycle within
			// minDays..maxDays, then target within its range, then stop loss within its range,
			// then the ratio.
			if(v.getId()==R.id.publish_btn){
				if(noteData==null)return;
				try{
					String cycle=cycleInput.getText().toString();
					if(StringUtils2.isEmpty(cycle)){
						ToastTool.showToast("请填写笔记周期");
						return;
					}
					int iCycle=Integer.parseInt(cycle);
					if(iCycle<minDays||iCycle>maxDays){
						ToastTool.showToast("笔记周期为"+minDays+"至"+maxDays+"天");
						return;
					}

					String targetYield=targetYieldInput.getText().toString();
					if(StringUtils2.isEmpty(targetYield)){
						ToastTool.showToast("请填写目标收益率");
						return;
					}

					double dTargetYield = Double.parseDouble(targetYield);
					if(dTargetYield<minExpectYield){
						ToastTool.showToast("最小收益率为："+noteData.getMinExpectYield()+"%");
						return;
					}
					if(dTargetYield>maxExpectYield){
						ToastTool.showToast("最大收益率为："+noteData.getMaxExpectYield()+"%");
						return;
					}
					String stopLossYield=stopLossYieldInput.getText().toString();
					// An empty stop loss takes the default as a double string, for example "10.0",
					// which is both range-checked and sent.
					if(StringUtils2.isEmpty(stopLossYield))stopLossYield=""+defaultStopLossYield;
					double dStopLossYield = Double.parseDouble(stopLossYield);
					if(dStopLossYield<minStopLossYield){
						ToastTool.showToast("最小止损率为："+noteData.getMinStopLossYield()+"%");
						return;
					}
					if(dStopLossYield>maxStopLossYield){
						ToastTool.showToast("最大止损率为："+noteData.getMaxStopLossYield()+"%");
						return;
					}
					String desc=tradeDescInput.getText().toString();
					// The target must be at least rate times the stop loss. For example, target 30
					// and stop loss 10 give 3.0, which passes for a rate of 3, while a target of
					// 29 gives 2.9 and is rejected.
					double checkRate = StringUtils2.divide(dTargetYield, dStopLossYield, 3);
					if(checkRate<noteData.getRate()){
						ToastTool.showToast(noteData.getRateText()+"，请调整后再试");
						return;
					}
					// The two price fields are always sent as "0"; only the yields carry the
					// user's values.
					submitNote(cycle,targetYield,"0",stopLossYield,"0",desc);
				}catch(Exception e){
					e.printStackTrace();
					ToastTool.showToast("请填写正确的数值");
				}
			}
		}
	};
	
}
