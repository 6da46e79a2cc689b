/*
 * Shows a user's real-money fund account: a header with assets and income, then one ListView that
 * stacks three sections (pending orders, a middle block, and cleared history). refreshData sends a
 * request for the current mode. The base list activity passes each reply to updateViewData, which
 * routes it by request ID or by parsed action name, fills the section lists, and calls
 * notifyDataSetChanged. FundListAdapter maps each flat list position to a section by subtracting
 * the section counts, so the counts and the bind methods must agree on section order.
 * positionMode, read from the application, decides which request is sent and which list fills the
 * middle section. While the list is being touched, a background thread polls the first visible row
 * and keeps a floating section title in step with it.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundMoreSelectResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundRealHomeResponse;
import com.talrevel.stock.data.entity.FundSelectItem;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.TopViewPopup;
import com.talrevel.stock.ui.component.SelectPopupWindow;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.StringUtils2;
import util3.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so the title bar, header and footer views registered in
 * initView all go through the one onClick, which dispatches on view id.
 */
public class FundRealHomeActivity extends SystemBasicListActivity implements View.OnClickListener {

    /**
     * Share settings are overwritten by applyHomeResponse on every home reply and read by
     * popupClickListener. shareAccountId holds the logged-in user's id, or an empty string when no
     * user is logged in.
     */
    private int shareType;
    private String shareAccountId, shareUrl, shareTitle, shareContent;
    /**
     * Popup that popupClickListener dismisses on every click it handles, before deciding whether
     * to share.
     */
    SelectPopupWindow sharePopup;

    private ImageView leftIcon, rightIcon;//左侧返回图标、右侧图标
    private RelativeLayout titleLayout;//标题栏布局
    private TextView titleText;//标题文字
    private TextView rightTitleText;
    private RelativeLayout shareBtnLayout;//分享按钮布局
    private RelativeLayout backBtnLayout;//返回按钮布局
    private ImageView titleImage;
    private View topDivider;

    /**
     * Shown with the server message when a home reply has result -1; at the same time the pull
     * list is hidden.
     */
    private View noFoundContainer;//无数据界面
    private TextView noFoundText;//无数据提示文字
    private View headerView;//头部视图
    private View headerContainer;
    /**
     * Header shortcuts: buy-in opens the fund search screen and trade record opens the real record
     * page, both handled in onClick.
     */
    private View goBuyInView, goTradeRecordView;
    /**
     * Passed to TopViewPopup. The scroll watcher updates the floating title only while this is
     * non-null.
     */
    private RelativeLayout floatLayout;
    private View wayValueContainer;//在途市值容器
    private TextView sumAssetsText;//总资产
    private TextView wayValueText;//在途市值
    private TextView yestIncomeText, addIncomeText;
    private LayoutInflater inflater;
    private View footerView;//尾部视图
    private Button footerButton;//尾部按钮
    /**
     * Title of the middle section. In position mode it comes from the home reply's position count;
     * otherwise it comes from the title in the request 343 reply. It appears on the first middle
     * row and in the floating title.
     */
    private String positionCountText;
    /**
     * Middle-section rows in position mode. An entry's index is its adapter position minus the
     * delegate count.
     */
    private List<FundRealCompoundData> positionList;
    /**
     * Middle-section rows when positionMode is not 1. It stays null until a request 343 reply
     * arrives, and getPositionCount treats null as zero rows.
     */
    private List<FundSelectItem> fofItems;
    /**
     * First section of the list, so an entry's index equals its adapter position.
     */
    private List<FundRealCompoundData> delegateList;
    /**
     * Last section of the list. A home reply replaces it, and gethisfund pages either replace it
     * (page 1) or append to it.
     */
    private List<FundRealCompoundData> clearList;
    /**
     * Floating section title shown over the list while scrolling. Its popup is dismissed in
     * onDestroy so it does not outlive the window.
     */
    private TopViewPopup floatHelper;
    /**
     * Header strip that shows the deal count text and opens the trade record page when tapped.
     */
    private  View tipsLayout;
    private   TextView tipsText;
    /**
     * Holders of the row being bound. getView overwrites these shared fields on every call, so
     * they only describe the current row during that call.
     */
    DelegateHolder delegateHolder;
    PositionHolder positionHolder;
    HistoryHolder historyHolder;
    /**
     * 1-based page of cleared history. pullUpRefresh increments it before requesting, refreshData
     * resets it to 1, and a reply with an unrecognised action steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Loop flag for the scroll watcher thread. startScrollWatcher sets it and onStop clears it,
     * both on the UI thread; the worker reads it before each poll.
     */
    private boolean scrolling = true;
    /**
     * Keeps the watcher single: startScrollWatcher starts a new thread only when this is null or
     * the previous thread has exited.
     */
    private Thread scrollThread;

    /**
     * Created once in initData. Every change to the section lists must be followed by
     * notifyDataSetChanged on it, because its counts are read live from the lists.
     */
    private FundListAdapter adapter;
    //1：持仓模式
    private int positionMode;
    /**
     * 在途市值
     */
    private String onPassage;
    /**
     * Title of the history section, shown on its first row and in the floating title.
     */
    private String hisPositionCount;
    /**
     * Profit summary for the middle section. It is highlighted with a rise/fall colour chosen from
     * its own text.
     */
    private String sumFloat;
    /**
     * Profit summary for the history section, highlighted the same way as sumFloat.
     */
    private String hisSumFloat;
    /**
     * Risk-test page address from the home reply, opened by the title share button.
     */
    private String testUrl;
    /**
     * Taken from initRequest in initData and compared with the session user in onResume.
     */
    private String userId;
    private String mainTitleName;


    /**
     * Finds every view of a freshly inflated delegate row once, so a recycled row can be rebound
     * without more findViewById calls. entrustNumLayout is looked up through the
     * com.tordevik.trade resource class, so the row layout must contain that id.
     */
    private void bindDelegateHolder(DelegateHolder holder, View view) {
        holder.titleContainer = (LinearLayout) view.findViewById(R.id.title_container);
        holder.titleNameText = (TextView) view.findViewById(R.id.tv_title_name);
        holder.titleCodeText = (TextView) view.findViewById(R.id.tv_title_code);
        holder.titleOperateText = (TextView) view.findViewById(R.id.tv_title_operate);
        holder.titleStatusText = (TextView) view.findViewById(R.id.tv_title_status);
        holder.moneyTitleText = (TextView) view.findViewById(R.id.tv_money_title);
        holder.moneyText = (TextView) view.findViewById(R.id.tv_money);
        holder.timeTitleText = (TextView) view.findViewById(R.id.tv_time_title);
        holder.timeText = (TextView) view.findViewById(R.id.tv_time);
        holder.cancelContainer = view.findViewById(R.id.cancelContainer);
        holder.cancelBtn = view.findViewById(R.id.cancelBtn);
        holder.spaceLine = view.findViewById(R.id.spaceLine);
        holder.entrustNumLayout=(RelativeLayout)view.findViewById(com.tordevik.trade.R.id.entrustNumLayout);
        holder.entrustNumText = (TextView) view.findViewById(R.id.entrustNum);
    }

    /**
     * Does the same lookup for a history row. It caches both the data block used in position mode
     * and the guide block used otherwise, because bindHistoryItem switches between them on each
     * bind.
     */
    private void bindHistoryHolder(HistoryHolder holder, View view) {
        holder.stockLayout = view.findViewById(R.id.stockLayout);
        holder.detailsBtn = view.findViewById(R.id.detailsBtn);
        holder.buyBtn = view.findViewById(R.id.buyBtn);
        holder.numTextLayout = view.findViewById(com.tordevik.trade.R.id.numTextLayout);
        holder.positionTitleNum = (TextView) view.findViewById(R.id.positionTitleNum);
        holder.positionProfitSum = (TextView) view.findViewById(R.id.positionProfitSum);
        holder.titleText = (TextView) view.findViewById(R.id.tv_title);
        holder.titleTipsText = (TextView) view.findViewById(R.id.tv_title_tips);
        holder.left1Text = (TextView) view.findViewById(R.id.tv_left1);
        holder.left2Text = (TextView) view.findViewById(R.id.tv_left2);
        holder.right1Text = (TextView) view.findViewById(R.id.tv_right1);
        holder.right2Text = (TextView) view.findViewById(R.id.tv_right2);
        holder.leftTitle1Text = (TextView) view.findViewById(R.id.tv_left_title1);
        holder.leftTitle2Text = (TextView) view.findViewById(R.id.tv_left_title2);
        holder.rightTitle1Text = (TextView) view.findViewById(R.id.tv_right_title1);
        holder.rightTitle2Text = (TextView) view.findViewById(R.id.tv_right_title2);
        holder.dataContainer = view.findViewById(R.id.data_container);
        holder.guideContainer = view.findViewById(R.id.guide_container);
        holder.rightImage = (ImageView) view.findViewById(R.id.iv_right);
        holder.guideTitleText = (TextView) view.findViewById(R.id.tv_guide_title);
        holder.tips1Text = (TextView) view.findViewById(R.id.tv_tips1);
        holder.tips2Text = (TextView) view.findViewById(R.id.tv_tips2);
        holder.guideLeft1Text = (TextView) view.findViewById(R.id.tv_guide_left1);
        holder.guideLeft2Text = (TextView) view.findViewById(R.id.tv_guide_left2);
        holder.guideRight1Text = (TextView) view.findViewById(R.id.tv_guide_right1);
        holder.guideRight2Text = (TextView) view.findViewById(R.id.tv_guide_right2);
        holder.bottomTipsText = (TextView) view.findViewById(R.id.tv_bottom_tips);
        holder.bottomMoreText = (TextView) view.findViewById(R.id.tv_bottom_more);

    }

    /**
     * Caches the views of both middle-row variants: the position data block with its trade
     * buttons, and the featured-fund guide block with its tag container and rate texts.
     */
    private void bindPositionHolder(PositionHolder holder, View view) {
        holder.noFoundText = (TextView) view.findViewById(R.id.tv_no_found);
        holder.stockLayout = view.findViewById(R.id.stockLayout);
        holder.detailsBtn = view.findViewById(R.id.detailsBtn);
        holder.transformBtn = view.findViewById(R.id.transformBtn);
        holder.buyBtn=view.findViewById(R.id.buyBtn);
        holder.sellBtn=view.findViewById(R.id.sellBtn);
        holder.numTextLayout = view.findViewById(com.tordevik.trade.R.id.numTextLayout);
        holder.positionTitleNum = (TextView) view.findViewById(R.id.positionTitleNum);
        holder.positionProfitSum = (TextView) view.findViewById(R.id.positionProfitSum);
        holder.titleText = (TextView) view.findViewById(R.id.tv_title);
        holder.titleTipsText = (TextView) view.findViewById(R.id.tv_title_tips);
        holder.left1Text = (TextView) view.findViewById(R.id.tv_left1);
        holder.left2Text = (TextView) view.findViewById(R.id.tv_left2);
        holder.right1Text = (TextView) view.findViewById(R.id.tv_right1);
        holder.right2Text = (TextView) view.findViewById(R.id.tv_right2);
        holder.leftTitle1Text = (TextView) view.findViewById(R.id.tv_left_title1);
        holder.leftTitle2Text = (TextView) view.findViewById(R.id.tv_left_title2);
        holder.rightTitle1Text = (TextView) view.findViewById(R.id.tv_right_title1);
        holder.rightTitle2Text = (TextView) view.findViewById(R.id.tv_right_title2);
        holder.dataContainer = view.findViewById(R.id.data_container);
        holder.guideContainer = view.findViewById(R.id.guide_container);
        holder.blankTop = view.findViewById(R.id.blankTop);
        holder.choiceImage = (ImageView) view.findViewById(R.id.iv_choice);
        holder.choiceUpDownRateText = (TextView) view.findViewById(R.id.tv_fund_choic_updownrate);
        holder.choiceUpDownRateTagText = (TextView) view.findViewById(R.id.tv_fund_choic_updownrate_tag);
        holder.choiceUpDownRateTipText = (TextView) view.findViewById(R.id.tv_fund_choic_updownrate_tip);
        holder.choiceFundNameText=(TextView)view.findViewById(R.id.tv_fund_choic_updownrate_fundname);
        holder.choiceTagsLayout = (LinearLayout) view.findViewById(R.id.ll_fund_choice_tags);
        holder.fundValueTipText = (TextView) view.findViewById(R.id.tv_fund_value_tip);
        holder.fundValueText = (TextView) view.findViewById(R.id.tv_fund_value);
        holder.choiceIntroductionText = (TextView) view.findViewById(R.id.tv_fund_choic_introduction);
    }

    /**
     * Queues the first-screen request for the current mode: getposandhisfund under request ID 307
     * in position mode, otherwise gethotfundinfo under ID 298. Both carry an empty parameter list,
     * and updateViewData matches their replies by action name rather than by ID.
     */
    private void requestHomeData() {
        if (positionMode == 1) {
            ArrayList<KeyValueData> datas = new ArrayList<KeyValueData>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(307);
            requestContext.setId("getposandhisfund");
            requestContext.setKeyValueDatas(datas);
            addRequestToRequestCache(requestContext);
        } else {
            // Runs only on the non-position branch, before the hot-fund request is queued.
            FundNavigator.requestEmptyKeyValueCache();
            ArrayList<KeyValueData> datas = new ArrayList<KeyValueData>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(298);
            requestContext.setId("gethotfundinfo");
            requestContext.setKeyValueDatas(datas);
            addRequestToRequestCache(requestContext);
        }


    }

    /**
     * Queues one page of cleared history under request ID 307 with id gethisfund. The reply is
     * handled by the gethisfund branch of updateViewData.
     */
    private void requestHistoryPage() {
        List<KeyValueData> datas = new ArrayList<KeyValueData>();
        datas.add(new KeyValueData("item", "20"));
        // Sends two entries both keyed item: the literal 20 first, then pageIndex as a string.
        // pageIndex must already hold the wanted page, which is why pullUpRefresh increments it
        // before calling here.
        datas.add(new KeyValueData("item", "" + pageIndex));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(307);
        requestContext.setId("gethisfund");
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Binds the delegate row at this adapter position. Because delegates come first, the position
     * is also the delegateList index.
     */
    private void bindDelegateItem(final DelegateHolder holder, int position) {
        final FundRealCompoundData data = delegateList.get(position);
        // A null entry returns early, so a recycled view keeps whatever it showed before.
        if (data == null) {
            return;
        }

        // Only the first delegate row shows the section header with the count; for example, three
        // pending orders show 当前委托(3). Every other row hides the header so a recycled first row
        // does not carry it over.
        if(position==0){
            holder.entrustNumLayout.setVisibility(View.VISIBLE);
            holder.entrustNumText.setText("当前委托("+delegateList.size()+")");
        }else{
            holder.entrustNumLayout.setVisibility(View.GONE);
        }

        // Names of six or more characters drop name and code to 15 so both fit on the title line.
        // Both sizes are set on every bind because rows are reused.
        if(!StringUtils2.isEmpty(data.getFundname())&& data.getFundname().length()>=6) {
            holder.titleNameText.setTextSize(15);
            holder.titleCodeText.setTextSize(15);
        }else{
            holder.titleNameText.setTextSize(17);
            holder.titleCodeText.setTextSize(17);
        }

        // The row's data travels in the view tag, so the shared itemClickListener3 can recover it
        // without knowing the position.
        holder.cancelBtn.setTag(data);
        holder.cancelBtn.setOnClickListener(itemClickListener3);

        holder.titleContainer.setTag(data);
        holder.titleContainer.setOnClickListener(itemClickListener3);
    }

    /**
     * View cache for a delegate row, filled by bindDelegateHolder and stored as the row view's
     * tag.
     */
    private class DelegateHolder{
        RelativeLayout entrustNumLayout;
        TextView entrustNumText;
        LinearLayout titleContainer;//标题
        TextView titleNameText, titleCodeText, titleOperateText, titleStatusText;
        TextView moneyTitleText, moneyText;
        TextView timeTitleText, timeText;
        View cancelContainer, cancelBtn, spaceLine;
    }

    /**
     * View cache for a middle-section row. The choice and fundValue fields belong to the
     * featured-fund guide block; the rest belong to the position data block.
     */
    private class PositionHolder {
        TextView noFoundText;
        View numTextLayout;
        TextView positionTitleNum, positionProfitSum;
        TextView titleText, titleTipsText;
        TextView left1Text, left2Text, right1Text, right2Text;
        TextView leftTitle1Text, leftTitle2Text, rightTitle1Text, rightTitle2Text;
        View stockLayout, detailsBtn, transformBtn, buyBtn, sellBtn;
        View dataContainer, guideContainer, blankTop;
        ImageView choiceImage;
        TextView choiceUpDownRateText;//基金收益率
        TextView choiceUpDownRateTagText;
        TextView choiceUpDownRateTipText;
        TextView choiceFundNameText;
        LinearLayout choiceTagsLayout;
        TextView fundValueTipText;
        TextView fundValueText;
        TextView choiceIntroductionText;
    }

    /**
     * Binds a middle row from positionList in position mode or from fofItems otherwise. It then
     * wires the trade buttons and both click areas to whichever object applies, so every listener
     * is replaced on each bind of a recycled row.
     */
    private void bindPositionItem(final PositionHolder holder, int position) {
        final FundRealCompoundData data;
        final FundSelectItem fundSelectItem;

        // Converts the adapter position to a list index. For example, with 2 delegates, adapter
        // position 3 maps to index 1.
        int repositionL = position
                - getDelegateCount();

        if(positionMode==1){
            data = positionList.get(repositionL);
            fundSelectItem=null;
            // Only an entry whose data type equals nullDataType shows the no-found text. An empty
            // type or any other type shows the data block.
            if (StringUtils2.isEmpty(data.getDataType()) || !"nullDataType".equals(data.getDataType())) {
                holder.noFoundText.setVisibility(View.GONE);
                holder.dataContainer.setVisibility(View.VISIBLE);
                holder.guideContainer.setVisibility(View.GONE);
            } else {
                holder.noFoundText.setVisibility(View.VISIBLE);
                holder.dataContainer.setVisibility(View.GONE);
                holder.guideContainer.setVisibility(View.GONE);
            }

            // The first middle row carries the section header with positionCountText and the
            // profit summary. The summary view is hidden right after, whichever branch ran.
            if (position == getDelegateCount()) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.positionTitleNum.setText(positionCountText);
                holder.positionProfitSum.setText(QuoteFormatter.highlightFirst("盈亏：" + sumFloat, sumFloat, QuoteFormatter.getRiseFallColorRes(sumFloat)));
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
            }

            holder.positionProfitSum.setVisibility(View.GONE);
            //可转换按钮
            if (StringUtils2.isEmpty(data.getIscantrans()) || !"1".equals(data.getIscantrans())) {
                holder.transformBtn.setVisibility(View.GONE);
            } else {
                holder.transformBtn.setVisibility(View.VISIBLE);
            }

            // Position names switch to the smaller 15 size at nine characters, a higher threshold
            // than the delegate row's six.
            if(!StringUtils2.isEmpty(data.getFundname())&& data.getFundname().length()>=9) {
                holder.titleText.setTextSize(15);
                holder.titleTipsText.setTextSize(15);
            }else{
                holder.titleText.setTextSize(17);
                holder.titleTipsText.setTextSize(17);
            }
            holder.titleText.setText(data.getFundname());
            holder.titleTipsText.setVisibility(View.GONE);
            // Left column shows market value and fund volume. Right column shows the cumulative
            // income rate, coloured by its sign, and the float profit.
            holder.left1Text.setText(data.getTotalfundmarketvalue_mode1());
            holder.left2Text.setText(data.getLast_fundvol());
            holder.right1Text.setText(data.getAddincomerate());
            holder.right1Text.setTextColor(QuoteFormatter.getPercentSignColor(data.getAddincomerate()));
            holder.right2Text.setText(data.getFloatprofit());

        }else{
            // Guide mode: data stays null, so the position buttons below get a null tag and a null
            // captured object. Only the guide block is visible.
            data=null;
            fundSelectItem = fofItems.get(repositionL);
            holder.noFoundText.setVisibility(View.GONE);
            holder.dataContainer.setVisibility(View.GONE);
            holder.guideContainer.setVisibility(View.VISIBLE);
            if (position == getDelegateCount()) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.positionTitleNum.setText(positionCountText);
                holder.positionProfitSum.setText(QuoteFormatter.highlightFirst("盈亏：" + sumFloat, sumFloat, QuoteFormatter.getRiseFallColorRes(sumFloat)));
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
            }
            holder.positionProfitSum.setVisibility(View.GONE);
            if (position == 0) {
                holder.blankTop.setVisibility(View.GONE);
            } else {
                holder.blankTop.setVisibility(View.GONE);
            }
            // The introduction line collapses when empty, so the row height follows the content.
            if (!StringUtils2.isEmpty(fundSelectItem.getIntroduction())) {
                holder.choiceIntroductionText.setText(fundSelectItem.getIntroduction());
                holder.choiceIntroductionText.setVisibility(View.VISIBLE);
            } else {
                holder.choiceIntroductionText.setVisibility(View.GONE);
            }
                holder.choiceFundNameText.setText(fundSelectItem.getFundAbbr());
               // Info must hold exactly two key/value pairs: the first fills the fund value label
               // and value, the second the rise/fall rate and its label. Any other size blanks
               // these texts so a recycled row shows nothing stale.
               if (fundSelectItem.getInfo() != null && fundSelectItem.getInfo().size() == 2) {
                       holder.fundValueTipText.setText(fundSelectItem.getInfo().get(0).getKey());
                       holder.fundValueText.setText(fundSelectItem.getInfo().get(0).getValue());
                       String updown = fundSelectItem.getInfo().get(1).getValue();
                       // Plus and percent signs are stripped for display (for example, +12.50%
                       // shows as 12.50). The colour is computed from the original text, sign
                       // included.
                       holder.choiceUpDownRateText.setText(updown.replace("+", "").replace("%", ""));
                       holder.choiceUpDownRateText.setTextColor(QuoteFormatter.getColorByText(updown));
                       holder.choiceUpDownRateTagText.setTextColor(QuoteFormatter.getColorByText(updown));
                       holder.choiceUpDownRateTipText.setTextColor(QuoteFormatter.getColorByText(updown));
                       holder.choiceUpDownRateTipText.setText(fundSelectItem.getInfo().get(1).getKey());
               } else {
                       holder.fundValueTipText.setText("");
                       holder.fundValueText.setText("");
                       holder.choiceUpDownRateText.setText("");
                       holder.choiceUpDownRateTipText.setText("");
               }

            // Tag views are rebuilt on every bind. Clearing first stops a recycled row from
            // accumulating the tags of earlier funds.
            holder.choiceTagsLayout.removeAllViews();
            if (fundSelectItem.getTags() != null && !fundSelectItem.getTags().isEmpty()) {
                for (int i = 0; i < fundSelectItem.getTags().size(); i++) {
                    TextView tv = new TextView(this);
                    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setMargins and setPadding take raw pixels, while the text size below is set
                    // in sp.
                    lp.setMargins(8, 10, 8, 10);
                    tv.setPadding(15, 10, 15, 10);
                    tv.setSingleLine(true);
                    tv.setEllipsize(TextUtils.TruncateAt.END);//设置省略号位置
                    tv.setTextColor(getResColor(R.color.fund_operate_blue));
                    tv.setBackgroundResource(R.drawable.shape_button_white_blueoutside_transparentinside);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv.setLayoutParams(lp);//设置布局参数
                    tv.setText(fundSelectItem.getTags().get(i));
                    holder.choiceTagsLayout.addView(tv);//将新的TextView添加到LinearLayout中
                }
            }

            // Non-hot funds get INVISIBLE rather than GONE, so the image keeps its space and the
            // row layout does not shift between hot and non-hot items.
            if ("1".equals(fundSelectItem.getIsHot())) {
                holder.choiceImage.setVisibility(View.VISIBLE);
            } else {
                holder.choiceImage.setVisibility(View.INVISIBLE);
            }
        }

        // Final copy for the anonymous listeners below; it is null in guide mode.
        final FundRealCompoundData compoundData=data;
        holder.sellBtn.setTag(data);
        // Sell and buy open the same flow through FundNavigator.openBuyFlowDefault, passing 2 for
        // sell and 1 for buy as the last argument.
        holder.sellBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FundNavigator.openBuyFlowDefault(
                        compoundData, 2);
            }
        });

        holder.buyBtn.setTag(data);
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FundNavigator.openBuyFlowDefault(
                        compoundData, 1);
            }
        });

        holder.transformBtn.setTag(data);
        holder.transformBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Transform opens the transform search with the row's data and 1001.
                FundNavigator.openTransformSearch(
                        compoundData, 1001);
            }
        });

        holder.detailsBtn.setTag(data);
        holder.detailsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position rows open the position detail with 0 as the last argument; history rows
                // pass 1 for the same call.
                FundNavigator.openRealPositionDetail(
                        compoundData,
                        UserSession.getUserId(), 0);
            }
        });
        holder.stockLayout.setTag(data);
        holder.stockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the data back from the view tag set just above, rather than from the
                // captured variable.
                FundRealCompoundData realcompdata = (FundRealCompoundData) v.getTag();
                AppNavigator.openFundGroup(
                        StockMarketUtils.getStockTypeCode(realcompdata.getMarket()),
                        realcompdata.getInnerCode(),
                        realcompdata.getFundcode(),
                        realcompdata.getFundname(),
                        realcompdata.getMarket(),
                        "real");
            }
        });

        // Final copy of the featured item for the guide click; it is null in position mode.
        final FundSelectItem finalItem = fundSelectItem;
        holder.guideContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A featured fund with a URL opens that page through openWebPage, which appends
                // the user token. Without a URL, the fund group page opens from the item's market,
                // inner code, fund code and abbreviation.
                if (!StringUtils2.isEmpty(finalItem.getUrl())) {
                    openWebPage(
                            finalItem.getFundAbbr(),
                            finalItem.getUrl());
                } else {
                    AppNavigator.openFundGroup(
                            StockMarketUtils.getStockTypeCode(finalItem.getMarket()),
                            finalItem.getInnerCode(),
                            finalItem.getFundCode(),
                            finalItem.getFundAbbr(),
                            finalItem.getMarket(),
                            "real");
                }
            }
        });

        // With the large-font setting, the eight data and label texts shrink to 11.
        if (isBigFont()) {
            holder.left1Text.setTextSize(11);
            holder.left2Text.setTextSize(11);
            holder.right1Text.setTextSize(11);
            holder.right2Text.setTextSize(11);
            holder.leftTitle1Text.setTextSize(11);
            holder.leftTitle2Text.setTextSize(11);
            holder.rightTitle1Text.setTextSize(11);
            holder.rightTitle2Text.setTextSize(11);
        }

    }

    /**
     * Binds a cleared-history row. In position mode it fills the data block with the record's
     * results; otherwise it fills the guide block with name, tags, two key/value pairs and an
     * image. It then wires the click areas to the same record.
     */
    private void bindHistoryItem(final HistoryHolder holder, int position) {
        // Index into clearList. For example, with 2 delegates and 3 middle rows, adapter position
        // 5 maps to index 0.
        int struct = position
                - getDelegateCount()
                - getPositionCount();

        final FundRealCompoundData compound = clearList.get(struct);
        if (positionMode==1) {
            holder.dataContainer.setVisibility(View.VISIBLE);
            holder.guideContainer.setVisibility(View.GONE);

            // The first history row carries the history section header with hisPositionCount and
            // hisSumFloat.
            if (position == getDelegateCount()
                    + getPositionCount()) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.positionTitleNum.setText(hisPositionCount);
                holder.positionProfitSum.setText(QuoteFormatter.highlightFirst("盈亏：" + hisSumFloat, hisSumFloat, QuoteFormatter.getRiseFallColorRes(hisSumFloat)));
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
            }

            holder.positionProfitSum.setVisibility(View.GONE);
            // Requires a non-null fund name, because length is read directly. Names of nine or
            // more characters use size 15.
            if(compound.getFundname().length()>=9) {
                holder.titleText.setTextSize(15);
                holder.titleTipsText.setTextSize(15);
            }else{
                holder.titleText.setTextSize(17);
                holder.titleTipsText.setTextSize(17);
            }

            // The title joins name and code with a space, so long names push the code further
            // along the line.
            holder.titleText.setText(compound.getFundname() + " " + compound.getFundcode());
            holder.titleTipsText.setVisibility(View.GONE);
            // Left column shows the cumulative income rate, coloured by sign, and the holding
            // period. Right column shows the float profit, coloured only when non-empty, and the
            // clearance time.
            holder.left1Text.setTextColor(QuoteFormatter.getPercentSignColor(compound.getAddincomerate()));
            holder.left1Text.setText(compound.getAddincomerate());
            holder.left2Text.setText(compound.getHoldingperiod());
            holder.right1Text.setText(compound.getFloatprofit());
            if(!StringUtils2.isEmpty(compound.getFloatprofit()))
            holder.right1Text.setTextColor(QuoteFormatter.getPercentSignColor(compound.getFloatprofit()));
            holder.right2Text.setText(compound.getClearanceTime());
        }else{
            // Guide mode for history rows: only the guide block shows, filled from name, tags and
            // hot-combine data.
            holder.dataContainer.setVisibility(View.GONE);
            holder.guideContainer.setVisibility(View.VISIBLE);
            if (position == getDelegateCount()
                    + getPositionCount()) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.positionTitleNum.setText(hisPositionCount);
                holder.positionProfitSum.setText(QuoteFormatter.highlightFirst("盈亏：" + hisSumFloat, hisSumFloat, QuoteFormatter.getRiseFallColorRes(hisSumFloat)));
                holder.positionProfitSum.setVisibility(View.GONE);
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
            }
            holder.guideTitleText.setText(compound.getName());//名字

            // The tag background is cast to GradientDrawable, so the layout's tips background must
            // be a shape drawable. The stroke is 1 px in the operate blue, matching the text
            // colour.
            GradientDrawable textViewDrawble = (GradientDrawable) holder.tips1Text.getBackground();
            textViewDrawble.setStroke(1, getResColor(R.color.fund_operate_blue));
            holder.tips1Text.setTextColor(getResColor(R.color.fund_operate_blue));
            // Requires at least two tags and at least two hot-combine entries, because indices 0
            // and 1 are read without size checks. An empty second tag hides tips2 instead of
            // showing a blank outline.
            holder.tips1Text.setText(compound.getTags().get(0));

            if (!StringUtils2.isEmpty(compound.getTags().get(1))) {
                GradientDrawable textViewDrawble2 = (GradientDrawable) holder.tips2Text.getBackground();
                textViewDrawble2.setStroke(1, getResColor(R.color.fund_operate_blue));
                holder.tips2Text.setTextColor(getResColor(R.color.fund_operate_blue));
                holder.tips2Text.setText(compound.getTags().get(1));
                holder.tips2Text.setVisibility(View.VISIBLE);
            } else {
                holder.tips2Text.setVisibility(View.GONE);
            }
            holder.guideLeft1Text.setText(compound.getHotCombineDatas().get(0).getKey());
            holder.guideLeft2Text.setText(compound.getHotCombineDatas().get(0).getValue());
            holder.guideRight1Text.setText(compound.getHotCombineDatas().get(1).getKey());
            holder.guideRight2Text.setText(compound.getHotCombineDatas().get(1).getValue());
            holder.bottomTipsText.setText(compound.getStock());

            // Loads the yield image into rightImage, passing bbs_img_default as the default
            // drawable.
            StringUtils2.loadImage(compound.getYieldUrl(),holder.rightImage,
                    R.drawable.bbs_img_default);
        }

        // Every listener below shares this record, except stockLayout, which reads the record back
        // from its tag.
        final FundRealCompoundData compoundData = compound;
        holder.stockLayout.setTag(compound);
        holder.stockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundRealCompoundData realcompdata = (FundRealCompoundData) v.getTag();
                AppNavigator.openFundGroup(
                        StockMarketUtils.getStockTypeCode(realcompdata.getMarket()),
                        realcompdata.getInnerCode(),
                        realcompdata.getFundcode(),
                        realcompdata.getFundname(),
                        realcompdata.getMarket(),
                        "real");
            }

        });

        holder.detailsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FundNavigator.openRealPositionDetail(
                        compoundData,
                        UserSession.getUserId(), 1);
            }
        });

        holder.buyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FundNavigator
                        .openBuyFlowDefault(
                                compoundData, 1);
            }
        });

        // The bottom more link opens the fund group page for the same record as the stock area.
        holder.bottomMoreText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppNavigator.openFundGroup(
                        StockMarketUtils.getStockTypeCode(compoundData.getMarket()),
                        compoundData.getInnerCode(),
                        compoundData.getFundcode(),
                        compoundData.getFundname(),
                        compoundData.getMarket(),
                        "real");

            }
        });

        // The guide block opens the portfolio or virtual home with an empty first argument, the
        // record's account and user IDs, and 1.
        holder.guideContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FundNavigator.openPortfolioOrVirtualHome(
                        "",
                        compoundData.getAccountID(),
                        compoundData.getUserID(),
                        1);

            }
        });

    }

    /**
     * Shared by the delegate row's title container and cancel button. Only clicks whose view id is
     * title_container open the fund group page, using the FundRealCompoundData stored in the tag.
     */
    View.OnClickListener itemClickListener3= new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_container) {
                FundRealCompoundData pdata = (FundRealCompoundData) v.getTag();
                AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(pdata.getMarket()),
                        pdata.getInnerCode(),
                        pdata.getFundcode(),
                        pdata.getFundname(),
                        pdata.getMarket(),
                        "real");
            }
        }
    };

    /**
     * Closes the share popup first, then shares only when the first option was tapped and a share
     * title has arrived from a home reply.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopup.dismiss();
            if (v.getId() == R.id.btn_pop_select1 && !StringUtils2.isEmpty(shareTitle)) {
                openShare(shareTitle, shareContent, shareUrl, shareType, shareAccountId);
            }
        }
    };

    /**
     * Null-safe counts, so the adapter and the float title can be queried before any reply
     * arrives.
     */
    private int getDelegateCount() {
        return delegateList != null ? delegateList.size() : 0;
    }

    private int getClearCount() {
        return clearList != null ? clearList.size() : 0;
    }

    /**
     * Switches on positionMode just as bindPositionItem does, so the count always describes the
     * list that method reads.
     */
    private int getPositionCount() {
        if (positionMode==1) {
            return positionList != null ? positionList.size() : 0;
        } else {
            return fofItems != null ? fofItems.size() : 0;
        }
    }

    /**
     * View cache for a history row, covering both the data block and the guide block.
     */
    private class HistoryHolder {
        View numTextLayout;
        TextView positionTitleNum, positionProfitSum;
        TextView titleText, titleTipsText;
        TextView left1Text, left2Text, right1Text, right2Text;
        TextView leftTitle1Text, leftTitle2Text, rightTitle1Text, rightTitle2Text;
        View stockLayout, detailsBtn, buyBtn;
        View dataContainer, guideContainer;
        ImageView rightImage;
        TextView guideTitleText, tips1Text, tips2Text;
        TextView guideLeft1Text, guideLeft2Text, guideRight1Text, guideRight2Text;
        TextView bottomTipsText, bottomMoreText;
    }

    /**
     * Flat adapter over three consecutive sections: delegates, then the middle section, then
     * cleared history. Counts are recomputed from the live lists on every call.
     */
    class FundListAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            // Rows are bound straight from position in getView, so no item object is exposed here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return getDelegateCount()
                    + getPositionCount()
                    + getClearCount();
        }

        @Override
        public int getViewTypeCount() {
            // One view type per section layout. Must match the three values getItemViewType
            // returns, or recycled views would come back with the wrong holder.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            int delegate = getDelegateCount();
            int position1 = getPositionCount();
            int clear = getClearCount();
            // Boundaries come from the counts. For example, with 2 delegates, 3 middle rows and 4
            // history rows, positions 0–1 are type 0, 2–4 type 1 and 5–8 type 2. Negative
            // positions fall into type 0.
            if (position <= delegate - 1) {
                return 0;
            } else if (position >= delegate
                    && position <= delegate
                    + position1 - 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // A new row is inflated without a parent for its type and gets a fresh holder stored
            // as its tag.
            if (convertView == null) {
                switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_fund_real_home_delegate, null);
                    delegateHolder = new DelegateHolder();
                    bindDelegateHolder(delegateHolder, convertView);
                    convertView.setTag(delegateHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_fund_real_home_position, null);
                    positionHolder = new PositionHolder();
                    bindPositionHolder(positionHolder, convertView);
                    convertView.setTag(positionHolder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_fund_real_home_history, null);
                    historyHolder = new HistoryHolder();
                    bindHistoryHolder(historyHolder, convertView);
                    convertView.setTag(historyHolder);
                    break;
                default:
                    break;
                }
            } else {
                // The list recycles views per view type, so the tag of a recycled view holds a
                // holder of the same type.
                switch (type) {
                case 0:
                    delegateHolder = (DelegateHolder) convertView.getTag();
                    break;
                case 1:
                    positionHolder = (PositionHolder) convertView.getTag();
                    break;

                case 2:
                    historyHolder = (HistoryHolder) convertView.getTag();
                    break;

                default:
                    break;
                }
            }
            // Binding runs on every call, new view or recycled, so each bind method must reset
            // every view it might have changed earlier.
            switch (type) {
            case 0:
                bindDelegateItem(delegateHolder, position);
                break;
            case 1:
                bindPositionItem(positionHolder, position);
                break;

            case 2:
                bindHistoryItem(historyHolder, position);
                break;

            default:
                break;
            }

            return convertView;
        }
    }

    /**
     * Copies one home reply into the activity. Share and summary fields are taken in every mode;
     * the header, tips and the three lists are replaced only in position mode.
     */
    private void applyHomeResponse(FundRealHomeResponse response) {
        shareTitle = response.getShareTitle();
        shareContent = response.getShareContent();
        shareUrl = response.getShareUrl();
        // The share type is fixed to FUND_POSITION_22 whatever the reply contains.
        shareType = ShareTypeEnum.FUND_POSITION_22.getValue();
        shareAccountId = UserSession.isLoggedIn() ? UserSession.getUserId() : "";

        testUrl = response.getTestUrl();
        sumAssetsText.setText(response.getAssets());//总资产
        String income1 = response.getYestincome();//昨日收益
        String income2 = response.getAddincome();//累计收益
        yestIncomeText.setText(income1);
        addIncomeText.setText(income2);
       // setEnd is called in both modes.
       if(positionMode==1) {
            setEnd();
       }else{
           setEnd();
       }
        // Kept for the on-passage dialog and for the section headers and floating title.
        onPassage = response.getOnpassage();//在途市值
        hisPositionCount = response.getHispositioncount();
        sumFloat = response.getSumfloat();
        hisSumFloat = response.getHissumfloat();


        // In the other mode the middle section is filled by the request 343 reply instead, so this
        // block is skipped.
        if(positionMode==1){
            // The on-passage text is filled only when the value is non-empty and is neither 0 nor
            // 0.00.
            if(!StringUtils2.isEmpty(response.getOnpassage()) && !"0".equals(response.getOnpassage()) && !"0.00".equals(response.getOnpassage())){
                wayValueText.setText(response.getOnpassage());
                wayValueContainer.setVisibility(View.GONE);
            }else{
                wayValueContainer.setVisibility(View.GONE);
            }
            // The tips strip shows when the deal count text is present and the count is not 0.
            if(!StringUtils2.isEmpty(response.getDealcounttxt())&& !"0".equals(response.getDealcount())){
                tipsText.setText(response.getDealcounttxt());
                tipsLayout.setVisibility(View.VISIBLE);
            }
            else{
                tipsLayout.setVisibility(View.GONE);
            }

            positionCountText = response.getPositioncount();

            // The reply's list objects replace the current ones, so later history pages append to
            // the list that came with this reply.
            delegateList = response.getDelegateList();
            positionList = response.getPositionList();
            clearList = response.getClearStockList();

            // When all three lists are empty, one placeholder entry built from 暂无持仓记录 is appended
            // so the list shows a row instead of nothing. setEnd is then called.
            if (positionList.size()
                    + clearList.size()
                    + delegateList.size() == 0) {
                footerView.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.VISIBLE);
                positionList.add(new FundRealCompoundData("暂无持仓记录"));
                setEnd();
            } else {
                footerView.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();

        }
    }

    // 根据列表首个可见项更新悬浮标题
    private void updateFloatTitle() {
        if (floatHelper == null) {
            return;
        }

        // Minus one because the header view is list position 0, so this gives the adapter
        // position. -1 means the header is still the first visible row.
        int firstVisibleItem = listView.getFirstVisiblePosition() - 1;
        String title = "";
        // The section of that row picks the title: the delegate count text, positionCountText or
        // hisPositionCount.
        if (adapter.getItemViewType(firstVisibleItem) == 0) {
            title = "当前委托(" + delegateList.size() + ")";
        } else if (adapter.getItemViewType(firstVisibleItem) == 1) {
            title = positionCountText;
        } else if (adapter.getItemViewType(firstVisibleItem) == 2) {
            title = hisPositionCount;
        }

        // The popup shows only while the activity is not finishing and a data row is at the top.
        // Position mode passes an empty second argument, the other mode null.
        if (!isFinishing() && firstVisibleItem != -1) {
            if(positionMode==1){
            floatHelper.show(title, "", null);}else{
                floatHelper.show(title, null, null);
            }
        } else {
            floatHelper.dismissPopup();
        }

        if (firstVisibleItem == -1) {
            floatHelper.dismissPopup();
        }
    }

    /**
     * Called on every touch of the list. It starts a polling thread only when none is alive, so
     * repeated touches do not stack threads, and resetting scrolling revives the loop flag.
     */
    private void startScrollWatcher() {
        scrolling = true;
        if (scrollThread == null || !scrollThread.isAlive()) {
            scrollThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    while (scrolling) {
                        try {
                            // Polls every 50 ms and posts updateFloatTitle to the UI thread, since
                            // views may only be changed there. The loop ends once onStop clears
                            // scrolling.
                            Thread.sleep(50);
                        } catch (InterruptedException e1) {
                            // An interrupt is only printed; the loop goes on until scrolling is
                            // false.
                            e1.printStackTrace();
                        }
                        FundRealHomeActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (floatLayout != null) {
                                    updateFloatTitle();
                                }
                            }
                        });
                    }
                }
            });
            scrollThread.start();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Removes the fading edge, cache hint colour and row dividers, because the row layouts
        // draw their own spacing.
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setCacheColorHint(getResColor(com.tordevik.trade.R.color.transparent));
        listView.setDivider(null);

        titleImage.setVisibility(View.GONE);
        titleLayout.setBackgroundColor(getResColor(R.color.fund_home_header_blue_bg));
        titleText.setTextColor(getResColor(R.color.color_white));

        titleImage.setImageResource(R.drawable.icon_fund_title_revise);
        leftIcon.setImageResource(R.drawable.icon_arrow_left);
        rightIcon.setImageResource(R.drawable.icon_nav_test);//风险测试
        rightIcon.setVisibility(View.VISIBLE);
        rightTitleText.setVisibility(View.GONE);
        shareBtnLayout.setVisibility(View.GONE);

        topDivider.setBackgroundColor(getResColor(R.color.color_fund_white_line));

        // Both values come from the request that opened this screen.
        userId = initRequest.getUserId();
        mainTitleName = initRequest.getMainTitleName();
        // positionMode comes from the application's open-account response. onResume reads it again
        // before each refresh.
        positionMode=((MyApplication)getApplication()).openAccountResponse.getIsPosition();

        wayValueContainer.setVisibility(View.GONE);

        titleText.setText("基金实盘交易");
        // Empty lists are created up front so counts and size sums work before the first reply.
        // fofItems stays null until request 343 answers.
        positionList = new ArrayList<FundRealCompoundData>();
        delegateList = new ArrayList<FundRealCompoundData>();
        clearList = new ArrayList<FundRealCompoundData>();

        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_fund_bg));
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);

        // Header and footer are added before setAdapter, which older Android versions require. The
        // header shifts every list position by one, which updateFloatTitle accounts for.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        adapter = new FundListAdapter();
        listView.setAdapter(adapter);

        // Returns false so the touch still reaches the list and scrolling works normally; the
        // listener only starts the watcher.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startScrollWatcher();
                return false;
            }
        });


        // Builds the floating title helper over the title bar using floatLayout, passing 1 as the
        // last argument.
        floatHelper = new TopViewPopup(this, titleLayout, floatLayout, 1);
        // The footer button opens the featured fund list through onClick.
        footerButton.setText("查看精选基金");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Title-bar views are found in the activity layout. Header and footer are inflated here
        // and searched inside their own roots, then attached to the list in initData.
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);

        titleImage = (ImageView) findViewById(R.id.titleImg);
        topDivider = findViewById(R.id.fund_top_divider);

        titleLayout = (RelativeLayout) findViewById(R.id.fund_title_layout);

        backBtnLayout = (RelativeLayout) findViewById(R.id.fund_titleBackBtn);

        titleText = (TextView) findViewById(R.id.tv_titleName);
        rightTitleText = (TextView) findViewById(R.id.tv_titleRight);
        shareBtnLayout = (RelativeLayout) findViewById(R.id.fund_titleShareBtn);

        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);

        noFoundContainer = findViewById(R.id.no_found_container);
        noFoundText = (TextView) findViewById(R.id.tv_no_found);

        // Kept for getView, which inflates section rows with it.
        inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.header_fund_real_home, null);
        headerContainer = headerView.findViewById(R.id.header_fund_container);
        goBuyInView = headerView.findViewById(R.id.go_buy_in);
        wayValueContainer = headerView.findViewById(R.id.way_value_container);
        goTradeRecordView = headerView.findViewById(R.id.go_trade_record);
        sumAssetsText = (TextView) headerView.findViewById(R.id.tv_sum_assets);
        wayValueText = (TextView) headerView.findViewById(R.id.tv_way_value);

        footerView = inflater.inflate(R.layout.footer_fund_asset_home, null);
        footerButton = (Button) footerView.findViewById(R.id.btn_footer_more);

        yestIncomeText = (TextView) headerView.findViewById(R.id.tv_tab_value1);
        addIncomeText = (TextView) headerView.findViewById(R.id.tv_tab_value3);

        tipsLayout=headerView.findViewById(R.id.tipsLayout);
        tipsText=(TextView)headerView.findViewById(R.id.tv_tips);

        // Every click registered here goes to this activity's onClick.
        backBtnLayout.setOnClickListener(this);
        shareBtnLayout.setOnClickListener(this);
        goBuyInView.setOnClickListener(this);
        goTradeRecordView.setOnClickListener(this);
        wayValueContainer.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);

        footerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each branch either finishes, opens a page or shows a dialog.
        int id = v.getId();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        if (id == R.id.fund_titleBackBtn) { //返回
            finish();
        } else if (id == R.id.fund_titleShareBtn) { //风险测试
            // The title share button opens the risk-test page at testUrl; openWebPage ignores it
            // while testUrl is empty.
            openWebPage("风险测试",testUrl);
        } else if (id == R.id.go_buy_in) {
            // Buy-in passes type 1001 in the request context to FundSearchActivity.
            requestContext.setType(1001);
            moveNextActivity(FundSearchActivity.class, requestContext);

        } else if (id == R.id.go_trade_record) {
            // Trade record and the tips strip both open the real record page with 0.
            FundNavigator.openRealRecord(0);
        } else if (id == R.id.tipsLayout) {
            FundNavigator.openRealRecord(0);
        } else if (id == R.id.way_value_container) {
            // Shows the stored on-passage value in a single-button dialog titled 在途市值.
            DialogHelper.showSingleDialog(onPassage, "在途市值", R.color.fund_operate_blue);
        } else if (id == R.id.btn_footer_more) {
            FundNavigator.openSelectList();
        }
    }

    /**
     * Row taps are handled by the listeners attached in the bind methods, so nothing happens here.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which reads the views that initView finds.
        super.onCreate(savedInstanceState);
        initView();//init layout
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the floating popup so it does not stay attached after the activity is
        // destroyed.
        super.onDestroy();
        if (floatHelper != null) {
            floatHelper.dismissPopup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the mode again so that refreshData below sends the request matching the current
        // account state.
        positionMode=((MyApplication)getApplication()).openAccountResponse.getIsPosition();
        if (UserSession.isCurrentUser(userId)) {
            headerContainer.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        } else {
            headerContainer.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        }
        // Reloads the first page on every resume, including the first one after onCreate.
        refreshData();
    }
    @Override
    public void updateViewData(int requestId, String response) {
        // The base class gets the reply first; this method then routes it. Request 343 is matched
        // by ID, and the others by the action name parsed from the reply text.
        super.updateViewData(requestId, response);
        if (requestId == 343) {
            FundMoreSelectResponse moreResponse = ResponseParser.parseFundMoreSelectResponse(response);

            // An unparseable 343 reply hides the list and leaves the current data untouched.
            if (moreResponse == null) {
                pullListView.setVisibility(View.GONE);
                return;
            }

            // Requires getFofsDataSel to be non-null. It replaces fofItems and the middle section
            // title.
            fofItems = moreResponse.getFofsDataSel().getFofs();
            positionCountText = moreResponse.getFofsDataSel().getTitle();
            // The footer and its button show only in position mode. An entirely empty screen also
            // calls setEnd.
            if (fofItems.size()
                    + clearList.size()
                    + delegateList.size() == 0) {
                if(positionMode==1) {
                    footerButton.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                }else{
                    footerButton.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                }
                pullListView.setVisibility(View.VISIBLE);
                setEnd();
            } else {
                if(positionMode==1) {
                    footerButton.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                }else{
                    footerButton.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                }
                pullListView.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        } else if ("gethotfundinfo".equals(FundActionParser.parseAction(response))) {

            FundRealHomeResponse homeResponse = ResponseParser.parseFundRealHomeResponse(response);
            if (homeResponse == null) {
                return;
            }
            // Result -1 shows the message in the no-found view and hides the list. Result 1
            // applies the reply. Any other result shows the message in a dialog.
            if (homeResponse.getResult() == -1) {
                noFoundText.setText(homeResponse.getMessage());
                noFoundContainer.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
            } else if (homeResponse.getResult() == 1) {
                applyHomeResponse(homeResponse);
                adapter.notifyDataSetChanged();
            } else {
                new CustomDialog(this, 0, null, false,
                        "", homeResponse.getMessage()).show();
            }
        } else if ("getposandhisfund".equals(FundActionParser.parseAction(response)))
        {

            // Same handling as gethotfundinfo; both actions go through applyHomeResponse.
            FundRealHomeResponse homeResponse = ResponseParser.parseFundRealHomeResponse(response);
            if (homeResponse == null) {
                return;
            }
            if (homeResponse.getResult() == -1) {
                noFoundText.setText(homeResponse.getMessage());
                noFoundContainer.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
            } else if (homeResponse.getResult() == 1) {
                applyHomeResponse(homeResponse);
                adapter.notifyDataSetChanged();
            } else {
                new CustomDialog(this, 0, null, false,
                        "", homeResponse.getMessage()).show();
            }
        } else if ("gethisfund".equals(FundActionParser.parseAction(response))) {
            FundRealHomeResponse homeResponse = ResponseParser.parseFundRealHomeResponse(response);
            if (homeResponse == null) {
                return;
            }
            // Page 1 with entries replaces clearList and calls setStart. A later page blanks the
            // subtitle of its first entry, appends it, and calls setEnd.
            if (homeResponse.getClearStockList() != null && homeResponse.getClearStockList().size() > 0) {
                if (pageIndex == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    clearList = homeResponse.getClearStockList();
                    setStart();
                } else {
                    setEnd();
                    homeResponse.getClearStockList().get(0).setSubTitle("");
                    clearList.addAll(homeResponse.getClearStockList());
                }
            } else {
                // An empty page 1 clears the history section. An empty later page only calls
                // setEnd, keeping what was loaded.
                if (pageIndex == 1) {
                    clearList.clear();
                }
                setEnd();
            }

            adapter.notifyDataSetChanged();
        } else {
            // Undoes the increment from pullUpRefresh when the reply is not one this screen
            // recognises; pageIndex never goes below 1.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
        }
    }

    /**
     * 打开网页
     */
    private void openWebPage(String title, String url) {
        // Does nothing for an empty URL, so a missing risk-test or featured-fund address opens no
        // page.
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        // The token is appended after a question mark, so the given URL must not already carry a
        // query string.
        url += "?usertoken=" + UserSession.getUserToken();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setTitle(title);
        requestContext.setUrl(url);
        moveNextActivity(WebActivity.class, requestContext);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the scroll watcher after its current poll; the next touch starts a new thread.
        scrolling = false;
    }


    @Override
    protected void setLayout() {
        // Content layout whose ids initView looks up.
        setContentView(R.layout.fund_real_home);
    }


    @Override
    protected void pullDownRefresh() {
        // Pull-down reloads from page 1 in every mode.
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

        // Only position mode pages cleared history; the other mode calls setEnd straight away.
        if (positionMode==1) {
            pageIndex++;
            requestHistoryPage();
        } else {
            setEnd();
        }
    }

    @Override
    protected void refreshData() {
        // Resetting to 1 makes later pull-ups continue from page 2 after a fresh load.
        pageIndex = 1;
        requestHomeData();
    }



}
