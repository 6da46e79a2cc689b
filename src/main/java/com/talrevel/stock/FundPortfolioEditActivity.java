/*
 * Runs a screen that either creates a fund portfolio (type 1) or edits an existing one (any other
 * type), using a name field and an advice field. onCreate binds the views, then reads type, title
 * and ids from initRequest to set up the title bar and prefill the name, then calls refreshData,
 * which in edit mode queues request 320 to fetch the saved name and advice. The submit button
 * validates both fields and queues request 333 to create or 318 to update. updateViewData later
 * receives each reply's JSON and fills the fields, shows a toast, opens the new portfolio's home
 * or closes the screen. type is shared state that picks the request IDs, title texts and discard
 * prompt, so initData must run before refreshData or any click.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundPortfolioEditResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import json2.ResponseParser;

import util3.DialogHelper;
import util3.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * initView calls findViewById right after super.onCreate, so the base onCreate must already have
 * applied the layout from setLayout.
 */
public class FundPortfolioEditActivity extends SystemBasicSubActivity implements View.OnClickListener {

    //数据
    private int type;
    private String fid;
    /**
     * Read from initRequest and passed as the first argument to openVirtualHomeWithFid after a
     * successful create.
     */
    private String portfolioId;

    //相关Views
    private EditText groupNameEdit, groupTipsEdit;
    private View clearGroupNameButton;
    private View titleBackButton, titleShareButton;
    private TextView titleNameView, titleRightView;
    private ImageView rightIconView;

    //相关监听事件
    TextWatcher textWatcher = new TextWatcher() {
        // Focus decides which field is checked, since one watcher instance could serve either
        // field. The clear button is visible only while the name is non-empty.
        public void afterTextChanged(Editable editable) {
            if (groupNameEdit.hasFocus()) {
                if (StringUtils2.isEmpty(editable.toString())) {
                    clearGroupNameButton.setVisibility(View.GONE);
                } else {
                    clearGroupNameButton.setVisibility(View.VISIBLE);
                }
                try {
                    // The boolean result is ignored here: validation only supplies its toast while
                    // typing and never blocks input.
                    validateInput(groupNameEdit);
                } catch (UnsupportedEncodingException e) {
                    // This exception arises only if the GBK charset is unavailable; it is printed
                    // and typing carries on.
                    e.printStackTrace();
                }
            } else if(groupTipsEdit.hasFocus()) {
                try {
                    validateInput(groupTipsEdit);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Checks one field by its view id and returns false after a toast for the first rule it
     * breaks; any other id passes. The name must be non-empty and contain only characters in
     * U+4E00–U+9FA5, underscore, ASCII letters and digits. The advice only has to be non-empty.
     */
    private boolean validateInput(EditText editText) throws UnsupportedEncodingException {
        switch (editText.getId()){
            case R.id.et_groupName:
                if (StringUtils2.isEmpty(editText.getText().toString())) {
                    ToastTool.showToast("组合名为空");
                    return false;
                } else if (!editText.getText().toString().matches("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$")) {
                    ToastTool.showToast("组合名只支持汉字、英文、数字");
                    return false;
                } else if (editText.getText().toString().getBytes("gbk").length < 4) {
                    ToastTool.showToast("组合名至少2个汉字/4个英文");
                    return false;
                } else if (editText.getText().toString().getBytes("gbk").length > 16) {
                    ToastTool.showToast("组合名至多8个汉字/16个英文");
                    return false;
                }
                break;
            case R.id.et_groupTips:
                if (StringUtils2.isEmpty(editText.getText().toString())) {
                    ToastTool.showToast("组合建议为空");
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * Create mode has nothing to fetch, so nothing is queued. Edit mode sends the user token and
     * FundNavigator.virtualFid under request 320, whose reply fills both fields.
     */
    private void loadPortfolio() {
        if (type != 1) {
            List<KeyValueData> keyValueDatas = new ArrayList<>();
            keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            keyValueDatas.add(new KeyValueData("fid", FundNavigator.virtualFid));
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(320);
            requestContext.setKeyValueDatas(keyValueDatas);
            addRequestToRequestCache(requestContext);
        }
    }

    /**
     * Sends the text exactly as typed and does no checks itself; onClick validates both fields
     * first. The update request differs from the create request only by the extra fid entry.
     */
    private void submitPortfolio() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        if (type == 1) {
            keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            keyValueDatas.add(new KeyValueData("title", groupNameEdit.getText().toString()));
            keyValueDatas.add(new KeyValueData("advice", groupTipsEdit.getText().toString()));
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(333);
            requestContext.setKeyValueDatas(keyValueDatas);
            addRequestToRequestCache(requestContext);
        } else {
            keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            keyValueDatas.add(new KeyValueData("fid", FundNavigator.virtualFid));
            keyValueDatas.add(new KeyValueData("title", groupNameEdit.getText().toString()));
            keyValueDatas.add(new KeyValueData("advice", groupTipsEdit.getText().toString()));
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(318);
            requestContext.setKeyValueDatas(keyValueDatas);
            addRequestToRequestCache(requestContext);
        }
    }

    /**
     * Must follow initView because it writes to the title and edit views. An initial title is
     * placed with the cursor at its end, and the clear button is shown here directly because the
     * watcher changes it only while the name field has focus.
     */
    private void initData() {
        type = initRequest.getType();
        portfolioId = initRequest.getId();
        fid = initRequest.getFid();
        if (type == 1) {
            titleNameView.setText("创建组合");
            titleRightView.setText("下一步");
            titleRightView.setTextColor(getResColor(R.color.fund_operate_blue));
        } else {
            titleNameView.setText("修改组合信息");
            titleRightView.setText("确定");
            titleRightView.setTextColor(getResColor(R.color.fund_operate_blue));
        }
        rightIconView.setVisibility(View.GONE);
        titleRightView.setVisibility(View.VISIBLE);
        groupNameEdit.setHint("组合名只支持汉字、英文、数字");
        // 判断是否设置了初始值
        if (!StringUtils2.isEmpty(initRequest.getTitle())) {
            groupNameEdit.setText(initRequest.getTitle());
            groupNameEdit.setSelection(initRequest.getTitle().length());
            clearGroupNameButton.setVisibility(View.VISIBLE);
        }


    }

    private void initView() {
        groupNameEdit = (EditText) findViewById(R.id.et_groupName);
        groupTipsEdit = (EditText) findViewById(R.id.et_groupTips);
        clearGroupNameButton = findViewById(R.id.clear_groupName);

        // 控制组合名删除按钮的显示隐藏
        groupNameEdit.addTextChangedListener(textWatcher);

        titleBackButton = findViewById(R.id.fund_titleBackBtn);
        titleShareButton = findViewById(R.id.fund_titleShareBtn);
        titleNameView = (TextView) findViewById(R.id.tv_titleName);
        titleRightView = (TextView) findViewById(R.id.tv_titleRight);
        rightIconView = (ImageView)findViewById(R.id.iv_right);
        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
        clearGroupNameButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fund_titleBackBtn:  //返回
                // Leaves at once only when both fields are empty. Otherwise a confirmation dialog
                // appears, and finish runs only from its OK callback.
                if (StringUtils2.isEmpty(groupNameEdit.getText().toString()) && StringUtils2.isEmpty(groupTipsEdit.getText().toString())) {
                    finish();
                } else {
                    if (type == 1) {
                        DialogHelper.showOkDialog("确定放弃创建组合信息吗？", true, new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                finish();
                            }
                        });
                    } else {
                        DialogHelper.showOkDialog("确定放弃修改组合信息吗？", true, new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                finish();
                            }
                        });
                    }
                }
                break;
            case R.id.fund_titleShareBtn: //提交
                try {
                    // && short-circuits, so the advice is checked only after the name passes and
                    // at most one toast appears.
                    if (validateInput(groupNameEdit) && validateInput(groupTipsEdit)) {
                        submitPortfolio();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.clear_groupName: //清除组合名
                // Hidden directly, because clearing the text updates the button through the
                // watcher only when the name field has focus.
                clearGroupNameButton.setVisibility(View.GONE);
                groupNameEdit.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void refreshData() {
        loadPortfolio();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_portfolio_edit);
    }

    @Override
    protected void updateViewData(int requestId, String jsonString) {
        super.updateViewData(requestId, jsonString);
        switch (requestId) {
            case 320: {  //组合编辑信息
                FundPortfolioEditResponse response = ResponseParser.parseFundPortfolioEditResponse(jsonString);
                // A reply that can't be parsed is ignored without a message, and any title
                // prefilled from initRequest stays.
                if (response == null) {
                    return;
                }
                // Only result 1 counts as success. Non-empty server values replace what initData
                // set, and empty ones leave the fields unchanged.
                if (1 == response.getResult()) {
                    if (!StringUtils2.isEmpty(response.getTitle())) {
                        groupNameEdit.setText(response.getTitle());
                        groupNameEdit.setSelection(response.getTitle().length());
                        clearGroupNameButton.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils2.isEmpty(response.getAdvice())) {
                        groupTipsEdit.setText(response.getAdvice());
                    }
                }
                break;
            }
            case 318: { //修改组合信息
                // Parsed with the same parser as request 320 but read through the base response
                // type, since only the result code is used.
                FundBaseResponse response = ResponseParser.parseFundPortfolioEditResponse(jsonString);
                if (response == null) {
                    ToastTool.showToast("组合信息修改失败");
                    return;
                }
                if (1 == response.getResult()) {
                    ToastTool.showToast("组合信息修改成功");
                    finish();
                } else {
                    ToastTool.showToast("组合信息修改失败");
                }
                break;
            }
            case 333: { //添加组合信息
                FundPortfolioEditResponse response = ResponseParser.parseFundPortfolioEditResponse(jsonString);
                if (response == null) {
                    ToastTool.showToast("组合信息添加失败");
                    return;
                }
                if (1 == response.getResult()) {
                    // The reply's user id and FID, together with portfolioId from initRequest,
                    // open the new portfolio's home before this screen closes.
                    FundNavigator.openVirtualHomeWithFid(portfolioId, response.getUserID(), response.getFID(), 1);
                    finish();
                } else {
                    ToastTool.showToast("组合信息添加失败");
                }
                break;
            }
        }
    }
}
