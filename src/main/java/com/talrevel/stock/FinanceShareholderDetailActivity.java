/*
 * Shows a shareholder detail screen with three stacked sections, all filled from one server
 * response. onCreate binds the views, resets the title bar and tab state, then sends request 443
 * with the stock's inner code. Pull-down refresh sends the same request again. When updateViewData
 * receives that code, it parses a FinanceF10Response, and bindData splits it into a top name/value
 * list and two tabbed four-column tables. Each tabbed section builds one radio button per tab and
 * draws the rows of the checked tab, keeping the user's tab choice across refreshes while it still
 * fits the new tab count.
 */
package com.talrevel.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FinanceF10Item;
import com.talrevel.stock.data.entity.FinanceF10Response;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;

import app.color.QuoteFormatter;
import json2.JsonParser;
import util3.DensityUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FinanceShareholderDetailActivity extends SystemBasicScrollActivity implements View.OnClickListener {


    //通用标题
    private View backButton,shareButton;
    private TextView titleText, rightTitleText;
    private ImageView rightImage;
    RadioGroup middleTypeGroup, bottomTypeGroup;
    TextView topTitle, middleTitle, bottomTitle;
    View middleLine, bottomLine;
    private LinearLayout contentLayout;
    /**
     * Created once in initView and reused by every table builder to inflate row views.
     */
    private LayoutInflater inflater;
    private LinearLayout topContainer, middleContainer, bottomContainer;
    /**
     * Last response that parsed to a non-null object; a refresh that fails to parse leaves this
     * and the screen unchanged.
     */
    FinanceF10Response response;
    /**
     * Sections taken from response by bindData: topData is the name/value list, middleData is type
     * 0 and bottomData is type 1. Any of them may be null, and the show methods then hide or skip
     * that section.
     */
    FinanceF10Item topData, middleData, bottomData;
    /**
     * Tab positions chosen by the user. They are zeroed in initData and when a refresh returns
     * fewer tabs, so a refresh otherwise redraws the same tabs. Each is used directly as an index
     * into its section's list.
     */
    int bottomSelectedIndex, middleSelectedIndex;


    private void requestShareholderData() {
        // The request goes into the inherited request cache; its result arrives later through
        // updateViewData, which matches on the same ID 443.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", initRequest.getInnerCode()));
        requestContext.setRequestID(443);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * position indexes bottomData.getList() and must be below its size. A null section or an empty
     * tab list hides the table, tab group, title and divider line; an empty row list for the
     * chosen tab hides only the table.
     */
    private void showBottomTable(int position) {
        if (bottomData != null) {
            if (StringUtils2.isEmpty(bottomData.getList())) {

                bottomContainer.setVisibility(View.GONE);
                bottomTypeGroup.setVisibility(View.GONE);
                bottomTitle.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            } else {
                // Only the chosen tab's rows are tested here; the tab buttons themselves stay as
                // showBottomTabs built them.
                if (StringUtils2.isEmpty(bottomData.getList().get(position).getList())) {
                    bottomContainer.setVisibility(View.GONE);
                    bottomTypeGroup.setVisibility(View.VISIBLE);
                    bottomTitle.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                } else {
                    bottomContainer.setVisibility(View.VISIBLE);
                    bottomTitle.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                    // Earlier rows are removed first, so switching tabs or refreshing replaces the
                    // table instead of appending to it.
                    bottomContainer.removeAllViews();
                    // i starts at -1 so that the first view is a header built from getTitles(),
                    // and i = 0 onward maps to data rows; with 3 rows the loop adds 4 views: the
                    // header, then rows 0, 1 and 2.
                    for (int i = -1; i < bottomData.getList().get(position).getList().size(); i++) {
                        View item = inflater.inflate(R.layout.item_finance_shareholder_middle, null);
                        // In Java -1 % 2 is -1, so the header is never shaded while data rows 0,
                        // 2, 4 get the shaded background, giving alternate striping.
                        if (i % 2 == 0) {
                            item.setBackgroundColor(Color.parseColor("#f9fbfd"));
                        }
                        TextView tv_left1, tv_left2, tv_right1, tv_right2;
                        tv_left1 = (TextView) item.findViewById(R.id.tv_left1);
                        tv_left2 = (TextView) item.findViewById(R.id.tv_left2);
                        tv_right1 = (TextView) item.findViewById(R.id.tv_right1);
                        tv_right2 = (TextView) item.findViewById(R.id.tv_right2);
                        if (i == -1) {
                            tv_left1.setTextColor(getResColor(R.color.color_gray_text));
                            tv_left2.setTextColor(getResColor(R.color.color_gray_text));
                            tv_right1.setTextColor(getResColor(R.color.color_gray_text));
                            tv_right2.setTextColor(getResColor(R.color.color_gray_text));
                            // The header reads titles 0 to 3, so the section needs at least four
                            // titles whenever the chosen tab has rows.
                            tv_left1.setText(bottomData.getTitles().get(0));
                            tv_left2.setText(bottomData.getTitles().get(1));
                            tv_right1.setText(bottomData.getTitles().get(2));
                            tv_right2.setText(bottomData.getTitles().get(3));
                            tv_left1.setTextSize(DensityUtils.scaleTextSize(tv_left1.getContext(), 30));
                            tv_left2.setTextSize(DensityUtils.scaleTextSize(tv_left1.getContext(), 30));
                            tv_right1.setTextSize(DensityUtils.scaleTextSize(tv_left1.getContext(), 30));
                            tv_right2.setTextSize(DensityUtils.scaleTextSize(tv_left1.getContext(), 30));
                        } else {
                            FundTableData data = bottomData.getList().get(position).getList().get(i);
                            // A row with fewer than four cells still adds a view, but its text
                            // views keep whatever text the layout defines.
                            if (!StringUtils2.isEmpty(data.getRow()) && data.getRow().size() >= 4) {
                                tv_left1.setText(data.getRow().get(0));
                                tv_left2.setText(data.getRow().get(1));
                                tv_right1.setText(data.getRow().get(2));
                                tv_right2.setText(data.getRow().get(3));
                                // The fourth column is coloured by QuoteFormatter from its own
                                // text, read as a percent value.
                                tv_right2.setTextColor(QuoteFormatter.getPercentColor(data.getRow().get(3)));
                            }
                        }
                        bottomContainer.addView(item);
                    }
                }
            }
        } else {
            bottomContainer.setVisibility(View.GONE);
            bottomTypeGroup.setVisibility(View.GONE);
            bottomTitle.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bottom section's tab buttons and sets its title. It must run before
     * showBottomTable, because it brings bottomSelectedIndex back in range for the new tab count
     * before that index is used.
     */
    private void showBottomTabs() {
        if (bottomData == null) return;
        bottomTypeGroup.setVisibility(View.VISIBLE);
        bottomTitle.setText(bottomData.getName());
        // With no tabs this returns before removeAllViews, so buttons from an earlier response
        // stay in the group; showBottomTable then hides the group.
        if (bottomData.getList() == null || bottomData.getList().isEmpty()) {
            return;
        }
        bottomTypeGroup.removeAllViews();
        for (int i = 0; i < bottomData.getList().size(); i++) {
            // Each tab's index is set to its list position; it becomes the button ID below and is
            // read back in the listener to choose the table.
            bottomData.getList().get(i).setIndex(i);
        }
        // Example: tab 2 was selected and a refresh returns only two tabs; the index falls back to
        // 0, so showBottomTable does not read past the list.
        if (bottomSelectedIndex >= bottomData.getList().size()) {
            bottomSelectedIndex = 0;
        }
        for (int i = 0; i < bottomData.getList().size(); i++) {
            FundTableData model = bottomData.getList().get(i);
            RadioButton button = new RadioButton(this);
            button.setBackgroundResource(R.drawable.radio_fund_type_new);
            button.setButtonDrawable(android.R.color.transparent);
            button.setPadding(15, 15, 15, 15);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setGravity(Gravity.CENTER);
            if (model.getIndex() == bottomSelectedIndex) {
                button.setTextColor(this.getResColor(R.color.black));
                // setChecked runs before the listener is attached, so building the buttons does
                // not redraw the table; bindData draws it afterwards.
                button.setChecked(true);
            } else {
                button.setTextColor(this.getResColor(R.color.gray));
                button.setChecked(false);
            }
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
            // Each button has MATCH_PARENT width and weight 1, so the group's width is split
            // evenly across the tabs.
            lp.weight = 1;
            button.setLayoutParams(lp); //设置大小
            button.setId(model.getIndex());
            button.setText(model.getTab());
            bottomTypeGroup.addView(button);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setTextColor(getResColor(R.color.black));
                        // Checking a button makes the RadioGroup uncheck the previous one, which
                        // fires this listener with false and greys its text; the newly checked
                        // button stores its ID as the selection and redraws the table.
                        bottomSelectedIndex = buttonView.getId();
                        showBottomTable(bottomSelectedIndex);
                    } else {
                        buttonView.setTextColor(getResColor(R.color.gray));
                    }
                }
            });
        }
    }

    /**
     * Same rules as showBottomTable, applied to middleData: position must be below the tab count;
     * a null section or empty tab list hides the table, tabs, title and line; empty rows hide only
     * the table.
     */
    private void showMiddleTable(int position) {
        if (middleData != null) {
            if (StringUtils2.isEmpty(middleData.getList())) {

                middleContainer.setVisibility(View.GONE);
                middleTypeGroup.setVisibility(View.GONE);
                middleTitle.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
            } else {
                if (StringUtils2.isEmpty(middleData.getList().get(position).getList())) {
                    middleContainer.setVisibility(View.GONE);
                    middleTypeGroup.setVisibility(View.VISIBLE);
                    middleTitle.setVisibility(View.VISIBLE);
                    middleLine.setVisibility(View.VISIBLE);
                } else {
                    middleContainer.setVisibility(View.VISIBLE);
                    middleTitle.setVisibility(View.VISIBLE);
                    middleLine.setVisibility(View.VISIBLE);
                    middleContainer.removeAllViews();
                    // As in the bottom table, i = -1 is the header row taken from getTitles() and
                    // the data rows start at 0.
                    for (int i = -1; i < middleData.getList().get(position).getList().size(); i++) {
                        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_finance_shareholder_middle, null);
                        if (i % 2 == 0) {
                            item.setBackgroundColor(Color.parseColor("#f9fbfd"));
                        }
                        // Only the last data row drops its divider; with 3 rows that is i = 2.
                        if (i == middleData.getList().get(position).getList().size() - 1) {
                            item.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                        }
                        TextView tv_left1, tv_left2, tv_right1, tv_right2;
                        tv_left1 = (TextView) item.findViewById(R.id.tv_left1);
                        tv_left2 = (TextView) item.findViewById(R.id.tv_left2);
                        tv_right1 = (TextView) item.findViewById(R.id.tv_right1);
                        tv_right2 = (TextView) item.findViewById(R.id.tv_right2);
                        if (i == -1) {
                            tv_left1.setTextColor(getResColor(R.color.color_gray_text));
                            tv_left2.setTextColor(getResColor(R.color.color_gray_text));
                            tv_right1.setTextColor(getResColor(R.color.color_gray_text));
                            tv_right2.setTextColor(getResColor(R.color.color_gray_text));
                            tv_left1.setText(middleData.getTitles().get(0));
                            tv_left2.setText(middleData.getTitles().get(1));
                            tv_right1.setText(middleData.getTitles().get(2));
                            tv_right2.setText(middleData.getTitles().get(3));
                            tv_left1.setTextSize(DensityUtils.scaleTextSize(tv_left1.getContext(), 30));
                            tv_left2.setTextSize(DensityUtils.scaleTextSize(tv_left1.getContext(), 30));
                            tv_right1.setTextSize(DensityUtils.scaleTextSize(tv_left1.getContext(), 30));
                            tv_right2.setTextSize(DensityUtils.scaleTextSize(tv_left1.getContext(), 30));
                        } else {
                            FundTableData data = middleData.getList().get(position).getList().get(i);
                            if (!StringUtils2.isEmpty(data.getRow()) && data.getRow().size() >= 4) {
                                tv_left1.setText(data.getRow().get(0));
                                tv_left2.setText(data.getRow().get(1));
                                tv_right1.setText(data.getRow().get(2));
                                tv_right2.setText(data.getRow().get(3));
                                tv_right2.setTextColor(QuoteFormatter.getPercentColor(data.getRow().get(3)));
                            }
                        }
                        middleContainer.addView(item);
                    }
                }
            }
        } else {
            middleContainer.setVisibility(View.GONE);
            middleTypeGroup.setVisibility(View.GONE);
            middleTitle.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showBottomTabs, but for the middle section; middleSelectedIndex is brought back to 0
     * when it reaches the new tab count, before showMiddleTable uses it.
     */
    private void showMiddleTabs() {
        if (middleData == null) return;
        middleTypeGroup.setVisibility(View.VISIBLE);
        middleTitle.setText(middleData.getName());
        if (middleData.getList() == null || middleData.getList().isEmpty()) {
            return;
        }
        middleTypeGroup.removeAllViews();
        for (int i = 0; i < middleData.getList().size(); i++) {
            middleData.getList().get(i).setIndex(i);
        }
        if (middleSelectedIndex >= middleData.getList().size()) {
            middleSelectedIndex = 0;
        }
        for (int i = 0; i < middleData.getList().size(); i++) {
            FundTableData model = middleData.getList().get(i);
            RadioButton button = new RadioButton(this);
            button.setBackgroundResource(R.drawable.radio_fund_type_new);
            button.setButtonDrawable(android.R.color.transparent);
            button.setPadding(15, 15, 15, 15);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setGravity(Gravity.CENTER);
            if (model.getIndex() == middleSelectedIndex) {
                button.setTextColor(this.getResColor(R.color.black));
                button.setChecked(true);
            } else {
                button.setTextColor(this.getResColor(R.color.gray));
                button.setChecked(false);
            }
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            button.setLayoutParams(lp); //设置大小
            button.setId(model.getIndex());
            button.setText(model.getTab());
            middleTypeGroup.addView(button);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setTextColor(getResColor(R.color.black));
                        middleSelectedIndex = buttonView.getId();
                        showMiddleTable(middleSelectedIndex);
                    } else {
                        buttonView.setTextColor(getResColor(R.color.gray));
                    }
                }
            });
        }
    }

    /**
     * Must run after initView, since it writes to the title views bound there. Both tab groups
     * start hidden and are shown only once a tabs method receives a non-null section.
     */
    private void initData() {
        middleSelectedIndex = 0;
        bottomSelectedIndex = 0;
        titleText.setText("股东详情");
        rightTitleText.setText("");
        rightImage.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        rightTitleText.setVisibility(View.GONE);

        middleTypeGroup.setVisibility(View.GONE);
        bottomTypeGroup.setVisibility(View.GONE);

    }

    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleText = (TextView) findViewById(R.id.tv_titleName);
        rightTitleText = (TextView) findViewById(R.id.tv_titleRight);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        inflater = LayoutInflater.from(this);
        contentLayout = (LinearLayout) inflater.inflate(R.layout.finance_shareholder_detail_content, null);
        // The content is added to the inherited scrollView before the lookups below, so
        // findViewById can reach the section views inside it.
        scrollView.addView(contentLayout);

        middleTypeGroup = (RadioGroup) findViewById(R.id.rg_middle_type);
        bottomTypeGroup = (RadioGroup) findViewById(R.id.rg_bottom_type);
        topContainer = (LinearLayout) findViewById(R.id.list_top_container);
        middleContainer = (LinearLayout) findViewById(R.id.list_middle_container);
        bottomContainer = (LinearLayout) findViewById(R.id.list_bottom_container);
        topTitle = (TextView) findViewById(R.id.tv_top_title);
        middleTitle = (TextView) findViewById(R.id.tv_middle_title);
        bottomTitle = (TextView) findViewById(R.id.tv_bottom_title);
        middleLine = findViewById(R.id.line_middle);
        bottomLine = findViewById(R.id.line_bottom);


        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

    }

    /**
     * Fills the top section with one name/value row per entry. A null section changes nothing; an
     * empty list sets the title but keeps rows from an earlier response.
     */
    private void showTopTable() {
        if (topData != null) {
            topTitle.setText(topData.getName());
            if (StringUtils2.isEmpty(topData.getList())) {
                return;
            }
            // Rows are rebuilt from scratch on each response.
            topContainer.removeAllViews();
            for (int i = 0; i < topData.getList().size(); i++) {
                FundTableData data = topData.getList().get(i);
                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_finance_shareholder_top, null);
                // Here i starts at 0, so rows 0, 2, 4 are shaded, and the last row loses its
                // divider.
                if (i % 2 == 0) {
                    item.setBackgroundColor(Color.parseColor("#f9fbfd"));
                }
                if (i == topData.getList().size() - 1) {
                    item.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                }
                TextView tv_left1 = (TextView) item.findViewById(R.id.tv_left1);
                TextView tv_right1 = (TextView) item.findViewById(R.id.tv_right1);
                tv_left1.setText(data.getName());
                tv_right1.setText(data.getVal());
                topContainer.addView(item);
            }
        }

    }


    /**
     * Order matters: each tabs method runs before its table so the stored tab index is checked
     * against the new tab count first. Indexes the user chose survive a refresh when they still
     * fit.
     */
    private void bindData() {
        topData = response.getTopData();
        middleData = response.getTypeData(0);
        bottomData = response.getTypeData(1);
        showTopTable();
        showMiddleTabs();
        showMiddleTable(middleSelectedIndex);
        showBottomTabs();
        showBottomTable(bottomSelectedIndex);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_scroll_base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must come before initData, which writes to the views it binds; refreshData then
        // sends the first request.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void refreshData() {
        requestShareholderData();
    }

    @Override
    protected void updateViewData(int requstcode, String result) {
        super.updateViewData(requstcode, result);
        if (443 == requstcode) {
            // The refresh state is ended before parsing, so the indicator stops even when the
            // result cannot be parsed.
            setEnd();
            refreshComplete();
            FinanceF10Response response = JsonParser.fromJson(result,
                    FinanceF10Response.class);
            // A null parse keeps the previous response and views as they are.
            if (response == null) return;
            this.response = response;
            bindData();
        }
    }
}
