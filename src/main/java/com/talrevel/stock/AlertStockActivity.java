/*
 * Edits the price alerts of one stock, identified by innerCode and stockMark from initRequest.
 * Creation and each new intent run initData, initView and requestAlertData. The request 19 reply
 * fills the switches and fields through initData(String[]), and changes go back as request 20 with
 * a nine-slot array built by submitAlertSettings. Switch and focus listeners call that method with
 * true for a quiet resubmit that skips unchanged arrays and reply toasts. The submit button passes
 * false and may prompt login instead. Replies 30 and 31 keep the watch-list button in step.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.SlipButton;

import app.ui2.DecimalDigitsWatcher;
import app.color.QuoteFormatter;
import androidx.core.content.ContextCompat;
import json2.AlertDataParser;
import util3.StringUtils2;

import java.util.Arrays;

public class AlertStockActivity extends ThirdPartyLoginActivity implements View.OnClickListener {



    private LinearLayout alertLayout;
    private RelativeLayout stockLayout;
    private LinearLayout alertSetLayout;
    private LinearLayout alertSetContainer;
    private RelativeLayout noticeLayout;
    private TextView stockNameView, newPriceView, upDownView;
    private EditText editText1, editText2, editText3, editText4, editText5;

    private SlipButton upSplitButton, downSplitButton, upRateSplitButton,
            downRateSplitButton, reportSplitButton, noticeSplitButton,
            stockSplitButton;

    private ImageView intelligentAlertImage;

    private String stockMark;
    /**
     * One shared watcher instance serves editText1, editText2 and editText5. onNewIntent removes
     * it from every field before setEvent adds it again, so no field collects copies.
     */
    private TextWatcher upperWatcher = new DecimalDigitsWatcher(3);
    /**
     * Shared by editText3 and editText4 in the same way.
     */
    private TextWatcher lowerWatcher = new DecimalDigitsWatcher(2);

    /**
     * Index i in editTextIds, editTexts and slipButtons refers to the same slot: 0 upper price, 1
     * lower price, 2 up rate, 3 down rate. editText5 and stockSplitButton sit outside these
     * arrays.
     */
    private int[] editTextIds = {R.id.editText1,R.id.editText2,R.id.editText3,R.id.editText4};

    private SlipButton[] slipButtons = new SlipButton[4];

    private EditText[] editTexts = new EditText[4];

    /**
     * Holds the last array either loaded from request 19 or sent by a quiet submission. It is used
     * to drop identical quiet submissions, and while it is non-null, focus changes may resubmit. A
     * new intent resets it to null.
     */
    private String[] lastAlertDatas;
    /**
     * Remembers which path sent the latest request 20, so its reply knows whether to show a toast.
     */
    private boolean fromUserAction = false;
    private Button addStockButton;

    private void addToWatchList() {
        // The callback's flag sets the button label, so the button follows the actual outcome of
        // the toggle.
        OptionalStockManager.toggleStockWithListener(innerCode, stockMark, this, added -> {
            updateAddButton(added);
        });
    }

    /**
     * 更新自选按钮文字和样式
     */
    private void updateAddButton(boolean added) {
        if (added) {
            addStockButton.setText("已添加");
            addStockButton.setTextColor(ContextCompat.getColor(this, R.color.C4));
            addStockButton.setBackgroundResource(R.drawable.shape_c4_nocorner_no_solid);
        } else {
            addStockButton.setText("+自选");
            addStockButton.setTextColor(ContextCompat.getColor(this, R.color.C9));
            addStockButton.setBackgroundResource(R.drawable.shape_c12_nocorner_with_solid);
        }
    }

    private void initData() {
        // Must run before initView, because refreshAddButton there reads innerCode.
        innerCode = initRequest.getInnerCode();
        stockMark = initRequest.getStockMark();
    }

    private void initView() {
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleNameView.setText("股价提醒");
        TextView btnManage = (TextView) findViewById(R.id.titleRightBtn);
        btnManage.setVisibility(View.VISIBLE);
        btnManage.setText("管理");
        btnManage.setOnClickListener(this);

        findViewById(R.id.submitBtn).setOnClickListener(this);
        addStockButton = (Button) findViewById(R.id.addStockBtn);
        addStockButton.setOnClickListener(this);
        refreshAddButton();

        alertLayout = (LinearLayout) findViewById(R.id.alertLayout);
        alertSetLayout = (LinearLayout) findViewById(R.id.alertSetLayout);
        alertSetContainer = (LinearLayout) findViewById(R.id.alertSet);

        noticeLayout = (RelativeLayout) findViewById(R.id.noticeLayout);

        alertLayout.setOnClickListener(this);
        stockLayout = (RelativeLayout) findViewById(R.id.stockLayout);
        stockLayout.setOnClickListener(this);
        stockNameView = (TextView) findViewById(R.id.stockNameView);
        newPriceView = (TextView) findViewById(R.id.newPriceView);
        upDownView = (TextView) findViewById(R.id.UpDownView);
        stockNameView.setText(initRequest.getStockName());
        newPriceView.setTextColor(QuoteFormatter.getUpDownColor(initRequest.getUpdownRate()));
        newPriceView.setText(QuoteFormatter.format(initRequest.getNewPrice()));
        upDownView.setTextColor(QuoteFormatter.getUpDownColor(initRequest.getUpdownRate()));
        upDownView.setText(QuoteFormatter.format(initRequest.getUpdownRate()));
        intelligentAlertImage = (ImageView) findViewById(R.id.intelligentAlert);
        intelligentAlertImage.setOnClickListener(this);
        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        editText3 = (EditText) findViewById(R.id.editText3);
        editText4 = (EditText) findViewById(R.id.editText4);
        editText5 = (EditText) findViewById(R.id.editText5);

        editTexts[0] = editText1;
        editTexts[1] = editText2;
        editTexts[2] = editText3;
        editTexts[3] = editText4;


        upSplitButton = (SlipButton) findViewById(R.id.upSplitbutton);
        downSplitButton = (SlipButton) findViewById(R.id.downSplitbutton);
        upRateSplitButton = (SlipButton) findViewById(R.id.upRateSplitbutton);
        downRateSplitButton = (SlipButton) findViewById(R.id.downRateSplitbutton);
        reportSplitButton = (SlipButton) findViewById(R.id.reportSplitbtn);


        noticeSplitButton = (SlipButton) findViewById(R.id.notieSlipBtn);

        stockSplitButton = (SlipButton) findViewById(R.id.stockSplitbtn);

        slipButtons[0] = upSplitButton;
        slipButtons[1] = downSplitButton;
        slipButtons[2] = upRateSplitButton;
        slipButtons[3] = downRateSplitButton;

        // All seven switches start off, and only non-empty slots in the request 19 reply turn them
        // on through initData.
        upSplitButton.setCheck(false);
        downSplitButton.setCheck(false);
        upRateSplitButton.setCheck(false);
        downRateSplitButton.setCheck(false);
        reportSplitButton.setCheck(false);
        noticeSplitButton.setCheck(false);
        stockSplitButton.setCheck(false);


        // Stock marks 8, 6, 3 and 4 show neither the alert set nor the notice row. Marks 14 and 15
        // show only the notice row, and 7 shows only the alert set. This code only ever shows
        // sections, which is why onNewIntent hides them first.
        if (!("8".equals(stockMark) || "6".equals(stockMark) || "3"
                .equals(stockMark) || "4".equals(stockMark))) {
            if (!("14".equals(stockMark) || "15".equals(stockMark))) {
                alertSetLayout.setVisibility(View.VISIBLE);
                alertSetContainer.setVisibility(View.VISIBLE);
                // Sits inside the alert-set branch, so the image is hidden only for HK/US types
                // that also show the alert set.
                if (StockMarketUtils.isHkUsType(stockMark)) {
                    intelligentAlertImage.setVisibility(View.GONE);
                }
            }
            if (!"7".equals(stockMark)) {
                noticeLayout.setVisibility(View.VISIBLE);
            }
        }

        setEvent();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stockLayout) {
            openStockDetail();
        } else if (id == R.id.alertLayout) {
            hideKeyboard2();
        } else if (id == R.id.intelligentAlert) {
            moveNextActivity(AlertHelpActivity.class, false);
        } else if (id == R.id.submitBtn) {
            // The submit button takes the non-quiet path: it may prompt login, and its reply shows
            // a toast.
            submitAlertSettings(false);
        } else if (id == R.id.titleRightBtn) {
            moveNextActivity(UserAlertListActivity.class, null);
        } else if (id == R.id.addStockBtn) {
            addToWatchList();
        }
    }

    private void submitAlertSettings(boolean fromUser) {
        fromUserAction = fromUser;
        // A checked price or rate slot is validated only when its field is non-empty, and an
        // invalid value stops the whole submission after checkInput has shown a toast and focused
        // the field. A checked switch with an empty field sends that empty text, and an unchecked
        // switch sends "". Example: up switch on with "12.5" and down switch off gives
        // ss[0]="12.5", ss[1]="".
        String[] ss = new String[9];
        String input = null;
        if (upSplitButton.isChecked()) {
            input = editText1.getText().toString();
            if (!StringUtils2.isEmpty(input)) {
                if (!checkInput(input, 1)) {
                    return;
                } else {
                    ss[0] = input;
                }

            } else {
                ss[0] = input;
            }

        } else {
            ss[0] = "";
        }

        if (downSplitButton.isChecked()) {
            input = editText2.getText().toString();
            if (!StringUtils2.isEmpty(input)) {
                if (!checkInput(input, 2))
                    return;
                else
                    ss[1] = input;
            } else {
                ss[1] = input;
            }
        } else {
            ss[1] = "";
        }

        if (upRateSplitButton.isChecked()) {
            input = editText3.getText().toString();
            if (!StringUtils2.isEmpty(input)) {
                if (!checkInput(input, 3))
                    return;
                else
                    ss[2] = input;
            } else {
                ss[2] = input;
            }
        } else {
            ss[2] = "";
        }

        if (downRateSplitButton.isChecked()) {
            input = editText4.getText().toString();
            if (!StringUtils2.isEmpty(input)) {
                if (!checkInput(input, 4))
                    return;
                else
                    ss[3] = input;
            } else {
                ss[3] = input;
            }
        } else {
            ss[3] = "";
        }


        // Slots 4 to 6 carry the report, notice and stock switches as "1" or "0", and initData
        // reads "0" as off.
        if (reportSplitButton.isChecked()) {
            ss[4] = "1";
        } else {
            ss[4] = "0";
        }

        if (noticeSplitButton.isChecked()) {
            ss[5] = "1";
        } else {
            ss[5] = "0";
        }

        if (stockSplitButton.isChecked()) {
            ss[6] = "1";
        } else {
            ss[6] = "0";
        }

        // Slot 7 sends the text of editText5 whether or not stockSplitButton is on.
        ss[7] = editText5.getText().toString();

        // Slot 8 is always "0" here, and initData skips it.
        ss[8] = "0";

        //相同数据不提交
        if (fromUser && lastAlertDatas != null && Arrays.equals(lastAlertDatas, ss)) {
            return;
        }

        // Only quiet submissions record their array, so button submissions are never skipped as
        // duplicates.
        if (fromUser) {
            lastAlertDatas = ss;
        }

        // Quiet submissions go out even when logged out. A button submission while logged out
        // opens the login prompt and sends nothing.
        if (!UserSession.isLoggedIn() && !fromUser) {
            promptLogin();
        } else {
            submitAlerts(ss);
        }

    }

    private void refreshAddButton() {
        updateAddButton(OptionalStockManager.containsCode(innerCode, 0));
    }



    /**
     * Attached to each switch with its matching field, or with null for the notice and stock
     * switches. Turning on a switch that has a field only moves focus there and leaves the rest to
     * EditFocusListener. Every other change turns off switches whose fields are empty and
     * resubmits quietly.
     */
    private class SlipChangeListener implements SlipButton.OnCheckChangedListener {

        private EditText editText;

        public SlipChangeListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onChanged(boolean checkState) {
            if (checkState) {
                if (null != editText) {
                    editText.requestFocus();
                    return;
                }
            }
            updateCheckStates(-1);
            submitAlertSettings(true);
        }
    }

    /**
     * Shared by all five fields. Focusing editText5 turns stockSplitButton on, and for any field
     * updateCheckStates turns on that field's switch and turns off switches whose fields are
     * empty. The new state is submitted quietly only once lastAlertDatas exists, so nothing is
     * sent before the first load or quiet submission.
     */
    private class EditFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            if (hasFocus) {
                int id = view.getId();
                if (id == R.id.editText5) {
                    stockSplitButton.setCheck(true);
                    stockSplitButton.invalidate();
                    updateCheckStates(id);
                } else {
                    updateCheckStates(id);
                }
                if (view instanceof EditText) {
                    ((EditText) view).setCursorVisible(true);
                }
                if (null != lastAlertDatas) {
                    submitAlertSettings(true);
                }
            }
        }
    }

    private void submitAlerts(String[] ss) {
        ActivityRequestContext pars = new ActivityRequestContext(
                20);
        pars.setInnerCode(initRequest.getInnerCode());
        pars.setUserToken(UserSession.getUserToken());
        pars.setAlertDatas(ss);
        addRequestToRequestCache(pars);
    }

    private boolean checkInput(String input, int type) {
        // type is the 1-based slot, matching the index focusInvalidField expects. An unparsable
        // number leaves the value at -1, which then fails the range check.
        float price = -1;
        if (type == 1 || type == 2) {

            // The current price comes from the text shown in newPriceView, which the request 19
            // reply refreshes. If that text cannot be parsed, every price input is rejected.
            String temp = newPriceView.getText().toString();
            float newPrice = -1;
            try {
                newPrice = Float.parseFloat(temp);
            } catch (Exception e) {
            }
            if (newPrice < 0) {
                ToastTool.showToast("输入范围为0.01~99999.99");
                focusInvalidField(type);
                return false;
            } else {
                try {
                    price = Float.parseFloat(input);
                } catch (Exception e) {
                }
                // Accepted prices lie strictly between 0 and 100000. Example with a current price
                // of 12.50: upper 12.50 fails because it is not above, 13 passes; lower 12.50
                // fails, 12 passes.
                if (price <= 0 || price >= 100000) {
                    ToastTool.showToast("第" + type + "项输入范围为0.01~99999.99");
                    focusInvalidField(type);
                    return false;
                } else {
                    if (type == 1) {//向上拆需要比现价大
                        if (price <= newPrice) {
                            ToastTool.showToast("第" + type + "项小于现价");
                            focusInvalidField(type);
                            return false;
                        }
                    } else {		//向下拆需要比现价小
                        if (price >= newPrice) {
                            ToastTool.showToast("第" + type + "项大于现价");
                            focusInvalidField(type);
                            return false;
                        }
                    }
                }
            }

        } else if (type == 3 || type == 4) {
            // 只输入 沪深A
            if (!StockMarketUtils.isShOrSzQuoteType(stockMark)) {
                // Rate slots are checked only when StockMarketUtils.isShOrSzQuoteType accepts the
                // stock mark. Otherwise any text passes, even unparsable text.
                return true;
            }
            try {
                price = Float.parseFloat(input);
            } catch (Exception e) {
            }
            // Accepted rates lie in (0, 10]: "10" passes, while "10.5" and "0" fail.
            if (price <= 0 || price > 10) {

                ToastTool.showToast("第" + type + "项输入范围为0.01~10.00");
                focusInvalidField(type);
                return false;
            }
        }
        return true;
    }

    private void setEvent() {
        EditFocusListener listener = new EditFocusListener();
        editText1.setOnFocusChangeListener(listener);
        editText2.setOnFocusChangeListener(listener);
        editText3.setOnFocusChangeListener(listener);
        editText4.setOnFocusChangeListener(listener);
        editText5.setOnFocusChangeListener(listener);

        // edittext 监听
        editText1.addTextChangedListener(upperWatcher);
        editText2.addTextChangedListener(upperWatcher);
        editText3.addTextChangedListener(lowerWatcher);
        editText4.addTextChangedListener(lowerWatcher);
        editText5.addTextChangedListener(upperWatcher);

        // 开关监听
        upSplitButton.SetOnChangedListener(new SlipChangeListener(editText1));
        downSplitButton.SetOnChangedListener(new SlipChangeListener(editText2));
        upRateSplitButton.SetOnChangedListener(new SlipChangeListener(editText3));
        downRateSplitButton.SetOnChangedListener(new SlipChangeListener(editText4));
        // The notice and stock switches have no field, so their changes always resubmit at once.
        noticeSplitButton.SetOnChangedListener(new SlipChangeListener(null));
        stockSplitButton.SetOnChangedListener(new SlipChangeListener(null));
    }

    /**
     * Only an exact empty string counts, so a field holding spaces keeps its switch on.
     */
    private boolean isEditTextEmpty(int id) {
        EditText editText = (EditText) findViewById(id);
        String content = editText.getText().toString();
        return "".equals(content);
    }


    private void openStockDetail() {
        if (initRequest == null) return;
        AppNavigator.openFundGroup(
                StockMarketUtils.getStockTypeCode(initRequest.getStockMark()),
                initRequest.getInnerCode(), initRequest.getStockCode(),
                initRequest.getStockName(), initRequest.getStockMark(),
                initRequest.getStockMark());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData supplies innerCode and stockMark for initView, and the reply to
        // requestAlertData then fills the freshly reset views.
        initData();
        initView();
        requestAlertData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getInitBundle(intent);
        // Stops focus changes from submitting quietly until the new stock's data arrives.
        lastAlertDatas = null;
        for (EditText field : new EditText[]{editText1, editText2, editText3, editText4, editText5}) {
            // Watchers come off before the fields are cleared, so setText("") does not run them
            // and setEvent can add them again without duplicates.
            field.removeTextChangedListener(upperWatcher);
            field.removeTextChangedListener(lowerWatcher);
            field.setText("");
        }
        // Returns to the hidden baseline, because initView only shows these sections and only
        // hides the image.
        alertSetLayout.setVisibility(View.GONE);
        alertSetContainer.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);
        intelligentAlertImage.setVisibility(View.VISIBLE);
        initData();
        initView();
        requestAlertData();
    }


    private void requestAlertData() {
        ActivityRequestContext pars = new ActivityRequestContext(
                19);
        pars.setInnerCode(initRequest.getInnerCode());
        pars.setUserToken(UserSession.getUserToken());
        addRequestToRequestCache(pars);
        showDialog(0);
    }

    /**
     * index is 1-based like the type in checkInput. The chosen field gets focus while the other
     * three hide their cursors, and EditFocusListener shows a cursor again when its field is
     * focused.
     */
    private void focusInvalidField(int index) {
        for (int i = 0; i < editTexts.length; i++) {
            if (i == index - 1) {
                editTexts[i].requestFocus();
                editTexts[i].invalidate();
            } else {
                editTexts[i].setCursorVisible(false);
                editTexts[i].invalidate();
            }
        }
    }


    /**
     * Covers only the four slot fields. A viewId of -1 or the id of editText5 matches none of
     * them, so the call just turns off slots with empty fields. Example: focusing editText2 while
     * editText1 is empty and editText3 holds "5" turns switch 1 off and switch 2 on, and leaves
     * switch 3 as it was.
     */
    private void updateCheckStates(int viewId) {
        for (int i = 0; i < editTextIds.length; i++) {
            if (editTextIds[i]== viewId) {
                slipButtons[i].setCheck(true);
                slipButtons[i].invalidate();
            } else if (isEditTextEmpty(editTextIds[i])) {
                slipButtons[i].setCheck(false);
                slipButtons[i].invalidate();
            }
        }
    }

    private void hideKeyboard2() {
        InputMethodManager imm;
        try {
            // Any exception, such as one from no view holding focus, is printed, and the keyboard
            // is left as it is.
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void promptLogin() {
        ActivityRequestContext content = new ActivityRequestContext();
        // Opens the login dialog instead of submitting, so the alerts are not sent on this path.
        content.setTitle("为防止数据丢失，建议\n登录账户永久保存股价提醒");
        moveNextActivity(LoginDialogActivity.class, content);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.alertset);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateViewData(int requestCode, String val) {
        super.updateViewData(requestCode, val);
        if (requestCode == 19) {
            // initData ignores a null or empty array, which leaves all switches off.
            String[] datas = AlertDataParser.parse(val);
            initData(datas);
            // The parser exposes the quote as static fields. The price text written here is what
            // checkInput later parses as the current price, and the change shows as a percent here
            // rather than through format as in initView.
            newPriceView.setTextColor(QuoteFormatter.getUpDownColor(AlertDataParser.upDownRate));
            newPriceView.setText(QuoteFormatter.format(AlertDataParser.newPrice));
            upDownView.setTextColor(QuoteFormatter.getUpDownColor(AlertDataParser.upDownRate));
            upDownView.setText(QuoteFormatter.formatPercent(AlertDataParser.upDownRate, false));
        }
        //result=0 成功
        else if (requestCode == 20) {
            // Replies to quiet submissions show no toast.
            if (fromUserAction) return;
            int result = -1;
            try {
                result = AlertDataParser.parseResult(val);
            } catch (Exception e) {
            }
            // Only a result of 0 counts as success, and a parse exception leaves -1 and shows the
            // failure toast. After a success the screen closes only when
            // PushSettings.checkPush(this, 4) returns false.
            if (0 == result) {
                ToastTool.showToast("设置成功");
                //判断提示在通知在设置通知是否开启
                if (!PushSettings.checkPush(this, 4)) {
                    finish();
                }
            } else {
                ToastTool.showToast("设置失败,请重新提交");
            }

        } else if (requestCode == 30) {
            // Unlike the request 20 branch, this one does not use the result of checkPush. It
            // always broadcasts the stock as added and flips the button.
            PushSettings.checkPush(this, 3);

            OptionalStockManager.broadcastStockChange(innerCode, true, this);
            updateAddButton(true);
        } else if (requestCode == 31) {
            // A removal reply changes the list, the broadcast and the button only while innerCode
            // is still in list 0.
            if (OptionalStockManager.containsCode(innerCode, 0)) {
                OptionalStockManager.removeFromList(innerCode, 0);
                OptionalStockManager.broadcastStockChange(innerCode, false, this);
                updateAddButton(false);
            }
        }
    }

    /**
     * Reads the same slot layout that submitAlertSettings writes. Empty slots are skipped, so
     * their switches stay off as set by initView. Slots 4–6 switch on for any non-empty value other
     * than "0", and
     * slot 8 is ignored.
     */
    public void initData(String[] datas) {

        // A non-empty reply becomes lastAlertDatas, so a later quiet submission with identical
        // slots is skipped.
        if (datas == null || datas.length <= 0) return;
        lastAlertDatas = datas;

        for (int i = 0; i < datas.length; i++) {

            String content = datas[i];

            // Slots 0–3 and 7 restore field text, but slot 7 does not turn on stockSplitButton.
            if ("".equals(content) || (i >= 4 && i <= 6 && "0".equals(content)))
                continue;
            if (i == 0) {
                upSplitButton.setCheck(true);
                upSplitButton.invalidate();
                editText1.setText(content);
            } else if (i == 1) {
                downSplitButton.setCheck(true);
                downSplitButton.invalidate();
                editText2.setText(content);
            } else if (i == 2) {
                upRateSplitButton.setCheck(true);
                upRateSplitButton.invalidate();
                editText3.setText(content);
            } else if (i == 3) {
                downRateSplitButton.setCheck(true);
                downRateSplitButton.invalidate();
                editText4.setText(content);

            } else if (i == 4) {
                reportSplitButton.setCheck(true);
                reportSplitButton.invalidate();
            } else if (i == 5) {
                noticeSplitButton.setCheck(true);
                noticeSplitButton.invalidate();
            } else if (i == 6) {

                stockSplitButton.setCheck(true);
                stockSplitButton.invalidate();
            } else if (i == 7) {
                editText5.setText(content);
            }

        }
    }

}
