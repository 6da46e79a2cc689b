/*
 * Shows a paid course's buy and sell stock signal lists, fetched with request 543 and fetched
 * again on a timer, on pull-down and after a successful payment. onCreate builds the views and
 * wires the scroll and buy-button listeners, then starts the handler loop. updateViewData parses
 * each reply into homeResponse, which bindResponse turns into the bottom button, header text and
 * tab rows, and then asks for promotion data with request 548. purchaseStatus, promotionState and
 * promotionResponse are shared state read by the click handlers, and interceptPurchaseClick lets
 * record, history and stock-detail clicks through only when the status is 2. Scrolling fades in
 * the title bar and shows a sticky copy of the tab bar.
 */
package com.talrevel.stock;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.QuantDKShortResponse;
import com.talrevel.stock.data.entity.QuantServiceGuideResponse;
import com.talrevel.stock.data.entity.QuantServiceHomeNewResponse;
import com.talrevel.stock.data.entity.QuantStockMixItem;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.EventTracker;
import com.talrevel.stock.data.manager.QuantNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.ScrollViewListener;

import app.color.QuoteFormatter;
import json2.JsonParser;
import util3.BitmapUtils2;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class QuantServiceHomeActivity extends SystemBasicScrollActivity implements OnClickListener {
    private RelativeLayout titleContainer;
    private ImageView innerBackBtn, shareBtn, helpBtn;

    /**
     * Shown with the server message when a 543 reply has result -1; the pull-refresh view is
     * hidden at the same time, and the two swap back on the next normal reply.
     */
    private View noFoundContainer;
    private TextView noFoundText;
    TextView recordShowBtn;
    TextView tipsLeftText;
    TextView tipsRightText;
    ImageView themeBgImage;
    TextView introText;

    /**
     * Sticky title bar with its own back and record buttons; both back buttons finish the activity
     * and both record buttons go through onClick.
     */
    View titleContainerSticky;
    ImageView innerBackBtnSticky;
    TextView recordShowBtnSticky;

    View bottomContainer;
    View goBottomLayout;
    TextView goBottomText;

    /**
     * The ...Bottom labels and underlines are a second copy of the tab controls; showTab gives
     * both copies the same text, colours and underline state so either bar shows the current tab.
     */
    View tabLayout;
    TextView tabLeftText;
    TextView tabRightText;
    View lineTabLeft;
    View lineTabRight;
    TextView tabLeftTextBottom;
    TextView tabRightTextBottom;
    View lineTabLeftBottom;
    View lineTabRightBottom;

    View tabLayoutSticky;

    /**
     * Holds TYPE_TAB_RISE (0) or TYPE_TAB_DOWN (1); it starts at 0, so the buy list shows first,
     * and it is kept across refreshes because bindResponse rebuilds the tab it names.
     */
    private int selectedTab;

    /**
     * 课程购买状态：1未生效，2已生效，3已过期
     */
    int purchaseStatus = 0;
    /**
     * Latest parsed 543 reply. It is null until the first reply arrives, which is why click
     * handlers and builders check it first; purchaseStatus stays 0 until then, and 0 takes the
     * fall-through branches (try dialog on gated clicks, hidden bottom bar for logged-in users).
     */
    QuantServiceHomeNewResponse homeResponse;
    LinearLayout riseDownContainer;
    private LayoutInflater inflater;

    /**
     * Stored only when a 548 reply has code 200 and a non-empty promotion key, together with
     * promotionState = 1.
     */
    QuantDKShortResponse promotionResponse;
    /**
     * 促销活动状态，1 表示有激活的活动，-1 表示无。
     */
    int promotionState;

    String customerServiceId;
    String customerServiceName;
    /**
     * requestPromotion sends nothing while this is true; it becomes true after a 548 reply with a
     * promotion key and is cleared again by a 547 reply.
     */
    boolean promotionLoaded;

    boolean dataInitialized = false;
    int trialStatus;
    String userMobile;

    SpannableString dialogSpannable;
    String dialogButtonText;

    /**
     * Delay in milliseconds between timed refreshes, read in onCreate before the first refresh
     * message is sent.
     */
    private long refreshInterval;
    /**
     * Handler bound to the thread that builds the activity. Each message with code 11113 fetches
     * data and queues the next one, so one message keeps a refresh loop alive until onDestroy
     * removes it.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11113) {
                refreshData();
                // Reschedules only after the refresh request is queued; with an interval of 30000
                // the list is re-requested every 30 seconds, while an earlier reply may still be
                // pending.
                refreshHandler.sendEmptyMessageDelayed(11113, refreshInterval);
            }
        }
    };

    /**
     * Uses views found by initView, so onCreate must call initView first.
     */
    private void initData() {
        pullRefreshView.scrollTo(0, 0);
        /*点击底部立即开通/立即续订按钮*/
        goBottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is picked by status before the null checks: status 3 logs the renew
                // click and every other status logs the buy click, so the tap is logged even when
                // no data has loaded yet.
                if (purchaseStatus == 3) {
                    EventTracker.trackEvent("pupil_renew_click", "");
                } else {
                    EventTracker.trackEvent("pupil_buy_click", "");
                }

                if (homeResponse == null) {
                    return;
                }
                if (homeResponse.getPurchaseinfo() == null) {
                    return;
                }
                // Starts payment for the course id from the last reply; result code 0 triggers a
                // refresh so that the new purchase status reaches the bottom button and the click
                // gates.
                CoursePayNavigator.payCourse(QuantServiceHomeActivity.this, homeResponse.getPurchaseinfo().getCourseid(), new PayResultCallBack() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        if (resultCode == 0) {
                            refreshData();
                        }
                    }
                });
            }
        });

        // Each scroll change updates the sticky tab bar and recomputes the title bar opacity from
        // the theme image position.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                updateTabVisibility();
                //设置标题透明渐变
                QuantServiceHomeActivity.this.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs in a posted Runnable so the screen position is read after the
                        // scroll has been laid out; titleLocation[1] is the image's top edge in
                        // screen pixels.
                        int[] titleLocation = new int[2];
                        themeBgImage.getLocationOnScreen(titleLocation);
                        int top = titleLocation[1];
                        Log.i("test", top + "");
                        int statusBarHeight = BitmapUtils2.getStatusBarHeight();
                        int titleIconHeight = themeBgImage.getHeight();
                        int titleBarHeight = titleContainer.getHeight();
                        // Opacity grows as the image top rises past the status bar. Example:
                        // status bar 60, image 600, title bar 140 gives a range of 400; with top =
                        // -200 the scale is 0.5, so the alpha is round(127.5) = 128. Larger
                        // scrolls are clamped to 1, which gives an alpha of 255.
                        if (top <= statusBarHeight) {
                            float scale = (float) Math.abs(top) / (titleIconHeight - titleBarHeight - statusBarHeight);
                            if (scale > 1) {
                                scale = 1f;
                            }
                            int alpha = Math.round(scale * 255);
                            setTitleAlpha(0, alpha);
                        } else {
                            // When the image top is below the status bar, setTitleAlpha(1, 0)
                            // ignores its alpha argument and makes the bar fully opaque; the early
                            // return skips that call when it is already at 255.
                            if (titleContainer.getBackground().getAlpha() == 255) {
                                return;
                            }
                            setTitleAlpha(1, 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * The content layout must be added to scrollView before the findViewById calls below, because
     * those child views exist in the window only after addView.
     */
    private void initView() {

        titleContainer = (RelativeLayout) findViewById(R.id.mainTitleContainer);
        titleContainer.setClickable(true);
        titleContainer.setBackgroundResource(R.drawable.quant_home_nag_bg);
        // The title bar background starts fully transparent over the theme image, and the scroll
        // listener raises its alpha later.
        titleContainer.getBackground().setAlpha(0);

        // titleBackBtn, talkBtn, talkText, mainTitleLine and titleNameView come from the base
        // activity and are restyled here for the white-on-image header.
        titleBackBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);

        talkBtn.setVisibility(View.VISIBLE);
        talkBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        talkText.setTextColor(getResColor(R.color.white));
        talkText.setText("战绩展示");

        mainTitleLine.setVisibility(View.GONE);
        titleNameView.setTextColor(Color.WHITE);
        // The title text stays hidden until setTitleAlpha finds an alpha above 150 or forces the
        // bar opaque.
        titleNameView.setVisibility(View.GONE);
        titleNameView.setText("联动金股");

        inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.quant_service_home_content, null);
        scrollView.addView(contentView);
        innerBackBtn = (ImageView) findViewById(R.id.titlebar_innerback);
        helpBtn = (ImageView) findViewById(R.id.titlebar_innerhelp);
        shareBtn = (ImageView) findViewById(R.id.titlebar_innershare);

        noFoundContainer = findViewById(R.id.no_found_container);
        noFoundText = (TextView) findViewById(R.id.tv_no_found);
        recordShowBtn = (TextView) findViewById(R.id.go_record_show);
        tipsLeftText = (TextView) findViewById(R.id.tv_tips_left);
        tipsRightText = (TextView) findViewById(R.id.tv_tips_right);
        riseDownContainer = (LinearLayout) findViewById(R.id.list_risedown_container);
        themeBgImage = (ImageView) findViewById(R.id.iv_theme_bg);
        introText = (TextView) findViewById(R.id.tv_intro);

        tabLayoutSticky = findViewById(R.id.tabLayout0);

        titleContainerSticky = findViewById(R.id.title_container0);
        recordShowBtnSticky = (TextView) findViewById(R.id.go_record_show0);
        innerBackBtnSticky = (ImageView) findViewById(R.id.titlebar_innerback0);

        // Help, share, both record buttons, talkBtn and the right tips text are routed to this
        // activity's onClick; the two back buttons below finish the activity directly.
        helpBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        recordShowBtn.setOnClickListener(this);
        recordShowBtnSticky.setOnClickListener(this);

        talkBtn.setOnClickListener(this);
        tipsRightText.setOnClickListener(this);
        innerBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        innerBackBtnSticky.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bottomContainer = findViewById(R.id.bottom_container);
        /*立即开通/立即续订*/
        goBottomLayout = findViewById(R.id.go_bottom_layout);
        goBottomText = (TextView) findViewById(R.id.go_bottom);
        tabLayout = findViewById(R.id.tabLayout);
        tabLeftText = (TextView) findViewById(R.id.tv_tab_left);
        tabRightText = (TextView) findViewById(R.id.tv_tab_right);
        lineTabLeft = findViewById(R.id.line_tab_left);
        lineTabRight = findViewById(R.id.line_tab_right);

        tabLeftTextBottom = (TextView) findViewById(R.id.tv_tab_left0);
        tabRightTextBottom = (TextView) findViewById(R.id.tv_tab_right0);
        lineTabLeftBottom = findViewById(R.id.line_tab_left0);
        lineTabRightBottom = findViewById(R.id.line_tab_right0);
    }

    /**
     * 触发点击事件前，先检查开通状态，未开通则唤起支付或促销
     *
     * @return 返回布尔型，true为未开通，false为已开通
     */
    private boolean interceptPurchaseClick() {
        // Status 1 (not yet active) sends the user to the active promotion or to payment. Status 2
        // (active) lets the click proceed. Any other value, including 0 before data and 3
        // (expired), shows the try dialog. The return value true means the caller must stop.
        if (purchaseStatus == 1) {
            if (1 == promotionState) {
                checkPromotion();
            } else {
                // performClick runs the listener set in initData, so the same tracking event and
                // payment flow happen as for a real tap on the bottom button.
                goBottomLayout.performClick();
            }
            return true;
        } else if (purchaseStatus == 2) {
            return false;
        } else {
            showTryDialog();
            return true;
        }
    }

    private void requestPromotion() {
        // Only the first reply that carries a promotion key sets promotionLoaded; a reply with an
        // empty key leaves it false, so each later 543 reply sends request 548 again.
        if (promotionLoaded) {
            return;
        }
        if (homeResponse == null) {
            return;
        }
        if (homeResponse.getPurchaseinfo() == null) {
            return;
        }
        List<KeyValueData> keyValueDataList = new ArrayList<KeyValueData>();
        keyValueDataList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueDataList.add(new KeyValueData("courseid", homeResponse.getPurchaseinfo().getCourseid()));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(548);
        requestContext.setKeyValueDatas(keyValueDataList);
        // Queued through the base activity; the reply comes back to updateViewData under request
        // id 548.
        addRequestToRequestCache(requestContext);
    }

    /**
     * 更新Tab的显隐
     */
    private void updateTabVisibility() {
        // Posted so the tab bar's screen position is read after layout.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                tabLayout.getLocationOnScreen(location);
                // Example: with a tab bar 100 pixels high, the sticky copy appears once the bar's
                // top is at or above screen y 150, negative values included, and hides again below
                // that. The visibility checks avoid redundant setVisibility calls on every scroll
                // step.
                if (location[1] <= 1.5*(tabLayout.getHeight())) {
                    if (tabLayoutSticky.getVisibility() == View.GONE) {
                        tabLayoutSticky.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabLayoutSticky.getVisibility() == View.VISIBLE) {
                        tabLayoutSticky.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void updateBottomButton() {
        // Logged-out users always see the open button, or the renew button when the last known
        // status is 3, whatever the other status values are.
        if (!UserSession.isLoggedIn()) {

            bottomContainer.setVisibility(View.VISIBLE);
            goBottomLayout.setBackgroundResource(R.drawable.shape_button_quant_red);

            goBottomText.setCompoundDrawables(null, null, null, null);
            goBottomText.setTypeface(null, Typeface.BOLD);
            goBottomText.setText(purchaseStatus == 3 ? "立即续订" : "立即开通");

            return;
        }

        // Statuses 1 and 3 get the same red bold button and differ only in the label: renew for 3
        // and open for 1.
        if (purchaseStatus == 1 || purchaseStatus == 3) {
            bottomContainer.setVisibility(View.VISIBLE);
            goBottomLayout.setBackgroundResource(R.drawable.shape_button_quant_red);

            goBottomText.setCompoundDrawables(null, null, null, null);
            goBottomText.setTypeface(null, Typeface.BOLD);
            String buttonText = "";
            if (purchaseStatus == 3) {
                buttonText = "立即续订";
            } else {
                buttonText = "立即开通";
            }
            goBottomText.setText(buttonText);
        } else if (purchaseStatus == 2) {
            bottomContainer.setVisibility(View.VISIBLE);
            goBottomLayout.setBackgroundResource(R.drawable.shape_button_quant_red);
            goBottomText.setCompoundDrawables(null, null, null, null);
            goBottomText.setTypeface(null, Typeface.BOLD);

            // Status 2 shows renew on the first line and the expiry text on a second line.
            String endtime = "有效期至" + homeResponse.getPurchaseinfo().getEndtime();
            String goBottomText2 = "立即续订" + "\n" + endtime;
            SpannableString spannableString = new SpannableString(goBottomText2);
            // The spans cover only the expiry part after the newline: indexOf finds its start (the
            // four-character first line plus the newline puts it at index 5), then it gets a 12 dp
            // size, a lighter colour and a normal style over the button's bold typeface.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), goBottomText2.indexOf(endtime), goBottomText2.indexOf(endtime) + endtime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResColor(R.color.color_fund_white_txt)), goBottomText2.indexOf(endtime), goBottomText2.indexOf(endtime) + endtime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), goBottomText2.indexOf(endtime), goBottomText2.indexOf(endtime) + endtime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            goBottomText.setText(spannableString);
        } else {
            // Any other status, such as 0 when a logged-in reply has no purchase info, hides the
            // whole bottom bar.
            bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化多空列表item
     *
     * @param tabType 0买入信号，1卖出信号
     */
    private void buildStockList(final int tabType) {
        if (null == homeResponse) {
            return;
        }
        // Tab 0 builds from the buy list and any other value builds from the sell list.
        List<QuantStockMixItem> quantStockMixItems;
        if (tabType == 0) {
            quantStockMixItems = homeResponse.getBuylist();
        } else {
            quantStockMixItems = homeResponse.getSelllist();
        }
        // An empty or missing list is replaced by one null entry, so a single row with only its
        // title header shows as the placeholder.
        if (StringUtils2.isEmptyList(quantStockMixItems)) {
            quantStockMixItems = new ArrayList<>();
            quantStockMixItems.add(null);
            riseDownContainer.setVisibility(View.VISIBLE);
        } else {
            riseDownContainer.setVisibility(View.VISIBLE);
        }

        // Old rows are removed first so repeated builds after tab switches or refreshes replace
        // the rows instead of adding more.
        riseDownContainer.removeAllViews();

        for (int i = 0; i < quantStockMixItems.size(); i++) {
            final QuantStockMixItem stockItem = quantStockMixItems.get(i);
            View view = inflater.inflate(R.layout.item_quant_service_home, null);
            View titleContainer = view.findViewById(R.id.title_container);
            View contentContainer = view.findViewById(R.id.content_container);
            View anchorLine = view.findViewById(R.id.anchor_line);
            TextView bottomTips = (TextView) view.findViewById(R.id.tv_bottom_tips);

            TextView tv_left1 = (TextView) view.findViewById(R.id.tv_left1);
            TextView tv_left2 = (TextView) view.findViewById(R.id.tv_left2);
            TextView tv_right1 = (TextView) view.findViewById(R.id.tv_right1);
            TextView tv_right2 = (TextView) view.findViewById(R.id.tv_right2);
            // Only the first row shows the section title header; every row shows the anchor line.
            if (i == 0) {
                anchorLine.setVisibility(View.VISIBLE);
                titleContainer.setVisibility(View.VISIBLE);
            } else {
                anchorLine.setVisibility(View.VISIBLE);
                titleContainer.setVisibility(View.GONE);
            }
            // A null item adds its row with the content hidden and ends the whole build at that
            // point; for the placeholder list that one row is all that is shown, with no bottom
            // tips.
            if (stockItem == null) {
                contentContainer.setVisibility(View.GONE);
                riseDownContainer.addView(view);
                return;
            } else {
                contentContainer.setVisibility(View.VISIBLE);
            }
            // The bottom tips text appears only under the last row, e.g. the third of three.
            if (i == quantStockMixItems.size() - 1) {
                bottomTips.setVisibility(View.VISIBLE);
            } else {
                bottomTips.setVisibility(View.GONE);
            }

            tv_left1.setText(stockItem.getStockname());
            tv_left2.setText(stockItem.getIndustryname());
            // The same price value gives both the formatted text and its colour through
            // QuoteFormatter.
            tv_right1.setText(QuoteFormatter.formatPrice(stockItem.getPrice()));
            tv_right1.setTextColor(QuoteFormatter.getPercentColor(stockItem.getPrice()));
            tv_right2.setText(stockItem.getRelationindex() + "分");

            // tabType and stockItem are final so each row's listener keeps its own list type and
            // item; the click is logged before the purchase gate, so blocked taps are logged too.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabType == 0) {
                        EventTracker.trackEvent("quant_buy_flag_click", stockItem.getInnercode());
                    } else {
                        EventTracker.trackEvent("quant_sell_flag_click", stockItem.getInnercode());
                    }

                    if (interceptPurchaseClick()) {
                        return;
                    }

                    // Reached only when interceptPurchaseClick returned false, i.e. status 2;
                    // passes the item's inner code and related inner code.
                    QuantNavigator.openQuantServiceDetail(2, stockItem.getInnercode(), stockItem.getRelationinnercode());
                }
            });
            riseDownContainer.addView(view);
        }
    }

    /**
     * 更新Tab选择状态
     *
     * @param tabType 0买入信号，1卖出信号
     */
    private void showTab(final int tabType) {
        // Expects homeResponse and both lists to be non-null, because the counts are read without
        // checks; each label gets the count in brackets at size 12 through applyAbsoluteSizeSpan.
        tabLayout.setVisibility(View.VISIBLE);
        tabLeftText.setText(QuoteFormatter.applyAbsoluteSizeSpan("买入信号 (" + homeResponse.getBuylist().size() + ")", "(" + homeResponse.getBuylist().size() + ")", 12));
        tabLeftTextBottom.setText(QuoteFormatter.applyAbsoluteSizeSpan("买入信号 (" + homeResponse.getBuylist().size() + ")", "(" + homeResponse.getBuylist().size() + ")", 12));
        tabRightText.setText(QuoteFormatter.applyAbsoluteSizeSpan("卖出信号 (" + homeResponse.getSelllist().size() + ")", "(" + homeResponse.getSelllist().size() + ")", 12));
        tabRightTextBottom.setText(QuoteFormatter.applyAbsoluteSizeSpan("卖出信号 (" + homeResponse.getSelllist().size() + ")", "(" + homeResponse.getSelllist().size() + ")", 12));
        buildStockList(tabType);


        // The selected tab gets the highlight colour and a visible underline; the other gets C4
        // and an INVISIBLE underline, which keeps its layout space so the labels do not shift.
        if (tabType == TYPE_TAB_RISE) {
            tabLeftText.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
            lineTabLeft.setVisibility(View.VISIBLE);

            tabRightText.setTextColor(getResColor(R.color.C4));
            lineTabRight.setVisibility(View.INVISIBLE);

            tabLeftTextBottom.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
            lineTabLeftBottom.setVisibility(View.VISIBLE);

            tabRightTextBottom.setTextColor(getResColor(R.color.C4));
            lineTabRightBottom.setVisibility(View.INVISIBLE);

        } else if (tabType == TYPE_TAB_DOWN) {
            tabRightText.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
            lineTabRight.setVisibility(View.VISIBLE);

            tabLeftText.setTextColor(getResColor(R.color.C4));
            lineTabLeft.setVisibility(View.INVISIBLE);

            tabRightTextBottom.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
            lineTabRightBottom.setVisibility(View.VISIBLE);

            tabLeftTextBottom.setTextColor(getResColor(R.color.C4));
            lineTabLeftBottom.setVisibility(View.INVISIBLE);

        }
        // The listeners are set again on every call; each only stores selectedTab and redraws, so
        // the chosen tab is kept through later refreshes.
        tabLeftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = TYPE_TAB_RISE;
                showTab(selectedTab);
            }
        });
        tabLeftTextBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = TYPE_TAB_RISE;
                showTab(selectedTab);
            }
        });
        tabRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = TYPE_TAB_DOWN;
                showTab(selectedTab);
            }
        });
        tabRightTextBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = TYPE_TAB_DOWN;
                showTab(selectedTab);
            }
        });
    }

    /**
     * 更新简介和今日入选统计文字
     */
    private void updateHeaderText() {
        if (null == homeResponse) {
            return;
        }
        introText.setText(homeResponse.getDescription());
        // The count is the buy and sell list sizes added together, e.g. 3 buy and 2 sell signals
        // are shown as 5.
        tipsLeftText.setText("更新于：" + homeResponse.getUpdatedatetime() + " 今日入选" + (homeResponse.getBuylist().size() + homeResponse.getSelllist().size()) + "只");

    }

    /**
     * Mode 0 applies the given alpha and shows the title only above 150, about 59% opacity; any
     * other mode forces 255, shows the title and hides titleMoreBtn.
     */
    private void setTitleAlpha(int f, int alpha) {
        if (f == 0) {
            titleContainer.getBackground().setAlpha(alpha);
            if (alpha > 150) {
                titleNameView.setVisibility(View.VISIBLE);
            } else {
                titleNameView.setVisibility(View.GONE);
            }
        } else {
            titleContainer.getBackground().setAlpha(255);
            titleNameView.setVisibility(View.VISIBLE);
            titleMoreBtn.setVisibility(View.GONE);
        }

    }

    /**
     * updateViewData assigns this.homeResponse the same object just before calling, so the field
     * and the parameter refer to one reply.
     */
    private void bindResponse(QuantServiceHomeNewResponse homeResponse) {
        if (homeResponse == null) {
            return;
        }
        if (this.homeResponse.getUserviewmodel() != null) {
            userMobile = this.homeResponse.getUserviewmodel().getMobile();
        }

        // Trial and purchase status change only when the reply has purchase info; otherwise they
        // keep the previous values.
        if (this.homeResponse.getPurchaseinfo() != null) {
            trialStatus = this.homeResponse.getPurchaseinfo().getTrialstatus();
            purchaseStatus = this.homeResponse.getPurchaseinfo().getStatus();
        }
        customerServiceId = this.homeResponse.getCustomerserviceid();
        customerServiceName = this.homeResponse.getCustomerservicename();
        // purchaseStatus must be set before this, since the bottom button, and later the click
        // gates, read it.
        updateBottomButton();
        updateHeaderText();
        showTab(selectedTab);
        buildStockList(selectedTab);
        if (dataInitialized) {
            return;
        }
        dataInitialized = true;
    }

    /**
     * 记录试听点击并读取弹窗配置
     */
    private void showTryDialog() {
        // The event with value "3" is logged before the null check, so a tap is recorded even
        // before any data has loaded.
        EventTracker.trackEvent("pupil_try_click", "3");
        if (homeResponse == null) {
            return;
        }
        homeResponse.getDialog();
    }

    private void checkPromotion() {
        // Goes on only when a promotion is active, the course is neither active (2) nor expired
        // (3), and the stored reply has a promotion with code 200; it then reads the promotion's
        // duration text and description.
        if (1 != promotionState) {
            return;
        }
        if (purchaseStatus == 2) {
            return;
        }
        if (purchaseStatus == 3) {
            return;
        }
        if (promotionResponse == null) {
            return;
        }
        if (promotionResponse.getPromotion() == null) {
            return;
        }
        if (200 != promotionResponse.getCode()) {
            return;
        }
        promotionResponse.getPromotion().getDurationtext();
        promotionResponse.getPromotion().getPromotiondesc();
    }

    @Override
    public void onClick(View v) {
        // All clicks routed here do nothing until the first 543 reply has been parsed.
        if (null == homeResponse) {
            return;
        }

        switch (v.getId()) {
            // Both record buttons and talkBtn share one case: they pass the purchase gate, log the
            // click and open the record screen.
            case R.id.go_record_show:
            case R.id.go_record_show0:
            case R.id.talkBtn:
                if (interceptPurchaseClick()) {
                    return;
                }

                EventTracker.trackEvent("quant_record_click", "");
                QuantNavigator.openQuantRecord();

                break;
            case R.id.tv_tips_right:
                // The right tips text passes the same gate and then opens the historical signal
                // list with an empty argument.
                if (interceptPurchaseClick()) {
                    return;
                }
                EventTracker.trackEvent("quant_history_flag_click", "");
                QuantNavigator.openQuantHistoryFlag("");
                break;
            default:
                break;
        }
    }

    /**
     * Tab ids used by selectedTab, showTab and buildStockList.
     */
    private static final int TYPE_TAB_RISE = 0;
    private static final int TYPE_TAB_DOWN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initData, whose listeners use the views it finds.
        initView();
        initData();

        // The interval is read before the first message, which has no delay, so the first fetch
        // starts right away.
        refreshInterval = QuantNavigator.getRefreshIntervalMillis(this);
        // 启动定时刷新任务
        refreshHandler.sendEmptyMessage(11113);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除定时刷新任务
        refreshHandler.removeMessages(11113);
    }

    @Override
    protected void pullDownRefresh() {
        // Pull-down runs the same request as the timer, and its reply stops the indicator through
        // refreshComplete.
        refreshData();

    }

    @Override
    protected void refreshData() {
        // Step1: 生成网络请求的参数。
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        keyValueDataList.add(new KeyValueData("action", "linkstocksignlist"));
        keyValueDataList.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        // Step2: 绑定对应数据接口的ID和参数。
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // Id 543 ties this request to the matching branch of updateViewData.
        requestContext.setRequestID(543);
        requestContext.setKeyValueDatas(keyValueDataList);

        // Step3: 给框架提交网络请求。
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.quant_service_home);
    }

    @Override
    protected void updateViewData(int requestId, String result) {
        // Each branch calls setEnd and refreshComplete before parsing, so the refresh indicator
        // stops even when the reply is empty or cannot be parsed.
        super.updateViewData(requestId, result);
        if (requestId == 543) {
            setEnd();
            refreshComplete();
            QuantServiceHomeNewResponse homeResponse = JsonParser.fromJson(result, QuantServiceHomeNewResponse.class);
            if (homeResponse == null) {
                return;
            }
            this.homeResponse = homeResponse;
            // Result -1 replaces the list with the server message; any other result shows the list
            // and binds the reply.
            if (homeResponse.getResult() == -1) {
                noFoundText.setText(homeResponse.getMessage());
                noFoundContainer.setVisibility(View.VISIBLE);
                pullRefreshView.setVisibility(View.GONE);
            } else {
                noFoundContainer.setVisibility(View.GONE);
                pullRefreshView.setVisibility(View.VISIBLE);
                bindResponse(homeResponse);
                // Sent after binding so that the course id from the new reply goes into the
                // promotion request.
                requestPromotion();
                if (purchaseStatus == 3) {
                    // For an expired course the try dialog shows only once while the shared map
                    // holds this activity's short class name as a key; the key is stored right
                    // after the first display.
                    if (!MyApplication.instance.classMap.containsKey(getComponentName().getShortClassName())) {
                        showTryDialog();
                        MyApplication.instance.classMap.put(getComponentName().getShortClassName(), true);
                    }
                }
            }
        } else if (requestId == 489) {
            setEnd();
            refreshComplete();
            QuantServiceGuideResponse guideResponse = JsonParser.fromJson(result, QuantServiceGuideResponse.class);
            if (guideResponse == null) {
                return;
            }
            // Result 1 logs the submission, refreshes the list and shows the success dialog with
            // the stored text and button label; any other result shows the server message in a
            // dialog.
            if (guideResponse.getResult() == 1) {
                EventTracker.trackEvent("pupil_mobile_submit", "");
                refreshData();
                new CustomDialog(QuantServiceHomeActivity.this, 0, null, false, "您的申请已成功提交！", dialogSpannable, dialogButtonText).show();
            } else {
                new CustomDialog(QuantServiceHomeActivity.this, 0, null, false, "", guideResponse.getMessage()).show();
            }
        } else if (requestId == 548) {
            setEnd();
            refreshComplete();
            if (StringUtils2.isNullOrEmpty(result)) {
                return;
            }
            QuantDKShortResponse quantDKShortResponse = JsonParser.fromJson(result, QuantDKShortResponse.class);
            if (quantDKShortResponse == null) {
                return;
            }
            if (quantDKShortResponse.getPromotion() == null) {
                return;
            }
            // A reply with no promotion or a code other than 200 leaves promotionState and
            // promotionResponse unchanged.
            if (200 != quantDKShortResponse.getCode()) {
                return;
            }
            // An empty promotion key marks no promotion (-1) and leaves promotionLoaded false, so
            // the promotion is requested again after the next list reply.
            if (StringUtils2.isNullOrEmpty(quantDKShortResponse.getPromotion().getPromotionkey())) {
                promotionState = -1;
                return;
            }
            // A valid promotion marks state 1, stores the reply, stops repeat requests and runs
            // checkPromotion at once.
            promotionState = 1;
            promotionResponse = quantDKShortResponse;
            promotionLoaded = true;
            checkPromotion();
        } else if (requestId == 547) {
            setEnd();
            refreshComplete();
            if (StringUtils2.isNullOrEmpty(result)) {
                return;
            }
            QuantDKShortResponse shortResponse = JsonParser.fromJson(result, QuantDKShortResponse.class);
            if (shortResponse == null) {
                return;
            }
            // Clearing the flag before refreshData lets the coming 543 reply send request 548
            // again.
            promotionLoaded = false;
            refreshData();
            promotionResponse.getPromotion().getDurationtext();
            promotionResponse.getPromotion().getAppbackground();
        }
    }

}
