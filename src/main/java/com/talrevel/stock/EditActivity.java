/*
 * Lets the user edit a short profile introduction and submit it. onCreate takes the starting text
 * from initRequest and attaches countWatcher, which shows length/30 and switches to a warning
 * colour past the cap. It also moves the cursor to the end of the text. The title-bar button runs
 * submitListener, which refuses text longer than maxLength. Otherwise it sends the text as slogan
 * with the user token through HttpRequester under ID 64 and closes when the reply's result is
 * positive. updateViewData also handles ID 64 by parsing a UserData reply. On result 1 it stores
 * the text in UserSession.deviceCacheD and finishes.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import network.HttpRequester;
import app.request2.ApiStringCallback;
import androidx.core.content.ContextCompat;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends SystemBasicSubActivity
{
    private int maxBodyLength = 300;
    /**
     * Used by both the counter colour and the submit check. The counter label and the toast spell
     * out 30 separately, so they must change along with this value.
     */
    private int maxLength = 30;// 简介最大字数
    private TextView contentSizeView;// 字数显示控件
    private EditText contentEdit;// 编辑框控件
    private String initialContent = "";// 初始内容
    private final TextWatcher countWatcher = new TextWatcher()
    {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            try
            {
                // For example, 32 characters show 32/30 with ricker at -2, so the counter turns
                // NC12. 30 or fewer characters keep NC1.
                int editorSize = s.length();
                contentSizeView.setText(editorSize + "/30");
                int ricker = maxLength - editorSize;
                if (ricker >= 0)
                {
                    contentSizeView.setTextColor(getResColor(R.color.NC1));
                }
                else
                {
                    contentSizeView.setTextColor(getResColor(R.color.NC12));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            
        }
    };
    
    /**
     * 提交按钮监听事件
     */
    View.OnClickListener submitListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String content = contentEdit.getText().toString();
            
            // Uses the same cap as the counter, so a warning-coloured counter means submit is
            // refused with a toast and nothing is sent.
            if (content.length() > maxLength)
            {
                ToastTool.showToast("简介长度不能大于30字");
                return;
            }
            
            List<KeyValueData> keyValueList = new ArrayList<>();
            keyValueList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            keyValueList.add(new KeyValueData("slogan", content));
            // The request is kept in mDisposables. Its reply goes to onSuccess, which always shows
            // the message and closes only when the result is above 0.
            mDisposables.add(HttpRequester.requestGeneric(true, true, false, false, false, 64,
                    keyValueList, null, new ApiStringCallback<LoginNewResponse>()
                    {
                        @Override
                        public void onSuccess(LoginNewResponse response)
                        {
                            ToastTool.showToast(response.getMessage());
                            if (response.getResult() > 0)
                            {
                                finish();
                            }
                        }
                    }));
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleNameView.setText("编辑简介");
        
        // Without initRequest, the editor starts from the empty initial text.
        if (initRequest != null)
        {
            initialContent = initRequest.getContent();
        }
        
        try
        {
            contentSizeView = (TextView) findViewById(R.id.contentSize);
            // The label is set before the watcher is attached. The following setText then fires
            // the watcher and rewrites the label as length/30.
            contentSizeView.setText("0");
            contentEdit = (EditText) findViewById(R.id.editContent);
            contentEdit.addTextChangedListener(countWatcher);
            contentEdit.setText(initialContent);
            // 加光标定位功能
            if (!StringUtils2.isEmpty(initialContent))
            {
                // Places the cursor after the initial text so typing continues at the end.
                contentEdit.setSelection(initialContent.length());
            }
            talkText.setText("完成");
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13));
            // The title-bar button, relabelled 完成, becomes the submit trigger.
            talkBtn.setOnClickListener(submitListener);
            talkBtn.setVisibility(View.VISIBLE);
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Nothing is fetched on open, because the starting text comes from initRequest.
     */
    @Override
    protected void refreshData()
    {
        
    }
    
    /**
     * 网络回调
     */
    @Override
    protected void updateViewData(int requestID, final String result)
    {
        super.updateViewData(requestID, result);
        if (requestID == 64)
        {
            // A reply that cannot be parsed shows a retry toast and keeps the screen open.
            UserData response = UserDataParser.parseUserData(result);
            if (response == null)
            {
                ToastTool.showToast("提交失败,请重试");
                return;
            }
            String resultStr = response.getResult();
            // Only the exact string 1 counts as success. Any other result shows the server message
            // and keeps the editor open.
            if (resultStr != null && "1".equals(resultStr))
            {
                ToastTool.showToast(response.getMessage());
                // The submitted text is saved into UserSession.deviceCacheD before the screen
                // closes.
                UserSession.deviceCacheD = contentEdit.getText().toString();
                finish();
            }
            else
            {
                ToastTool.showToast(response.getMessage());
            }
        }
    }
    
    @Override
    protected void setLayout()
    {
        setContentView(R.layout.editcontent);
    }
}
