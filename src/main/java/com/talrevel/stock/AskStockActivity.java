/*
 * Screen for posting a question addressed to one chosen expert account, built on a base talk
 * activity that supplies the title and content fields. The title field is disabled for typing and
 * is filled on resume from UserSession.openAccountCache, which is emptied again on stop. The add
 * button opens SearchGeniusActivity only while the field is empty, and the delete button clears
 * it. sendTalk validates the input and queues request 37, and updateViewData parses that reply,
 * finishing the screen on result "1".
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicTalkActivity;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import json2.UserDataParser;
import util3.StringUtils2;

public class AskStockActivity extends SystemBasicTalkActivity{


	private Button addUserButton, delUserButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleNameView.setText("问股");

		addUserButton = (Button) findViewById(R.id.addUserBtn);
		delUserButton = (Button) findViewById(R.id.delUserBtn);
		addUserButton.setVisibility(View.VISIBLE);


		addUserButton.setOnClickListener(buttonClickListener);
		delUserButton.setOnClickListener(buttonClickListener);
		titleEdit.setHint("请输入牛人账号");
		titleEdit.addTextChangedListener(inputTextWatcher);
		// Disabled so the account can only change through the cache append in onResume or the
		// delete button.
		titleEdit.setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Appends rather than replaces; since the add button only navigates when the field is
		// empty, the field then holds just the cached account.
		titleEdit.append(UserSession.openAccountCache);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Emptied on stop so a later resume does not append the same account a second time.
		UserSession.openAccountCache="";
	}


	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int vid = v.getId();
			if (vid == R.id.addUserBtn) {// 添加联系人
				// Only one expert may be asked, so a non-empty field blocks opening the search
				// screen.
				if(titleEdit.getText().length()>0){
					ToastTool.showToast("只能询问一位牛人");
					return;
				}
				moveNextActivity(SearchGeniusActivity.class,true);

			} else if (vid == R.id.delUserBtn) {// 删除联系人
				titleEdit.getText().clear();
			}
		}
	};

	@Override
	protected void setLayout() {
		setContentView(R.layout.stocktalk);
	}

	@Override
	protected void updateViewData(int requestID, String result) {
		super.updateViewData(requestID, result);
		if(requestID==37){
			UserData resultObject=UserDataParser.parse(result);
			if(resultObject==null){
				ToastTool.showToast("发表失败");
				return;
			}
			String resultCode=resultObject.getResult();
			// Only result "1" counts as success; any other code shows the server's message and
			// keeps the screen open.
			if(resultCode!=null&&"1".equals(resultCode)){
				ToastTool.showToast("发表成功");
				finish();
			}else{
				ToastTool.showToast(resultObject.getMessage());
			}
		}
	}

	@Override
	protected void sendTalk() {
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		// The title is required only when mid is empty; with a mid set, a blank title passes.
		if (StringUtils2.isEmpty(mid)&&StringUtils2.isEmpty(title)) {
			ToastTool.showToast("请输入标题");
			return;
		}
		if (StringUtils2.isEmpty(content)) {
			ToastTool.showToast("请输入内容");
			return;
		}

		// ID 37 must match the check in updateViewData, or the reply is ignored.
		ActivityRequestContext requestContext = new ActivityRequestContext(
				37);
		// Without an innerCode the request is keyed by parentId, mid and sid; with one, only
		// innerCode is sent.
		if(StringUtils2.isEmpty(innerCode)){
			requestContext.setInnerCode(parentId);
			requestContext.setMid(mid);
			requestContext.setSid(sid);
		}else{
			requestContext.setInnerCode(innerCode);
		}
		requestContext.setTitle(title);
		requestContext.setContent(content);
		showDialog(0);
		addRequestToRequestCache(requestContext);
	}

	private TextWatcher inputTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				delUserButton
						.setVisibility(View.GONE);
			} else {
				delUserButton
						.setVisibility(View.VISIBLE);
			}
		}
	};
}
