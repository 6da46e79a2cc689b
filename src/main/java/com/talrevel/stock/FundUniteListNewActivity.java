/*
 * Shows a pull-to-refresh list of fund combinations for one chosen return period, with a header
 * (image, title, tip link, period menu) and a footer (company, bank, qualification and question
 * links). onCreate runs initView, then initData, then refreshData, which queues request 374
 * carrying the period as "type". The reply comes back through updateViewData; replies for a
 * different type are dropped, and a valid list fills selectItems, which CombinationAdapter reads,
 * while the header, footer and link URLs are bound. The period menu opens a DropDownPopup that
 * reports back through messageHandler, which updates period and selectedType and reloads the list.
 */
package com.talrevel.stock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundMoreUniteResponse;
import com.talrevel.stock.data.entity.FundSelectItem;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.ui.component.DropDownPopup;

import app.ui2.StatusBarHelper;


import util3.StringUtils2;

import app.color.QuoteFormatter;

import json2.JsonParser;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class FundUniteListNewActivity extends SystemBasicListActivity implements View.OnClickListener {

    private View headerContainer, footerContainer, noFoundContainer;

    private CombinationAdapter adapter;

    private View headerView, footerView;

    /**
     * Shared with CombinationAdapter, which reads it on every getCount and getView; it is replaced
     * by updateViewData before the adapter is notified.
     */
    private List<FundSelectItem> selectItems;
    /**
     * Filled only by bindResponse and read by onClick, so they stay null until the first non-empty
     * reply.
     */
    private String tipUrl, questionUrl, url;

    /**
     * LAYOUT VIEWS
     */
    private ImageView headerImage, backButton;
    private TextView headerTitle, menuLeft, menuRight, headerRight, questionLink;
    private TextView companyName, bankName, checkQualification, noFoundText;

    private LayoutInflater inflater;

    /**
     * Sent as the "type" parameter and compared with the reply's selType, so only the reply for
     * the current period is bound.
     */
    private int selectedType;
    /**
     * Index into periodNames; it is passed to the popup as the current selection.
     */
    private int period;
    private Drawable arrowDown, arrowUp;

    /**
     * The index order must match the handler's cases 0 to 3, which set the same labels.
     */
    private String[] periodNames = {"近一月", "近三月", "年化收益", "成立以来"};


    /**
     * Caches a row's child views on convertView's tag, so a recycled row skips the findViewById
     * calls.
     */
    class ViewHolder {
        TextView leftTop, leftBottom, rightTop, rightMiddle, rightBottom;
        RelativeLayout colorContainer;
        LinearLayout leftContainer;
        LinearLayout tagsContainer;
    }

    @Override
    protected void refreshData() {
        requestUniteData();
    }

    private void requestUniteData() {
        // The type is sent as a decimal string; for example, period 3 sends "3".
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("type", selectedType + ""));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // updateViewData recognises the reply by this same ID.
        requestContext.setRequestID(374);
        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);
    }


    @Override
    protected void updateViewData(int requestID, String status) {
        // Replies to any other request ID are ignored.
        if (requestID == 374) {
            FundMoreUniteResponse response = JsonParser.parse(status, FundMoreUniteResponse.class);
            // A null result from the parser shows the empty view in place of the list.
            if (response == null) {
                pullListView.setVisibility(View.GONE);
                noFoundContainer.setVisibility(View.VISIBLE);
            } else {
                // A reply for another period is ignored before a missing list can show the empty
                // view.
                if (!String.valueOf(selectedType).equals(response.getSelType())) {
                    return;
                } else if (response.getCombinationData() == null) {
                    pullListView.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                } else {
                    selectItems = response.getCombinationData();
                    // Shows the empty view for an empty list as well as a null one; only a
                    // non-empty list makes the list visible and binds the response.
                    if (selectItems == null || selectItems.size() <= 0) {
                        pullListView.setVisibility(View.GONE);
                        noFoundContainer.setVisibility(View.VISIBLE);
                    } else {
                        pullListView.setVisibility(View.VISIBLE);
                        noFoundContainer.setVisibility(View.GONE);
                        bindResponse(response);
                    }
                }
            }
        }
    }

    private void bindResponse(FundMoreUniteResponse response) {

        // Header and footer texts, the image and the three link URLs all come from the same reply
        // as the list rows.
        headerRight.setText(response.getTipText());
        questionLink.setText(response.getQuestion());
        StringUtils2.loadImage(response.getImgUrl(), headerImage, R.drawable.bbs_img_default_rect);
        tipUrl = response.getTipUrl();
        questionUrl = response.getQuestionUrl();
        url = response.getUrl();
        companyName.setText(response.getName());
        bankName.setText(response.getSubname());
        checkQualification.setText(response.getText());
        // Header and footer stay hidden from initData until the first reply with rows reaches this
        // point.
        headerContainer.setVisibility(View.VISIBLE);
        footerContainer.setVisibility(View.VISIBLE);

        // Redraws the rows from the selectItems already set by updateViewData.
        adapter.notifyDataSetChanged();
        setEnd();
    }

    /**
     * Left empty because each row sets its own click listener in getView.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * Pull-up does nothing; only pull-down reloads, using the current selectedType.
     */
    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_unite_list_new);
    }

    /**
     * Must run before initData, which writes to menuRight, headerTitle, noFoundText and the header
     * and footer views found here.
     */
    private void initView() {
        noFoundContainer = findViewById(R.id.no_found_container);
        noFoundText = (TextView) findViewById(R.id.tv_no_found);
        inflater = LayoutInflater.from(this);
        // Header and footer are inflated without a parent and are attached to the list later, in
        // initData.
        headerView = inflater.inflate(R.layout.header_fund_unite_list_new, null);
        headerContainer = headerView.findViewById(R.id.header_fund_unite_list);
        headerImage = (ImageView) headerView.findViewById(R.id.iv_header);
        headerTitle = (TextView) headerView.findViewById(R.id.tv_common_header_title);
        headerRight = (TextView) headerView.findViewById(R.id.tv_common_header_right);
        backButton = (ImageView) headerView.findViewById(R.id.iv_common_header_left);
        menuLeft = (TextView) headerView.findViewById(R.id.tv_menu_left);
        menuRight = (TextView) headerView.findViewById(R.id.tv_menu_right);

        footerView = inflater.inflate(R.layout.footer_fund_unite_list_new, null);
        footerContainer = footerView.findViewById(R.id.footer_fund_unite_list);
        companyName = (TextView) footerView.findViewById(R.id.tv_companyname);
        bankName = (TextView) footerView.findViewById(R.id.tv_bank);
        checkQualification = (TextView) footerView.findViewById(R.id.tv_check_qualification);
        questionLink = (TextView) footerView.findViewById(R.id.go_question);



        // onClick tells these five views apart by their IDs.
        backButton.setOnClickListener(this);
        headerRight.setOnClickListener(this);
        checkQualification.setOnClickListener(this);
        questionLink.setOnClickListener(this);
        menuRight.setOnClickListener(this);

    }

    private void initData() {
        selectedType = 0;
        // setCompoundDrawables draws nothing unless the drawable has bounds, so both arrows get
        // bounds from their minimum size.
        this.arrowDown = getResources().getDrawable(R.drawable.xiala_jiaobiao_down);
        this.arrowUp = getResources().getDrawable(R.drawable.xiala_jiaobiao_up);
        if(this.arrowDown != null) {
            this.arrowDown.setBounds(0, 0, this.arrowDown.getMinimumWidth(), this.arrowDown.getMinimumHeight());
        }

        if(this.arrowUp != null) {
            this.arrowUp.setBounds(0, 0, this.arrowUp.getMinimumWidth(), this.arrowUp.getMinimumHeight());
        }
        // The default period is 3, so the menu first shows periodNames[3] and the first request
        // sends type "3".
        period = 3;
        selectedType = period;
        menuRight.setText(periodNames[period]);
        menuRight.setCompoundDrawables(null, null, this.arrowDown, null);
        headerTitle.setText("智能组合");
        headerTitle.setTextColor(getResColor(R.color.color_white));
        headerRight.setTextColor(getResColor(R.color.color_white));
        noFoundText.setText("暂时没有智能组合记录");
        selectItems = new ArrayList<>();
        listView.setDivider(null);
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        adapter = new CombinationAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
        // Hidden until bindResponse so an empty or failed first load shows no header or footer
        // content.
        headerContainer.setVisibility(View.GONE);
        footerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both status bar calls run before the views are set up.
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.applyDefaultStyle(this);
        initView();
        initData();
        // Runs after initData so the first request uses the default selectedType and the reply can
        // reach views that already exist.
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_header_left:
                finish();
                break;
            case R.id.tv_common_header_right:
                // The page opened uses the header title text as its title together with tipUrl.
                FundNavigator.openWebPage(headerTitle.getText().toString(), tipUrl);
                break;
            case R.id.tv_check_qualification:
                FundNavigator.openWebPage(checkQualification.getText().toString(), url);
                break;
            case R.id.go_question:
                FundNavigator.openWebPage(questionLink.getText().toString(), questionUrl);
                break;
            case R.id.tv_menu_right:
                // The up arrow shows while the popup is open; messageHandler restores the down
                // arrow.
                menuRight.setCompoundDrawables(null, null, arrowUp, null);
                // The popup gets messageHandler, the labels and the current period index.
                new DropDownPopup(this, menuRight, messageHandler, periodNames, period).show();
                break;
        }
    }

    // -2 only restores the down arrow; any other message selects a period and reloads the list
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    period = 0;
                    menuRight.setText("近一月");
                    break;
                case 1:
                    period = 1;
                    menuRight.setText("近三月");
                    break;
                case 2:
                    period = 2;
                    menuRight.setText("年化收益");
                    break;
                case 3:
                    period = 3;
                    menuRight.setText("成立以来");
                    break;
                case -2:
                    menuRight.setCompoundDrawables(null, null, arrowDown, null);
                    break;
            }
            // A value outside 0 to 3 and -2 keeps the current period but still reloads the list.
            if(msg.what != -2) {
                // Copies the new period into selectedType before the reload so the request and the
                // reply check both use it.
                selectedType = period;
                menuRight.setCompoundDrawables(null, null, arrowDown, null);
                refreshData();
            }
        }
    };


    class CombinationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 when selectItems is null; ListView counts the header and footer itself, so
            // position here excludes them.
            return selectItems == null ? 0 : selectItems.size();
        }

        @Override
        public Object getItem(int position) {
            return selectItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_unite_list_new, null);
                holder.leftTop = (TextView) convertView.findViewById(R.id.tv_left1);
                holder.leftBottom = (TextView) convertView.findViewById(R.id.tv_left2);
                holder.rightTop = (TextView) convertView.findViewById(R.id.tv_right1);
                holder.rightMiddle = (TextView) convertView.findViewById(R.id.tv_right2);
                holder.rightBottom = (TextView) convertView.findViewById(R.id.tv_right3);
                holder.colorContainer = (RelativeLayout) convertView.findViewById(R.id.color_container);
                holder.leftContainer = (LinearLayout) convertView.findViewById(R.id.left_container);
                holder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.ll_tags_container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row backgrounds cycle red, yellow, blue by position; for example, position 4 gives 4
            // % 3 = 1, which is yellow.
            switch (position % 3) {
                case 0:
                    holder.colorContainer.setBackgroundResource(R.drawable.fund_group_red);
                    break;
                case 1:
                    holder.colorContainer.setBackgroundResource(R.drawable.fund_group_yellow);
                    break;
                default:
                    holder.colorContainer.setBackgroundResource(R.drawable.fund_group_blue);
                    break;
            }

            // The item is final so the click listener set below captures this row's item.
            final FundSelectItem item = selectItems.get(position);
            if (!StringUtils2.isEmpty(item.getName())) {
                holder.rightTop.setText(item.getName());
            }
            if (!StringUtils2.isEmpty(item.getTactics())) {
                holder.rightMiddle.setText(item.getTactics());
            }
            // Both arguments strip the '+', and the second also drops '%' and '-', leaving the
            // number alone, with 22 passed as the third argument; for example, "+12.5%" gives
            // "12.5%" and "12.5", and "-3.1%" gives "-3.1%" and "3.1".
            holder.leftTop.setText(QuoteFormatter.applyAbsoluteSizeSpan(item.getYield().replace("+", ""), item.getYield().replace("+", "").replace("%", "").replace("-", ""), 22));
            holder.leftBottom.setText(item.getYieldText());
            holder.rightBottom.setText(item.getStartMoney());

            holder.tagsContainer.setVisibility(View.GONE);
            // Each bind replaces the item's tags with a one-element list holding the start money,
            // which addTagViews then renders.
            List<String> tags = new ArrayList<String>();
            tags.add(item.getStartMoney());
            item.setTags(tags);
            QuoteFormatter.addTagViews(FundUniteListNewActivity.this, item.getTags(), holder.tagsContainer, 0);
            // A new listener is set on each bind, so a recycled row opens the item it currently
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the group page with the item's inner code, fund code and name, plus
                    // the fixed string "100".
                    FundNavigator.openGroupActivity(item.getInnerCode(), item.getFundCode(), item.getName(), "100");
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
