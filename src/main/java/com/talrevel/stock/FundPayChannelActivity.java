/*
 * Shows the user's fund bank cards in one of two layouts, chosen by the request type copied from
 * initRequest. Types 1 and 2 get a tappable list whose tapped row is returned to the caller. Other
 * types get a single-card panel with change and unbind actions. While no opening branch is stored,
 * that panel also lets the user pick a region, search branches and submit one. loadBankList runs
 * from onResume through refreshData, so coming back from the add-card, unbind or branch screens
 * reloads everything. Branch entry is stateful: the region picker sets province and city, the text
 * watcher searches only once both are set, and a tapped suggestion sets selectedBank, which
 * addBranch then submits.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundBankInfoData;
import com.talrevel.stock.data.entity.FundBankInfoResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.KeyValuePairEx;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.FundAddBankCardActivity;
import com.talrevel.stock.fund.activity.FundFragmentActivity;
import com.talrevel.stock.fund.activity.FundFragmentEnum;
import com.talrevel.stock.fund.util.SimpleTextWatcher;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import com.teldavan.library.data.model.ResultBean;

import app.ui2.AppLog;
import util3.DensityUtils;
import app.ui2.StatusBarHelper;
import app.ext.EditTextKt;
import app.color.QuoteFormatter;

import app.request2.ApiStringCallback;
import network.ApiRequester;
import json2.ResponseParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 支付渠道
 */
public class FundPayChannelActivity extends SystemBasicListActivity implements View.OnClickListener {

    private TextView titleText, rightText;
    private ImageView rightIcon;
    private View backButton, shareButton;
    /**
     * Backing data for BankCardAdapter, which reads this field on every call. Assigning a new list
     * and then calling refreshBankList is therefore enough to redraw the rows. It starts empty in
     * initData, so the adapter reports zero rows before the first response arrives.
     */
    private List<FundBankInfoData> bankList;
    /**
     * Only pull-refresh enabling goes through this reference; rows are attached through the
     * inherited listView in initData.
     */
    private PullToRefreshListView listView2;
    private BankCardAdapter bankAdapter;
    /**
     * Copied from initRequest in initData. It selects the server function in loadBankList (1 or 2
     * versus the rest) and whether the response fills the list or the single-card panel. In the
     * adapter it also picks the row wording, and it gates the unbind button, which only type 5
     * shows.
     */
    private int requestType;
    /**
     * Inflated in initView and attached hidden by addFooter; refreshBankList hides it again on
     * every reload. Its footer_tips child is wired to onClick, which opens the add-card screen.
     */
    View footerView;

    private View footerTips;

    private LayoutInflater inflater;
    private View emptyView;

    /**
     * Created together with branchPopup on the first non-empty branch search result. Later results
     * only replace its data.
     */
    private BaseQuickAdapter<KeyValuePairEx<String>, BaseViewHolder> branchAdapter;

    /**
     * Stays null until a branch search first returns matches, then is reused. The watcher
     * dismisses it when the text is cleared or jumps by more than one character, and a tapped
     * suggestion also closes it.
     */
    private PopupWindow branchPopup;

    private ConstraintLayout bankCardLayout;
    private Group bankInfoGroup;
    private ConstraintLayout regionLayout, branchLayout;
    private ImageView bankLogoImg;
    private TextView bankNameText, cardNoText;
    private LinearLayout tipsLayout;
    private TextView serviceCallText, tipsText;
    private SuperButton changeCardBtn, unbindButton;
    private TextView regionText;
    private EditText branchEdit;
    /**
     * Kept so showBankCard can detach the previous watcher before attaching a new one.
     * showBankCard runs on every reload, so without this each resume would stack another watcher
     * and each keystroke would send duplicate searches.
     */
    private SimpleTextWatcher branchWatcher;
    /**
     * Set only through setRegion when a two-level region choice is made. The branch search stays
     * idle until both are non-empty.
     */
    private String province, city;

    /**
     * Filled by loadRegions. Each key is a first-level picker entry and its value list holds the
     * second-level entries under it.
     */
    private List<KeyValuePairEx<List<String>>> regionList;

    /**
     * The suggestion the user last tapped in the popup. Its key is the name shown in branchEdit
     * and its value is sent as BranchBank by addBranch, which does nothing while this is null.
     */
    private KeyValuePairEx<String> selectedBank;

    /**
     * The tapped row, handed back to the caller under the "result" extra with RESULT_OK.
     */
    private FundBankInfoData selectedBankInfo;

    /**
     * initData calls this before listView.setAdapter. On older platform versions ListView only
     * accepts footers added before an adapter is set.
     */
    private void addFooter() {
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    private void setRegion(String province, String city) {
        this.province = province;
        this.city = city;
    }

    private void onEmptyClick(View view) {
        moveFundBindStep();
    }

    /**
     * Submits the chosen branch, but only when the edit box holds text and a suggestion has been
     * tapped. Text typed without picking a suggestion passes the first check and then returns
     * silently at the second. The request carries the suggestion's value as BranchBank, its key as
     * bankName, and the user token. A 200 code toasts success and calls refreshData, which
     * rebuilds the panel from fresh server data; any other code toasts the server's info text.
     */
    private void addBranch(View view) {

        if (StringUtils2.isEmpty(branchEdit.getText().toString())) {
            ToastTool.showToast("请补充开户网点信息");
            return;
        }
        if (selectedBank == null) return;
        EditTextKt.hideKeyboard(branchEdit);
        List<KeyValueData> tempList = new ArrayList<>();
        tempList.add(new KeyValueData("BranchBank", selectedBank.getValue()));
        tempList.add(new KeyValueData("bankName", selectedBank.getKey()));
        tempList.add(new KeyValueData("userToken", UserSession.getUserToken()));
        mDisposables.add(ApiRequester.requestGeneric(true, false, false, true, false,
                953, tempList, null, new ApiStringCallback<ResultBean<List<KeyValuePairEx<List<String>>>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<KeyValuePairEx<List<String>>>> data) {
                        if (data.code == 200) {
                            ToastTool.showToast("添加成功");
                            refreshData();
                        } else {
                            ToastTool.showToast(data.info);
                        }
                    }
                }));


    }

    /**
     * Fetches the region tree for the card number held in the open-account response, and refetches
     * it on every tap of the region row. A null result or an empty list leaves the picker closed;
     * otherwise the list is stored and the picker opens.
     */
    private void loadRegions() {
        List<KeyValueData> tempList = new ArrayList<>();
        tempList.add(new KeyValueData("cardNo", MyApplication.getInstance().openAccountResponse.getBankcard()));
        mDisposables.add(ApiRequester.requestString(906,
                tempList, new ApiStringCallback<ResultBean<List<KeyValuePairEx<List<String>>>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<KeyValuePairEx<List<String>>>> listResultBean) {
                        if (listResultBean == null) return;
                        if (StringUtils2.isEmptyList(listResultBean.data())) {
                            return;
                        } else {
                            regionList = listResultBean.data();
                            showRegionPicker();
                        }
                    }
                }));
    }

    private void adjustPopupHeight() {
        if (branchAdapter == null || StringUtils2.isEmptyList(branchAdapter.getData())) return;
        if (branchAdapter.getData().size() < 5) {
            DensityUtils.dp2px(40);
        } else {
            DensityUtils.dp2px(200);
        }
        int[] numArr = new int[2];
        branchEdit.getLocationOnScreen(numArr);

    }

    /**
     * Call this after replacing bankList: it hides the footer, ends the refresh indicator and
     * makes the adapter re-read the field.
     */
    private void refreshBankList() {
        footerView.setVisibility(View.GONE);
        setEnd();
        bankAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a second-level list parallel to regionList, so options2Items.get(i) holds the
     * children of regionList.get(i). For example, with regionList [A→[a1,a2], B→[b1]], choosing
     * (1,0) shows "Bb1" and stores province B and city b1. If the second index is out of range,
     * only the key is shown and province and city keep their old values.
     */
    private void showRegionPicker() {
        EditTextKt.hideKeyboard(branchEdit);
        List<List<String>> options2Items = new ArrayList<>();
        for (KeyValuePairEx<List<String>> item : regionList) {
            options2Items.add(item.getValue());
        }
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (regionList != null && regionList.size() > options1) {
                    StringBuilder builder = new StringBuilder();
                    KeyValuePairEx<List<String>> option1Data = regionList.get(options1);
                    builder.append(option1Data.getKey());
                    if (option1Data.getValue() != null && option1Data.getValue().size() > options2) {
                        builder.append(option1Data.getValue().get(options2));
                        setRegion(option1Data.getKey(), option1Data.getValue().get(options2));
                    }
                    // Clearing the branch text drops a branch typed for the previous region. It
                    // also fires the watcher's empty-text path, which closes any open suggestion
                    // popup.
                    branchEdit.setText("");
                    regionText.setText(builder.toString());
                }

            }

        }).build();
        pvOptions.setPicker(regionList, options2Items);//二级选择器
        pvOptions.show();
    }


    /**
     * Only the first card in data is displayed, and the caller passes a non-empty list. Every
     * listener below is rebound on each call and captures this data list, so the buttons always
     * act on the latest loaded card.
     */
    private void showBankCard(List<FundBankInfoData> data) {

        pullListView.setVisibility(View.GONE);
        bankCardLayout.setVisibility(View.VISIBLE);

        // The branch fields and the "确定" title text appear only while the open-account response
        // has no branch stored and the card is editable. In every other case both stay hidden.
        if (StringUtils2.isEmpty(MyApplication.getInstance().openAccountResponse.getBranchBank()) && data.get(0).isEditable()) {
            bankInfoGroup.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("确定");
            rightText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.NC13));
        } else {
            bankInfoGroup.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        }
        StringUtils2.loadImage(data.get(0).getBanklogo(),
                bankLogoImg, R.drawable.bbs_img_default_rect);
        bankNameText.setText(data.get(0).getBankname());
        cardNoText.setText(data.get(0).getEncryptCard());
        if (StringUtils2.isEmpty(data.get(0).getComment())) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText(data.get(0).getComment());
        }

        StringUtils2.setHighlightText(this, "绑定卡片遇到问题 联系客服", "联系客服", serviceCallText, -1, "");

        serviceCallText.setOnClickListener(view -> {
            // The phone number is read from the open-account response at click time, not when the
            // panel is built.
            StringUtils2.callPhone(FundPayChannelActivity.this, MyApplication.getInstance().openAccountResponse.getServicePhone());
        });

        // Opens the bank info list with an empty request context and request code 1001. onResume
        // reloads the data when the user comes back.
        tipsLayout.setOnClickListener(v -> {
            ActivityRequestContext context = new ActivityRequestContext();
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", context);
            Intent intent = new Intent(FundPayChannelActivity.this, FundBankInfoListActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1001);
        });
        // A card that is not editable gets the explanatory dialog with a call-service button
        // instead of the unbind confirmation. The change-card button below uses the same gate.
        unbindButton.setOnClickListener(view -> {
            FundBankInfoData cardInfo = data.get(0);
            if (!cardInfo.isEditable()) {
                String servicePhone = MyApplication.getInstance().openAccountResponse.getServicePhone();
                showMistakeDialog("该银行卡对应的交易账户存在份额或者有在途交易或者有在途资金，暂不允许换卡或者解绑操作。如有疑问，请及时联系客服。", servicePhone);
            } else {
                showUnbindDialog(data);
            }
        });
        changeCardBtn.setOnClickListener(v -> {
            FundBankInfoData cardInfo = data.get(0);
            if (!cardInfo.isEditable()) {
                String servicePhone = MyApplication.getInstance().openAccountResponse.getServicePhone();
                showMistakeDialog("该银行卡对应的交易账户存在份额或者有在途交易或者有在途资金，暂不允许换卡或者解绑操作。如有疑问，请及时联系客服。", servicePhone);
            } else {
                startActivity(new Intent(FundPayChannelActivity.this, FundAddBankCardActivity.class));
            }
        });

        regionLayout.setOnClickListener(v -> {
            StringUtils2.hideSoftInput(FundPayChannelActivity.this);
            loadRegions();
        });

        // Detaching the watcher from an earlier showBankCard call keeps exactly one watcher on
        // branchEdit.
        if (branchWatcher != null) branchEdit.removeTextChangedListener(branchWatcher);
        branchEdit.addTextChangedListener(branchWatcher = new SimpleTextWatcher() {
            // The last text that passed the jump check, compared against each new change. While it
            // is still null the check is skipped, so the very first change triggers a search even
            // if it was a paste.
            CharSequence lastText;

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                if (StringUtils2.isEmpty(text.toString())) {
                    if (branchPopup != null) {
                        branchPopup.dismiss();
                    }
                    return;
                }

                // a jump of more than one character means the text was set or pasted, not typed
                if (!TextUtils.isEmpty(lastText) && !TextUtils.isEmpty(text) && (text.length() - lastText.length() > 1)) {
                    if (branchPopup != null) {
                        branchPopup.dismiss();
                    }
                    return;
                }
                lastText = text;
                // Until a region is picked, typing only records lastText.
                if (StringUtils2.isEmpty(province) || StringUtils2.isEmpty(city)) return;

                // Each qualifying change sends one search with the card number, the chosen
                // province and city, and the current text.
                List<KeyValueData> tempList = new ArrayList<>();
                tempList.add(new KeyValueData("cardNo", MyApplication.getInstance().openAccountResponse.getBankcard()));
                tempList.add(new KeyValueData("province", province));
                tempList.add(new KeyValueData("city", city));
                tempList.add(new KeyValueData("branch", text.toString()));
                mDisposables.add(ApiRequester.requestString(907,
                        tempList, new ApiStringCallback<ResultBean<List<KeyValuePairEx<String>>>>() {
                            @Override
                            public void onSuccess(ResultBean<List<KeyValuePairEx<String>>> resultBean) {
                                if (resultBean == null) return;
                                if (StringUtils2.isEmptyList(resultBean.data())) return;
                                // The popup and its list are built once, on the first non-empty
                                // result. Later results just swap the adapter data.
                                if (branchPopup == null) {
                                    branchPopup = new PopupWindow();
                                    // The width is the window width minus 30dp. Together with the
                                    // 15dp horizontal offset in showAsDropDown, this gives equal
                                    // side margins.
                                    int popupWidth = com.lxj.xpopup.util.XPopupUtils.getWindowWidth(FundPayChannelActivity.this) - DensityUtils.dp2px(30);
                                    branchPopup.setWidth(popupWidth);
                                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup
                                    // grows with the number of suggestions.
                                    branchPopup.setHeight(-2);
                                    branchPopup.setOutsideTouchable(true);

                                    // A background drawable is set so that outside touches can
                                    // dismiss the popup on older platform versions.
                                    branchPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_background));
                                    // INPUT_METHOD_NEEDED keeps the soft keyboard working while
                                    // the popup is shown over branchEdit.
                                    branchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                    branchPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                    View popupView = LayoutInflater.from(FundPayChannelActivity.this).
                                            inflate(R.layout.layout_fund_open_account_drop_down, null);
                                    RecyclerView recyclerView = popupView.findViewById(R.id.quick_login_list);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(FundPayChannelActivity.this,
                                            RecyclerView.VERTICAL, false));
                                    branchAdapter = new BaseQuickAdapter<KeyValuePairEx<String>, BaseViewHolder>(R.layout.layout_quick_login_item) {
                                        @Override
                                        protected void convert(BaseViewHolder baseViewHolder, KeyValuePairEx<String> keyValuePairEx) {
                                            baseViewHolder.setText(R.id.quick_login_item_name, keyValuePairEx.getKey());
                                        }
                                    };
                                    branchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            KeyValuePairEx<String> accountInfo = branchAdapter.getItem(position);
                                            selectedBank = accountInfo;
                                            // Writing the full name into branchEdit is a
                                            // multi-character jump, so the watcher closes the
                                            // popup instead of searching again for the picked
                                            // name.
                                            branchEdit.setText(accountInfo.getKey());
                                            branchPopup.dismiss();
                                        }
                                    });
                                    branchAdapter.setNewData(resultBean.data());
                                    recyclerView.setAdapter(branchAdapter);
                                    branchPopup.setContentView(popupView);

                                } else {
                                    branchAdapter.setNewData(resultBean.data());
                                }
                                // Re-anchored below branchEdit after every successful search,
                                // whether the popup was just created or reused.
                                branchPopup.showAsDropDown(branchEdit, DensityUtils.dp2px(15), DensityUtils.dp2px(5));
                                adjustPopupHeight();
                            }
                        }));
            }

        });
        // This replaces the finish listener set in initView. Once the card panel is built, the
        // title share button submits the branch instead of closing the screen.
        shareButton.setOnClickListener(view -> {
            addBranch(view);
        });
    }

    /**
     * The positive button opens the unbind flow and passes the card's signing phone number under
     * BUNDLE_MOBILE. The negative, close and single callbacks do nothing else.
     */
    private void showUnbindDialog(List<FundBankInfoData> data) {
        CustomDialogWithBuilderMode.Builder builder = new CustomDialogWithBuilderMode.Builder(this);
        String message = "您将解除绑定的" + data.get(0).getBankname() + "的银行卡，解绑后您将不能直接购买基金，确定要解绑吗？";
        builder.setNegativeButton(true, "保持绑定", R.color.NC13, R.color.NC9, 16, 2).setPositiveButton(true,
                "仍要解绑", R.color.NC8, R.color.NC13, 16, 2);
        builder.setTitle("解绑银行卡", 16, R.color.NC1).showTitle()
                .setMessageMargin(0, 20, 0, 0).setMessage(message).setMessageStyle(R.color.NC1, 14)
                .setMessageGravity(Gravity.LEFT)
                .setOnButtonClickListener(new CustomDialogWithBuilderMode.OnButtonClickListener() {
                    @Override
                    public boolean onNegativeClick(CustomDialogWithBuilderMode sweetAlertDialog, View view) {

                        return false;
                    }

                    @Override
                    public boolean onPositiveClick(CustomDialogWithBuilderMode sweetAlertDialog, View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_MOBILE", data.get(0).getSignPhoneNo());
                        FundFragmentActivity.Companion.start(FundPayChannelActivity.this, FundFragmentEnum.FUND_UNBIND_BANK_CARD, bundle);
                        return false;
                    }

                    @Override
                    public boolean onCloseClick(CustomDialogWithBuilderMode sweetAlertDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onSingleClick(CustomDialogWithBuilderMode sweetAlertDialog, View view) {
                        return false;
                    }
                }).show();
    }

    /**
     * Must run after initView, because it uses the title views, footerView and listView2 prepared
     * there.
     */
    private void initData() {
        this.titleText.setText(this.initRequest.getTitle());
        shareButton.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        this.requestType = this.initRequest.getType();
        this.addFooter();
        bankList = new ArrayList<>();
        bankAdapter = new BankCardAdapter();
        listView2.setPullRefreshEnabled(true);
        listView.setAdapter(bankAdapter);

    }

    private boolean pullEnabled = true;
    private int pageIndex = 0;

    /**
     * Looks up every view this class uses and wires the title, footer and empty-view clicks. At
     * this stage the share button only finishes the activity; showBankCard later rebinds it.
     */
    private void initView() {
        emptyView = findViewById(R.id.my_bank_card_empty);
        backButton = findViewById(R.id.fund_titleBackBtn);
        rightText = findViewById(R.id.tv_titleRight);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleText = findViewById(R.id.tv_titleName);
        rightIcon = findViewById(R.id.iv_right);

        inflater = LayoutInflater.from(FundPayChannelActivity.this);
        footerView = inflater.inflate(R.layout.footer_fund_pay_channel, null);
        footerTips = footerView.findViewById(R.id.footer_tips);
        listView2 = findViewById(R.id.dataListView);


        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        footerTips.setOnClickListener(this);

        emptyView.setOnClickListener(v -> onEmptyClick(v));


        bankCardLayout = findViewById(R.id.myBankCardLayout);
        bankInfoGroup = findViewById(R.id.bankInfoGroup);
        regionLayout = findViewById(R.id.selectRegionLayout);
        branchLayout = findViewById(R.id.bankBranchLayout);
        bankLogoImg = findViewById(R.id.bankImg);
        bankNameText = findViewById(R.id.bankName);
        cardNoText = findViewById(R.id.encrptCardNo);
        tipsLayout = findViewById(R.id.bankCardTipsLayout);
        serviceCallText = findViewById(R.id.callCustomerService);
        tipsText = findViewById(R.id.bankTips);
        changeCardBtn = findViewById(R.id.changeCardBtn);
        unbindButton = findViewById(R.id.unbindBtn);
        regionText = findViewById(R.id.regionText);
        branchEdit = findViewById(R.id.branchText);

    }

    /**
     * A one-button dialog whose button dials the given service number. Both the panel and the list
     * rows use it when a card may not be changed or unbound.
     */
    private void showMistakeDialog(String message, String servicePhone) {

        CustomDialogWithBuilderMode.Builder builder = new CustomDialogWithBuilderMode.Builder(this);
        builder.setMessage(message).setMessageStyle(R.color.NC1, 16)
                .setContentPadding(20, 39, 20, 20)
                .setMessageGravity(Gravity.START)
                .setSingleButtonStyle(16, R.color.white, R.color.NC13, R.drawable.shape_base_edge, 2)
                .setSingleButton("立即联系客服")
                .setOnButtonClickListener(new CustomDialogWithBuilderMode.OnButtonClickListener() {
                    @Override
                    public boolean onNegativeClick(CustomDialogWithBuilderMode sweetAlertDialog, View view) {

                        return false;
                    }

                    @Override
                    public boolean onPositiveClick(CustomDialogWithBuilderMode sweetAlertDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onCloseClick(CustomDialogWithBuilderMode sweetAlertDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onSingleClick(CustomDialogWithBuilderMode sweetAlertDialog, View view) {
                        StringUtils2.callPhone(FundPayChannelActivity.this, servicePhone);
                        return false;
                    }
                }).show();
    }


    /**
     * Caches one row's child views in the row's tag, so getView looks them up only when it
     * inflates a new row.
     */
    class BankItemHolder {
        ImageView avatarView;
        TextView titleView;
        TextView tips1View;
        TextView tips2View;
        com.hz.hkus.widget.supert.SuperButton unbindBtn, changeBtn;
    }

    /**
     * Function 896 serves request types 1 and 2, and 897 serves all other types. The callback
     * hides the loading tip, the empty view and the refresh indicator before parsing, so they
     * clear even if parsing yields null. A non-empty list fills the list for types 1 and 2 and the
     * single-card panel otherwise. An empty list shows the empty view and hides the list.
     */
    protected void loadBankList() {

        List<KeyValueData> tempList = new ArrayList<>();
        tempList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        int functionId;
        if (requestType == 1 || requestType == 2) {
            functionId = 896;
        } else {
            functionId = 897;
        }
        mDisposables.add(ApiRequester.requestString(functionId, tempList,
                new ApiStringCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (getTipsHelper() != null) {
                            getTipsHelper().hideLoading();
                        }
                        emptyView.setVisibility(View.GONE);
                        setEnd();
                        AppLog.logDebugTagged("test", data);
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // FundBankInfoData items instead of plain maps.
                        ResultBean<List<FundBankInfoData>> bankResponse = gson.fromJson(data, new TypeToken<ResultBean<List<FundBankInfoData>>>() {
                        }.getType());
                        if (bankResponse == null) return;
                        if (!StringUtils2.isEmptyList(bankResponse.data())) {
                            if (requestType == 1 || requestType == 2) {
                                pullListView.setVisibility(View.VISIBLE);
                                bankList = bankResponse.data();
                                refreshBankList();
                            } else {
                                showBankCard(bankResponse.data());
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            bankList.clear();
                            pullListView.setVisibility(View.GONE);
                        }
                    }
                }));

        // The open-account refresh is started as soon as the bank request is queued, not from its
        // callback.
        UserSession.refreshOpenAccount();
    }

    /**
     * initView must come before initData, which relies on the views and footer it prepares. The
     * loading tip shown here stays up until loadBankList's callback hides it, and that first load
     * starts from onResume, which follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.setLightMode(this);
        initView();
        initData();
        setTipView(pullListView);
        if (getTipsHelper() != null) {
            getTipsHelper().showLoading(true);
        }
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void itemClick(int index) {
    }

    @Override
    protected void refreshData() {
        loadBankList();
    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.fund_bank_info_list);
    }

    /**
     * Reloads each time the screen returns to the foreground, for example after the add-card,
     * unbind or bank info screens close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.refreshData();

    }

    /**
     * Pulling down only stops the indicator; reloading happens through onResume and refreshData.
     */
    @Override
    protected void pullDownRefresh() {
        this.setEnd();
    }

    /**
     * A second way to fill list mode, driven by the action name parsed from the raw result. The
     * three listed actions fill the list whatever requestType is. An empty or null bank list
     * clears bankList and hides the list.
     */
    @Override
    protected void updateViewData(int flag, String result) {
        super.updateViewData(flag, result);
        this.setEnd();
        String action = FundActionParser.parseAction(result);

        if ("getuserbanklist".equals(action)
                || "changeuserbanklist".equals(action)
                || "getchoiceuserbanknew".equals(action)) {
            FundBankInfoResponse response = ResponseParser.parseFundBankInfoResponse(result);
            if (response == null) {
                return;
            }
            if (response.getBankInfoList() != null && response.getBankInfoList().size() > 0) {
                pullListView.setVisibility(View.VISIBLE);
                bankList = response.getBankInfoList();
                refreshBankList();
            } else {
                bankList.clear();
                pullListView.setVisibility(View.GONE);
                this.setEnd();
            }
        }

    }

    /**
     * Result code 0 is Activity.RESULT_CANCELED, which lets the caller tell backing out apart from
     * a row tap, which returns RESULT_OK.
     */
    @Override
    protected void goBack() {
        Intent intent = new Intent();
        this.setResult(0, intent);
        finish();
        super.goBack();
    }

    /**
     * Before showBankCard rebinds the share button, both title buttons just finish. The footer tip
     * opens the add-card screen with request code 1.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:

                finish();
                break;
            case R.id.footer_tips:
                ActivityRequestContext context = new ActivityRequestContext();
                Bundle bundle = new Bundle();
                bundle.putSerializable("initRequest", context);
                Intent intent = new Intent(this, FundAddBankCardActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;

        }
    }

    /**
     * All three count and lookup methods read the current bankList field, so replacing the list
     * plus notifyDataSetChanged updates the rows. getCount reports 0 while the field is null.
     */
    class BankCardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bankList == null ? 0 : bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankItemHolder holder = null;
            if (convertView == null) {
                holder = new BankItemHolder();
                convertView = inflater.inflate(R.layout.item_fund_pay_channel, null);
                holder.avatarView = convertView.findViewById(R.id.iv_avatar);
                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.tips1View = convertView.findViewById(R.id.tv_tips1);
                holder.tips2View = convertView.findViewById(R.id.tv_tips2);
                holder.unbindBtn = convertView.findViewById(R.id.unbindBtn);
                holder.changeBtn = convertView.findViewById(R.id.changeBtn);
                convertView.setTag(holder);
            } else {
                holder = (BankItemHolder) convertView.getTag();
            }
            // The click listener is rebound on every bind, because a recycled row may now show a
            // different position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBankInfo = bankList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("result", selectedBankInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            FundBankInfoData data = bankList.get(position);
            // A card counts here when its transaccountid is non-empty. Such a card always shows
            // the change button but shows unbind only for request type 5. For example, type 2 with
            // transaccountid set shows change and hides unbind.
            final boolean isRedeemBank = !StringUtils2.isEmpty(bankList.get(position).getTransaccountid());
            holder.unbindBtn.setVisibility(isRedeemBank && requestType == 5 ? View.VISIBLE : View.GONE);
            holder.changeBtn.setVisibility(!isRedeemBank ? View.GONE : View.VISIBLE);
            holder.unbindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cards that are not editable get the explanatory call-service dialog instead
                    // of the confirmation.
                    if (!data.isEditable()) {
                        String servicePhone = MyApplication.getInstance().openAccountResponse.getServicePhone();
                        showMistakeDialog("该银行卡对应的交易账户存在份额或者有在途交易或者有在途资金，暂不允许换卡或者解绑操作。如有疑问，请及时联系客服。", servicePhone);
                        return;
                    }
                    new FundConfirmDialog(FundPayChannelActivity.this, "解绑银行卡", "您将解除绑定的" + data.getBankname() + "的银行卡，解绑后您将不能直接购买基金，确定要解绑吗？", "仍要解绑", "保持绑定", new FundConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = new Bundle();
                            bundle.putString("BUNDLE_MOBILE", data.getSignPhoneNo());
                            FundFragmentActivity.Companion.start(FundPayChannelActivity.this, FundFragmentEnum.FUND_UNBIND_BANK_CARD, bundle);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }
            });

            holder.changeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!data.isEditable()) {
                        String servicePhone = MyApplication.getInstance().openAccountResponse.getServicePhone();
                        showMistakeDialog("该银行卡对应的交易账户存在份额或者有在途交易或者有在途资金，暂不允许换卡或者解绑操作。如有疑问，请及时联系客服。", servicePhone);
                    } else {
                        Intent intent = new Intent(FundPayChannelActivity.this, FundAddBankCardActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Type 2 rows use transfer-back wording. A row without a transaccountid gets the
            // cash-account line; a row with one shows its card number and the bank-card line.
            if (requestType == 2) {
                StringUtils2.loadImage(bankList.get(position).getBanklogo(),
                        holder.avatarView, R.drawable.bbs_img_default_rect);
                if (StringUtils2.isEmpty(bankList.get(position).getTransaccountid())) {
                    holder.titleView.setText(bankList.get(position).getBankname());
                    holder.tips1View.setText("转回至" + getString(R.string.fund_cash_name) + "账户");
                    holder.tips2View.setVisibility(View.GONE);
                } else {
                    holder.titleView.setText(bankList.get(position).getBankname() + "（" + bankList.get(position).getCardno() + "）");
                    holder.tips1View.setText("转回至银行卡");
                    holder.tips2View.setVisibility(View.GONE);
                }
            } else if (requestType != 1 && requestType != 3) {
                StringUtils2.loadImage(bankList.get(position).getBanklogo(),
                        holder.avatarView, R.drawable.bbs_img_default_rect);
                if (StringUtils2.isEmpty(bankList.get(position).getTransaccountid())) {
                    holder.titleView.setText(bankList.get(position).getBankname());
                    holder.tips1View.setVisibility(View.GONE);
                    holder.tips2View.setText("可用金额 " + bankList.get(position).getDrawmax() + "元");
                } else {
                    holder.titleView.setText(bankList.get(position).getBankname() + "（" + bankList.get(position).getCardno() + "）");
                    holder.tips1View.setVisibility(View.GONE);
                    holder.tips2View.setText("单笔限额 " + QuoteFormatter.formatYuan(bankList.get(position).getOnelimit()) + ", 单日限额 " + QuoteFormatter.formatYuan(bankList.get(position).getDaylimit()));
                }
            } else {
                StringUtils2.loadImage(bankList.get(position).getBanklogo(),
                        holder.avatarView, R.drawable.bbs_img_default_rect);
                if (StringUtils2.isEmpty(bankList.get(position).getTransaccountid())) {
                    holder.titleView.setText(bankList.get(position).getBankname());
                    holder.tips1View.setVisibility(View.GONE);
                    holder.tips2View.setText("可用金额 " + bankList.get(position).getDrawmax() + "元");
                } else {
                    holder.titleView.setText(bankList.get(position).getBankname() + "（" + bankList.get(position).getCardno() + "）");
                    holder.tips1View.setVisibility(View.GONE);
                    holder.tips2View.setText("单笔限额 " + QuoteFormatter.formatYuan(bankList.get(position).getOnelimit()) + ", 单日限额 " + QuoteFormatter.formatYuan(bankList.get(position).getDaylimit()));
                }
            }
            return convertView;
        }
    }

}
