/*
 * Runs a three-step fund account opening screen: identity details, then a bank card with its
 * region and branch, then a trade password. The starting step comes from the launch request.
 * Fields are filled first from a per-user draft in shared preferences and then from the
 * open-account response held by the application object, which also receives the progress markers
 * each successful submit writes. One shared text watcher picks its action by which field has
 * focus: it groups card digits, toggles clear icons and recomputes the step buttons' enabled tags,
 * which the click handler checks before acting. The card number drives lookups for the bank name
 * and the region list; a picked region then gates live branch searches shown in a dropdown, and
 * step two needs a branch picked from it.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FindFundKeyValueData;
import com.talrevel.stock.data.entity.FundBankInfoData;
import com.talrevel.stock.data.entity.FundBindStepData;
import com.talrevel.stock.data.entity.FundCityInfoData;
import com.talrevel.stock.data.entity.FundOpenAccountResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.KeyValuePairEx;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.FundBindStepResolver;
import com.talrevel.stock.finance.activity.FundProfCodesListActivity;
import com.talrevel.stock.fund.activity.FundSmsCheckActivity;
import app.request2.ApiStringCallback;
import app.ui.util.KeyboardUtil;
import com.talrevel.stock.fund.util.KeyboardWatcher;
import com.talrevel.stock.fund.util.SimpleTextWatcher;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import com.talrevel.stock.network.NetworkClient;
import com.talrevel.stock.tool.DateFormats;
import util3.StringUtils2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.LinkMovementHelper;
import util3.DensityUtils;
import util.Logger2;
import app.ui2.StatusBarHelper;
import com.teldavan.library.data.model.ResultBean;
import com.teldavan.library.network.exception.ApiException;
import com.xw.repo.XEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 基金开户分步骤页面：身份信息、银行卡、交易密码
 */
public class FundBindStepsActivity extends SystemBasicSubActivity implements View.OnClickListener {

    /**
     * Shared serializer for the draft JSON written in saveDraft; static, so every instance of this
     * screen uses the same one.
     */
    private static Gson gson = new Gson();

    private View titleBackButton;
    private View titleShareButton;
    private TextView titleView;
    private ImageView rightIcon;

    /**
     * Shown only after a successful card lookup in queryBankCard; hidden at start, when the card
     * field is empty and after a failed lookup.
     */
    private Group bankNameGroup;

    private TextView stepFirstView;
    private TextView stepSecondView;
    private TextView stepThirdView;
    private View stepLine1;
    private View stepLine2;

    private View bindStepContainer1;      // Bind step 1 container
    private EditText realNameEdit;        // Real name input
    private EditText idNumberEdit;        // ID number input
    private TextView firstBottomTip1;     // First step bottom tip1 (agreement)
    private ImageView firstBottomIcon;    // First step bottom tip1 icon
    private Button submitIdButton;        // Step1 Next button

    private View bindStepContainer2;      // Bind step 2 container
    private LinearLayout bankLayout;      // Bank card container
    private LinearLayout mobileLayout;    // Mobile input container
    private EditText bankNoEdit;          // Bank card number input
    private EditText verifyCodeEdit;      // SMS verification code input
    private EditText phoneEdit;           // Phone number input
    private Button getCodeButton;         // Get code button
    private Button submitCardInfoButton;  // Step2 Next (submitCardInfoBtn)
    private Button secondCardInfoButton;  // Step2 Next (secondCardInfoBtn)

    private View bindStepContainer3;      // Bind step 3 container

    /**
     * Holds the server message from a failed card lookup; hidden again on success or when the card
     * field is emptied.
     */
    private TextView errorInfoView;       // 错误信息

    /**
     * Set from the launch request's index in initData; 0, 1 and unknown values all open step one.
     */
    private int stepType = 1;               // 当前步骤
    /**
     * Starts checked; while false, setButtonEnabled paints every button it is handed grey
     * regardless of its own state, and step one cannot submit.
     */
    private boolean agreedToTerms = true;   // 同意服务条款
    /**
     * Updated by the keyboard watcher; starts true so the first focus on the branch field still
     * scrolls before any keyboard event has arrived.
     */
    private boolean keyboardShown = true;
    /**
     * Keyboard height in pixels reported by the watcher and subtracted from the window height in
     * scrollToDropDown; 0 until the first report.
     */
    private int keyboardHeight = 0;

    private TextView secondBottomTip1;  // Second-step bottom tip1 (open bank query)
    private TextView secondTip1;        // Second-step tip1 text

    private TextView idEndDateView;     // ID expiry date (date picker)
    private TextView professionView;    // Profession selector
    private XEditText idAddressEdit;    // ID address input

    private View clearRealNameView;     // Clear realName icon
    private View clearIdNumberView;     // Clear idNumber icon
    private View clearVerifyCodeView;   // Clear verifyCode icon
    private View clearThirdPwd1View;    // Clear thirdPwd1 icon
    private View clearThirdPwd2View;    // Clear thirdPwd2 icon
    private TextView openBankAreaView;  // Open bank area text
    private XEditText bankOpenEdit;     // Open bank text input
    private ScrollView scrollView;      // Page scroll view
    private PopupWindow dropDownPopup;  // Open bank suggestion dropdown
    /**
     * Created once, together with the dropdown, on the first non-empty branch search; later
     * searches only swap its data.
     */
    private BaseQuickAdapter<KeyValuePairEx<String>, BaseViewHolder> branchAdapter;
    /**
     * Region list from the card's region lookup: each key is a first-level entry and its value the
     * second-level names under it, used as the two picker columns. Cached, so showBankPicker only
     * queries while it is empty.
     */
    private List<KeyValuePairEx<List<String>>> branchList;
    /**
     * Cleared as soon as the branch text stops matching its key, so submitBankCard only proceeds
     * with a branch picked from the dropdown and left unedited.
     */
    private KeyValuePairEx<String> selectedBranch; // Selected branch bank
    private FundCityInfoData cityInfo;  // City info (province/city)
    /**
     * Bank code from a successful card lookup; null after a failed one, which keeps step two
     * disabled through isSecondStepValid. It is sent as bankNo on submit.
     */
    private String bankNo;              // Selected bank no cache
    /**
     * Recreated on each get-code click; cancelled in onDestroy so ticks stop touching the views of
     * a destroyed screen.
     */
    private CountDownTimer countDownTimer;

    private FindFundKeyValueData profession; // Selected profession

    /**
     * Province and city must both be set, by saveRegion from the region picker, before the branch
     * field sends any search.
     */
    private String province;            // Province (saved selection)
    private String city;                // City (saved selection)

    /**
     * Restored from preferences in initData and rebuilt from the fields in saveDraft;
     * fillSavedData treats null and isNull() alike, and afterTextChanged creates one when it is
     * null.
     */
    private FundBindStepData bindStepData; // Cached input of all steps

    private FundConfirmDialog confirmDialog; // 二次确认

    // Step3 - trade password
    private View thirdPwdContainer;     // Trade password container
    private View thirdTipsContainer;    // Trade password set tips container
    private EditText thirdPwd1Edit;     // New trade password input
    private EditText thirdPwd2Edit;     // Repeat trade password input
    private TextView thirdTipsView;     // Trade password setting tips
    private TextView thirdTip1View;     // Trade password tip1
    private Button thirdSubmitButton;

    // Bottom advise tips
    private TextView bottomTipsView;

    // Agreement link URLs
    private String investorRightsUrl; // Investor rights
    private String salesAgreementUrl; // Sales agreement
    private String riskTipsUrl;       // Risk tips

    private String thirdTipText; // Third-step tip text
    /**
     * Passed to showStepThree by the step-two code button: 1 shows the already-set tips, any other
     * value shows the password fields.
     */
    private int pendingStep; // Pending step type
    private TextView bankNameView;        // Bank name display
    private TextView mobileView;          // Mobile display

    /**
     * Supplies the page layout that initViews looks its views up in.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_bind_steps);
    }

    /**
     * Sets a white status bar with dark icons, then binds views and attaches listeners before
     * initData fills them, so the setText calls in initData already run through the shared watcher
     * and refresh the button tags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.setLightMode(this);
        initViews();
        initData();
    }

    /**
     * Binds every view once; bindListeners must run last because it registers listeners on the
     * views found here.
     */
    private void initViews() {
        scrollView = findViewById(com.talrevel.stock.R.id.scrollview);

        openBankAreaView = findViewById(com.talrevel.stock.R.id.openBankArea);

        // 错误信息
        errorInfoView = findViewById(R.id.errorInfo_card);
        bankOpenEdit = findViewById(R.id.et_BankOpen);
        idAddressEdit = findViewById(R.id.et_IDAddress);
        idEndDateView = findViewById(R.id.et_IDEndData);
        professionView = findViewById(R.id.et_profession);
        // 顶部导航栏
        titleBackButton = findViewById(R.id.fund_titleBackBtn);
        titleShareButton = findViewById(R.id.fund_titleShareBtn);
        titleView = findViewById(R.id.tv_titleName);
        rightIcon = findViewById(R.id.iv_right);
        bankNameGroup = findViewById(R.id.group_bank_name);
        stepFirstView = findViewById(R.id.tv_step_first);
        stepSecondView = findViewById(R.id.tv_step_second);
        stepThirdView = findViewById(R.id.tv_step_third);
        stepLine1 = findViewById(R.id.step_line1);
        stepLine2 = findViewById(R.id.step_line2);

        // Step 1 views
        bindStepContainer1 = findViewById(R.id.fund_bind_step_container1);
        realNameEdit = findViewById(R.id.et_realName);
        idNumberEdit = findViewById(R.id.et_IDNumber);
        submitIdButton = findViewById(R.id.submitIdBtn);

        // Step 2 views
        bindStepContainer2 = findViewById(R.id.fund_bind_step_container2);
        bankLayout = findViewById(R.id.bankLayout);
        mobileLayout = findViewById(R.id.mobileLayout);
        secondCardInfoButton = findViewById(R.id.secondCardInfoBtn);
        bankNoEdit = findViewById(R.id.et_bankNo);
        phoneEdit = findViewById(R.id.et_phoneNo);
        verifyCodeEdit = findViewById(R.id.et_verifyCode);
        getCodeButton = findViewById(com.talrevel.stock.R.id.getCodeBtn);
        submitCardInfoButton = findViewById(R.id.submitCardInfoBtn);

        // Step 3 view
        bindStepContainer3 = findViewById(R.id.fund_bind_step_container3);
        bankNameView = findViewById(R.id.tv_bank_name);
        secondBottomTip1 = findViewById(R.id.tv_second_bottom1);
        secondTip1 = findViewById(R.id.tv_second_tip1);

        // Step3 trade password
        thirdPwdContainer = findViewById(R.id.third_pwd_container);
        thirdTipsContainer = findViewById(R.id.third_tips_container);
        thirdPwd1Edit = findViewById(R.id.et_third_pwd1);
        thirdPwd2Edit = findViewById(R.id.et_third_pwd2);
        thirdTipsView = findViewById(R.id.tv_third_tips);
        thirdTip1View = findViewById(R.id.tv_third_tip1);
        thirdSubmitButton = findViewById(R.id.thirdSubmitBtn);

        // Clear icons
        clearRealNameView = findViewById(R.id.clear_realName);
        clearIdNumberView = findViewById(R.id.clear_IDNumber);
        clearVerifyCodeView = findViewById(R.id.clear_verifyCode);
        clearThirdPwd1View = findViewById(R.id.clear_third_pwd1);
        clearThirdPwd2View = findViewById(R.id.clear_third_pwd2);

        // First-step bottom tip views
        firstBottomTip1 = findViewById(R.id.tv_first_bottom1);
        firstBottomIcon = findViewById(R.id.iv_first_bottom1);

        // Mobile view
        mobileView = findViewById(R.id.tv_mobile);

        // Bottom tip
        bottomTipsView = findViewById(R.id.tv_bottom_tips);

        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saving on every pause keeps the draft current when the user leaves for a picker, a web page
     * or another app.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveDraft();
    }

    private void initData() {
        titleView.setText("基金开户");
        // initRequest is inherited launch data; its index picks the first visible step in
        // fillAccountInfo.
        stepType = initRequest.getIndex();
        // Fresh holder that fillSavedData and the 1002 result write the region into.
        cityInfo = new FundCityInfoData();
        // 读取缓存数据
        bindStepData = FundBindStepResolver.parseFundBindStepData(
                SharedPreferencesManager.getString2(this, "fund_bind_step_data" + UserManager.getUserId())
        );
        // Logs the same per-user key used above to read the draft and by saveDraft to write it, so
        // each signed-in user keeps a separate draft.
        Logger2.d("FUND_BIND_STEP_DATA", "fund_bind_step_data" + UserManager.getUserId() + UserManager.getUserName());
        rightIcon.setImageResource(R.drawable.icon_fund_question_big);
        // The help icon is set but hidden; the share button shows instead, and the bank name row
        // stays hidden until a card lookup succeeds.
        rightIcon.setVisibility(View.GONE);
        titleShareButton.setVisibility(View.VISIBLE);
        bankNameGroup.setVisibility(View.GONE);

        // 填充缓存数据
        fillSavedData();
        // The draft is applied first and the server response second, so a bank card or phone in
        // the response replaces the drafted one.
        FundOpenAccountResponse response = ((MyApplication) getApplication()).openAccountResponse;
        fillAccountInfo(response);
        // The lead-in phrase is recoloured first; each agreement title then gets a clickable span
        // whose range is found by indexOf in allText, which must stay identical to the string
        // passed here or the ranges land on the wrong characters.
        SpannableString span = ChangeColorUtil.changeTextColor(
                "      我已阅读并同意 《投资者权益须知》 《示例财富基金销售服务协议》 《风险提示函》",
                "我已阅读并同意", R.color.color_first_text);
        // Each span starts where its bracketed title first appears and ends at that start plus the
        // title's length, so a link covers exactly its title and none of the leading spaces or
        // lead-in.
        String allText = "      我已阅读并同意 《投资者权益须知》 《示例财富基金销售服务协议》 《风险提示函》";
        // 协议链接
        span.setSpan(
                new LinkClickSpan(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                openWebPage("投资者权益须知", investorRightsUrl);
                            }
                        }),
                allText.indexOf("《投资者权益须知》"),
                allText.indexOf("《投资者权益须知》") + "《投资者权益须知》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new LinkClickSpan(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                openWebPage("示例财富基金销售服务协议", salesAgreementUrl);
                            }
                        }),
                allText.indexOf("《示例财富基金销售服务协议》"),
                allText.indexOf("《示例财富基金销售服务协议》") + "《示例财富基金销售服务协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new LinkClickSpan(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                openWebPage("风险提示函", riskTipsUrl);
                            }
                        }),
                allText.indexOf("《风险提示函》"),
                allText.indexOf("《风险提示函》") + "《风险提示函》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method routes taps on this TextView to its ClickableSpans; without one the
        // spans would not fire.
        firstBottomTip1.setMovementMethod(LinkMovementHelper.getInstance());
        firstBottomTip1.setText(span);
        firstBottomIcon.setImageResource(R.drawable.icon_fund_selected);
        // Terms start agreed on every entry, matching the selected icon just set.
        agreedToTerms = true;
    }

    // 填充用户开户信息
    private void fillAccountInfo(FundOpenAccountResponse response) {
        // A null response stops after a toast, before any step is shown and before the agreement
        // URLs are stored, so the links stay inert.
        if (response == null) {
            ToastTool.showToast("服务器错误，请稍后重试");
            return;
        }
        // Both branches make the tips view visible; only the text differs, with a fixed fallback
        // when the response has none.
        if (!StringUtils2.isEmpty(response.getAdviseTips())) {
            bottomTipsView.setVisibility(View.VISIBLE);
            bottomTipsView.setText(response.getAdviseTips());
        } else {
            bottomTipsView.setVisibility(View.VISIBLE);
            bottomTipsView.setText("基金服务由示例平台全资控股公司示例财富提供");
        }
        if (!StringUtils2.isEmpty(response.getBankcard())) {
            // Inserts a space before indexes 4, 9, 14 and 19 of the growing buffer:
            // 1111222233334444 becomes 1111 2222 3333 4444. Each insert lengthens the buffer so
            // the loop reaches the later positions; digits past the twentieth stay ungrouped.
            StringBuffer bankCardNoStr = new StringBuffer();
            bankCardNoStr.append(response.getBankcard());
            for (int i = 0; i < bankCardNoStr.length(); i++) {
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    bankCardNoStr.insert(i, ' ');
                }
            }
            String bankNo = bankCardNoStr.toString();
            bankNoEdit.setText(bankNo);
        }
        if (!StringUtils2.isEmpty(response.getPhone())) {
            phoneEdit.setText(response.getPhone());
        }

        // Read at tap time by the agreement spans; openWebPage ignores a null or empty one.
        investorRightsUrl = response.getTextone();
        salesAgreementUrl = response.getTexttwo();
        riskTipsUrl = response.getTextthree();

        // 第二步提示文本
        secondTip1.setText("用于基金交易支付，民生银行监管保证交易安全");
        // 第三步提示文本(设置密码用)
        thirdTip1View.setText("设置密码成功后，您可以在设置里面修改");

        // 根据步骤显示初始状态
        switch (stepType) {
            // 0, 1 and any unknown index show step one; step three chooses between tips and
            // password fields from the response's existing-password flag.
            case 0:
            case 1:
                showStepOne();
                break;
            case 2:
                showStepTwo();
                break;
            case 3:
                showStepThree(
                        MyApplication.getInstance().openAccountResponse.isExsitTradePassword()
                        ? 1 : 0);
                break;
            default:
                showStepOne();
                break;
        }
    }

    // 填充缓存数据
    private void fillSavedData() {
        // With nothing saved both step buttons get a false tag; validateClick unboxes these tags
        // with a cast, so they must be set here before any click.
        if (bindStepData == null || bindStepData.isNull()) {
            setButtonEnabled(submitIdButton, false);
            setButtonEnabled(secondCardInfoButton, false);
            return;
        }

        if (!StringUtils2.isEmpty(bindStepData.getUserName())) {
            realNameEdit.setText(bindStepData.getUserName());
            clearRealNameView.setVisibility(View.VISIBLE);
        }
        if (!StringUtils2.isEmpty(bindStepData.getIdNubmer())) {
            idNumberEdit.setText(bindStepData.getIdNubmer());
            clearIdNumberView.setVisibility(View.VISIBLE);
        }
        if (!StringUtils2.isEmpty(bindStepData.getIdEndDate())) {
            idEndDateView.setText(bindStepData.getIdEndDate());
        }
        if (!StringUtils2.isEmpty(bindStepData.getIdAddress())) {
            idAddressEdit.setText(bindStepData.getIdAddress());
        }
        // Profession is restored only when both key and value were saved, rebuilding the object
        // whose key submitIdentity sends.
        if (!StringUtils2.isEmpty(bindStepData.getProfessionKey())
                && !StringUtils2.isEmpty(bindStepData.getProfessionValue())) {
            profession = new FindFundKeyValueData();
            profession.setKey(bindStepData.getProfessionKey());
            profession.setValue(bindStepData.getProfessionValue());
            professionView.setText(bindStepData.getProfessionValue());
        }
        if (!StringUtils2.isEmpty(bindStepData.getBankNo())) {
            bankNoEdit.setText(bindStepData.getBankNo());
        }

        if (!StringUtils2.isEmpty(bindStepData.getPhone())) {
            phoneEdit.setText(bindStepData.getPhone());
        }
        // Both parts are needed; a lone province or city is ignored.
        if (!StringUtils2.isEmpty(bindStepData.getProvince()) && !StringUtils2.isEmpty(bindStepData.getCity())) {
            cityInfo.setProvince(bindStepData.getProvince());
            cityInfo.setSelectCity(bindStepData.getCity());
        }

        // Tags follow the restored content; step two also needs bankNo from a card lookup, so it
        // stays disabled here until queryBankCard succeeds.
        setButtonEnabled(submitIdButton, isFirstStepValid());
        setButtonEnabled(secondCardInfoButton, isSecondStepValid());
    }

    // 步骤1信息完整
    private boolean isFirstStepValid() {
        // Only non-empty text is checked, for name, ID number, expiry date, address and profession
        // label, plus the agreement flag.
        return !StringUtils2.isEmpty(realNameEdit.getText().toString())
                && !StringUtils2.isEmpty(idNumberEdit.getText().toString())
                && !StringUtils2.isEmpty(idEndDateView.getText().toString())
                && !StringUtils2.isEmpty(idAddressEdit.getText().toString())
                && !StringUtils2.isEmpty(professionView.getText().toString())
                && agreedToTerms;
    }

    // 步骤2信息完整
    private boolean isSecondStepValid() {
        // bankNo comes only from a successful card lookup, so typed text alone never enables step
        // two; the branch text must also be non-empty.
        return !StringUtils2.isEmpty(bankNoEdit.getText().toString())
                && !StringUtils2.isEmpty(phoneEdit.getText().toString())
                && !StringUtils2.isEmpty(bankOpenEdit.getTextEx())
                && !TextUtils.isEmpty(bankNo);
    }

    /**
     * Rebuilds the draft from scratch so cleared fields drop out, storing only non-empty values;
     * profession is stored as key and value so fillSavedData can rebuild it. The JSON replaces the
     * user's previous entry under the per-user key.
     */
    private void saveDraft() {
        bindStepData = new FundBindStepData();
        bindStepData.clear();
        if (!StringUtils2.isEmpty(realNameEdit.getText().toString())) {
            bindStepData.setUserName(realNameEdit.getText().toString());
        }

        if (!StringUtils2.isEmpty(idNumberEdit.getText().toString())) {
            bindStepData.setIdNubmer(idNumberEdit.getText().toString());
        }

        if (!StringUtils2.isEmpty(idEndDateView.getText().toString())) {
            bindStepData.setIdEndDate(idEndDateView.getText().toString());
        }

        if (!StringUtils2.isEmpty(idAddressEdit.getText().toString())) {
            bindStepData.setIdAddress(idAddressEdit.getText().toString());
        }

        if (profession != null) {
            bindStepData.setProfessionKey(profession.getKey());
            bindStepData.setProfessionValue(profession.getValue());
        }

        if (!StringUtils2.isEmpty(bankNoEdit.getText().toString())) {
            bindStepData.setBankNo(bankNoEdit.getText().toString());
        }

        if (!StringUtils2.isEmpty(phoneEdit.getText().toString())) {
            bindStepData.setPhone(phoneEdit.getText().toString());
        }
        if (!StringUtils2.isEmpty(bankOpenEdit.getText().toString())) {
            bindStepData.setBankOpen(bankOpenEdit.getText().toString());
        }

        SharedPreferencesManager.putString(
                this,
                "fund_bind_step_data" + UserManager.getUserId(),
                gson.toJson(bindStepData));
    }

    // Scroll the page so the suggestion dropdown fits above the keyboard
    private void scrollToDropDown() {
        // No results means no scroll.
        if (branchAdapter == null
                || StringUtils2.isEmpty(branchAdapter.getData())) {
            return;
        }
        // Popup height is 40dp per row up to four rows and 200dp from five rows on. At a density
        // of 3, three rows give 360px; with a 2000px window, the field's top at 1500px and an
        // 800px keyboard, open is -300px and the page scrolls by 660px.
        int popupHeight;
        int listCount = branchAdapter.getData().size();
        if (listCount < 5) {
            popupHeight = listCount * DensityUtils.dp2px(40);
        } else {
            popupHeight = DensityUtils.dp2px(200);
        }
        int[] location = new int[2];
        bankOpenEdit.getLocationOnScreen(location);
        // Space between the field's top edge and the keyboard; negative when the keyboard already
        // covers the field.
        int open = com.lxj.xpopup.util.XPopupUtils.getWindowHeight(this) - location[1] - keyboardHeight;
        scrollView.smoothScrollBy(
                0, popupHeight - open);
    }

    /**
     * One shared watcher serves all these fields and tells them apart by focus, not by which field
     * changed.
     */
    private void bindListeners() {
        realNameEdit.addTextChangedListener(inputWatcher);
        idNumberEdit.addTextChangedListener(inputWatcher);
        bankNoEdit.addTextChangedListener(inputWatcher);
        phoneEdit.addTextChangedListener(inputWatcher);
        bankOpenEdit.addTextChangedListener(inputWatcher);
        verifyCodeEdit.addTextChangedListener(inputWatcher);
        idAddressEdit.addTextChangedListener(inputWatcher);

        // Trade password input
        thirdPwd1Edit.addTextChangedListener(inputWatcher);
        thirdPwd2Edit.addTextChangedListener(inputWatcher);

        // A second watcher on the branch field drives the live branch search and its dropdown.
        bankOpenEdit.addTextChangedListener(new SimpleTextWatcher() {

            // Last text that passed the jump check; null until then, so the first change is never
            // treated as a jump.
            private CharSequence lastText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit that makes the text differ from the picked branch's key drops the
                // selection, so submitBankCard rejects an edited branch name.
                if (selectedBranch != null && !TextUtils.equals(s, selectedBranch.getKey())) {
                    selectedBranch = null;
                }
                // Empty text closes the dropdown without searching.
                if (StringUtils2.isEmpty(s.toString())) {
                    if (dropDownPopup != null) {
                        dropDownPopup.dismiss();
                    }
                    return;
                }
                // 一次增加多个字符时不查询，关闭下拉框
                if (!TextUtils.isEmpty(lastText)
                        && !TextUtils.isEmpty(s)
                        && (s.length() - lastText.length() > 1)) {
                    if (dropDownPopup != null) {
                        dropDownPopup.dismiss();
                    }
                    return;
                }
                // lastText is left untouched on a jump, so later typing is still compared with the
                // older text: after "ab" and a paste to "abcd", typing "e" gives 5 - 2 = 3 and is
                // skipped too.
                lastText = s;

                // No search runs until a region has been picked in the branch picker, since
                // province and city go out with the query.
                if (StringUtils2.isEmpty(province)
                        || StringUtils2.isEmpty(city)) {
                    return;
                }

                // The query carries the card digits with whitespace removed, the saved region and
                // the typed branch text.
                List<KeyValueData> data = new ArrayList<>();
                data.add(
                        new KeyValueData(
                                "cardNo", bankNoEdit.getText().toString().trim().replaceAll("\\s", "")));
                data.add(new KeyValueData("province", province));
                data.add(new KeyValueData("city", city));
                data.add(new KeyValueData("branch", s.toString()));
                mDisposables.add(
                        NetworkClient.request(
                                907,
                                data,
                                new ApiStringCallback<ResultBean<List<KeyValuePairEx<String>>>>() {
                            @Override
                            public void onSuccess(ResultBean<List<KeyValuePairEx<String>>> result) {
                                // Null or empty results leave any open dropdown as it was.
                                if (result == null) {
                                    return;
                                }
                                if (StringUtils2.isEmpty(result.data())) {
                                    return;
                                }
                                // Popup and adapter are built on the first non-empty result only;
                                // the popup is the window width minus 30dp, wraps its content and
                                // closes on outside touches.
                                if (dropDownPopup == null) {
                                    dropDownPopup = new PopupWindow();
                                    dropDownPopup.setWidth(com.lxj.xpopup.util.XPopupUtils.getWindowWidth(FundBindStepsActivity.this) - DensityUtils.dp2px(30));
                                    dropDownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dropDownPopup.setOutsideTouchable(true);
                                    dropDownPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_background));
                                    dropDownPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                    dropDownPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                    View dropDownView = LayoutInflater.from(FundBindStepsActivity.this).inflate(R.layout.layout_fund_open_account_drop_down, null);
                                    RecyclerView recyclerView = dropDownView.findViewById(R.id.quick_login_list);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(FundBindStepsActivity.this, RecyclerView.VERTICAL, false));
                                    branchAdapter = new BaseQuickAdapter<KeyValuePairEx<String>, BaseViewHolder>(R.layout.layout_quick_login_item) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, KeyValuePairEx<String> ex) {
                                            helper.setText(R.id.quick_login_item_name, ex.getKey());
                                        }
                                    };
                                    branchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Picking a row stores the pair and writes its key
                                            // into the field; that setText re-enters the branch
                                            // watcher, where the text now equals the key, so the
                                            // selection survives.
                                            KeyValuePairEx<String> ex = branchAdapter.getItem(position);
                                            selectedBranch = ex;
                                            bankOpenEdit.setText(ex.getKey());
                                            dropDownPopup.dismiss();
                                        }
                                    });
                                    branchAdapter.setNewData(result.data());
                                    recyclerView.setAdapter(branchAdapter);
                                    dropDownPopup.setContentView(dropDownView);
                                } else {
                                    branchAdapter.setNewData(result.data());
                                }
                                // Shown 15dp right of and 5dp below the field, then the page
                                // scrolls so the list clears the keyboard.
                                dropDownPopup.showAsDropDown(bankOpenEdit, DensityUtils.dp2px(15), DensityUtils.dp2px(5));
                                scrollToDropDown();
                            }
                        }));
            }
        });

        // Refocusing a non-empty branch field reopens the last results without a new query.
        bankOpenEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (branchAdapter != null
                            && !StringUtils2.isEmpty(branchAdapter.getData())
                            && !StringUtils2.isEmpty(bankOpenEdit.getTextEx())) {
                        dropDownPopup.showAsDropDown(bankOpenEdit, DensityUtils.dp2px(15), DensityUtils.dp2px(5));
                    }
                    // Scrolls only while the keyboard is reported as shown; keyboardShown starts
                    // true.
                    if (keyboardShown) {
                        scrollToDropDown();
                    }
                }
            }
        });

        // Keeps the keyboard state scrollToDropDown needs; released in onDestroy.
        KeyboardWatcher.get(this).setListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean showing, int keyboardHeight) {
                FundBindStepsActivity.this.keyboardHeight = keyboardHeight;
                keyboardShown = showing;
            }
        });
        // 开户行所在地
        openBankAreaView.setOnClickListener(this);

        // Get code button listener
        getCodeButton.setOnClickListener(this);

        // Next step buttons
        submitIdButton.setOnClickListener(this);
        submitCardInfoButton.setOnClickListener(this);
        secondCardInfoButton.setOnClickListener(this);

        // Title bar buttons
        titleBackButton.setOnClickListener(this);

        titleShareButton.setOnClickListener(this);

        // Step2 bottom tip1 (open bank list)
        secondBottomTip1.setOnClickListener(this);

        // Step3 trade password submit
        thirdSubmitButton.setOnClickListener(this);

        // Clear icons
        clearRealNameView.setOnClickListener(this);
        clearIdNumberView.setOnClickListener(this);
        clearVerifyCodeView.setOnClickListener(this);
        clearThirdPwd1View.setOnClickListener(this);
        clearThirdPwd2View.setOnClickListener(this);

        // First-step agreement toggle icon
        firstBottomIcon.setOnClickListener(this);

        // Date and profession fields open pickers instead of taking typed text.
        idEndDateView.setOnClickListener(pickerClickListener);
        professionView.setOnClickListener(pickerClickListener);
    }

    /**
     * Expiry date opens the date picker; profession opens the list screen with the current key, or
     * an empty string when none is chosen.
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.et_IDEndData:
                    showDatePicker();
                    break;
                case R.id.et_profession:
                    FundProfCodesListActivity.startActivityForResult(
                            FundBindStepsActivity.this,
                            profession == null ? "" : profession.getKey());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener and stops a running countdown so neither outlives the
        // screen.
        KeyboardWatcher.get(this).release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Built once by showDatePicker and reused on later taps.
     */
    private com.bigkoo.pickerview.view.TimePickerView cityPicker;

    private void showDatePicker() {
        if (cityPicker == null) {
            // Only the year, month and day columns are enabled; the chosen date goes to
            // onDatePicked.
            cityPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(
                    this, (date, v) -> onDatePicked(date, v))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCenterLabel(true).build();
        }
        cityPicker.show();
    }

    private void onDatePicked(Date date, View v) {
        // Formatted with DateFormats.DATE_FORMAT; the step-one button is recomputed here because
        // this view has no text watcher.
        idEndDateView.setText(DateFormats.DATE_FORMAT.format(date));
        setButtonEnabled(submitIdButton, isFirstStepValid());
    }

    /**
     * Step n paints circles 1 to n and the lines before n blue and the rest grey: step 2 gives
     * circles 1 and 2 plus the first line blue. Backgrounds are cast to GradientDrawable, so these
     * circles need shape backgrounds; other step values change nothing.
     */
    private void updateStepIndicator(int step) {
        switch (step) {
            case 1: {
                GradientDrawable backgroundStep1 = (GradientDrawable) stepFirstView.getBackground();
                backgroundStep1.setColor(getResColor(R.color.fund_operate_blue));
                stepLine1.setBackgroundColor(getResColor(R.color.color_gray));
                GradientDrawable backgroundStep2 = (GradientDrawable) stepSecondView.getBackground();
                backgroundStep2.setColor(getResColor(R.color.color_gray));
                stepLine2.setBackgroundColor(getResColor(R.color.color_gray));
                GradientDrawable backgroundStep3 = (GradientDrawable) stepThirdView.getBackground();
                backgroundStep3.setColor(getResColor(R.color.color_gray));
                break;
            }
            case 2: {
                GradientDrawable backgroundStep1 = (GradientDrawable) stepFirstView.getBackground();
                backgroundStep1.setColor(getResColor(R.color.fund_operate_blue));
                stepLine1.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                GradientDrawable backgroundStep2 = (GradientDrawable) stepSecondView.getBackground();
                backgroundStep2.setColor(getResColor(R.color.fund_operate_blue));
                stepLine2.setBackgroundColor(getResColor(R.color.color_gray));
                GradientDrawable backgroundStep3 = (GradientDrawable) stepThirdView.getBackground();
                backgroundStep3.setColor(getResColor(R.color.color_gray));
                break;
            }
            case 3: {
                GradientDrawable backgroundStep1 = (GradientDrawable) stepFirstView.getBackground();
                backgroundStep1.setColor(getResColor(R.color.fund_operate_blue));
                stepLine1.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                GradientDrawable backgroundStep2 = (GradientDrawable) stepSecondView.getBackground();
                backgroundStep2.setColor(getResColor(R.color.fund_operate_blue));
                stepLine2.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                GradientDrawable backgroundStep3 = (GradientDrawable) stepThirdView.getBackground();
                backgroundStep3.setColor(getResColor(R.color.fund_operate_blue));
                break;
            }
        }
    }

    /**
     * Sets stepType to 1. When the application's response already has both real name and ID
     * number, they overwrite the fields and both are locked against editing.
     */
    private void showStepOne() {
        bindStepContainer1.setVisibility(View.VISIBLE);
        bindStepContainer2.setVisibility(View.GONE);

        bindStepContainer3.setVisibility(View.GONE);

        updateStepIndicator(1);
        this.stepType = 1;
        if (MyApplication.getInstance().openAccountResponse != null && !TextUtils.isEmpty(
                MyApplication.getInstance().openAccountResponse.getIdNo()) && !TextUtils.isEmpty(
                MyApplication.getInstance().openAccountResponse.getRealName())) {

            realNameEdit.setText(MyApplication.getInstance().openAccountResponse.getRealName());
            idNumberEdit.setText(MyApplication.getInstance().openAccountResponse.getIdNo());
            realNameEdit.setEnabled(false);
            idNumberEdit.setEnabled(false);
        }
    }

    /**
     * Focuses the card field and, if it already holds a number, runs the card and region lookups
     * at once so bankNo and the region list are ready.
     */
    private void showStepTwo() {
        bindStepContainer1.setVisibility(View.GONE);
        bindStepContainer2.setVisibility(View.VISIBLE);

        bindStepContainer3.setVisibility(View.GONE);

        updateStepIndicator(2);
        bankNoEdit.requestFocus();
        if (!TextUtils.isEmpty(bankNoEdit.getText().toString())) {
            queryBankCard();
        }
    }

    /**
     * isSetPwd 1 means a trade password already exists: the tips replace the inputs and submit is
     * enabled outright; any other value shows the two password inputs.
     */
    private void showStepThree(int isSetPwd) {
        bindStepContainer1.setVisibility(View.GONE);
        bindStepContainer2.setVisibility(View.GONE);
        bindStepContainer3.setVisibility(View.VISIBLE);

        updateStepIndicator(3);
        if (isSetPwd == 1) {
            thirdPwdContainer.setVisibility(View.GONE);
            thirdTipsContainer.setVisibility(View.VISIBLE);
            thirdTipsView.setText(thirdTipText);
            setButtonEnabled(thirdSubmitButton, true);
        } else {
            thirdPwdContainer.setVisibility(View.VISIBLE);
            thirdTipsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sixty-second countdown ticking each second: the button shows the whole seconds left
     * (45,000ms left reads 45), turns grey and unclickable, and on finish becomes clickable again
     * with retry text.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
                getCodeButton.setBackgroundResource(R.drawable.shape_button_gray_n);
                // Do not allow clicking during the countdown
                getCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                getCodeButton.setText("重新获取");
                getCodeButton.setClickable(true);
                setButtonEnabled(getCodeButton, true);
            }
        }.start();
    }

    // 监听所有输入：切换清除图标、格式化银行卡号并刷新按钮状态
    private TextWatcher inputWatcher = new TextWatcher() {
        // The card-formatting state below serves only the card field; beforeTextChanged and
        // onTextChanged return early when it lacks focus.
        private char[] chars;
        // Lengths before and after each change, compared to decide whether to format.
        int beforeLength = 0,
                afterLength = 0;
        // Stops recursion: the formatting setText re-enters this watcher while this is true, so
        // onTextChanged flips it back to false and the nested afterTextChanged skips formatting.
        boolean formatPending = false;
        int cursorPos = 0;
        // Holds a full copy of the new card text, spaces included, refilled on every change.
        private StringBuffer digitBuffer = new StringBuffer();
        int spaceCount = 0; // Number of spaces before the change

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The spaces counted here are compared after formatting to decide how far the cursor
            // moves.
            if (!bankNoEdit.hasFocus()) return;
            // Record current length
            beforeLength = s.length();
            // Clear the buffer, it is filled again in onTextChanged
            if (digitBuffer.length() > 0) {
                digitBuffer.delete(0, digitBuffer.length());
            }
            spaceCount = 0; // Space count
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!bankNoEdit.hasFocus()) return;
            afterLength = s.length();
            // Copy the changed text into the buffer
            digitBuffer.append(s.toString());
            // Format only when the length changed, is longer than 3 and no format is pending
            if (afterLength != beforeLength && afterLength > 3 && !formatPending) {
                // Typing a fifth digit after 1234 gives lengths 4 then 5, so formatting is armed;
                // a same-length change, such as replacing one digit, or text of three or fewer
                // characters is left alone.
                formatPending = true;
            } else {
                formatPending = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Makes sure a draft object exists for code that writes into it later, such as the
            // 1002 result.
            if (bindStepData == null) {
                bindStepData = new FundBindStepData();
            }

            // Get current EditText content
            String content = s.toString();
            // The branches test focus, so a programmatic setText on an unfocused field, as in
            // fillSavedData, skips the clear-icon toggle but still refreshes the buttons at the
            // end.
            if (realNameEdit.hasFocus()) {
                if (!StringUtils2.isEmpty(content)) {
                    clearRealNameView.setVisibility(View.VISIBLE);
                } else {
                    clearRealNameView.setVisibility(View.GONE);
                }
                content.matches("\\d+\\.?\\d*");
                onNameInputChanged();
            } else if (idNumberEdit.hasFocus()) {
                if (!StringUtils2.isEmpty(content)) {
                    clearIdNumberView.setVisibility(View.VISIBLE);
                } else {
                    clearIdNumberView.setVisibility(View.GONE);
                }
            } else if (bankNoEdit.hasFocus()) {
                // Only a change armed in onTextChanged is reformatted.
                if (formatPending) {
                    cursorPos = bankNoEdit.getSelectionEnd(); // Get current cursor position
                    // Remove all spaces
                    for (int i = 0; i < digitBuffer.length(); i++) {
                        if (digitBuffer.charAt(i) == ' ') {
                            digitBuffer.deleteCharAt(i);
                            i--; // After deleting char, move i back one
                        }
                    }

                    // Insert a space at positions 4, 9, 14 and 19
                    int tempSpaceCount = 0; // Count Spaces
                    // Same grouping as in fillAccountInfo. Typing 5 after 1234: no spaces before,
                    // one gained at index 4 giving "1234 5", so the cursor moves from 5 to 6 and
                    // stays after the 5.
                    for (int i = 0; i < digitBuffer.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            digitBuffer.insert(i, ' ');
                            tempSpaceCount++;
                        }
                    }

                    // Move the cursor forward by the number of added spaces
                    if (tempSpaceCount > spaceCount) {
                        cursorPos += tempSpaceCount - spaceCount;
                    }

                    // Copy the buffer into a char array and put the text into the EditText
                    chars = new char[digitBuffer.length()];
                    digitBuffer.getChars(0, digitBuffer.length(), chars, 0);
                    String str = digitBuffer.toString();

                    if (cursorPos > str.length()) {
                        cursorPos = str.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }
                    // This setText re-enters the watcher; see formatPending.
                    bankNoEdit.setText(str);
                    // Set cursor position
                    Selection.setSelection(bankNoEdit.getText(), cursorPos);
                    formatPending = false; // Formatting done
                }
                // Every card edit, including the nested one from formatting, starts the card and
                // region lookups.
                queryBankCard();
            } else if (verifyCodeEdit.hasFocus()) {
                if (!StringUtils2.isEmpty(content)) {
                    clearVerifyCodeView.setVisibility(View.VISIBLE);
                } else {
                    clearVerifyCodeView.setVisibility(View.GONE);
                }
            } else if (thirdPwd1Edit.hasFocus()) {
                if (!StringUtils2.isEmpty(content)) {
                    clearThirdPwd1View.setVisibility(View.VISIBLE);
                } else {
                    clearThirdPwd1View.setVisibility(View.GONE);
                }
            } else if (thirdPwd2Edit.hasFocus()) {
                if (!StringUtils2.isEmpty(content)) {
                    clearThirdPwd2View.setVisibility(View.VISIBLE);
                } else {
                    clearThirdPwd2View.setVisibility(View.GONE);
                }
            }
            // Runs for every field, focused or not.
            updateButtonStates();
        }
    };

    // 更新按钮状态
    private void updateButtonStates() {
        // The step-two code button below needs only a non-empty code, without checking the other
        // fields.
        setButtonEnabled(submitIdButton, isFirstStepValid());
        setButtonEnabled(secondCardInfoButton, isSecondStepValid());

        if (!StringUtils2.isEmpty(verifyCodeEdit.getText().toString())) {
            setButtonEnabled(submitCardInfoButton, true);
        } else {
            setButtonEnabled(submitCardInfoButton, false);
        }

        // Step3 trade password check
        if (MyApplication.getInstance().openAccountResponse != null
                && MyApplication.getInstance().openAccountResponse.isExsitTradePassword()) { // Already set, enable directly
            setButtonEnabled(thirdSubmitButton, true);
        } else { // If not set, wait for user input
            // Both inputs need only some text; equality is checked on submit.
            if (!StringUtils2.isEmpty(thirdPwd1Edit.getText().toString())
                    && !StringUtils2.isEmpty(thirdPwd2Edit.getText().toString())) {
                setButtonEnabled(thirdSubmitButton, true);
            } else {
                setButtonEnabled(thirdSubmitButton, false);
            }
        }
    }

    // Set button enabled state (with color)
    private void setButtonEnabled(Button button, boolean enabled) {
        // The tag keeps the logical state while the background also needs agreedToTerms, so after
        // the terms are unchecked a button can carry a true tag yet look grey.
        button.setTag(enabled); // Cache state, used during click
        if (enabled && agreedToTerms) {
            button.setBackgroundResource(R.drawable.shape_pick_prize);
        } else {
            button.setBackgroundResource(R.drawable.shape_button_gray_n);
        }
    }

    // 检查点击的按钮是否可用及输入是否完整
    private boolean validateClick(int id) {
        // Gate run before every click in onClick; ids not listed, such as back, the clear icons
        // and the agreement icon, pass straight through. The step-one and step-two cases unbox the
        // tag with a cast, relying on fillSavedData having set it; the other two use
        // Boolean.TRUE.equals, which treats a missing tag as disabled.
        switch (id) {
            case R.id.submitIdBtn:
                if (!(boolean) submitIdButton.getTag()) {
                    return false;
                }
                if (!agreedToTerms) {
                    return false;
                }
                if (StringUtils2.isEmpty(realNameEdit.getText().toString())) {
                    ToastTool.showToast("姓名不能为空");
                    return false;
                }
                if (StringUtils2.isEmpty(idNumberEdit.getText().toString())) {
                    ToastTool.showToast("身份证号码不能为空");
                    return false;
                }
                break;
            case R.id.secondCardInfoBtn:
                if (!(boolean) secondCardInfoButton.getTag()) {
                    return false;
                }
                if (StringUtils2.isEmpty(bankNoEdit.getText().toString())) {
                    ToastTool.showToast("请输入银行卡号");
                    return false;
                }

                if (StringUtils2.isEmpty(phoneEdit.getText().toString())) {
                    ToastTool.showToast("请输入银行预留手机号");
                    return false;
                }

                // Only a minimum of 11 characters is enforced; longer input passes.
                if (phoneEdit.getText().toString().length() < 11) {
                    ToastTool.showToast("手机号长度不足11位");
                    return false;
                }
                break;
            case R.id.submitCardInfoBtn:
                if (!Boolean.TRUE.equals(submitCardInfoButton.getTag())) {
                    return false;
                }
                if (StringUtils2.isEmpty(verifyCodeEdit.getText().toString())) {
                    ToastTool.showToast("验证码不能为空");
                    return false;
                }
                break;
            case R.id.thirdSubmitBtn:
                // Step3 trade password check
                if (MyApplication.getInstance().openAccountResponse != null
                        && MyApplication.getInstance()
                        .openAccountResponse
                        .isExsitTradePassword()) {
                    // An existing trade password skips the tag and input checks entirely.
                    return true;
                }
                if (!Boolean.TRUE.equals(thirdSubmitButton.getTag())) {
                    return false;
                }
                // Only the repeat field is checked for emptiness here; submitTradePassword
                // compares both.
                if (StringUtils2.isEmpty(thirdPwd2Edit.getText().toString())) {
                    ToastTool.showToast("交易密码不能为空");
                    return false;
                }
                break;
        }
        return true;
    }

    // 步骤1 提交身份信息
    private void submitIdentity() {
        // 验证用户输入
        String userName = realNameEdit.getText().toString().trim();
        String idNubmer = idNumberEdit.getText().toString().trim();
        // Stops without a message when the trimmed name or ID is empty.
        if ("".equals(userName) || "".equals(idNubmer)) {
            return;
        }
        // Progress dialog 0 stays up until the callback dismisses it in either outcome.
        showDialog(0);

        // Fields go out untrimmed although they were trimmed for the check; profession must be set
        // by now, since its key is read without a null check.
        List<KeyValueData> data = new ArrayList<>();
        data.add(new KeyValueData("userToken", UserManager.getUserToken()));
        data.add(new KeyValueData("name", realNameEdit.getText().toString()));
        data.add(new KeyValueData("realID", idNumberEdit.getText().toString()));
        data.add(new KeyValueData("idEndDate", idEndDateView.getText().toString()));
        data.add(new KeyValueData("address", idAddressEdit.getText().toString()));
        data.add(new KeyValueData("profession", profession.getKey()));

        // The same request number is used for the card and password submits; only the fields sent
        // differ.
        mDisposables.add(
                NetworkClient.request(
                        true,
                        false,
                        878,
                        data,
                        new ApiStringCallback<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                dismissDialog(0);
                                if (result == null) {
                                    return;
                                }

                                // On success the application's step marker becomes 2 and the
                                // response is flagged as ID-checked before step two shows; any
                                // other code shows the server's info in a dialog.
                                if (result.code == 200) {
                                    ToastTool.showToast("身份认证成功");
                                    ((MyApplication) getApplication()).FUND_IDENTIFY_STEP = 2;
                                    ((MyApplication) getApplication()).openAccountResponse.setIsCheckId("1");
                                    showStepTwo();
                                } else {
                                    new CustomDialog(
                                            FundBindStepsActivity.this,
                                            0,
                                            null,
                                            false,
                                            "",
                                            result.info).show();
                                }
                            }

                            @Override
                            public void onApiError(ApiException ex) {
                                dismissDialog(0);
                                ToastTool.showToast(ex.getMessage());
                            }
                        }));
    }

    // 步骤2 查询卡信息
    private void queryBankCard() {
        // An empty card field hides the bank name and error and sends nothing.
        if (TextUtils.isEmpty(bankNoEdit.getText().toString().trim())) {
            bankNameGroup.setVisibility(View.GONE);
            errorInfoView.setVisibility(View.GONE);
            return;
        }

        // The same card-digits list is sent to both lookups below, which run independently.
        List<KeyValueData> data = new ArrayList<>();
        data.add(
                new KeyValueData(
                        "cardNo", bankNoEdit.getText().toString().trim().replaceAll("\\s", "")));

        mDisposables.add(
                NetworkClient.request(
                        884,
                        data,
                        // 查询卡信息
                        new ApiStringCallback<ResultBean<FundOpenAccountResponse>>() {
                            @Override
                            public void onSuccess(ResultBean<FundOpenAccountResponse> result) {
                                if (result == null) {
                                    return;
                                }
                                FundOpenAccountResponse response = result.data();
                                // Success shows the bank name and stores bankNo, the value
                                // isSecondStepValid waits for; failure clears bankNo and shows the
                                // server info when there is any.
                                if (result.code == 200 && response != null) {
                                    errorInfoView.setVisibility(View.GONE);
                                    bankNameGroup.setVisibility(View.VISIBLE);
                                    bankNameView.setText(response.getBankName());
                                    bankNo = response.getBankNo();
                                    setButtonEnabled(
                                            secondCardInfoButton, isSecondStepValid());
                                } else {
                                    bankNo = null;
                                    bankNameGroup.setVisibility(View.GONE);
                                    if (!StringUtils2.isEmpty(result.info)) {
                                        errorInfoView.setVisibility(View.VISIBLE);
                                        errorInfoView.setText(result.info);
                                    }
                                }
                            }
                        }));
        // 查询开户行所在地区
        mDisposables.add(
                NetworkClient.request(
                        906,
                        data,
                        new ApiStringCallback<ResultBean<List<KeyValuePairEx<List<String>>>>>() {
                            @Override
                            public void onSuccess(ResultBean<List<KeyValuePairEx<List<String>>>> result) {
                                if (result == null) {
                                    return;
                                }

                                if (StringUtils2.isEmpty(result.data())) {
                                    return;
                                }
                                // Caches the region list for showBankPicker; an empty result
                                // leaves any earlier list in place.
                                branchList = result.data();
                            }
                        }
                ));
    }

    // 步骤3 设置交易密码
    private void submitTradePassword() {
        // Stays null while the tips are showing, so only the token is sent.
        String tradePassword = null;

        // 未显示已设置提示时才需要输入交易密码
        if (!thirdTipsContainer.isShown()) {
            // 验证交易密码
            tradePassword = thirdPwd1Edit.getText().toString();
            String tradePassword2 = thirdPwd2Edit.getText().toString();

            // A mismatch stops before the dialog or any request; matching passwords are sent as
            // typed, untrimmed.
            if (!TextUtils.equals(tradePassword, tradePassword2)) {
                ToastTool.showToast("两次输入密码不一致");
                return;
            }
        }
        showDialog(0);
        // Set the trade password
        List<KeyValueData> data = new ArrayList<>();
        data.add(new KeyValueData("userToken", UserManager.getUserToken()));
        // An empty password leaves the field out rather than sending it empty.
        if (!StringUtils2.isEmpty(tradePassword)) {
            data.add(
                    new KeyValueData("TradePassword", tradePassword));
        }
        mDisposables.add(
                NetworkClient.request(
                        true,
                        false,
                        878,
                        data,
                        new ApiStringCallback<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                dismissDialog(0);
                                if (result == null) {
                                    return;
                                }

                                // Success sets the step marker to 4 and the status to "1", opens
                                // FundSmsCheckActivity with true and closes this screen.
                                if (result.code == 200) {
                                    MyApplication.getInstance().FUND_IDENTIFY_STEP = 4;
                                    if (MyApplication.getInstance().openAccountResponse != null) {
                                        MyApplication.getInstance().openAccountResponse.setStatus("1");
                                    }
                                    FundSmsCheckActivity.start(FundBindStepsActivity.this, true);
                                    finish();
                                } else {
                                    new CustomDialog(
                                            FundBindStepsActivity.this,
                                            0,
                                            null,
                                            false,
                                            "",
                                            result.info).show();
                                }
                            }

                            @Override
                            public void onApiError(ApiException ex) {
                                dismissDialog(0);
                                ToastTool.showToast(ex.getMessage());
                            }
                        }));
    }

    /**
     * An empty URL, such as when no response supplied one, does nothing; otherwise the web screen
     * opens with the title and request id -1.
     */
    private void openWebPage(String title, String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(-1);
        context.setTitle(title);
        context.setUrl(url);
        moveNextActivity(WebActivity.class, context);
    }


    // 点击服务条款文字跳转链接
    static class LinkClickSpan extends ClickableSpan implements View.OnClickListener {

        /**
         * Receives the tap; the span itself adds only styling and the background reset.
         */
        private View.OnClickListener listener;

        public LinkClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // 点击后背景设为透明
            widget.setBackgroundColor(Color.TRANSPARENT);
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Fixed link colour with the underline removed.
            ds.setColor(0xFF498FF2);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Every click passes validateClick first, so a disabled step button does nothing without
     * further checks here.
     */
    @Override
    public void onClick(View v) {
        if (!validateClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.iv_first_bottom1: // 同意服务条款
                // Unchecking disables step one at once; rechecking enables it only if the fields
                // are complete, otherwise the false tag already set remains.
                if (agreedToTerms) {
                    firstBottomIcon.setImageResource(R.drawable.icon_fund_selectno);
                    agreedToTerms = false;
                    setButtonEnabled(submitIdButton, false);
                } else {
                    firstBottomIcon.setImageResource(R.drawable.icon_fund_selected);
                    agreedToTerms = true;
                    if (isFirstStepValid()) {
                        setButtonEnabled(submitIdButton, true);
                    }
                }
                break;
            case R.id.submitIdBtn: // 提交身份信息
                submitIdentity();
                break;
            case R.id.secondCardInfoBtn:
                submitBankCard();
                break;
            case R.id.submitCardInfoBtn: // 提交卡信息
                // The step-two code button moves to step three with pendingStep as the already-set
                // flag.
                showStepThree(pendingStep);
                break;
            case com.talrevel.stock.R.id.getCodeBtn: // 获取验证码
                // The countdown starts right after the request call, and the button stays
                // unclickable until it ends.
                requestSmsCode();
                startCountDown();
                break;
            case R.id.thirdSubmitBtn: // Step3 trade password submit
                submitTradePassword();
                break;
            case R.id.tv_second_bottom1: // Step2 open bank list
                // Opens the bank list with an empty request context; its result comes back under
                // 1001.
                Bundle extra = new Bundle();
                extra.putSerializable("initRequest", new ActivityRequestContext());
                Intent intent = new Intent(this, FundBankInfoListActivity.class);
                intent.putExtras(extra);
                startActivityForResult(intent, 1001);
                break;
            case R.id.clear_realName:
                // Clearing through setText also runs the shared watcher, which refreshes the step
                // buttons.
                clearRealNameView.setVisibility(View.GONE);
                realNameEdit.setText("");
                break;
            case R.id.clear_IDNumber:
                clearIdNumberView.setVisibility(View.GONE);
                idNumberEdit.setText("");
                break;
            case com.talrevel.stock.R.id.openBankArea:
                showBankPicker();
                break;
            case R.id.clear_verifyCode:
                clearVerifyCodeView.setVisibility(View.GONE);
                verifyCodeEdit.setText("");
                break;
            case R.id.clear_third_pwd1:
                clearThirdPwd1View.setVisibility(View.GONE);
                thirdPwd1Edit.setText("");
                break;
            case R.id.clear_third_pwd2:
                clearThirdPwd2View.setVisibility(View.GONE);
                thirdPwd2Edit.setText("");
                break;
        }
    }

    /**
     * With no cached region list it needs card text, fetches the list and opens the picker on a
     * non-empty result; with a cached list it opens the picker straight away.
     */
    private void showBankPicker() {
        // 联网查询
        if (StringUtils2.isEmpty(branchList)) {
            if (TextUtils.isEmpty(bankNoEdit.getText())) {
                ToastTool.showToast("请先输入有效银行卡号");
                return;
            }
            List<KeyValueData> data = new ArrayList<>();
            data.add(
                    new KeyValueData(
                            "cardNo", bankNoEdit.getText().toString().trim().replaceAll("\\s", "")));

            mDisposables.add(
                    NetworkClient.request(
                            906,
                            data,
                            // 查询开户行所在地区
                            new ApiStringCallback<ResultBean<List<KeyValuePairEx<List<String>>>>>() {
                                @Override
                                public void onSuccess(ResultBean<List<KeyValuePairEx<List<String>>>> result) {
                                    if (result == null) {
                                        return;
                                    }

                                    if (StringUtils2.isEmpty(result.data())) {
                                        return;
                                    }
                                    branchList = result.data();
                                    showBranchPicker();
                                }
                            }
                    ));
        } else {
            showBranchPicker();
        }

    }

    /**
     * Two-column picker: the first column is branchList itself and the second the value lists in
     * the same order, so options2 indexes the list under the chosen options1 entry.
     */
    private void showBranchPicker() {
        if (StringUtils2.isEmpty(branchList)) {
            ToastTool.showToast("请先输入有效银行卡号");
            return;
        }
        // The keyboard is hidden before the picker opens.
        KeyboardUtil.hideSoftInput(bankOpenEdit);
        List<List<String>> provinceList = new ArrayList<>();
        for (KeyValuePairEx<List<String>> pair : branchList) {
            provinceList.add(pair.getValue());
        }

        // 展示省市选择控件
        com.bigkoo.pickerview.view.OptionsPickerView dynamicDatePicker =
                new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Bounds are rechecked because a later lookup can replace branchList while
                        // the picker is open.
                        if (branchList != null && branchList.size() > options1) {
                            StringBuilder region = new StringBuilder();
                            KeyValuePairEx<List<String>> stringListKeyValuePairEx =
                                    branchList.get(options1);
                            // Key A with second-column entry B gives the region text AB and saves
                            // province A and city B.
                            region.append(stringListKeyValuePairEx.getKey());
                            if (stringListKeyValuePairEx.getValue() != null
                                    && stringListKeyValuePairEx.getValue().size() > options2) {
                                region.append(stringListKeyValuePairEx.getValue().get(options2));
                                // 保存选中的省市
                                saveRegion(
                                        stringListKeyValuePairEx.getKey(),
                                        stringListKeyValuePairEx.getValue().get(options2)
                                );
                            }
                            // 清空开户行
                            bankOpenEdit.setText("");
                            // The branch text was cleared just before, which through its watcher
                            // drops selectedBranch and closes the dropdown, so a branch from the
                            // old region cannot be submitted.
                            openBankAreaView.setText(region.toString());
                        }
                    }
                }).build();
        dynamicDatePicker.setPicker(branchList, provinceList);

        dynamicDatePicker.show();
    }

    /**
     * These two fields are what the branch watcher checks and sends with each search.
     */
    private void saveRegion(String province, String city) {
        this.province = province;
        this.city = city;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the bank list opened from the step-two tip; its result is read as
        // FundBankInfoData.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                FundBankInfoData fundBankInfoData =
                        (FundBankInfoData) data.getSerializableExtra("result");
                String bankname = fundBankInfoData.getBankname();
                StringUtils2.isEmpty(bankname);
            }
        } else if (requestCode == 1002) {
            // 1002 stores the returned province and city in the draft, replaces cityInfo and
            // rechecks step two.
            if (resultCode == RESULT_OK) {
                String cityStr = data.getStringExtra("city");
                String provinceStr = data.getStringExtra("province");
                cityInfo = (FundCityInfoData) data.getSerializableExtra("result");
                bindStepData.setProvince(provinceStr);
                bindStepData.setCity(cityStr);
                setButtonEnabled(secondCardInfoButton, isSecondStepValid());
            }
        } else if (requestCode == 1004) {
            // 1004 resets the application's phone-binding marker to 0 and cancels the confirm
            // dialog when one exists.
            if (resultCode == RESULT_OK) {
                ((MyApplication) getApplication()).FUND_BIND_PHONE = 0;
                if (confirmDialog != null) {
                    confirmDialog.cancel();
                }
            }
        } else if (requestCode == 1009) {
            // 1009 is the profession pick; a missing intent or result leaves the current
            // profession unchanged.
            if (data == null) {
                return;
            }
            Serializable result = data.getSerializableExtra("result");
            if (result != null) {
                profession = (FindFundKeyValueData) result;
                professionView.setText(profession.getValue());
                setButtonEnabled(submitIdButton, isFirstStepValid());
            }
        }
    }

    /**
     * Requires a branch picked from the dropdown and left unedited since.
     */
    private void submitBankCard() {
        if (selectedBranch == null) {
            ToastTool.showToast("请输入有效开户行");
            return;
        }

        showDialog(0);
        List<KeyValueData> data = new ArrayList<>();
        data.add(new KeyValueData("userToken", UserManager.getUserToken()));
        // bankNo is the code from the card lookup and bankAccount the typed number with whitespace
        // removed; BranchBank is the picked pair's value, not its displayed key.
        data.add(new KeyValueData("bankNo", bankNo));
        data.add(new KeyValueData("bankAccount", bankNoEdit.getText().toString().trim().replaceAll("\\s", "")));
        data.add(new KeyValueData("phoneNo", phoneEdit.getText().toString()));
        data.add(new KeyValueData("BranchBank", selectedBranch.getValue()));

        mDisposables.add(
                NetworkClient.request(
                        true,
                        false,
                        878,
                        data,
                        new ApiStringCallback<ResultBean<FundOpenAccountResponse>>() {
                            @Override
                            public void onSuccess(ResultBean<FundOpenAccountResponse> result) {
                                dismissDialog(0);
                                if (result == null) {
                                    return;
                                }

                                FundOpenAccountResponse data = result.data();
                                // Success sets step marker 3, stores the plain card number and the
                                // server's existing-password flag in the application response,
                                // then opens step three in tips or password mode from that flag.
                                if (result.code == 200 && data != null) {
                                    MyApplication.getInstance().FUND_IDENTIFY_STEP = 3;
                                    MyApplication.getInstance().openAccountResponse.setBankcard(bankNoEdit.getText().toString().trim().replaceAll("\\s", ""));
                                    MyApplication.getInstance().openAccountResponse.setExsitTradePassword(data.isExsitTradePassword());
                                    showStepThree(data.isExsitTradePassword() ? 1 : 0); // 是否有交易密码，1:有
                                } else {
                                    new CustomDialog(
                                            FundBindStepsActivity.this,
                                            0,
                                            null,
                                            false,
                                            "",
                                            result.info).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors close the progress dialog and show the message.
                                dismissDialog(0);
                                ToastTool.showToast(ApiException.handleException(e).getMessage());
                            }
                        }));
    }

    private void onNameInputChanged() {
    }

    private void requestSmsCode() { // 获取验证码
    }

    @Override
    protected void refreshData() {
    }
}
