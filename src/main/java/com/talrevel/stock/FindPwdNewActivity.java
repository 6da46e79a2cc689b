/*
 * Drives a multi-pane screen for verifying a phone by SMS code and then either rebinding the
 * account to a new phone or resetting the password. Three containers act as steps: an optional
 * pane that verifies the stored old phone, a pane for the new phone and its code, and a pane for
 * the new password. The shared text watcher copies typed text into the smsCode, newPhone and
 * newPassword fields according to which input has focus, and keeps each submit button's Boolean
 * tag and style in step. Clicks read those tags, validate input, call the network helpers, and
 * switch panes. Server replies arriving through updateViewData are dispatched by request code.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.UserDataParser;

import com.allen.library.helper.ShapeBuilder;
import com.allen.library.helper.ShapeType;
import com.allen.library.shape.ShapeButton;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BaseResponse;
import com.talrevel.stock.data.entity.FundBindStepData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.entity.kotlinData.MyTabResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.AudioCodeView;
import com.talrevel.stock.ui.component.CountdownTextView;

import app.callbacks.GuomiCipher;
import digest.PasswordDigest;
import app.network.ResultUtil;
import app.network.RxHttp;
import network.ApiRequests;
import app.request2.ApiStringCallback;
import util3.AppManager;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pane visibility is the step state: goBack, onClick and updateViewData all test isShown() on the
 * three containers to decide what to do next.
 */
public class FindPwdNewActivity extends SystemBasicSubActivity implements View.OnClickListener {

    private LinearLayout firstContainer, secondContainer;
    private RelativeLayout preContainer;
    private EditText preCodeInput, firstUpInput, firstDownInput, secondInput;
    private ShapeButton preSubmitButton, firstSubmitButton, secondSubmitButton;
    private TextView preGetCodeButton, clearPreButton, clearFirstUpButton,
            clearFirstDownButton, firstVerifyText;
    private TextView firstUpTipsText, firstDownTipsText;
    private CountdownTextView preCountdown, firstCountdown;
    private ImageView showWordButton;
    private LinearLayout helpLayout;
    /**
     * Tracks whether the password input currently shows plain text; it is flipped only by the
     * eye-icon branch of onClick.
     */
    private boolean passwordVisible = false;
    /**
     * Read from initRequest in initData; the value 1 makes the screen start on the old-phone pane,
     * and any other value starts on the new-phone pane.
     */
    private int requestType;
    /**
     * Filled asynchronously by loadContactPhone; it stays null until that reply arrives, so the
     * help tap does nothing before then.
     */
    private String contactPhone;
    /**
     * Set only when requestType is 1, so the pre-pane code paths that copy it into newPhone assume
     * that mode.
     */
    private String oldPhone;
    AudioCodeView preAudioCode, preAudioCodeAlt;


    /**
     * Recomputes one submit button's enabled flag, stores it as a Boolean tag for onClick to read,
     * and restyles the button; it switches on the view id, so passing any other view changes
     * nothing.
     */
    private void updateSubmitButton(View view) {
        switch (view.getId()) {
            case R.id.btnPreSubmit: {
                // The old-phone code must be exactly four characters; for example "123" or "12345"
                // keeps the button disabled, while "1234" enables it.
                if (!StringUtils2.isEmpty(preCodeInput.getText().toString()) && preCodeInput.getText().toString().length() == 4) {
                    preSubmitButton.setTag(true);
                    applyButtonStyle(true, preSubmitButton);
                } else {
                    preSubmitButton.setTag(false);
                    applyButtonStyle(false, preSubmitButton);
                }
                break;
            }
            case R.id.btnFirstSubmit: {
                if (!StringUtils2.isEmpty(firstUpInput.getText().toString()) && !StringUtils2.isEmpty(firstDownInput.getText().toString())) {
                    firstSubmitButton.setTag(true);
                    applyButtonStyle(true, firstSubmitButton);
                } else {
                    firstSubmitButton.setTag(false);
                    applyButtonStyle(false, firstSubmitButton);
                }
                break;
            }
            case R.id.btnSecondSubmit: {
                if (!StringUtils2.isEmpty(secondInput.getText().toString())) {
                    secondSubmitButton.setTag(true);
                    applyButtonStyle(true, secondSubmitButton);
                } else {
                    secondSubmitButton.setTag(false);
                    applyButtonStyle(false, secondSubmitButton);
                }
                break;
            }
        }
    }

    /**
     * Shared by all four inputs, so it tells them apart by focus rather than by the Editable
     * passed in; text set while no listed input has focus updates no field.
     */
    TextWatcher inputWatcher = new TextWatcher() {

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
            // Read before the space check, so even when a space is deleted, the code below works
            // on the text as it was before the deletion.
            String m_strContent = s.toString();
            // The first space is removed. Deleting fires afterTextChanged again, so the
            // check repeats on the shorter text.
            if (StringUtils2.hasSpace(m_strContent)) {
                int spacePos = m_strContent.indexOf(' ');
                s.delete(spacePos, spacePos + 1);
                ToastTool.showToast("不可输入空格");
            }
            // Only the focused field's backing value is updated here: newPhone from the upper
            // input, smsCode from the lower one, newPassword from the password input.
            if (preCodeInput.hasFocus()) {
                if (!StringUtils2.isEmpty(m_strContent)) {
                    clearPreButton.setVisibility(View.VISIBLE);
                } else {
                    clearPreButton.setVisibility(View.GONE);
                }
            } else if (firstUpInput.hasFocus()) {
                newPhone = m_strContent;
                if (!StringUtils2.isEmpty(m_strContent)) {
                    clearFirstUpButton.setVisibility(View.VISIBLE);
                    firstUpTipsText.setVisibility(View.VISIBLE);
                } else {
                    clearFirstUpButton.setVisibility(View.GONE);
                    firstUpTipsText.setVisibility(View.INVISIBLE);
                }
                // The format toast fires only once the text reaches 11 characters, so a number
                // still being typed raises no complaint.
                if (!StringUtils2.isPhoneNumber(m_strContent)
                        && m_strContent.length() == 11) {
                    ToastTool.showToast("手机号格式有误");
                }
            } else if (firstDownInput.hasFocus()) {
                smsCode = m_strContent;
                if (!StringUtils2.isEmpty(m_strContent)) {
                    firstDownTipsText.setVisibility(View.VISIBLE);
                    clearFirstDownButton.setVisibility(View.VISIBLE);
                } else {
                    firstDownTipsText.setVisibility(View.INVISIBLE);
                    clearFirstDownButton.setVisibility(View.GONE);
                }
            } else if (secondInput.hasFocus()) {
                newPassword = m_strContent;
            }
            // All three buttons are refreshed on every edit, so a tag never goes stale when the
            // focused input and the button belong to different panes.
            updateSubmitButton(preSubmitButton);
            updateSubmitButton(firstSubmitButton);
            updateSubmitButton(secondSubmitButton);
        }
    };
    private FundBindStepData bindStepData;

    /**
     * Steps back one pane. From the new-phone pane it returns to the old-phone pane only when
     * requestType is 1; otherwise that pane was the first step, so the activity finishes. From the
     * old-phone pane it always finishes.
     */
    @Override
    protected void goBack() {
        if (preContainer.isShown()) {
            finish();
        } else if (firstContainer.isShown() && requestType == 1) {
            setTitleName();
            preContainer.setVisibility(View.VISIBLE);
            firstContainer.setVisibility(View.GONE);
            secondContainer.setVisibility(View.GONE);
        } else if (firstContainer.isShown() && requestType != 1) {
            finish();
        } else if (secondContainer.isShown()) {
            setTitleName();
            preContainer.setVisibility(View.GONE);
            firstContainer.setVisibility(View.VISIBLE);
            secondContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows dialog 0 first. In rebind mode it closes that dialog itself on success; on the reset
     * path, finishWithResult ends the activity.
     */
    private void submitChange() {
        showDialog(0);
        // The rebind request sends both phones with their codes in one call: the old code from the
        // pre input and the new code from the lower input of the first pane.
        if (isRebind) {
            List<KeyValueData> keyValues = new ArrayList<>();
            keyValues.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            keyValues.add(new KeyValueData("oldmobile", oldPhone));
            keyValues.add(new KeyValueData("oldcode", preCodeInput.getText().toString()));
            keyValues.add(new KeyValueData("newmobile", newPhone));
            keyValues.add(new KeyValueData("newcode", firstDownInput.getText().toString()));
            // The password is optional here; when present, it is hashed by PasswordDigest and then
            // encrypted, not sent as typed.
            if (!StringUtils2.isEmpty(newPassword)) {
                keyValues.add(new KeyValueData("password", GuomiCipher.INSTANCE.encrypt(PasswordDigest.hash(newPassword), true)));
            }
            mDisposables.add(RxHttp.requestGeneric(true, true, false, true, false, 470, keyValues, null, new ApiStringCallback<LoginNewResponse>() {
                @Override
                public void onSuccess(LoginNewResponse obj) {
                    ToastTool.showToast(obj.getMessage());
                    closeDialog(0);
                    // A positive result means the phone was changed, so the session is cleared and
                    // login is checked again before this screen and the settings screen are
                    // closed.
                    if (obj.getResult() > 0) {
                        ToastTool.showToast("手机号更新成功，请重新登录");
                        UserSession.logoutAndClear(FindPwdNewActivity.this);
                        MyApplication.getInstance().userOpenAccountStatus = null;
                        UserSession.checkLoginOrBind(FindPwdNewActivity.this);
                        finish();
                        AppManager.getInstance().finishActivityOfClass(UserSettingActivity.class);
                    }
                }
            }));
        } else {
            List<KeyValueData> keyValues = new ArrayList<>();
            keyValues.add(new KeyValueData("mobile", newPhone));
            keyValues.add(new KeyValueData("code", smsCode));
            keyValues.add(new KeyValueData("newpwd", GuomiCipher.INSTANCE.encrypt(PasswordDigest.hash(newPassword), true)));
            // The password sent on this path is encrypted directly from the typed text, not hashed
            // first; the reply's content is ignored and any result finishes the screen.
            AppNavigator.resetPasswordByMobile(
                    newPhone,
                    GuomiCipher.INSTANCE.encrypt(newPassword, true),
                    new ApiRequests.ResultCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            finishWithResult();
                        }

                        @Override
                        public boolean isFirst() {
                            return ResultUtil.isCacheFirst(this);
                        }
                    }
            );
        }
    }

    /**
     * Form values mirrored from the inputs by the text watcher and by onClick; newPhone holds the
     * old phone while the pre pane is active.
     */
    String smsCode, newPhone, newPassword;
    /**
     * Taken from initRequest.isBoo() and cleared to false by the password submit, which routes
     * submitChange to its reset branch.
     */
    private boolean isRebind;
    private TextView verifyDescText;
    private EditText oldMobileInput;

    /**
     * Fetches the support contact number shown by the help row; only contactPhone is stored from
     * the reply.
     */
    private void loadContactPhone() {
        List<KeyValueData> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        mDisposables.add(RxHttp.requestGeneric(false, false, false, true, false, 864, keyValues, null, new ApiStringCallback<BaseResponse<MyTabResponse>>() {
            @Override
            public void onSuccess(BaseResponse<MyTabResponse> obj) {
                contactPhone = obj.getData().getContactphone();
            }
        }));
    }

    /**
     * The second argument picks the SMS purpose: 4 in rebind mode and 3 otherwise, matching the
     * types passed to verifyMobileCode for each pane.
     */
    private void sendSmsCode() {
        if (isRebind) {
            AppNavigator.requestSmsCode(newPhone, 4);
        } else {
            AppNavigator.requestSmsCode(newPhone, 3);
        }
    }

    /**
     * Returns the verified phone to the caller in a fresh FundBindStepData under the "result"
     * extra with RESULT_OK, then finishes.
     */
    private void finishWithResult() {
        bindStepData = new FundBindStepData();
        bindStepData.clear();
        bindStepData.setPhone(newPhone);
        Intent intent = new Intent();
        intent.putExtra("result", bindStepData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Enabled buttons use colour NC1 text on an NC15 fill, and disabled ones use half-transparent
     * white text on an NC4 fill; both are 4-radius rectangles.
     */
    private void applyButtonStyle(boolean enabled, ShapeButton button) {
        if (enabled) {
            button.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.NC1));
            new ShapeBuilder()
                    .setShapeType(ShapeType.RECTANGLE)
                    .setShapeSolidColor(androidx.core.content.ContextCompat.getColor(this, R.color.NC15))
                    .setShapeCornersRadius(4.0f)
                    .into(button);
        } else {
            // The alpha byte 7f makes the white text about half transparent.
            button.setTextColor(Color.parseColor("#7fffffff"));
            new ShapeBuilder()
                    .setShapeType(ShapeType.RECTANGLE)
                    .setShapeSolidColor(androidx.core.content.ContextCompat.getColor(this, R.color.NC4))
                    .setShapeCornersRadius(4.0f)
                    .into(button);
        }
    }

    /**
     * Must run after initView, because it dereferences every view and reads initRequest.
     */
    private void initData() {
        titleNameView.setText("更换手机号");

        // Both mode values come from the launching request; isRebind affects titles, SMS types and
        // the submit path, while requestType only picks the starting pane.
        isRebind = initRequest.isBoo();
        requestType = initRequest.getType();
        if (requestType == 1) {
            loadContactPhone();
            oldPhone = initRequest.getUserPhone();
            preContainer.setVisibility(View.VISIBLE);
            firstContainer.setVisibility(View.GONE);
            secondContainer.setVisibility(View.GONE);
            verifyDescText.setText("为了保证您的账户安全，请验证手机号");
            // The old phone is displayed masked and locked, because the pre pane only verifies the
            // number already on file.
            oldMobileInput.setText(StringUtils2.maskPhone(oldPhone));
            oldMobileInput.setEnabled(false);
        } else {
            preContainer.setVisibility(View.GONE);
            firstContainer.setVisibility(View.VISIBLE);
            secondContainer.setVisibility(View.GONE);
        }

        preSubmitButton.setOnClickListener(this);
        firstSubmitButton.setOnClickListener(this);
        firstVerifyText.setOnClickListener(this);

        preCodeInput.addTextChangedListener(inputWatcher);
        firstUpInput.addTextChangedListener(inputWatcher);
        firstDownInput.addTextChangedListener(inputWatcher);
        secondInput.addTextChangedListener(inputWatcher);

        preGetCodeButton.setOnClickListener(this);
        clearPreButton.setOnClickListener(this);
        showWordButton.setOnClickListener(this);
        secondSubmitButton.setOnClickListener(this);
        clearFirstUpButton.setOnClickListener(this);
        clearFirstDownButton.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        // Seeds each button's Boolean tag before any click can happen; onClick casts these tags,
        // so they must never be left unset.
        updateSubmitButton(preSubmitButton);
        updateSubmitButton(firstSubmitButton);
        updateSubmitButton(secondSubmitButton);
        setTitleName();
    }

    /**
     * Binds every view field by id. It must finish before initData or the text watcher touch any
     * of them.
     */
    private void initView() {
        preContainer = (RelativeLayout) findViewById(R.id.pre_container);
        firstContainer = (LinearLayout) findViewById(R.id.first_container);
        secondContainer = (LinearLayout) findViewById(R.id.second_container);

        preAudioCode = findViewById(R.id.audioLayout);
        preAudioCodeAlt = findViewById(R.id.audioLayout1);

        verifyDescText = (TextView) findViewById(R.id.verify_desc_tv);
        oldMobileInput = (EditText) findViewById(R.id.oldMobileText);
        preCodeInput = (EditText) findViewById(R.id.edit_pre_code);
        preGetCodeButton = (TextView) findViewById(R.id.tv_pre_getcode);
        clearPreButton = (TextView) findViewById(R.id.clear_pre_down);
        preCountdown = (CountdownTextView) findViewById(R.id.countdown_pre_progress);
        preSubmitButton = (ShapeButton) findViewById(R.id.btnPreSubmit);
        helpLayout = (LinearLayout) findViewById(R.id.help_layout);

        firstUpInput = (EditText) findViewById(R.id.edit_first_up);
        firstDownInput = (EditText) findViewById(R.id.edit_first_down);
        firstVerifyText = (TextView) findViewById(R.id.tv_first_verify);
        firstSubmitButton = (ShapeButton) findViewById(R.id.btnFirstSubmit);
        secondInput = (EditText) findViewById(R.id.edit_second_up);
        clearFirstUpButton = (TextView) findViewById(R.id.clear_first_up);
        clearFirstDownButton = (TextView) findViewById(R.id.clear_first_down);
        firstUpTipsText = (TextView) findViewById(R.id.tv_first_up_tips1);
        firstDownTipsText = (TextView) findViewById(R.id.tv_first_up_tips2);
        firstCountdown = (CountdownTextView) findViewById(R.id.countdown_first_progress);
        showWordButton = (ImageView) findViewById(R.id.showWordBtn);
        secondSubmitButton = (ShapeButton) findViewById(R.id.btnSecondSubmit);
    }

    /**
     * Status-bar setup runs first, then view binding, then data and listener setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
        initData();
    }

    /**
     * Handles every registered control; it starts by refreshing the first and second buttons' tags
     * so the checks below see the current input.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        updateSubmitButton(firstSubmitButton);
        updateSubmitButton(secondSubmitButton);
        if (i == R.id.titleBackBtn) {
            goBack();
        } else if (i == R.id.btnPreSubmit) {
            try {
                // The pre pane verifies the stored old phone, so it becomes the number sent with
                // the code.
                newPhone = oldPhone;
                smsCode = preCodeInput.getText().toString();
                if (StringUtils2.isEmpty(smsCode)) {
                    ToastTool.showToast("请输入验证码");
                    return;
                }
                // The request is sent only when the watcher has marked exactly four characters;
                // otherwise the tap does nothing.
                if ((Boolean) v.getTag()) {
                    AppNavigator.verifyMobileCode(
                            newPhone,
                            smsCode,
                            4,
                            new ApiRequests.ResultCallback<String>() {
                                @Override
                                public void onResult(String result) {
                                    // After a successful old-phone check, the get-code link is
                                    // reset and the view moves to the new-phone pane titled for
                                    // binding.
                                    preGetCodeButton.setVisibility(View.VISIBLE);
                                    preGetCodeButton.setEnabled(true);
                                    preCountdown.setVisibility(View.GONE);
                                    preContainer.setVisibility(View.GONE);
                                    firstContainer.setVisibility(View.VISIBLE);
                                    secondContainer.setVisibility(View.GONE);
                                    titleNameView.setText("绑定手机号");
                                }

                                @Override
                                public boolean isFirst() {
                                    return ResultUtil.isCacheFirst(this);
                                }
                            }
                    );
                }
            } catch (Exception e) {

            }
        } else if (i == R.id.clear_pre_down) {
            clearPreButton.setVisibility(View.GONE);
            smsCode = "";
            preCodeInput.setText("");
        } else if (i == R.id.help_layout) {
            if (!StringUtils2.isEmpty(contactPhone)) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri
                        .parse("tel:" + contactPhone.replace("-", "")));
                startActivity(phoneIntent);
            }
        } else if (i == R.id.clear_first_up) {
            firstUpTipsText.setVisibility(View.INVISIBLE);
            clearFirstUpButton.setVisibility(View.GONE);
            newPhone = "";
            firstUpInput.setText("");
        } else if (i == R.id.clear_first_down) {
            firstDownTipsText.setVisibility(View.INVISIBLE);
            clearFirstDownButton.setVisibility(View.GONE);
            smsCode = "";
            firstDownInput.setText("");
        } else if (i == R.id.btnFirstSubmit) {
            // Values are re-read from the inputs here, because the watcher only updates them while
            // an input has focus.
            newPhone = firstUpInput.getText().toString();
            smsCode = firstDownInput.getText().toString();
            // Checks run in order: button tag, non-empty phone, phone format, non-empty code; the
            // first one that fails shows its toast and stops.
            if (!(Boolean) firstSubmitButton.getTag()) {
                return;
            }
            if (StringUtils2.isEmpty(newPhone)) {
                ToastTool.showToast("请输入手机号");
                return;
            }
            if (!StringUtils2.isMobile(newPhone)) {
                ToastTool.showToast("手机号码格式错误");
                return;
            }
            if (StringUtils2.isEmpty(smsCode)) {
                ToastTool.showToast("请输入验证码");
                return;
            }
            // Rebind mode submits straight from this pane; reset mode first verifies the code with
            // type 3, then moves on to the password pane.
            if (isRebind) {
                submitChange();
            } else {
                AppNavigator.verifyMobileCode(
                        newPhone,
                        smsCode,
                        3,
                        new ApiRequests.ResultCallback<String>() {
                            @Override
                            public void onResult(String result) {
                                // On success the password pane is shown with an empty input, and
                                // the countdown for the new phone is cleared.
                                if (!isRebind) {
                                    titleNameView.setText("完成修改");
                                }
                                firstVerifyText.setVisibility(View.VISIBLE);
                                firstVerifyText.setEnabled(true);
                                firstCountdown.setVisibility(View.GONE);
                                firstContainer.setVisibility(View.GONE);
                                secondContainer.setVisibility(View.VISIBLE);
                                newPassword = "";
                                secondInput.setText(newPassword);
                                titleNameView.setText("输入新密码");
                            }

                            @Override
                            public boolean isFirst() {
                                return ResultUtil.isCacheFirst(this);
                            }
                        }
                );
            }
        } else if (i == R.id.tv_first_verify) {
            // Requesting a code needs only a valid phone. Focus moves to the code input so the
            // next typed text lands in smsCode.
            newPhone = firstUpInput.getText().toString();
            if (StringUtils2.isEmpty(newPhone)) {
                ToastTool.showToast("请输入手机号");
                return;
            }
            if (!StringUtils2.isMobile(newPhone)) {
                ToastTool.showToast("手机号码格式错误");
                return;
            }
            firstDownInput.requestFocus();
            sendSmsCode();
            firstVerifyText.setVisibility(View.INVISIBLE);
            firstCountdown.setVisibility(View.VISIBLE);
            // Hides the request link while the countdown runs; onFinish puts the link back and
            // hides the countdown.
            firstCountdown.start(60L, 60f);
            firstCountdown.setOnFinish(new CountdownTextView.OnFinishListener() {
                @Override
                public void onFinish() {
                    firstVerifyText.setVisibility(View.VISIBLE);
                    firstVerifyText.setEnabled(true);
                    firstCountdown.setVisibility(View.GONE);
                }
            });
        } else if (i == R.id.showWordBtn) {
            // Toggles between password and visible-password input types, and swaps the eye icon to
            // match.
            if (passwordVisible) {
                showWordButton.setImageResource(R.drawable.deal_icon_hide);
                passwordVisible = false;
                secondInput
                        .setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                showWordButton.setImageResource(R.drawable.deal_icon_show);
                passwordVisible = true;
                secondInput
                        .setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        } else if (i == R.id.btnSecondSubmit) {
            newPassword = secondInput.getText().toString();
            // The password must be non-empty, not all digits and between 6 and 16 characters; for
            // example, "123456" fails as all digits, "abc12" fails at 5 characters, and "abc123"
            // passes.
            if (!(Boolean) secondSubmitButton.getTag()) {
                return;
            }
            if (StringUtils2.isEmpty(newPassword)) {
                ToastTool.showToast("请输入密码");
                return;
            }
            if (StringUtils2.matches(newPassword, "^\\d+$")) {
                ToastTool.showToast("密码不能是纯数字");
                return;
            }
            int reg_pwd_len = newPassword.length();
            if (reg_pwd_len < 6 || reg_pwd_len > 16) {
                ToastTool.showToast("请输入6到16位密码");
                return;
            } else {
                StringUtils2.hideSoftInput(this, secondInput);
                // Forcing isRebind to false makes submitChange take the reset-by-mobile branch.
                isRebind = false;
                submitChange();
            }
        } else if (i == R.id.tv_pre_getcode) {
            // Codes on the pre pane always go to the stored old phone, and SMS type 4 or 3 follows
            // isRebind as in sendSmsCode.
            newPhone = oldPhone;
            if (!StringUtils2.isMobile(newPhone)) {
                ToastTool.showToast("手机号码格式错误");
                return;
            }
            preCodeInput.requestFocus();
            sendSmsCode();
            preGetCodeButton.setVisibility(View.INVISIBLE);
            preCountdown.setVisibility(View.VISIBLE);
            preCountdown.start(60L, 60f);
            preCountdown.setOnFinish(new CountdownTextView.OnFinishListener() {
                @Override
                public void onFinish() {
                    preGetCodeButton.setVisibility(View.VISIBLE);
                    preGetCodeButton.setEnabled(true);
                    preCountdown.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void refreshData() {
    }

    /**
     * The title follows isRebind only; goBack calls this when it returns to an earlier pane.
     */
    public void setTitleName() {
        if (isRebind) {
            titleNameView.setText("绑定手机号");
        } else {
            titleNameView.setText("找回密码");
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.find_pwd_new);
    }

    /**
     * Re-seeds the button tags and styles on every return to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateSubmitButton(preSubmitButton);
        updateSubmitButton(firstSubmitButton);
        updateSubmitButton(secondSubmitButton);
    }

    /**
     * Dispatches server replies by request code after the base class handles them; code 0 is
     * ignored, and every other code except 625 needs a parsable UserData.
     */
    @Override
    protected void updateViewData(final int reqCode, String result) {
        super.updateViewData(reqCode, result);
        if (reqCode == 0) {
            return;
        }
        // A reply that does not parse is dropped without feedback.
        UserData data = UserDataParser.parse(result);
        if (data == null) {
            return;
        }
        String status = data.getResult();
        // On failure, this branch restores the get-code link and hides the countdown on whichever
        // pane is showing; on success, it only disables the link.
        if (reqCode == 377) {
            if (!UserSession.isTrueString(status)) {
                if (preContainer.isShown()) {
                    preGetCodeButton.setVisibility(View.VISIBLE);
                    preGetCodeButton.setEnabled(true);
                    preCountdown.setVisibility(View.GONE);
                    ToastTool.showToast(data.getMessage());
                } else {
                    firstVerifyText.setVisibility(View.VISIBLE);
                    firstVerifyText.setEnabled(true);
                    firstCountdown.setVisibility(View.GONE);
                    ToastTool.showToast(data.getMessage());
                }

            } else {
                if (preContainer.isShown()) {
                    preGetCodeButton.setEnabled(false);

                } else {
                    firstVerifyText.setEnabled(false);
                }
                ToastTool.showToast("验证码已下发");
            }
        }  else if (reqCode == 378) {
            if (!UserSession.isTrueString(status)) {
                ToastTool.showToast(data.getMessage());
            } else {
                if (!isRebind) {
                    titleNameView.setText("完成修改");
                }
                firstVerifyText.setVisibility(View.VISIBLE);
                firstVerifyText.setEnabled(true);
                firstCountdown.setVisibility(View.GONE);
                firstContainer.setVisibility(View.GONE);
                secondContainer.setVisibility(View.VISIBLE);
                newPassword = "";
                secondInput.setText(newPassword);
                titleNameView.setText("输入新密码");
            }
        } else if (reqCode == 451) {
            // 输入密码
            if (!UserSession.isTrueString(status)) {
                ToastTool.showToast(data.getMessage());
            } else {
                // A success ends the screen through finishWithResult, which already calls finish.
                ToastTool.showToast("设置新密码成功");
                finishWithResult();
                finish();
            }
        } else if (reqCode == 469) {
            if (!UserSession.isTrueString(status)) {
                ToastTool.showToast(data.getMessage());
            } else {
                // A success here advances from the old-phone pane to the new-phone pane titled for
                // binding.
                preGetCodeButton.setVisibility(View.VISIBLE);
                preGetCodeButton.setEnabled(true);
                preCountdown.setVisibility(View.GONE);
                preContainer.setVisibility(View.GONE);
                firstContainer.setVisibility(View.VISIBLE);
                secondContainer.setVisibility(View.GONE);
                titleNameView.setText("绑定手机号");
            }
        } else if (reqCode == 470) {
            if (!UserSession.isTrueString(status)) {
                ToastTool.showToast(data.getMessage());
            } else {
                ToastTool.showToast("设置新密码成功");
                finishWithResult();
                finish();
            }
        } else if (reqCode == 101) {
            // 绑定手机
            if (!UserSession.isTrueString(status)) {
                ToastTool.showToast(data.getMessage());
            } else {
                // Returns the new phone under the "mobile" extra, marks the bind as done in app
                // and session state, and closes the screen.
                Intent intent = new Intent();
                intent.putExtra("mobile", newPhone);
                setResult(RESULT_OK, intent);
                ((MyApplication) getApplication()).FUND_BIND_PHONE = 0;
                AppNavigator.checkFundBind();
                UserSession.deviceCacheE = "已绑定";
                ToastTool.showToast("绑定成功");
                finish();
            }
        } else if (reqCode == 625) {
            // This reply is not parsed here; it is passed to each audio-code view that is
            // currently visible.
            if (preAudioCode != null && preAudioCode.getVisibility() == View.VISIBLE) {
                preAudioCode.handleResponse(reqCode, result);
            }
            if (preAudioCodeAlt != null && preAudioCodeAlt.getVisibility() == View.VISIBLE) {
                preAudioCodeAlt.handleResponse(reqCode, result);
            }
        }
    }

}
