/*
 * Lets a signed-in user change the login password. The finish button is enabled only while both
 * fields have text, and spaces are stripped from the new password as they are typed. On finish the
 * inputs are checked, both passwords are encrypted with GuomiCipher and sent with the user token
 * as request 28. A reply with a positive result closes the page; if the page was opened with
 * request type 1, all activities are closed and the login page opens with type 5.
 */
package com.talrevel.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.allen.library.helper.ShapeType;
import com.allen.library.shape.ShapeButton;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import app.callbacks.GuomiCipher;
import network.NetworkRequest;
import app.request2.ApiStringCallback;
import com.allen.library.helper.ShapeBuilder;

import androidx.core.content.ContextCompat;

import json2.UserDataParser;

import util3.AppManager;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置密码页面
 */
public class PwUpdateActivity extends SystemBasicSubActivity {
    private EditText oldPwInput;
    private View clearButton;
    private EditText newPwInput;
    private ShapeButton finishButton;
    private ImageView showWordButton;
    /**
     * Tracks whether the new password is shown in plain text; showWordBtn toggles it.
     */
    private boolean passwordVisible;
    TextWatcher newPwWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // updateFinishButton runs before any space is removed, and runs again on the re-entered
        // call. Example: typing "ab c" deletes index 2, leaving "abc" with one toast; pasting "a b
        // c" takes two passes and shows two toasts.
        @Override
        public void afterTextChanged(Editable s) {
            updateFinishButton();
            String newPw = s.toString();
            // When the check reports a space, the first space is deleted. The delete re-enters
            // this watcher, so the check repeats on the shorter text.
            if (StringUtils2.containsSpace(newPw)) {
                int index = newPw.indexOf(' ');
                s.delete(index, index + 1);
                ToastTool.showToast("不可输入空格");
            }
        }
    };

    /**
     * Shared by both fields' watchers. If either field is empty, the button is disabled with
     * half-transparent white text on NC4; otherwise it is enabled with NC1 text on NC15. Both
     * states use corner radius 2.
     */
    private void updateFinishButton() {
        if (TextUtils.isEmpty(oldPwInput.getText().toString())
                || TextUtils.isEmpty(newPwInput.getText().toString())) {
            finishButton.setEnabled(false);
            finishButton.setTextColor(Color.parseColor("#7fffffff"));
            new ShapeBuilder().setShapeType(ShapeType.RECTANGLE).setShapeSolidColor(ContextCompat.getColor(this, R.color.NC4)).setShapeCornersRadius(2).into(finishButton);
        } else {
            finishButton.setEnabled(true);
            finishButton.setTextColor(ContextCompat.getColor(this, R.color.NC1));
            new ShapeBuilder().setShapeType(ShapeType.RECTANGLE).setShapeSolidColor(ContextCompat.getColor(this, R.color.NC15)).setShapeCornersRadius(2).into(finishButton);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.finishBtn) {
                // The keyboard is hidden before validation, so it is gone even when a toast
                // rejects the input.
                StringUtils2.hideSoftInput(PwUpdateActivity.this);
                String pw = oldPwInput.getText().toString();
                String newPw = newPwInput.getText().toString();
                if (StringUtils2.isEmpty(pw)) {
                    ToastTool.showToast("请输入旧密码");
                    return;
                }
                if (StringUtils2.isEmpty(newPw)) {
                    ToastTool.showToast("请输入新密码");
                    return;
                }
                // The length bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are
                // rejected. Only the new password is length-checked.
                if (newPw.length() < 6 || newPw.length() > 16) {
                    ToastTool.showToast("请输入6到16位密码");
                    return;
                }
                if (newPw.length() < 6 || newPw.length() > 16) {
                    ToastTool.showToast("请输入6到16位新密码");
                    return;
                }
                List<KeyValueData> pairs = new ArrayList<>();
                pairs.add(new KeyValueData("userToken", UserSession.getUserToken()));
                // Both passwords are encrypted before being added, so only their encrypted forms
                // go into the request pairs.
                pairs.add(new KeyValueData("oldPwd", GuomiCipher.INSTANCE.encrypt(pw, true)));
                pairs.add(new KeyValueData("newPwd", GuomiCipher.INSTANCE.encrypt(newPw, true)));

                // The returned disposable is kept in mDisposables alongside the page's other
                // subscriptions.
                mDisposables.add(NetworkRequest.requestGeneric(true, true, false, true, false, 28, pairs, null, new ApiStringCallback<LoginNewResponse>() {
                    @Override
                    public void onSuccess(LoginNewResponse response) {
                        // The server message is shown for every result; only a result above zero
                        // counts as success.
                        ToastTool.showToast(response.getMessage());
                        if (response.getResult() > 0) {
                            finish();
                            // A starting request of type 1 leads to closing every activity and
                            // opening the login page with request type 5.
                            if (initRequest != null && initRequest.getType() == 1) {
                                AppManager.getInstance().finishAllActivities();
                                ActivityRequestContext requestContext = new ActivityRequestContext();
                                requestContext.setType(5);
                                moveNextActivity(LoginNewActivity.class, requestContext);
                            }
                        }
                    }
                }));

            } else if (id == R.id.showWordBtn) {
                // Only the new-password field switches between masked and visible text; the icon
                // shows the state after the switch.
                if (passwordVisible) {
                    showWordButton.setImageResource(R.drawable.deal_icon_hide);
                    passwordVisible = false;
                    newPwInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    showWordButton.setImageResource(R.drawable.deal_icon_show);
                    passwordVisible = true;
                    newPwInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // After the input type changes, the cursor is moved to the end of the text; an
                // empty field is left as it is.
                String newPwValue = newPwInput.getText().toString();
                if (!StringUtils2.isEmpty(newPwValue)) {
                    if (newPwValue.length() >= 0) {
                        newPwInput.setSelection(newPwValue.length());
                    }
                }

            } else if (id == R.id.clear1) {
                // Clearing the field triggers the old-password watcher, which hides this button
                // and disables finish.
                oldPwInput.setText("");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleNameView.setText("修改登录密码");
        oldPwInput = (EditText) findViewById(R.id.oldPw);
        clearButton = findViewById(R.id.clear1);
        newPwInput = (EditText) findViewById(R.id.newPw);
        newPwInput.addTextChangedListener(newPwWatcher);
        finishButton = (ShapeButton) findViewById(R.id.finishBtn);
        finishButton.setOnClickListener(clickListener);
        showWordButton = (ImageView) findViewById(R.id.showWordBtn);
        showWordButton.setOnClickListener(clickListener);
        // Shows the clear button only while the old-password field has text, and refreshes the
        // finish button on each change.
        oldPwInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateFinishButton();
                if (!TextUtils.isEmpty(oldPwInput.getText().toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(clickListener);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.pwupdate);
    }

    @Override
    protected void refreshData() {

    }


    @Override
    protected void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);
        // Handles a request 28 reply parsed as UserData. A reply that cannot be parsed shows a
        // failure toast. A success result closes the page with the same type 1 login redirect as
        // the click handler, and any other result shows the server message.
        if (requestId == 28) {
            UserData updateInfo = UserDataParser.parse(result);
            if (updateInfo == null) {
                ToastTool.showToast("更新密码失败");
                return;
            }
            if (UserSession.isResultSuccess(updateInfo.getResult())) {
                ToastTool.showToast("更新成功");
                finish();
                if (initRequest != null && initRequest.getType() == 1) {
                    AppManager.getInstance().finishAllActivities();
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setType(5);
                    moveNextActivity(LoginNewActivity.class, requestContext);
                }
            } else {
                ToastTool.showToast(updateInfo.getMessage());
            }
        }
    }

}
