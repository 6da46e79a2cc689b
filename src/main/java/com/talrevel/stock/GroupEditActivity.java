/*
 * Renames a group. It shows the current title and waits for the talk button, relabelled "确定". That
 * button rejects an empty name, shows dialog 0 and sends one of three requests picked by
 * requestMode from initRequest: 122 with id and title, 211 with aid and title key-values, or 260
 * with the title only. updateViewData treats replies 122 and 211 as successful only when the
 * result is "1", then toasts and closes. Reply 260 goes through ForeignTradeManager's error
 * handling first.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import json2.ResponseParser3;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改组合名称
 */
public class GroupEditActivity extends SystemBasicSubActivity {

    private EditText titleEdit;// 标题内容
    private String groupId;
    /**
     * 0, 1 and 2 select requests 122, 211 and 260; any other value sends no request.
     */
    private int requestMode = 0;// 请求的接口类型

    @Override
    protected void setLayout() {
        setContentView(R.layout.groupedit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        requestMode = initRequest.getType();
        groupId = initRequest.getId();
        titleNameView.setText("修改组合名称");
        String title = initRequest.getTitle();
        // A null title leaves the field empty; otherwise the cursor is placed after the last
        // character so the user can edit from the end.
        if (title != null) {
            titleEdit.setText(title);
            titleEdit.setSelection(title.length());
        }

        talkBtn.setVisibility(View.VISIBLE);
        talkText.setText("确定");
        talkBtn.setOnClickListener(confirmClickListener);
    }

    View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The listener is attached only to talkBtn in initData; the id check guards against
            // other views.
            if (v.getId() == R.id.talkBtn) {
                String title = titleEdit.getText().toString();
                if (StringUtils2.isEmpty(title)) {
                    ToastTool.showToast("组合名称不能为空");
                    return;
                }
                showDialog(0);
                if (requestMode == 0) {
                    ActivityRequestContext request = new ActivityRequestContext();
                    request.setRequestID(122);
                    request.setId(groupId);
                    request.setTitle(title);
                    addRequestToRequestCache(request);
                } else if (requestMode == 1) {
                    List<KeyValueData> list = new ArrayList<>();
                    list.add(new KeyValueData("aid", groupId));
                    list.add(new KeyValueData("title", title));
                    ActivityRequestContext request = new ActivityRequestContext();
                    request.setRequestID(211);
                    request.setKeyValueDatas(list);
                    addRequestToRequestCache(request);
                } else if (requestMode == 2) {
                    ActivityRequestContext request = new ActivityRequestContext();
                    request.setRequestID(260);
                    request.setTitle(title);
                    addRequestToRequestCache(request);
                }

            }
        }
    };

    private void initView() {
        titleEdit = (EditText) findViewById(R.id.groupTitleEdit);
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        // The base class handles the reply first, then this screen reacts to its own request ids.
        super.updateViewData(requestId, content);
        if (requestId == 122) {
            UserData data = UserDataParser.parseUserData(content);
            if (data == null) {
                ToastTool.showToast("组合名称修改失败");
                return;
            }
            String userData = data.getResult();
            // Any result other than "1", including a missing one, is reported as a failed rename
            // and the screen stays open.
            if (userData != null && "1".equals(userData)) {
                ToastTool.showToast("组合名称修改成功");
                finish();
            } else {
                ToastTool.showToast("组合名称修改失败");
            }
        } else if (requestId == 211) {
            UserData data = UserDataParser.parseUserData(content);
            if (data == null) {
                ToastTool.showToast("组合名称修改失败");
                return;
            }
            String userData = data.getResult();
            if (userData != null && "1".equals(userData)) {
                ToastTool.showToast("组合名称修改成功");
                finish();
            } else {
                ToastTool.showToast("组合名称修改失败");
            }
        } else if (requestId == 260) {
            TradeForeignBasicData data = ResponseParser3.parseForeignBasicResponse(content);
            // A true return means the reply was an error and was already dealt with, so the screen
            // stays open. Otherwise its error info text is shown as the outcome and the screen
            // closes.
            if (ForeignTradeManager.handleErrorResponse(data, this, null)) {
                return;
            }
            ToastTool.showToast(data.getErrorInfo());
            finish();
        }
    }

    /**
     * Nothing to reload; the only request is sent from the confirm button.
     */
    @Override
    protected void refreshData() {
    }
}
