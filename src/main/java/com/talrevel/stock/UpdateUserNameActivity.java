/*
 * Edits the user name and submits it through one of two paths, chosen by requestType from
 * initRequest. Type 1 (new registration) rewrites the key/value list handed over by the login flow
 * and queues it as request 371, whose result thirdLogin uses to log the user in. Any other type
 * sends the session token and new name as request 139 through ApiClient and finishes when the
 * result is positive. updateViewData routes cached-request responses to these same two ids.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import androidx.core.content.ContextCompat;
import util3.AppManager;
import util3.StringUtils2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import network.ApiClient;
import app.request2.ApiStringCallback;

/**
 * Description:编辑用户名Activity
 */
public class UpdateUserNameActivity extends SystemBasicSubActivity {

    //用户名编辑EditText
    private EditText usernameEditText;

    //用户名编辑类型{新注册 编辑}
    private int requestType = -1;
    /**
     * Only set when requestType is 1; requestLogin reads it and edits it in place.
     */
    private List<KeyValueData> keyValueDataList;

    @Override
    protected void setLayout() {
        setContentView(R.layout.edit_username_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        //设置padding和高度
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
        initData();
        setEvent();
    }

    /**
     * <p> Description: 初始化控件</p>
     */
    private void initView() {
        usernameEditText = (EditText) findViewById(R.id.et_username);
    }

    /**
     * <p> Description: 初始化界面数据</p>
     */
    private void initData() {

        titleNameView.setText("用户名修改");

        talkBtn.setVisibility(View.VISIBLE);
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13));
        talkText.setText("完成");

        // The session name is filled in first; for type 1 a non-empty name from the request
        // replaces it. The cursor is moved to the end in both cases.
        if (!StringUtils2.isEmpty(UserSession.getUserName())) {
            usernameEditText.setText(UserSession.getUserName());
            usernameEditText.setSelection(UserSession.getUserName().length());
        }

        if (initRequest != null) {
            requestType = initRequest.getType();
            String username = initRequest.getUserName();
            if(requestType == 1) {
                if(!StringUtils2.isEmpty(username)){
                    usernameEditText.setText(username);
                    usernameEditText.setSelection(username.length());
                }
                keyValueDataList = initRequest.getKeyValueDatas();
            }
        }

    }

    @Override
    protected void refreshData() {
    }


    /**
     * <p> Description: 添加事件</p>
     */
    private void setEvent() {
        talkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast; nothing is sent.
                String username = usernameEditText.getText().toString();
                if (StringUtils2.isEmpty(username)) {
                    ToastTool.showToast("请输入修改的用户名");
                } else {

                    if (requestType == 1) {
                        requestLogin(username);
                    } else {
                        List<KeyValueData> list = new ArrayList<>();
                        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
                        list.add(new KeyValueData("userName", username));

                        // Request 139 carries usertoken and userName. Its message is always shown,
                        // but the screen only closes when result is greater than 0. The disposable
                        // goes into mDisposables so the subscription can be cleared with the
                        // activity.
                        mDisposables.add(ApiClient.requestGeneric(true, true,false,true,false,139,list,null,new ApiStringCallback<LoginNewResponse>() {
                            @Override
                            public void onSuccess(LoginNewResponse loginResponse) {
                                ToastTool.showToast(loginResponse.getMessage());
                                if (loginResponse.getResult() > 0){
                                    finish();
                                }
                            }
                        }));
                    }
                }
            }
        });
    }

    /**
     * 判断是否有未关闭的登录Activity，有则将其关闭
     */
    public boolean hasLoginActivity(Class<?> cls) {
        // Returns whether an activity of cls was in AppManager's stack, asking AppManager to
        // finish that class when it was.
        if (AppManager.getInstance().hasActivity(cls)) {
            AppManager.getInstance().finishActivityOfClass(cls);
            return true;
        } else {
            return false;
        }
    }



    public void requestLogin(String userName) {
        try {
            // Removes every existing "username" entry so the list holds at most one after the add
            // below.
            Iterator<KeyValueData> iterator = keyValueDataList.iterator();
            while (iterator.hasNext()) {
                if(iterator.next().getKey().equals("username")){
                    iterator.remove();
                }
            }
            if (!StringUtils2.isEmpty(userName)) {
                // The name is normalized and URL-encoded as UTF-8 before it is stored, so
                // characters outside ASCII travel in percent-encoded form.
                keyValueDataList.add(new KeyValueData("username",
                        URLEncoder.encode(StringUtils2.normalize(userName), "UTF-8")));
            }

            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
            activityRequestContext.setRequestID(371);
            activityRequestContext.setKeyValueDatas(keyValueDataList);
            // Queued as request 371; updateViewData handles that id by calling thirdLogin.
            addRequestToRequestCache(activityRequestContext);
        } catch (Exception e) {
            // Any exception here, including a null list or an encoding failure, is only printed,
            // and no request is queued.
            e.printStackTrace();
        }
    }


    public void thirdLogin(String content) {

        // The same content is parsed twice. A null login result shows the failure toast, and
        // usercheck's name state "-1" ends silently.
        UserData user = UserDataParser.parseLoginData(content);
        UserData usercheck = UserDataParser.parseResultData(content);
        if (user == null) {
            ToastTool.showToast("登录失败,请重试");
            return;
        }
        if ("-1".equals(usercheck.getUserNameState())) {
            return;
        }

        // Name state "1" only shows the server message. Otherwise a result of "1" logs in, opens
        // MainActivity if it is not already in the stack, closes the login screen and finishes
        // this one.
        if ("1".equals(user.getUserNameState())) {

            ToastTool.showToast(user.getMessage());
        } else {

            String result = user.getResult();
            if (result != null && "1".equals(result)) {//success
                ToastTool.showToast(user.getMessage());

                UserSession.login(user, this);
                if (!AppManager.getInstance().hasActivity(MainActivity.class)) {
                    moveNextActivity(MainActivity.class, null);
                }
                hasLoginActivity(LoginNewActivity.class);
                finish();
            } else {
                ToastTool.showToast(user.getMessage());
            }
        }
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        super.updateViewData(requestId, content);
        // For id 139 the screen finishes unless result equals "0"; a null result also finishes,
        // since "0".equals(null) is false.
        if(requestId == 139){
            //修改用户名
            UserData user = UserDataParser.parseResultData(content);
            String result = user.getResult();
            ToastTool.showToast(user.getMessage());
            if(!"0".equals(result)){
                finish();
            }
        }else if(requestId == 371){
            //校验请求，新注册用户名
            thirdLogin(content);
        }

    }

}
